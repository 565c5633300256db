/*
 * Footer row for a RecyclerView list that shows a centered loading or no-more-data message;
 * setState switches its text and visibility.
 */
package com.albetix.quanzi.view.hnbview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.quanzi.R;

public class HnbFooterView extends LinearLayout {
  private TextView loadingText;

  public HnbFooterView(Context context) {
    this(context, null);
  }

  public HnbFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public void init() {
    setGravity(Gravity.CENTER_HORIZONTAL);
    // RecyclerView.LayoutParams let the footer fill the list's width when it is added as an item
    // view.
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    setLayoutParams(layoutParams);
    setBackgroundColor(0xFFFFFFFF);
    loadingText = new TextView(this.getContext());

    // The padding is in raw pixels, so the row's height varies with screen density.
    loadingText.setPadding(0, 30, 0, 30);
    // This placeholder is replaced by a string resource when setState is called with 0, 1 or 2.
    loadingText.setText("拼命加载中...");
    loadingText.setTextColor(0xff000000);
    addView(loadingText);
  }

  public void setState(int state) {
    // 0 shows the loading text, 1 hides the footer with GONE so it takes no space, and 2 shows the
    // no-more-data text; other values change nothing.
    switch (state) {
      case 0:
        loadingText.setText(getContext().getText(
            R.string.listview_loading));
        setVisibility(View.VISIBLE);
        break;
      case 1:
        loadingText.setText(getContext().getText(
            R.string.listview_loading));
        setVisibility(View.GONE);
        break;
      case 2:
        loadingText.setText(getContext().getText(
            R.string.refresh_no_more_data));
        setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }
}
