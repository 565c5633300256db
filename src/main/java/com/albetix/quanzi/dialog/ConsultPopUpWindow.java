/*
 * Popup offering online consulting, phone dialing, or a call-back request for an entered phone
 * number. The constructor inflates the layout, binds the views through ButterKnife, routes the
 * four clickable views to onClick and configures the window. DismissHandler, InputTextWatcher,
 * ConsultResponseListener and ConsultErrorListener each receive this popup. The call-back button
 * checks the number, then sends a CallBackRequest through RequestHelper, and the two Volley
 * listeners handle its result.
 */
package com.albetix.quanzi.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.project.AtOnlineConsult;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.net.CallBackRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

public class ConsultPopUpWindow extends PopupWindow implements View.OnClickListener {
    @Bind(R.id.tv_online_consult)
    TextView tv_online_consult;
    @Bind(R.id.tv_phone_consult)
    TextView tv_phone_consult;
    @Bind(R.id.et_input_phone)
    EditText et_input;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.tv_call_back)
    TextView tv_call_back;

    /**
     * Package-visible so the listener classes in this package can show toasts, check isFinishing
     * and restore the window through it.
     */
    final Activity activity;

    public ConsultPopUpWindow(Activity activity) {
        super();
        this.activity = activity;
        View view = View.inflate(BasicApplication.getAppContext(), R.layout.im_consult_dialog, null);
        // Binding has to come before the null check and the setOnClickListener calls below, which
        // read the fields it fills.
        ButterKnife.bind(this, view);
        if (et_input != null) {
            et_input.clearFocus();
        }
        tv_online_consult.setOnClickListener(this);
        tv_phone_consult.setOnClickListener(this);
        tv_call_back.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.update();
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.pop_anim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // PopupWindow relies on a background drawable for outside touches and back presses to
        // dismiss it on older platform versions; an empty BitmapDrawable draws nothing.
        this.setBackgroundDrawable(new BitmapDrawable());
        setupListeners();
    }

    private void setupListeners() {
        setOnDismissListener(new DismissHandler(this));
        if (et_input != null) {
            et_input.addTextChangedListener(new InputTextWatcher(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_online_consult:
                //在线咨询
                if (!activity.isFinishing()) {

                    dismiss();
                }
                //埋点
                EventTracker.trackClick("131001");
                UiUtils.startActivity(activity, AtOnlineConsult.class);
                break;
            case R.id.tv_phone_consult:
                //电话咨询
                //埋点
                EventTracker.trackClick("131002");
                if (!activity.isFinishing()) {
                    dismiss();
                }
                // ACTION_DIAL opens the dialer with the number filled in; on a device with no app
                // for it, the ActivityNotFoundException is only printed.
                if (!activity.isFinishing()) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100")));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_call_back:
                String moblie = et_input.getText().toString().trim();
                // A number shorter than 6 characters after trimming, such as "12345", gets a toast
                // and no request is sent.
                if (moblie.isEmpty() || moblie.length() < 6) {
                    ToastUtils.showResource(activity.getApplication(), R.string.register_pls_enter_right_phone_num);
                    return;
                }
                // ConsultResponseListener handles the response and ConsultErrorListener handles
                // failures; "consult" is passed as the second argument to
                // RequestHelper.addRequest.
                RequestHelper.addRequest(new CallBackRequest("http://m.app.example/project/resCallBack", moblie
                        , new ConsultResponseListener(this), new ConsultErrorListener(this))
                        , "consult");
                break;
            case R.id.iv_delete:
                // After clearing the field, control falls through to default, which only breaks.
                et_input.setText("");
            default:
                break;
        }

    }
}
