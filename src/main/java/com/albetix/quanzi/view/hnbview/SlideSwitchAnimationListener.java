/*
 * End-of-animation callback for the slide switch: it fixes the final open flag, tells the optional
 * listener and stores the resting offset at the matching end of the track.
 */
package com.albetix.quanzi.view.hnbview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideSwitchAnimationListener extends AnimatorListenerAdapter {
  final SlideSwitch slider;
  final boolean checked;

  SlideSwitchAnimationListener(SlideSwitch slider, boolean checked) {
    this.slider = slider;
    this.checked = checked;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (checked) {
      // 打开 则滑动后 将进度置为100%
      slider.isOpen = true;
      // The listener runs before restOffset is updated, so it still sees the old resting offset.
      if (slider.slideListener != null) {
        slider.slideListener.onSwitchOn();
      }
      slider.restOffset = slider.maxOffset;
    } else {
      // 关闭 则滑动后 将进度置为0%
      slider.isOpen = false;
      if (slider.slideListener != null) {
        slider.slideListener.onSwitchOff();
      }
      slider.restOffset = slider.minOffset;
    }
  }
}
