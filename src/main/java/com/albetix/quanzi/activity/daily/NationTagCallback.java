/*
 * Receives the nation list JSON and caches it under key_nation_daily_tag_json, where
 * PostClickListener reads it to turn a name into an id. It then extracts the names and asks the
 * activity to show them; errors are ignored.
 */
package com.albetix.quanzi.activity.daily;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;

class NationTagCallback implements OnPairTextListener
{
    final AtPostDaily activity;

    NationTagCallback(AtPostDaily activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPrimaryText(String nationJson)
    {
        PrefsHelper.putString(activity.context, "key_nation_daily_tag_json", nationJson);

        String[] countryList = QuanziDataUtils.getNameList(nationJson);

        activity.showNationList(countryList);
    }

    @Override
    public void onSecondaryText(String error)
    {
    }
}
