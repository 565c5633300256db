/*
 * Item-selection listener for AtRegisterInfo whose two callbacks are empty, so selecting or
 * clearing a spinner item causes no action.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;
import android.widget.AdapterView;

class RegisterInfoSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AtRegisterInfo owner;

    RegisterInfoSpinnerListener(AtRegisterInfo atRegisterInfo) {
        owner = atRegisterInfo;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
