/*
 * Shows a banner of images from a list of Shuffling items, with a row of dot indicators and timed
 * auto-sliding. Callers first pass the activity, refresh layout and indicator row to
 * setRelativeView, then call setImageData. setImageData builds one full-width ImageView per item,
 * loads each image from its local file or its URL, and installs the adapter and the dots.
 * Auto-sliding uses a java.util.Timer that runs a single task after the delay. The touch listener
 * stops the timer while dragging and restarts it on release.
 */
package com.albetix.quanzi.view.hnbview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.home.ShufflingPagerAdapter;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.fragment.FragHome;
import com.albetix.quanzi.model.home.Shuffling;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.view.hnbviewgroup.SuperSwipeRefreshLayout;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HnbAutoViewPager extends ViewPager
{
    final Handler handler = new Handler();

    private List<View> pageViews;

    /**
     * Index of the page shown; reset to 0 whenever setImageData installs a non-empty list.
     */
    int currentPage = 0;

    /**
     * Delay in milliseconds passed to Timer.schedule, so each start runs one task 3 seconds later
     * rather than a repeating one.
     */
    private int slideDelay = 3000;

    int pageCount = 0;

    /**
     * Created lazily by startAutoSlide and set back to null on stop, because a cancelled Timer
     * rejects any further schedule call with IllegalStateException.
     */
    private Timer timer;

    private int lastPage = -1;

    private ImageLoaderConfiguration imageLoaderConfig;

    private SuperSwipeRefreshLayout refreshLayout;
    private LinearLayout indicatorLayout;

    Activity activity;

    private boolean touchLocked = false;

    private boolean dataLoaded = false;

    private boolean started = false;
    protected Handler slideHandler = new AutoScrollHandler(this);

    public HnbAutoViewPager(Context context)
    {
        super(context);
    }

    public HnbAutoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Must be called before setImageData and before any touch. buildImageViews creates pages with
     * the activity, and the touch listener uses the refresh layout without null checks.
     */
    public void setRelativeView(Activity activity, SuperSwipeRefreshLayout refreshLayout, LinearLayout layout)
    {
        this.refreshLayout = refreshLayout;
        this.indicatorLayout = layout;
        this.activity = activity;
    }

    public void startAutoSlide()
    {
        if (timer == null)
        {
            timer = new Timer();
        }
        // Runs once after slideDelay; calling this twice without a stop schedules two tasks on the
        // same timer.
        timer.schedule(new AutoScrollTask(this), slideDelay);
    }

    public void resumeAutoSlide()
    {
        // Stopping first drops any pending task and the old timer, so the delay starts over from
        // now.
        stopAutoSlide();
        startAutoSlide();
    }

    public void stopAutoSlide()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    private List<View> buildImageViews(List<Shuffling> list)
    {
        List<View> result = new ArrayList<View>();

        Logger.debug("debugShuffle", "list size: " + list.size() + " screen width: " + AppConstants.screenWidth);

        // All pages share these params. The height is screenWidth divided by
        // FragHome.shuffleAspectRatio, e.g. 1080 / 2.0 gives 540.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (AppConstants.screenWidth / FragHome.shuffleAspectRatio));

        for (int i = 0; i < list.size(); i++)
        {

            ImageView image = new ImageView(activity);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            loadImage(list.get(i).getImage_url(), list.get(i).getImgLocalPath(), image);

            final String uri = list.get(i).getUrl();
            // Each page gets its own listener holding that item's link URL and index.
            image.setOnClickListener(new BannerClickListener(this, uri, i));
            result.add(image);
        }

        // Stored as false in preferences after every build, whether or not any image came from the
        // network.
        PrefsHelper.putBoolean(activity.getApplication(), "key_firest_load_image", false);

        return result;
    }

    private void showImages(List<Shuffling> list)
    {

        pageViews = buildImageViews(list);

        ShufflingPagerAdapter s = new ShufflingPagerAdapter(pageViews);

        final ImageView[] indicators = createIndicators(pageViews.size());
        // Dots go into indicatorLayout; when it is null they are created but never attached.
        addIndicators(indicatorLayout, indicators);

        if (this != null)
        {
            setAdapter(s);

            OnPageChangeListener pagelistener = new PageIndicatorListener(this, indicators);
            addOnPageChangeListener(pagelistener);
        }
    }

    private ImageView[] createIndicators(int size)
    {
        ImageView[] indicators = new ImageView[size];

        // Dot size here is 3 × scaleRatio, but addIndicators adds each dot with its own params,
        // which replace these.
        int scaleWidth = (int) (3 * AppConstants.scaleRatio);

        for (int i = 0; i < indicators.length; i++)
        {
            ImageView imageView = new ImageView(BasicApplication.getAppContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(scaleWidth, scaleWidth));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            indicators[i] = imageView;
            // Only the first dot starts selected, matching currentPage 0 after setImageData.
            if (i == 0)
            {
                indicators[i].setBackgroundResource(R.drawable.ic_circle_selected);
            }
            else
            {
                indicators[i].setBackgroundResource(R.drawable.ic_circle_default);
            }
        }

        return indicators;

    }

    private void addIndicators(ViewGroup vGroup, ImageView[] indicatos)
    {
        if (vGroup != null)
        {
            vGroup.removeAllViews();
        }

        // Each dot is 6 × scaleRatio square with an equal left margin; e.g. scaleRatio 2.0 gives
        // 12-pixel dots spaced 12 pixels apart, the first also 12 pixels from the start.
        int scaleWidth = (int) (6 * AppConstants.scaleRatio);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scaleWidth, scaleWidth);

        params.setMargins(scaleWidth, 0, 0, 0);

        for (ImageView imageView : indicatos)
        {
            if (vGroup != null)
            {
                vGroup.addView(imageView, params);
            }
        }

    }

    public void setImageData(List<Shuffling> list)
    {
        // An empty list leaves the current pages, counts and dots unchanged.
        if (list.size() > 0)
        {

            showImages(list);

            // pageCount and currentPage are set only after the adapter and dots are in place.
            pageCount = list.size();

            currentPage = 0;
        }

    }

    private void initImageLoader()
    {

        // Decoded images are capped at 480 × 800 for both caches. The disk cache holds 40 MB and
        // 100 files, the memory cache is a 10 MB LRU, and tasks run in FIFO order.
        int MAX_IMAGE_WIDTH = 480;
        int MAX_IMAGE_HEIGHT = 800;

        int DISK_CACHE_SIZE = 1024 * 1024 * 40;
        int MEMORY_CACHE_SIZE = 1024 * 1024 * 10;

        int THREAD_PRIORITY = 3;

        imageLoaderConfig = new ImageLoaderConfiguration.Builder(BasicApplication.getAppContext()).memoryCacheExtraOptions(MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT)
                .diskCacheExtraOptions(MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT, null).threadPriority(THREAD_PRIORITY).tasksProcessingOrder(QueueProcessingType.FIFO).memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                .memoryCacheSize(MEMORY_CACHE_SIZE).memoryCacheSizePercentage(13).diskCacheSize(DISK_CACHE_SIZE).diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(BasicApplication.getAppContext())).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
    }

    private void loadImage(String url, String path, ImageView image)
    {
        ImageLoader imageLoader = ImageLoader.getInstance();

        // The config is built once per pager, but ImageLoader is a process-wide singleton, so only
        // the config passed to the first init takes effect and later pagers skip init.
        if (this.imageLoaderConfig == null)
        {
            initImageLoader();
        }

        if (!imageLoader.isInited())
        {
            imageLoader.init(this.imageLoaderConfig);
        }

        // path must be non-null, because the File constructor throws NullPointerException on null.
        final File file = new File(path);
        if (file.exists())
        {

            imageLoader.displayImage("file://" + path, image);

        }
        else
        {
            imageLoader.loadImage(url, new BannerImageLoadingListener(this, image, path));
        }
    }

    /**
     * Attaches the listener to the pager passed in, which need not be this one.
     */
    public void setViewPageTouchEvent(ViewPager viewPager)
    {
        TouchListener touchListener = new TouchListener();
        viewPager.setOnTouchListener(touchListener);
    }

    class TouchListener implements OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {

            // Disabled on every event so a horizontal drag on the banner does not start
            // pull-to-refresh; only UP and CANCEL enable it again.
            refreshLayout.setEnabled(false);
            switch (event.getAction())
            {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    refreshLayout.setEnabled(true);
                    resumeAutoSlide();
                    break;
                // Dragging stops the timer, then falls through to default, which does nothing
                // more.
                case MotionEvent.ACTION_MOVE:
                    stopAutoSlide();
                default:
                    break;
            }
            // Returning false lets the pager still handle the event itself.
            return false;
        }
    }

    boolean enabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent arg0)
    {

        boolean result;

        try
        {

            // An IllegalArgumentException from ViewPager's touch handling is printed, and the
            // event is reported as not consumed instead of escaping the view.
            result = super.onTouchEvent(arg0);

        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0)
    {

        boolean result = false;

        try
        {
            // Same guard for interception: on the exception the pager does not intercept, so
            // children keep the event.
            result = super.onInterceptTouchEvent(arg0);

        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
}
