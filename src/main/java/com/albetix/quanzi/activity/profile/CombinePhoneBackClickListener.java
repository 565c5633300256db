/*
 * Routes a back-button tap on AtCombinePhone to the activity's own onBackPressed handling.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

class CombinePhoneBackClickListener implements View.OnClickListener {
    final AtCombinePhone owner;

    CombinePhoneBackClickListener(AtCombinePhone atCombinePhone) {
        owner = atCombinePhone;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
