/*
 * Handles taps on the consult options of a popup owned by a DialogUtil: phone opens a call dialog,
 * online opens a consult web screen, and booking opens a reservation screen. Each tap records a
 * click event first, and after any tap the popup is closed if it exists and the activity is alive.
 */
package com.albetix.quanzi.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.activity.project.AtOnlineConsult;
import com.albetix.quanzi.activity.project.AtReservation;
import com.albetix.quanzi.activity.qa.AtQA;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.stat.EventTracker;

class ConsultClickListener implements View.OnClickListener {
    final DialogUtil dialog;

    ConsultClickListener(DialogUtil dialogUtil) {
        this.dialog = dialogUtil;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View v) {
        // Ids other than the three options do nothing here but still reach the popup dismissal
        // below.
        switch (v.getId()) {
            case R.id.tv_phone_consult:
                EventTracker.trackClick("108032");
                DialogUtil.showTelDialog(dialog.activity, "400-000-0000");
                break;
            case R.id.tv_online_consult:
                EventTracker.trackClick("108031");
                String defaultUrl = "https://eco-api.meiqia.com/dist/standalone.html?eid=YOUR_MEIQIA_EID";
                // A URL saved under url_consult_qa takes priority, with defaultUrl passed as the
                // fallback value.
                String qaUrl = PrefsHelper.getString(dialog.activity.getApplication(), "url_consult_qa", defaultUrl);
                UiUtils.startActivityWithStrings(dialog.activity, AtOnlineConsult.class, qaUrl, "", "");
                break;
            case R.id.tv_order_consult:
                EventTracker.trackClick("108033");
                // Starts with an empty project_id, which stays empty when the host activity is
                // none of the three checked types.
                String thisUrl = "http://m.app.example/project/reservation.html?project_id=";
                // The project id comes from a static field of the host activity's class; for
                // example, in AtQA with projectId 12 the URL ends in project_id=12.
                if (dialog.activity instanceof AtWebView) {
                    thisUrl = "http://m.app.example/project/reservation.html?project_id=" + AtWebView.projectId;
                } else if (dialog.activity instanceof AtQA) {
                    thisUrl = "http://m.app.example/project/reservation.html?project_id=" + AtQA.projectId;
                } else if (dialog.activity instanceof AtQAComment) {
                    thisUrl = "http://m.app.example/project/reservation.html?project_id=" + AtQAComment.projectId;
                }
                Logger.debug("DialogFactory", "thisUrl:" + thisUrl);
                UiUtils.startActivityWithStrings(dialog.activity, AtReservation.class, thisUrl, "", "");
                break;
            default:
                break;
        }
        // Skips dismissal when no popup was created or the activity is no longer alive.
        if (UiUtils.isActivityAlive(dialog.activity) && dialog.popupWindow != null) {
            dialog.popupWindow.dismiss();
        }
    }
}
