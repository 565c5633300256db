/*
 * Activity for writing a new post in a tribe: the user types a title and content, picks a tribe if
 * none came with the intent, and attaches up to nine images from the gallery or the camera. Each
 * picker or camera result updates selectedImages, resets the progress UI and calls setupGrid.
 * setupGrid rebuilds the upload list and starts a PicUploader whose messages go to a fresh
 * PostUploadHandler. That handler stores each uploaded image in the static uploadedImages and
 * calls updateProgress, which sets the static isReadyToPost flag back to true once the bar reaches
 * 100. Back navigation and publishing are handled by listener objects installed in setupActionBar.
 */
package com.albetix.quanzi.activity.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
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

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.imagepicker.ImagePickerAdapter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.dialog.ImageSelectorPopWindow;
import com.albetix.quanzi.callback.OnAddButtonClickListener;
import com.albetix.quanzi.callback.OnUploadFailedListener;
import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.model.entity.LabelCount;
import com.albetix.quanzi.upload.PicUploader;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.FileUtils;
import com.albetix.quanzi.util.ListUtils;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * @name AtPostTheme
 * @description 发帖
 */
public class AtPostTheme extends BaseActivity implements OnUploadFailedListener, OnAddButtonClickListener,
        ImageSelectorPopWindow.ImageSelectListener {
    @Bind(R.id.tv_tribe_tag)
    TextView tribeTV; // 部落名
    @Bind(R.id.et_thread_title)
    EditText etTile;
    @Bind(R.id.et_thread_content)
    EditText etContent;
    @Bind(R.id.ll_image)
    GridView gridView; // 所选图片
    @Bind(R.id.parentPanel)
    LinearLayout parentPanel; // 用于弹出框
    @Bind(R.id.progressBar)
    ProgressBar progressBar; // 上传进度
    @Bind(R.id.updateTV)
    TextView updateTV; // 上传状态
    /**
     * Set to this in onCreate and used as the Context for the uploader and the tribe dialog
     * builder.
     */
    Activity activity;
    ImagePickerAdapter imageAdapter; // 图片Adapter
    /**
     * Overwritten in onCreate by the intent extra, so it can become null when no tribe was passed.
     */
    String tribeTag = "";

    /**
     * True only when the intent supplied a tribe, which locks the tribe choice by stopping onClick
     * from opening the tribe dialog.
     */
    private boolean hasTribe = false;
    /**
     * Holds only gallery-picked paths; it is handed back to the picker as its default selection
     * and is replaced by the picker's result or rebuilt by recountSelected.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>(); // 所选的图片路径
    // 所选的图片
    ArrayList<ImagePath> selectedImages = new ArrayList<ImagePath>();
    // 经过选择的图片
    public static ArrayList<ImagePath> savedImages = new ArrayList<ImagePath>();
    // 要上传图片的路径列表
    private List<LabelCount> uploadItems = new ArrayList<LabelCount>();
    // 图片地址
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Static, so the local and remote pairs added by PostUploadHandler are shared by every
     * instance of this screen.
     */
    public static ArrayList<ImagePath> uploadedImages = new ArrayList<ImagePath>();

    // 图片最多选择数量
    private int maxImageCount = 9;
    // 可直接发贴字段，图片未处理完时，禁止发帖
    public static boolean isReadyToPost = true;
    // 相机
    private File cameraFile;
    private final String logTag = "AtPostTheme";

    /**
     * Messages from the uploader arrive here; each success advances the progress bar through
     * updateProgress. setupGrid makes a new one for each batch.
     */
    Handler uploadHandler = new PostUploadHandler(this);

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_post_theme;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupGrid runs while selectedImages is still empty, so it only installs the adapter and
        // click listener and starts no upload.
        super.onCreate(savedInstanceState);
        activity = this;
        setupGrid();
        setupActionBar(this, getString(R.string.tribe_detail_post_new),
                getString(R.string.tribe_detail_post_send));
        Intent intent = getIntent();
        // A missing extra leaves tribeTag null, which shows the select prompt and keeps the tribe
        // selectable.
        tribeTag = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
        if (tribeTag != null) {
            hasTribe = true;
            tribeTV.setText(tribeTag);
        }
        else {
            tribeTV.setText(R.string.question_tribe_select);
        }
        FileUtils.newPictureFile();
    }

    /**
     * 初始化GridView
     */
    private void setupGrid() {
        // The upload list is rebuilt first so its indexes match the adapter's list built from the
        // same selectedImages.
        buildUploadList();
        imageAdapter = new ImagePickerAdapter(this, selectedImages, this);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new ImageFilterItemClickListener(this));
        // With three selected images, uploadItems holds three entries labelled 0 to 2 and one
        // uploader sends them all; with none, no uploader starts.
        if (uploadItems.size() > 0) {
            // Each batch gets its own handler, and PostUploadHandler drops messages unless it is
            // the current uploadHandler, so a superseded batch cannot move the bar.
            uploadHandler = new PostUploadHandler(this);
            new PicUploader(activity, 1, null, new ThemeImageLoadCallback(this))
                    .setUploadUrl("http://imgupload.app.example/image/saveWithCommonReturn").setHandler(
                            uploadHandler).setCancelled(false).uploadAll(uploadItems);
        }
    }

    /**
     * 建立上传列表
     */
    private void buildUploadList() {
        // Both lists are cleared and refilled together; each LabelCount pairs an image's local
        // path with its index in selectedImages.
        uploadItems.clear();
        imagePaths.clear();
        for (int i = 0; i < selectedImages.size(); i++) {
            uploadItems
                    .add(new LabelCount(selectedImages.get(i).getLocalPath(), i));
            imagePaths.add(selectedImages.get(i).getLocalPath());
        }
    }

    @Override
    public void onBackPressed() {
        // Trimmed text is checked, so a title or content of only spaces counts as empty and the
        // screen closes without the discard dialog.
        if (etContent.getText().toString().trim().isEmpty()
                && etTile.getText().toString().trim().isEmpty()
                && selectedImages.size() == 0) {
            finish();
            overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_from_right);
        }
        else {
            DialogUtil.showDiscardDialog(this, (ArrayList) savedImages, (ArrayList) selectedImages);
        }
    }

    /**
     * 填充上部栏
     *
     * @param context
     * @param titleleft
     * @param titleright
     */
    private void setupActionBar(Context context, String titleleft,
                                String titleright) {
        TextView tv_actionbar_left = (TextView) findViewById(R.id.tv_actionbar_left);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        TextView tv_actionbar_right = (TextView) findViewById(R.id.tv_actionbar_right);
        tv_actionbar_left.setText(titleleft);
        tv_actionbar_right.setText(titleright);
        ib_back.setOnClickListener(new PostThemeBackClickListener(this));
        tv_actionbar_right.setOnClickListener(new PublishThemeClickListener(this, context));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tribe_tag: // 弹出部落对话框
                // When the tribe came from the intent, taps on the tribe label do nothing.
                if (!hasTribe) {
                    showTribeDialog();
                }
                break;

            default:
                break;
        }
    }

    // 打开相册
    private void openGallery() {
        // The picker's limit is maxImageCount, which camera shots lower. For example, two camera
        // images leave room for 7 gallery picks.
        Intent intent = new Intent(AtPostTheme.this,
                MultiImageSelectorActivity.class);

        // 是否显示相机
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // 允许最多选择的图片个数
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT,
                maxImageCount);
        // 选择模式：多选
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                MultiImageSelectorActivity.MODE_MULTI);
        // 默认已选择图片
        if (selectedPaths != null && selectedPaths.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
                    selectedPaths);
        }
        // Request code 2 is matched by the gallery case in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(logTag, "resultCode: " + resultCode);
        // Cancelled results change nothing and leave the progress UI hidden.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册回调
                case 2:
                    // The picker returns the full current gallery selection, not only the new
                    // picks.
                    selectedPaths = data
                            .getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    // 若有图从相册选择，则选择图片删除
                    ListUtils.removeByCode(selectedImages, 1);
                    // 将路径加入集合中
                    for (String path : selectedPaths) {
                        // Skips paths already present, so re-picking an image does not add a
                        // duplicate entry.
                        if (!ListUtils.containsKey(selectedImages, path)) {
                            selectedImages.add(new ImagePath(path, "", 1));
                        }
                    }
                    for (ImagePath image : selectedImages) {
                        Logger.debug("debug", image.toString());
                    }
                    break;

                // 相机回调
                case 22:
                    // cameraFile is assigned in openCamera just before the capture starts; if it
                    // is null, no image is added.
                    if (cameraFile != null) {
                        Logger.debug("OPEN_CAMERA_CODE",
                                cameraFile.getAbsolutePath());
                        // Each camera shot takes one slot from the gallery limit, for example 9
                        // becomes 8.
                        maxImageCount--;
                        selectedImages.add(new ImagePath(cameraFile
                                .getAbsolutePath(), "", 0));
                    }
                    break;
                default:
                    break;
            }
            // After either result, the bar restarts at 0 and posting is blocked until setupGrid's
            // new batch, which re-uploads every selected image, fills the bar.
            progressBar.setVisibility(View.VISIBLE);
            updateTV.setVisibility(View.VISIBLE);
            isReadyToPost = false;
            progressBar.setProgress(0);
            setupGrid();
        }
    }

    /**
     * Adds increase to the bar and labels the step as progress-before-the-add divided by increase,
     * plus 1. With 3 images, increase is 34: progress 0 shows "1/3", 34 shows "2/3", and 68 shows
     * "3/3" and reaches 102. The caller's increase is always at least 1, so the division is
     * defined.
     */
    final void updateProgress(ProgressBar bar, int increase) {
        if (bar == null) return;
        int progress = bar.getProgress();
        bar.setProgress(progress + increase);
        updateTV.setText((progress / increase + 1) + "/" + selectedImages.size());
        // At or past 100 the batch is treated as finished, so posting is re-enabled and the
        // progress widgets are hidden.
        if (progress + increase >= 100) {
            isReadyToPost = true;
            bar.setVisibility(View.INVISIBLE);
            updateTV.setVisibility(View.INVISIBLE);
            gridView.setClickable(true);
        }
    }

    @Override
    public void onAddBtnClicked(String tag) {
        Logger.debug("debug", "pick button clicked");
        // The popup is anchored to the bottom of parentPanel; its buttons call back into
        // onCameraButtonClicked and onGalleryButtonClicked.
        ImageSelectorPopWindow popWin = new ImageSelectorPopWindow(this, this);
        popWin.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0);
    }

    // 部落对话框
    private void showTribeDialog() {
        final String key = "key_tribes_tag_json";
        String nameList[];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.question_tribe_select));
        ListView listView = new ListView(context);
        // Tribe names come from JSON saved in preferences, and the bundled resource array is used
        // when that yields no names.
        String tribeTagJson = PrefsHelper.getString(context, key, "");
        nameList = QuanziDataUtils.getNameList(tribeTagJson);
        if (nameList.length == 0) { // 当本地没有保存时从资源获得
            nameList = context.getResources().getStringArray(
                    R.array.tribe_tag_array);
        }
        final String[] array = QuanziDataUtils.copyStringArray(nameList);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, nameList));
        builder.setView(listView);
        final Dialog dialog = builder.create();
        dialog.show();
        // The listener receives the name array and the dialog; it is attached after show, which is
        // fine because item clicks can only arrive later.
        listView.setOnItemClickListener(new TribeSelectItemClickListener(this, array, dialog));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("debugOnNewIntent", "step in OnNewIntent");
        // The extra lists the paths to keep. Matching images are collected in the order of that
        // list; for example, paths [b] against images [a, b, c] leaves [b]. A null extra empties
        // the selection.
        List<String> paths = intent
                .getStringArrayListExtra("com.albetix.albetix.intent_extra_key");
        ArrayList<ImagePath> tempList = new ArrayList<ImagePath>();
        for (int i = 0; paths != null && i < paths.size(); i++) {
            for (ImagePath image : selectedImages) {
                if (paths.get(i).equals(image.getLocalPath())) {
                    tempList.add(image);
                }
            }
        }
        selectedImages.clear();
        // selectedImages now refers to the new list, which setupGrid below hands to a new adapter.
        selectedImages = tempList;
        // Must run before setupGrid so selectedPaths and maxImageCount match the kept images.
        recountSelected();
        if (selectedImages.size() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            updateTV.setVisibility(View.VISIBLE);
            isReadyToPost = false;
        }
        // The bar is reset in every case, but the progress widgets are shown only when images
        // remain.
        progressBar.setProgress(0);
        setupGrid();
    }


    /**
     * 重设图片数量及被选路径列表
     */
    private void recountSelected() {
        // For example, two camera images and three gallery images give three selectedPaths and a
        // maxImageCount of 7.
        selectedPaths.clear();
        int count = 0;
        for (ImagePath image : selectedImages) {
            if (image.getType() == 1) {
                selectedPaths.add(image.getLocalPath());
                Logger.debug("debugGallery", image.getLocalPath());
            }
            else {
                count++;
            }
        }
        maxImageCount = 9 - count;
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
    protected void onDestroy() {
        super.onDestroy();
        // Raises PicUploader's static cancelled flag when this screen is destroyed.
        PicUploader.cancelled = true;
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
     * 开启相机
     */
    private void openCamera() {
        // Every selected image, from the gallery or the camera, counts toward the 9-image limit.
        if (selectedImages.size() < 9) {
            // A new file is made for each shot; case 22 of onActivityResult reads its path once
            // the capture returns.
            cameraFile = FileUtils.newPictureFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the captured image to this file's URI instead of returning it
            // in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 22);
        }
        else {
            // With nine images already selected, the camera is not opened and only a toast is
            // shown.
            Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUploadFailed(String paths) {
    }

}
