/*
 * Keeps the dot indicators in step with the selected page, and wraps a drag past either end of the
 * pager to the opposite end.
 */
package com.albetix.quanzi.view.hnbview;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.albetix.quanzi.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
  final HnbAutoViewPager pager;
  final ImageView[] dots;

  PageIndicatorListener(HnbAutoViewPager pager, ImageView[] dots) {
    this.pager = pager;
    this.dots = dots;
  }

  @Override
  public void onPageSelected(int index) {
    // An index beyond the dots leaves every dot in the default look, because the loop below resets
    // all of them.
    if (index < dots.length) {
      dots[index].setBackgroundResource(R.drawable.ic_circle_selected);
    }
    for (int i = 0; i < dots.length; i++) {
      if (index != i) {
        dots[i].setBackgroundResource(R.drawable.ic_circle_default);
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // ViewPager states are 0 idle, 1 dragging and 2 settling. enabled records whether a settle
    // followed the last drag, so the idle branch wraps only when none did.
    switch (state) {
      case 1:
        pager.enabled = false;
        break;
      case 2:
        pager.enabled = true;
        break;
      case 0:
        // We are in idle state
        // on the last page move to the first one,
        // on the first page move to the last one.
        if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1
            && !pager.enabled) {
          pager.setCurrentItem(0);
        } else if (pager.getCurrentItem() == 0 && !pager.enabled) {
          pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        }
        break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
    // Do nothing
  }
}
