/*
 * Animator callback that copies each animated value into the header's visible height. The value
 * must be an Integer, as produced by ValueAnimator.ofInt.
 */
package com.albetix.quanzi.view.hnbview.recyclerview;

import android.animation.ValueAnimator;

class VisibleHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final HnbHeaderView header;

  VisibleHeightUpdateListener(HnbHeaderView header) {
    this.header = header;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    header.setVisibleHeight((Integer) animation.getAnimatedValue());
  }
}
