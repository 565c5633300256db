/*
 * Applies a tap in the country-code option list: the nation code at the same position in the
 * fragment's countryList becomes the spinner label, with "+ 86" when the code is null, and then
 * any showing popup is dismissed.
 */
package com.albetix.quanzi.fragment;

import com.albetix.quanzi.adapter.StringArrayAdapter;

class CountryCodeSelectListener implements StringArrayAdapter.OnOptionClickListener {
  final FragByPhone phone;

  CountryCodeSelectListener(FragByPhone phone) {
    this.phone = phone;
  }

    @Override
    public void onItemClick(int position) {
        String nationCode = phone.countryList.get(position).getNationCode();
        phone.spinnerText.setText(nationCode == null ? "+ 86" : ("+ " + nationCode));
        if (phone.popupWindow != null && phone.popupWindow.isShowing()) {
            phone.popupWindow.dismiss();
        }
    }
}
