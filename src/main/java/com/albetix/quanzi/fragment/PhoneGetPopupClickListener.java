/*
 * Opens the country-code popup when its trigger is clicked, hiding the soft keyboard first and
 * storing the returned window in the fragment so the option-click handler can later dismiss it.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.view.WindowManager;

import com.albetix.quanzi.util.UiUtils;

class PhoneGetPopupClickListener implements android.view.View.OnClickListener {
  final FragByPhone phone;

  PhoneGetPopupClickListener(FragByPhone phone) {
    this.phone = phone;
  }

  @Override
  public void onClick(View v) {
    UiUtils.hideKeyboard(phone.getActivity());
    phone.popupWindow = UiUtils.showPopupWindow(phone.getActivity(), phone.codeLayout, phone.codeListView,
        -100, WindowManager.LayoutParams.WRAP_CONTENT);
  }
}
