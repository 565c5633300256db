/*
 * Shows the app's dialogs, popups and share panel. One instance holds an activity, an anchor view
 * and a consult popup: initConsultPopup must run before setupListeners, because setupListeners
 * calls popupWindow.setOnDismissListener, while toggleConsultPopup does nothing until the popup
 * exists. The static helpers need no instance. They build progress, confirm, profile-edit and
 * IM-status dialogs, and show tip-style fragments under fixed tags so that a second copy is not
 * stacked. Profile and status values are read from PrefsHelper at build time and handed to the
 * listener classes, which do the follow-up work when the user answers.
 */
package com.albetix.quanzi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.dialog.ConsultPopUpWindow;
import com.albetix.quanzi.dialog.DFUserInfoDialog;
import com.albetix.quanzi.dialog.DialogType;
import com.albetix.quanzi.fragment.MyDialogForTips;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class DialogUtil {

    /**
     * Used to inflate the popup content, to check liveness before showing, and as the window that
     * gets dimmed.
     */
    Activity activity;

    private DialogUtil() {
    }

    public DialogUtil(Activity activity, View anchorView) {
        super();
        this.activity = activity;
        this.anchorView = anchorView;
    }

    /**
     * Serves both as the parent view passed to showAtLocation and as the touch target whose
     * TouchDismissListener closes the popup.
     */
    View anchorView;

    /**
     * popup window initiation
     */
    public void initConsultPopup() {
        // Inflated with no parent and kept in a field so that toggleConsultPopup can set it as the
        // content view again before each show.
        popupContent = View.inflate(activity, R.layout.pop_select_for_qa, null);
        LinearLayout tv_phone_consult = (LinearLayout) popupContent
                .findViewById(R.id.tv_phone_consult);
        LinearLayout tv_online_consult = (LinearLayout) popupContent
                .findViewById(R.id.tv_online_consult);
        LinearLayout tv_order_consult = (LinearLayout) popupContent
                .findViewById(R.id.tv_order_consult);

        // One listener instance serves all three rows. It gets this instance so it can reach
        // popupWindow after a row is picked.
        ConsultClickListener listener = new ConsultClickListener(this);

        tv_online_consult.setOnClickListener(listener);
        tv_phone_consult.setOnClickListener(listener);
        tv_order_consult.setOnClickListener(listener);

        popupWindow = new PopupWindow(popupContent, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets a PopupWindow react to outside touches and the Back
        // key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_exit_anim);
    }

    private View popupContent;

    /**
     * Stays null until initConsultPopup runs. The listeners and toggleConsultPopup read it through
     * this field.
     */
    public PopupWindow popupWindow;

    /**
     * setup different listeners
     */
    public void setupListeners(Button index_btn_consult, EditText index_et_notice) {
        // Requires initConsultPopup to have run first, since popupWindow is dereferenced below.
        index_btn_consult.setOnClickListener(new EditFocusClickListener(this, index_et_notice));

        anchorView.setOnTouchListener(new TouchDismissListener(this));

        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * when no popupwindow showing,show it.otherwise dismiss it
     */
    public void toggleConsultPopup() {
        // Skips showing or dismissing when UiUtils.isActivityAlive reports false for the held
        // activity.
        if (!UiUtils.isActivityAlive(activity)) {
            return;
        }
        // Acts as a toggle: a showing popup is dismissed and a hidden one is shown. When
        // initConsultPopup was never called, popupWindow is null and both branches are skipped.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (popupWindow != null) {
            popupWindow.setContentView(popupContent);

            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            // The window is dimmed only after the popup has been placed, so a failed show leaves
            // the screen undimmed.
            UiUtils.dimWindow(activity);
        }
    }

    /**
     * Creates a borderless progress dialog; the message is not shown.
     */
    public static Dialog createProgressDialog(final Activity context, String message) {
        return buildProgressDialog(context);
    }

    /**
     * @param activity
     * @param title
     * @param unFormated
     * @param shareUrl
     * @param imgUrl
     */
    public static void showShareDialog(final Activity activity, final String title,
            String unFormated, final String shareUrl, String imgUrl) {
        // The Umeng Config fields are static. They are reset here on every call so that values
        // from an earlier share don't carry over.
        Config.dialogSwitch = false;// 是否一键分享
        if (Config.dialog != null) {
            Config.dialog = null;
        }
        // 分享（友盟）
        final String content = unFormated;
        final UMShareListener umShareListener = new ShareResultListener(activity);
        UMImage image = null;
        // Picks the image in three steps. The evaluate-share title gets the bundled share_access2
        // bitmap. Otherwise a non-empty imgUrl is loaded remotely, and anything else gets
        // activity_default. For example, title "x" with imgUrl "" ends on activity_default.
        if (title != null && title.equals(activity.getString(R.string.evaluate_share_title))) {
            Bitmap smallBmp = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.share_access2);
            image = new UMImage(activity, smallBmp);
        } else {
            if (imgUrl != null && !imgUrl.isEmpty()) {
                image = new UMImage(activity, imgUrl);
            } else {
                image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.activity_default));
            }
        }

        final UMImage umImage = image;
        // Opens a panel limited to these five platforms. ShareResultListener turns each outcome
        // into a toast.
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withText(content).withTargetUrl(shareUrl).withTitle(title).withMedia(umImage)
                .setCallback(umShareListener).open();
        
    }

    /**
     * @param context
     * @param message
     * @param which_phoneNo
     */
    public static Dialog createConfirmDialog(final Context context, String message,
            String which_phoneNo) {
        // The title carries the message and the body carries the phone number. The positive button
        // hands off to CallPhoneClickListener and the negative one only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message);
        builder.setMessage(which_phoneNo);
        builder.setPositiveButton(context.getResources().getString(R.string.ok),
                new CallPhoneClickListener(context));
        builder.setNegativeButton(context.getResources().getString(R.string.cancel),
                new DismissDialogClickListener());
        return builder.create();
    }

    public static void showTelDialog(final Activity activity, String callText) {
        MyDialogForTips dialog = MyDialogForTips.newInstance(callText, DialogType.Double);
        dialog.setCallback(new CallPhoneCallback(activity));

        // The "TelDialog" tag check stops a second tap from stacking another copy while one is
        // still attached.
        if (activity.getFragmentManager().findFragmentByTag("TelDialog") == null) {
            dialog.show(activity.getFragmentManager(), "TelDialog");
        }
    }

    /**
     * Builds a dialog with no title bar that ignores outside touches. Its transparent window
     * background leaves only the dialog_progress layout visible.
     */
    private static Dialog buildProgressDialog(final Activity activity) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Builds the dialog for editing one field of the stored user profile.
     */
    public static DFUserInfoDialog createUserInfoDialog(Activity activity, String editType,
            String editAttribute, final OnPairTextListener listener) {
        Application app = activity.getApplication();
        // The user id is parsed out of the stored profile JSON. The other fields come from
        // separate preference keys, each defaulting to "".
        String userInfoText = PrefsHelper.getString(app, "key_user_info_json", "");
        Logger.debug("debug", "jsonInfo: " + userInfoText);
        String user_id = QuanziDataUtils.getDataField(userInfoText, "id");

        String user_name = PrefsHelper.getString(app, " key_user_name", "");
        String user_motto = PrefsHelper.getString(app, " key_user_motto", "");
        String user_intro = PrefsHelper.getString(app, " key_user_introduction", "");
        String user_hobby = PrefsHelper.getString(app, " key_user_hobby", "");
        String user_status = PrefsHelper.getString(app, " key_user_status", "");
        String user_nation = PrefsHelper.getString(app, " key_user_nation", "");

        // The values are read once here. Preferences written after this dialog is built are not
        // seen by this callback.
        ProfileEditCallback callback = new ProfileEditCallback(editType, app, editAttribute,
                user_id, user_motto, user_intro, user_hobby, user_status, user_nation, user_name,
                activity, listener);
        DFUserInfoDialog dialog = DFUserInfoDialog.newInstance(editType, editAttribute);
        dialog.setListener(callback);
        return dialog;
    }

    static int counter = 0;
    
    /**
     * Builds the dialog for choosing the IM status stored under "im_status".
     */
    public static AlertDialog createNationDialog(final Activity activity,
            final OnPairTextListener listener) {

        Application app = activity.getApplication();
        AlertDialog.Builder nationBuilder = new AlertDialog.Builder(activity);
        String user_status = PrefsHelper.getString(app, " key_user_status", "");
        // Maps the stored status text to its position in AppConstants.imStatuses. indexOf gives -1
        // for an unknown or empty status, and Math.max lifts that to 0. For example, "" becomes -1
        // and then 0, which checks the first radio button.
        PrefsHelper.putInt(app, "im_status", Math.max(0, java.util.Arrays.asList(AppConstants.imStatuses).indexOf(user_status)));

        LinearLayout nationLayout = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.dialog_im_nation, null);
        nationBuilder.setView(nationLayout);
        Button positiveButton = (Button) nationLayout.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) nationLayout.findViewById(R.id.negativeButton);
        RadioGroup radioGroup = (RadioGroup) nationLayout.findViewById(R.id.radiogroup);
        // Assumes the RadioGroup's children are in the same order as imStatuses, because the saved
        // index selects the child directly.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(PrefsHelper.getInt(app,
                "im_status", 0));
        radioButton.setChecked(true);

        // Created before the buttons are wired, so that both click listeners can hold the dialog
        // and dismiss it.
        final AlertDialog nationDialog = nationBuilder.create();
        final String[] imStatuses = AppConstants.imStatuses;
        negativeButton.setOnClickListener(new DialogDismissClickListener(nationDialog));
        positiveButton.setOnClickListener(new ImStatusClickListener(radioGroup, app, nationDialog,
                imStatuses, activity, listener));
        return nationDialog;
    }
    
    public static void showDiscardDialog(final Activity activity, ArrayList<String> mDeletedImgsID,
            ArrayList<String> mProjectImgNames) {
        // Shares the "Dialog" tag with showTipDialog, so while either is attached the other won't
        // be shown.
        MyDialogForTips dialog = MyDialogForTips.newInstance("是否确定放弃编辑？", DialogType.Double);
        dialog.setCallback(new FinishActivityCallback(mDeletedImgsID, mProjectImgNames, activity));

        if (activity.getFragmentManager().findFragmentByTag("Dialog") == null) {
            dialog.show(activity.getFragmentManager(), "Dialog");
        }
    }

    public static void showTipDialog(Activity activity, String message) {
        MyDialogForTips dialog = MyDialogForTips.newInstance(message, DialogType.Double);
        dialog.setCallback(new FinishCallback(activity));
        if (activity.getFragmentManager().findFragmentByTag("Dialog") == null) {
            dialog.show(activity.getFragmentManager(), "Dialog");
        }
    }
    
    public static void showConsultPopup(Activity activity, View anchorView) {
        ConsultPopUpWindow consultPopup = new ConsultPopUpWindow(activity);

        // Shows at the bottom only while the activity isn't finishing and an anchor is given. The
        // window is dimmed only when the popup is actually shown.
        if (!consultPopup.isShowing() && !activity.isFinishing() && anchorView != null) {
            consultPopup.showAtLocation(anchorView, (Gravity.BOTTOM), 0, 0);

            UiUtils.dimWindow(activity);
        }
    }

    public static void startRingAnimation(View headerView) {
        if (headerView != null) {
            ImageView iv_call = (ImageView) headerView.findViewById(R.id.iv_ring);
            ImageView consulting_header = (ImageView) headerView.findViewById(R.id.iv_header);
            // Loaded from the application context. The ring view zooms in and the header view
            // zooms out, and they start only when both views are found.
            Animation hyperspaceJumpAnimation1 = AnimationUtils.loadAnimation(
                    BasicApplication.getAppContext(), R.anim.consult_button_zomm_in);
            Animation hyperspaceJumpAnimation2 = AnimationUtils.loadAnimation(
                    BasicApplication.getAppContext(), R.anim.consult_button_zomm_out);

            // 判断控件是否为空再开启动画
            if (consulting_header != null && iv_call != null) {
                iv_call.startAnimation(hyperspaceJumpAnimation1);
                consulting_header.startAnimation(hyperspaceJumpAnimation2);
            }
        }
    }
}
