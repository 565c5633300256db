/*
 * Shows a chat page in the inherited web view and adds a "more" action-bar label and a report
 * dialog. onCreate hides the share and call buttons, gives the right-hand label a
 * PersonalChatClickListener, takes the chat user id from the last path segment of currentUrl, and
 * loads that URL. showMoreMenu opens or closes a popup whose report item gets a
 * PersonalChatDismissListener. initWebView builds and shows a five-option report dialog. The
 * chosen reason goes into the shared field selectedReportReason, and it is posted with chatUserId
 * through FormPostTask. The same listener then shows the server's "data" text, or a failure toast.
 */
package com.albetix.quanzi.activity.profile;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.network.FormPostTask;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AtPersonalChat extends AtWebView {
   
    /**
     * Built on the first showMoreMenu call and reused after that, so the popup keeps the content
     * view it was given at construction.
     */
    PopupWindow moreMenuPopup;
    /**
     * Set once in onCreate from currentUrl; it is the first form value of every report request.
     */
    private String chatUserId;
    //dialog
    private AlertDialog reportDialog;
    /**
     * Read by index 0 to 4, in the order of the dialog items llnr, xjgg, sqbl, zzmg and eych; the
     * chosen string is posted unchanged.
     */
    private String[] reportReasons = new String[]{
        "垃圾内容",
        "虚假广告",
        "色情暴力",
        "政治敏感",
        "恶意仇恨"
    };

    /**
     * Written only by ReportClickListener.onClick; a view id that matches no case leaves the
     * previous value, which is null before any match.
     */
    private String selectedReportReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Hide share and call buttons
        ib_share.setVisibility(View.INVISIBLE);
        ib_select_call.setVisibility(View.INVISIBLE);
        findViewById(R.id.ib_call).setVisibility(View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.tv_actionbar_left);
        final TextView rightView = (TextView) findViewById(R.id.tv_actionbar_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("更多");
        rightView.setOnClickListener(new PersonalChatClickListener(this));
        Logger.debug("debugChatTest", "AtPersonalChat url: " + currentUrl);

        // Get chat user id from the last path segment of the url
        int sIndex = currentUrl.lastIndexOf("/");
        chatUserId = currentUrl.substring(sIndex + 1);
        Logger.debug("debugChatTest", "uId = " + chatUserId);
        // replace removes every ".html" in the segment, not only a trailing one.
        if (chatUserId.contains(".html")) {
            chatUserId = chatUserId.replace(".html", "");
            Logger.debug("debugChatTest", "uId = " + chatUserId);
        }

        reloadOnResume = false;
        loadWebPage(currentUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loads a blank page after teardown so the chat page stops showing and running content.
        webView.loadUrl("about:blank");
    }

    void showMoreMenu(View v) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.pop_more_for_chat, null);
        if (moreMenuPopup == null) {
            moreMenuPopup = new PopupWindow(popView,
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        }

        View reportTaButton = popView.findViewById(R.id.more_report_ta);
        reportTaButton.setOnClickListener(new PersonalChatDismissListener(this));
        // A non-null background lets the focusable popup close on an outside touch or Back on
        // older platform versions.
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        moreMenuPopup.setAnimationStyle(R.style.pop_show_anim);
        // The same call acts as a toggle: a visible popup is closed, a hidden one is shown below
        // the tapped view.
        if (moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        } else {
            moreMenuPopup.showAsDropDown(v);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Must follow finish() so the closing screen slides out to the right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    /**
     * Creates a new dialog on each call and replaces reportDialog, which ReportClickListener
     * dismisses after sending.
     */
    final void initWebView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = View.inflate(this, R.layout.dialog_report_content, null);

        View reportLlnr = layout.findViewById(R.id.llnr);
        // Each item gets its own listener instance, but all of them write the same outer fields.
        reportLlnr.setOnClickListener(new ReportClickListener());
        View reportXjgg = layout.findViewById(R.id.xjgg);
        reportXjgg.setOnClickListener(new ReportClickListener());
        View reportSqbl = layout.findViewById(R.id.sqbl);
        reportSqbl.setOnClickListener(new ReportClickListener());
        View reportZzmg = layout.findViewById(R.id.zzmg);
        reportZzmg.setOnClickListener(new ReportClickListener());
        View reportEych = layout.findViewById(R.id.eych);
        reportEych.setOnClickListener(new ReportClickListener());

        builder.setView(layout);
        TextView title = new TextView(this);
        title.setText("举报当前内容");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 20, 0, 20);
        builder.setCustomTitle(title);

        reportDialog = builder.create();
        reportDialog.show();
    }

   
    
    /**
     * Serves both as the click handler for the dialog items and as the result callback of the
     * FormPostTask it starts.
     */
    private class ReportClickListener implements View.OnClickListener, OnPairTextListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llnr:
                    selectedReportReason = reportReasons[0];
                    break;
                case R.id.xjgg:
                    selectedReportReason = reportReasons[1];
                    break;
                case R.id.sqbl:
                    selectedReportReason = reportReasons[2];
                    break;
                case R.id.zzmg:
                    selectedReportReason = reportReasons[3];
                    break;
                case R.id.eych:
                    selectedReportReason = reportReasons[4];
                    break;
            }
            // The arguments are the URL, chatUserId and the reason; the dialog is dismissed right
            // away, without waiting for the response.
            new FormPostTask(AtPersonalChat.this, this).execute("https://m.app-server.example/personal_chat/report", chatUserId, selectedReportReason);
            reportDialog.dismiss();
        }

        @Override
        public void onPrimaryText(String str) {
            try {
                // Example: {"data":"ok"} shows "ok"; a body that is not JSON, or that lacks
                // "data", only prints the JSONException and shows no toast.
                JSONObject jsonObject = new JSONObject(str);
                String data = jsonObject.getString("data");
                ToastUtils.show(context, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSecondaryText(String str) {
            //Report fail
            ToastUtils.show(context, "举报失败");
        }
    }
}
