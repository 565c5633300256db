/*
 * Per-frame animation callback that moves the switch, fades it in proportion to its position and
 * redraws.
 */
package com.albetix.quanzi.view.hnbview;

import android.animation.ValueAnimator;

class SlideSwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final SlideSwitch slider;

  SlideSwitchUpdateListener(SlideSwitch slider) {
    this.slider = slider;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    slider.offset = (Integer) animation.getAnimatedValue();
    // Alpha scales the offset onto 0–255, so offset 50 of maxOffset 100 gives 127.
    slider.alpha = (int) (255f * slider.offset / (float) slider.maxOffset);
    slider.invalidateView();
  }
}
