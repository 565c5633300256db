package com.albetix.quanzi.activity.home;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsultationErrorListener implements Response.ErrorListener {
    final AtMain main;

    ConsultationErrorListener(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On a failed request a visible button is hidden with GONE so it takes no space;
        // homeTabActive is left as it was.
        if (this.main.ib_select_call != null
                && this.main.ib_select_call.getVisibility() == View.VISIBLE)
            this.main.ib_select_call.setVisibility(View.GONE);
    }
}
