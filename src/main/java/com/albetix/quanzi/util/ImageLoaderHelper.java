/*
 * Wraps the Universal Image Loader singleton: init configures it with a newest-first queue and
 * disk and memory cache limits, and the display methods load a URL into an ImageView with one of
 * several option sets. The display methods use the static field directly, so init or
 * getImageLoader must run first or they hit a null reference. Each options builder caches in
 * memory and on disk and decodes as RGB_565, differing in placeholders and view reset.
 */
package com.albetix.quanzi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.albetix.quanzi.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 *展示与显示图片时候辅助类
 *
 */
public class ImageLoaderHelper {
    private static ImageLoader imageLoader;


    /**
     * Caches the library's shared instance on the first call and returns it afterwards.
     */
    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (ImageLoaderHelper.class) {
                imageLoader = ImageLoader.getInstance();
            }
        }
        return imageLoader;

    }

    public static void init(Context context) {
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
                context);
        // LIFO loads the most recently requested image first, so views that just came on screen
        // are served before older requests.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        configBuilder.diskCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
        configBuilder.memoryCacheSize(8 * 1024 * 1024);// 8M内存缓存
        // The LRU cache evicts the least recently used bitmaps once their total passes 8 * 1024 *
        // 1024 = 8,388,608 bytes.
        configBuilder.memoryCache(new LruMemoryCache(8 * 1024 * 1024));
        // Going through getImageLoader also fills the static field the display methods rely on.
        getImageLoader().init(configBuilder.build());
    }

    public static void display(String url, ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(url, imageView, options);
    }

    public static void displayDefault(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView, ImageLoaderHelper.defaultOptions());
    }

    public static void displayWithResId(String url, ImageView imageView, int id) {
        imageLoader.displayImage(url, imageView, ImageLoaderHelper.optionsForResource(id));
    }

    public static void displayWithDisplayer(String url, ImageView imageView, int id) {
        imageLoader.displayImage(url, imageView, ImageLoaderHelper.optionsWithDisplayer(id));
    }

    public static DisplayImageOptions defaultOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, halving bitmap memory; one
        // theme drawable covers loading, empty URI and failure.
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_def_theme)
                .showImageOnFail(R.drawable.ic_def_theme)
                .showImageOnLoading(R.drawable.ic_def_theme)
                .build();
    }

    public static DisplayImageOptions optionsForResource(int defResId) {
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(defResId)
                .showImageForEmptyUri(defResId)
                .showImageOnFail(defResId)
                .build();
    }

    public static DisplayImageOptions optionsWithDisplayer(int defResId) {
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(defResId)
                .showImageForEmptyUri(defResId)
                .showImageOnFail(defResId)
                .displayer(new SimpleBitmapDisplayer())
                .build();

    }

    /**
     * Uses the default blue color as the loading, empty and failure image, building a separate
     * ColorDrawable for each.
     */
    public static DisplayImageOptions optionsWithColor(Context context) {
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(new ColorDrawable(context.getResources().getColor(R.color.bkg_default_blue)))
                .showImageOnFail(new ColorDrawable(context.getResources().getColor(R.color.bkg_default_blue)))
                .showImageOnLoading(new ColorDrawable(context.getResources().getColor(R.color.bkg_default_blue)))
                .build();

    }
}
