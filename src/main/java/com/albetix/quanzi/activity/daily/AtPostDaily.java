/*
 * Screen for writing a daily post with up to nine images, taken from the multi-image gallery
 * picker or the camera and gathered in selectedItems. Each change to the selection ends in
 * onActivityResult, or in onNewIntent, which keeps only the items whose paths are in the incoming
 * list. Both call refreshGrid, which rebuilds the derived lists, zeroes the completion count,
 * installs a fresh PostDailyUploadHandler and starts a PicUploader over every selected item. Each
 * finished image reaches that handler, which stores the path pair in the static uploadedImages and
 * calls advanceProgress until the whole selection is counted. The static uploadIdle flag is false
 * while a batch runs.
 */
package com.albetix.quanzi.activity.daily;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.callback.OnAddButtonClickListener;
import com.albetix.quanzi.callback.OnUploadFailedListener;
import com.albetix.quanzi.adapter.imagepicker.ImagePickerAdapter;
import com.albetix.quanzi.upload.PicUploader;
import com.albetix.quanzi.dialog.ImageSelectorPopWindow;
import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.model.entity.LabelCount;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.FileUtils;
import com.albetix.quanzi.util.ListUtils;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AtPostDaily extends BaseActivity implements
        OnUploadFailedListener, OnAddButtonClickListener,
        ImageSelectorPopWindow.ImageSelectListener {
    /**
     * Static, so it is shared by every AtPostDaily instance. In this class it is only handed to
     * the discard dialog.
     */
    public static ArrayList<ImagePath> selectedImages = new ArrayList<ImagePath>();
    /**
     * Static list of local and remote path pairs that PostDailyUploadHandler appends to once per
     * finished upload. Because it is static, it outlives this activity.
     */
    public static ArrayList<ImagePath> uploadedImages = new ArrayList<ImagePath>();
    /**
     * Set to false when a batch starts (in onActivityResult and onNewIntent) and back to true when
     * advanceProgress counts the last item. PostDailyItemClickListener opens the filter screen
     * only while it is true.
     */
    public static boolean uploadIdle = true;
    /**
     * Read from the key_tribe_tag preference in onCreate; it stays empty when the preference is
     * absent.
     */
    String tribeTag = "";
    @Bind(R.id.parentPanel)
    LinearLayout parentPanel;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.updateTV)
    TextView updateTV;
    @Bind(R.id.tv_pic_detail)
    TextView tv_pic_detail;
    @Bind(R.id.et_theme_content)
    EditText etContent;
    @Bind(R.id.tv_actionbar_left)
    TextView tv;
    /**
     * Paths of gallery items (type 1) only. They go back to the picker as its default selection,
     * and the picker's result replaces the list wholesale.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    @Bind(R.id.gridview)
    GridView gridView;
    @Bind(R.id.ib_back)
    ImageButton imageButton;
    @Bind(R.id.tv_actionbar_right)
    TextView btnRight;
    /**
     * Every chosen image in display order: gallery picks with type 1 and camera shots with type 0.
     * The grid adapter, the upload list and the progress total all read it.
     */
    ArrayList<ImagePath> selectedItems = new ArrayList<ImagePath>();
    ImagePickerAdapter gridAdapter;
    @Bind(R.id.tv_nation)
    TextView tvNation;

    /**
     * Rebuilt from selectedItems by syncUploadItems. Each LabelCount pairs a local path with its
     * index in selectedItems.
     */
    private List<LabelCount> uploadItems = new ArrayList<LabelCount>();

    /**
     * Local paths of all selected items, in order. PostDailyItemClickListener passes them to the
     * image filter screen.
     */
    ArrayList<String> selectedPathList = new ArrayList<String>();

    /**
     * Number of images the gallery picker may return. It starts at 9, drops by one for each camera
     * shot, and recountSelectedPaths resets it to 9 minus the non-gallery items. For example, 2
     * camera shots leave 7.
     */
    private int maxSelectCount = 9;

    /**
     * Request codes that tell onActivityResult whether a result came from the gallery picker or
     * from the camera.
     */
    private static final int SELECT_MODE = 2;
    private static final int OPEN_CAMERA_CODE = 22;

    /**
     * Uploads finished in the current batch. advanceProgress compares it with selectedItems.size()
     * to detect the end of the batch, and refreshGrid sets it back to zero.
     */
    private final AtomicLong completedCount = new AtomicLong(0);

    String logTag = "AtPostDaily";

    /**
     * Created on the activity's thread, anew for each batch in refreshGrid, so upload messages
     * are handled there and may touch views.
     */
    Handler uploadHandler = new PostDailyUploadHandler(this);
    /**
     * File the camera writes into. openCamera creates it before launching the camera, and
     * onActivityResult adds its path when the camera returns OK.
     */
    private File cameraImageFile;

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_post_daily;
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.post_my_daily);
    }

    /**
     * On a fresh start the selection is empty, so refreshGrid only sets up the grid and its label
     * and starts no upload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshGrid();
        setupActionBar(context, getString(R.string.post_my_daily),
                getString(R.string.tribe_detail_post_send));
        tribeTag = PrefsHelper.getString(context,
                "key_tribe_tag", "");
        FileUtils.purgeTmpFiles();
    }

    /**
     * Rebuilds everything derived from selectedItems and, if anything is selected, uploads the
     * whole selection as one batch. For example, 3 selected items give a label of 3 chosen and 6
     * left, and a batch of three LabelCounts indexed 0 to 2.
     */
    private void refreshGrid() {
        tv_pic_detail.setText("已选" + selectedItems.size() + "张，还可以添加"
                + (9 - selectedItems.size()) + "张");

        // Synchronize upload items
        syncUploadItems();

        // Must be reset before uploadAll starts. The new handler leaves an earlier batch's
        // completions uncounted, or they would end the new one early.
        completedCount.set(0);
        uploadHandler = new PostDailyUploadHandler(this);

        // A new adapter is built each time because onNewIntent may have replaced the list object
        // the old adapter held.
        gridAdapter = new ImagePickerAdapter(this, selectedItems, this);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new PostDailyItemClickListener(this));

        // Only a non-empty selection starts an upload. The uploader gets the handler installed
        // just above, so its completion messages reach the handler for this batch.
        if (uploadItems.size() > 0) {
            PicUploader uploader = new PicUploader(activity, 1, null,
                    new PostImageCallback(this));

            uploader.setUploadUrl("http://imgupload.portal.example/image/saveWithCommonReturn")
                    .setHandler(uploadHandler).setCancelled(false)
                    .uploadAll(uploadItems);
        }
    }

    /**
     * Clears and refills both derived lists in a single pass, so their order and length match
     * selectedItems.
     */
    private void syncUploadItems() {
        uploadItems.clear();
        selectedPathList.clear();
        for (int i = 0; i < selectedItems.size(); i++) {
            uploadItems.add(new LabelCount(selectedItems.get(i).getLocalPath(),
                    i));
            selectedPathList.add(selectedItems.get(i).getLocalPath());
        }
    }

    /**
     * Leaves at once only when the text is blank after trimming and no image is chosen. Otherwise
     * it shows the discard dialog with the raw lists.
     */
    @Override
    public void onBackPressed() {
        if (etContent.getText().toString().trim().isEmpty()
                && selectedItems.size() == 0) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        } else {
            DialogUtil.showDiscardDialog(this, (ArrayList) selectedImages, (ArrayList) selectedItems);
        }
    }

    /**
     * application is only passed on to PostClickListener, which handles the right-hand action-bar
     * button.
     */
    private void setupActionBar(final Application application,
                                final String title, final String btnRightText) {
        tv.setText(title);
        btnRight.setText(btnRightText);

        imageButton.setOnClickListener(new BackClickListener(this));

        btnRight.setOnClickListener(new PostClickListener(this, application));
    }

    /**
     * Any view click routed here opens the nation chooser.
     */
    public void onClick(View view) {
        requestNationList();
    }

    /**
     * Opens the multi-select picker without its camera tile, capped at maxSelectCount. Earlier
     * gallery picks are preselected, so the result holds the full gallery set and not just the new
     * additions.
     */
    private void openGallery() {
        Intent intent = new Intent(AtPostDaily.this,
                MultiImageSelectorActivity.class);

        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT,
                maxSelectCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                MultiImageSelectorActivity.MODE_MULTI);

        if (selectedPaths != null && selectedPaths.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
                    selectedPaths);
        }
        startActivityForResult(intent, SELECT_MODE);
    }

    /**
     * Only RESULT_OK changes anything; a cancelled pick leaves the selection and the upload state
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("debug", "resultCode: " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_MODE:
                    // The returned list is the full gallery set. The type-1 items are removed
                    // first, and each path not already present is added again with type 1, the
                    // value recountSelectedPaths treats as a gallery item.
                    selectedPaths = data
                            .getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                    ListUtils.removeByCode(selectedItems, 1);

                    for (String path : selectedPaths) {
                        if (!ListUtils.containsKey(selectedItems, path)) {
                            selectedItems.add(new ImagePath(path, "",
                                    1));
                        }
                    }
                    break;

                case OPEN_CAMERA_CODE:
                    if (cameraImageFile != null) {
                        Logger.debug("OPEN_CAMERA_CODE",
                                cameraImageFile.getAbsolutePath());
                        // Update maximum selected count
                        maxSelectCount--;

                        // Camera shots get type 0, which recountSelectedPaths counts against the
                        // gallery allowance.
                        selectedItems.add(new ImagePath(cameraImageFile.getAbsolutePath(), "", 0));
                    }
                    break;
            }

            // The progress bar is shown for either request code, then refreshGrid re-uploads the
            // whole selection starting from progress 0.
            progressBar.setVisibility(View.VISIBLE);
            updateTV.setVisibility(View.VISIBLE);
            uploadIdle = false;
            progressBar.setProgress(0);
            refreshGrid();
        }
    }

    /**
     * Advance progress bar
     */
    final synchronized void advanceProgress(final ProgressBar progressBar,
                                            final int progressStep) {
        // PostDailyUploadHandler calls this on the activity's thread with step = 100 / count + 1.
        // The label index is derived from the bar: with 3 images the step is 34, progress goes 0,
        // 34, 68, then 102 (clamped to the bar's max), and the label reads 1/3, 2/3, 3/3.
        if (progressBar != null) {
            completedCount.incrementAndGet();

            // Advance progress
            int currentProgress = progressBar.getProgress();
            progressBar.setProgress(currentProgress + progressStep);
            updateTV.setText((currentProgress / progressStep + 1) + "/"
                    + selectedItems.size());

            Logger.debug("debug", "step in: "
                    + (currentProgress + progressStep) + " count: "
                    + completedCount.get());

            // When everything is finished
            if (completedCount.get() >= selectedItems.size()) {
                // Reached once this batch's count covers every selected item. It hides the
                // indicators and sets uploadIdle so that grid clicks open the filter screen again.
                progressBar.setVisibility(View.INVISIBLE);
                updateTV.setVisibility(View.INVISIBLE);
                gridView.setClickable(true);
                uploadIdle = true;
            }
        }
    }

    /**
     * source is unused. The popup is anchored at the bottom of the root panel and reports back
     * through onCameraButtonClicked or onGalleryButtonClicked.
     */
    @Override
    public void onAddBtnClicked(String source) {
        ImageSelectorPopWindow popWindow = new ImageSelectorPopWindow(this,
                this);
        popWindow.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the nation names cached under the key_nation_daily_tag_json preference. If none come
     * out of it, the list is fetched from the server and the response goes to NationTagCallback;
     * otherwise the dialog opens straight away.
     */
    private void requestNationList() {
        String nationJson = PrefsHelper.getString(context,
                "key_nation_daily_tag_json", "");

        String[] nationList = QuanziDataUtils.getNameListCopy(nationJson);

        if (nationList.length == 0) {
            String[] params = {"http://m.portal.example/cnd/getallcodnation", ""};
            new SimpleRequestTask(activity, new NationTagCallback(this))
                    .execute(params);
        } else {
            showNationList(nationList);
        }
    }

    /**
     * Not private, so callbacks can call it. The adapter shows nationList, while the item listener
     * works on the copy.
     */
    final void showNationList(final String[] nationList) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder((activity != null) ? activity
                : this);
        dialogBuilder.setTitle(getString(R.string.select_nation));

        ListView lv = new ListView(context);
        // Copy
        final String[] nationListCopy = QuanziDataUtils.copyStringArray(nationList);
        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                nationList);
        lv.setAdapter(itemAdapter);
        dialogBuilder.setView(lv);
        Dialog dialog = dialogBuilder.create();
        // The dialog is shown only while UiUtils.isActivityAlive reports the activity alive.
        if (UiUtils.isActivityAlive(activity))
            dialog.show();
        lv.setOnItemClickListener(new NationItemClickListener(this, nationListCopy, dialog));
    }

    /**
     * Keeps only the selected items whose local path is in the incoming list, in that list's
     * order; a missing list empties the selection. Example: items a, b, c with incoming [c, a]
     * leave [c, a].
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        List<String> imageList = intent
                .getStringArrayListExtra("com.albetix.albetix.intent_extra_key");

        ArrayList<ImagePath> tempList = new ArrayList<ImagePath>();
        for (int i = 0; imageList != null && i < imageList.size(); i++) {
            for (ImagePath temp : selectedItems) {
                if (imageList.get(i).equals(temp.getLocalPath())) {
                    tempList.add(temp);
                }
            }
        }

        // clear() also empties the list object the old adapter holds, before the field is pointed
        // at the new list.
        selectedItems.clear();

        selectedItems = tempList;

        recountSelectedPaths();
        // The indicators appear only when something will upload; refreshGrid then starts the
        // batch.
        if (selectedItems.size() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            updateTV.setVisibility(View.VISIBLE);
            uploadIdle = false;
        }
        progressBar.setProgress(0);
        refreshGrid();
    }

    /**
     * Re-count selected paths
     */
    private void recountSelectedPaths() {
        // Rebuilds selectedPaths from the type-1 items and counts all other items against 9. For
        // example, 2 camera shots and 4 gallery picks leave 7 slots for a picker that preselects
        // the 4.
        selectedPaths.clear();
        int imageCount = 0;
        for (ImagePath item : selectedItems) {
            if (item.getType() == 1) {
                selectedPaths.add(item.getLocalPath());
                Logger.debug("debugGallery", item.getLocalPath());
            } else {
                imageCount++;
            }
        }
        maxSelectCount = 9 - imageCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onUploadFailed(String obj) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sets the static PicUploader.cancelled flag before ButterKnife.unbind nulls the bound
        // views.
        PicUploader.cancelled = true;

        ButterKnife.unbind(this);
    }

    @Override
    public void onCameraButtonClicked() {
        openCamera();
    }

    @Override
    public void onGalleryButtonClicked() {
        openGallery();
    }

    /**
     * Open default camera
     *
     */
    private void openCamera() {

        // All selected items, gallery and camera, are counted against 9 here.
        if (selectedItems.size() < 9) {
            // Create file
            cameraImageFile = FileUtils.newPictureFile();
            // EXTRA_OUTPUT points at cameraImageFile, so the photo is saved there, and
            // onActivityResult reads that path instead of the returned intent.
            Intent imageCaptureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(cameraImageFile));
            startActivityForResult(imageCaptureIntent, OPEN_CAMERA_CODE);
        } else {
            // Reached when nine items of any kind are already selected.
            Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
