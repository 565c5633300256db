/*
 * Anonymous-style Gson TypeToken subclass that keeps the full generic type
 * ArrayList<HotTribe.Tribe> at runtime, and holds the given TribeThemeAdapter.
 */
package com.albetix.quanzi.adapter.tribe;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.HotTribe;

import java.util.ArrayList;

class HotTribeListTypeToken extends TypeToken<ArrayList<HotTribe.Tribe>>
{
    final TribeThemeAdapter adapter;
    
    HotTribeListTypeToken(TribeThemeAdapter ad)
    {
        this.adapter = ad;
    }

}
