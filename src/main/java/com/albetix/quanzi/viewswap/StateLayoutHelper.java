/*
 * Switches a content view between its normal state and loading, empty or error views. The
 * constructor wraps the content in a ViewSwapWrapper, which stacks a swappable slot over the
 * content inside a FrameLayout. Each show method puts one state view into that slot, and
 * showContent puts the blank placeholder back so the content shows through. Builder passes on only
 * the views it was given.
 */
package com.albetix.quanzi.viewswap;

import android.view.View;

import com.albetix.quanzi.R;

public class StateLayoutHelper {
  public ViewSwapWrapper wrapper;
  public View errorView;
  public View emptyView;
  public View loadingView;

  public StateLayoutHelper(View content) {
    this(new ViewSwapWrapper(content));
  }

  public StateLayoutHelper(ViewSwapWrapper wrapper) {
    this.wrapper = wrapper;
  }

  public void setLoadingView(View view) {
    loadingView = view;
    // A clickable state view consumes touches, so the content beneath the overlay does not receive
    // them.
    loadingView.setClickable(true);
  }

  public void setEmptyView(View view, View.OnClickListener listener) {
    emptyView = view;
    emptyView.setClickable(true);
    // The listener goes to a btn_try child when the empty view has one; otherwise it is not used.
    View tryBtn = emptyView.findViewById(R.id.btn_try);
    if (tryBtn != null) {
      tryBtn.setOnClickListener(listener);
    }
  }

  public void setErrorView(View view) {
    errorView = view;

    errorView.setClickable(true);
  }

  public void showEmpty() {
    // A state view that was never set is null, and swapTo ignores null, so the current view stays
    // in place.
    wrapper.swapTo(emptyView);
  }

  public void showError() {
    wrapper.swapTo(errorView);
  }

  public void showLoading() {
    wrapper.swapTo(loadingView);
  }

  public void showContent() {
    wrapper.restore();
  }

  public static class Builder {
    private View contentView;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private View.OnClickListener emptyClickListener;

    public Builder withEmptyView(View view) {
      emptyView = view;
      return this;
    }

    public Builder withErrorView(View view) {
      errorView = view;
      return this;
    }

    public Builder withLoadingView(View view) {
      loadingView = view;
      return this;
    }

    public Builder withContentView(View contentView) {
      this.contentView = contentView;
      return this;
    }

    public Builder withEmptyClickListener(View.OnClickListener listener) {
      emptyClickListener = listener;
      return this;
    }

    public StateLayoutHelper build() {
      StateLayoutHelper helper = new StateLayoutHelper(contentView);

      if (loadingView != null) {
        helper.setLoadingView(loadingView);
      }

      if (emptyView != null) {
        helper.setEmptyView(emptyView, emptyClickListener);
      }

      if (errorView != null) {
        helper.setErrorView(errorView);
      }

      return helper;
    }
  }
}
