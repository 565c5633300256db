/*
 * Volley success callback for the consultation request. It parses the response as JSON and, when
 * state is 0 and the data array is non-empty, reads showConsultation from the first element to
 * show or hide AtMain's ib_select_call and set homeTabActive.
 */
package com.albetix.quanzi.activity.home;

import com.android.volley.Response;
import com.albetix.quanzi.util.DialogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ConsultationListener implements Response.Listener {
    final AtMain main;

    ConsultationListener(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void onResponse(Object response) {
        this.handleConsultation((String)response);
    }

    public void handleConsultation(String response) {
        // Responses of 10 characters or fewer are ignored, leaving the button as it was.
        if (response != null && response.length() > 10) {
            try {
                JSONObject object = new JSONObject(response);
                if (object.optInt("state") == 0) {
                    JSONArray array = object.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        String showConsultation = array.optJSONObject(0).optString("showConsultation");
                        if (this.main.ib_select_call != null) {
                            // a value of 0 shows the consultation button
                            if (Integer.parseInt(showConsultation) == 0) {
                                this.main.homeTabActive = true;
                                // 0 is View.VISIBLE and 8 below is View.GONE; the ring animation
                                // starts only when the button is shown.
                                this.main.ib_select_call.setVisibility(0);
                                DialogUtil.startRingAnimation(this.main.ib_select_call);
                            } else {
                                this.main.homeTabActive = false;
                                this.main.ib_select_call.setVisibility(8);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A non-numeric showConsultation makes parseInt throw, and a non-object first
                // element gives a null; both land here with JSON errors, so the view stays
                // unchanged.
                e.printStackTrace();
            }
        }
    }
}
