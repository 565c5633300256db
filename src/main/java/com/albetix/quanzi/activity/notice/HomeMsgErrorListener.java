/*
 * Handles a failed notice request by logging its message only, so the rows keep what they last
 * showed and the next resume tries again.
 */
package com.albetix.quanzi.activity.notice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class HomeMsgErrorListener implements Response.ErrorListener {
  final AtHomeMsgCenter center;

  HomeMsgErrorListener(AtHomeMsgCenter center) {
    this.center = center;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Logger.debug("HomeMsgNotice", "error:" + error.getMessage());
  }
}
