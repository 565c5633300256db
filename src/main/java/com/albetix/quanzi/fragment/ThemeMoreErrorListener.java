/*
 * Volley error handler that only logs the failure message with a themeMore prefix. The held
 * fragment is left unchanged.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class ThemeMoreErrorListener implements Response.ErrorListener {
  final FragTribeDetailTheme theme;

  ThemeMoreErrorListener(FragTribeDetailTheme theme) {
    this.theme = theme;
  }

@Override
public void onErrorResponse(VolleyError error) {
    Logger.debug("NetReqError", "themeMore:" + error.getMessage());
}
}
