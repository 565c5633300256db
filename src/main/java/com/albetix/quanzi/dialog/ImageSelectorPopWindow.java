/*
 * Popup offering camera, gallery and cancel buttons that reports the chosen source to an
 * ImageSelectListener. Every button click, including cancel, dismisses the popup after any
 * callback has run. TouchDismissListener also dismisses it when a touch is released above the
 * pop_layout area of the content view.
 */
package com.albetix.quanzi.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.albetix.quanzi.R;

public class ImageSelectorPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Package-visible so TouchDismissListener can find pop_layout inside it.
     */
    View contentView;
    private ImageSelectListener callback;
    private Context context;

    public ImageSelectorPopWindow(Activity activity, ImageSelectListener callback) {

        super(activity);
        context = activity;
        //设置回调接口
        this.callback = callback;

        //载入布局
        contentView = ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_image_selector, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // With focus, the popup receives key events such as back.
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置点击事件
        contentView.findViewById(R.id.btn_camera).setOnClickListener(this);
        contentView.findViewById(R.id.btn_gallery).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new TouchDismissListener(this));


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_camera:
                callback.onCameraButtonClicked();
                break;
            case R.id.btn_gallery:
                callback.onGalleryButtonClicked();
                break;
            case R.id.btn_cancel:
                break;
            default:
                break;
        }
        // Dismiss runs after the switch, so the callback fires while the popup is still showing.
        dismiss();
    }

    /**
     * Implemented by the caller; onClick calls at most one of these methods per click.
     */
    public interface ImageSelectListener {
        public void onGalleryButtonClicked();

        public void onCameraButtonClicked();
    }
}
