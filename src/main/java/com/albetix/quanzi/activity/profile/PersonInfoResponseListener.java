package com.albetix.quanzi.activity.profile;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ObjOtherPersonInfo;
import com.albetix.quanzi.util.Logger;

class PersonInfoResponseListener implements Response.Listener<ObjOtherPersonInfo> {
    final AtOtherUserCenter center;

    PersonInfoResponseListener(AtOtherUserCenter center) {
        this.center = center;
    }

    @Override
    public void onResponse(ObjOtherPersonInfo response) {
        onPersonInfoLoaded(response);
    }

    /**
     * A null response keeps any info loaded earlier. onPersonInfoLoaded still runs so the view updates
     * either way.
     */
    public void onPersonInfoLoaded(ObjOtherPersonInfo response) {
        if (response != null) {
            // response.data must be non-null here.
            Logger.debug("PersonalInfo", "response:" + response.data.type);
            center.personInfo = response;
        }
        center.onPersonInfoLoaded();
    }
}
