/*
 * Handles a promotion data response: the text is logged, cached under the same key that the
 * refresh callback writes, and then parsed into the fragment. Failures are only logged.
 */
package com.albetix.quanzi.fragment;

import android.util.Log;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

class PromotionResponseCallback implements OnPairTextListener {
  final FragPromotionMore promotion;

  PromotionResponseCallback(FragPromotionMore promotion) {
    this.promotion = promotion;
  }

  @Override
  public void onPrimaryText(String text) {
    Log.d("test", text);
    // The response is cached before parseData, so the stored copy stays even if parsing throws.
    PrefsHelper.putString(promotion.application, "promotion_more2_json", text);
    promotion.parseData(text);
  }

  @Override
  public void onSecondaryText(String text) {
    Logger.debug("debug", "AtQA downloadTAG Failed: " + text);
  }
}
