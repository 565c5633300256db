/*
 * Receives the parsed notice payload and hands it to AtHomeMsgCenter.
 */
package com.albetix.quanzi.activity.notice;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.HomeMsgCenter;
import com.albetix.quanzi.util.Logger;

class HomeMsgResponseListener implements Response.Listener<HomeMsgCenter> {
  final AtHomeMsgCenter center;

  HomeMsgResponseListener(AtHomeMsgCenter center) {
    this.center = center;
  }

  @Override
  public void onResponse(HomeMsgCenter response) {
    handleResponse(response);
  }

  public void handleResponse(HomeMsgCenter response) {
    // A null response is ignored and earlier data stays in place. data must be set before
    // refreshNoticeViews, which reads it.
    if (response != null) {
      center.data = response.data;
      Logger.debug("HomeMsgNotice", "mMessageNoctice: " + center.data.message.noctice_num);
      center.refreshNoticeViews();
    }
  }
}
