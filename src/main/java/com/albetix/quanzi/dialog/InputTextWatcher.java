package com.albetix.quanzi.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the call-back phone input: the clear button shows only while there is text to clear.
 */
class InputTextWatcher implements TextWatcher {
    final ConsultPopUpWindow window;

    InputTextWatcher(ConsultPopUpWindow popUpWindow) {
        this.window = popUpWindow;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        window.iv_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
