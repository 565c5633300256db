/*
 * Volley error callback for AtOtherUserCenter: logs the error's message under that screen's tag
 * and switches its view helper to the error state.
 */
package com.albetix.quanzi.activity.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class UserCenterErrorListener implements Response.ErrorListener
{
    final AtOtherUserCenter userCenter;
    UserCenterErrorListener(AtOtherUserCenter userCenter)
    {
        this.userCenter=userCenter;
    }
    @Override
    public void onErrorResponse(VolleyError error)
    {
        Logger.debug("AtOtherUserCenter", "error:"+error.getMessage());
        userCenter.mSwitchViewHelper.showError();
    }

}
