/*
 * Builds a full-width popup entirely in code: a bar of three equal-width text buttons above a
 * NumberPicker limited to pages 1..totalPage and opened on currentPage. A click on any button is
 * forwarded to the NavigationListener and then dismisses the popup. Every dismissal, whether from
 * a button, a touch outside or the back key, runs onDismiss, which hands the activity to
 * UiUtils.restoreWindow.
 */
package com.albetix.quanzi.view.wheelview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetix.quanzi.callback.NavigationListener;
import com.albetix.quanzi.util.UiUtils;

/**
 * Bottom popup for jumping to a page of theme comments: a wheel of pages 1..totalPage opened on
 * the current page, and buttons for the first page, the last page and the wheel's page.
 * Dismissing it un-dims the activity window.
 */
public class WheelPageDialog extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private final Activity activity;
    private final NavigationListener listener;
    private final NumberPicker wheel;
    private final TextView firstButton;
    private final TextView lastButton;

    public WheelPageDialog(Activity activity, int currentPage, int totalPage, NavigationListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        LinearLayout buttons = new LinearLayout(activity);
        // Only the first two buttons are kept in fields; onClick recognises the third by its
        // matching neither of them.
        firstButton = addButton(buttons, "首页");
        lastButton = addButton(buttons, "尾页");
        addButton(buttons, "确定");
        wheel = new NumberPicker(activity);
        wheel.setMinValue(1);
        wheel.setMaxValue(totalPage);
        wheel.setValue(currentPage);
        // Without wrapping, scrolling past the last page does not roll round to page 1.
        wheel.setWrapSelectorWheel(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(wheel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Being focusable and outside-touchable lets a touch outside or the back key close the
        // popup, which still passes through onDismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    private TextView addButton(LinearLayout bar, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar's width equally among the buttons.
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == firstButton) {
            listener.toHomePage(null);
        } else if (v == lastButton) {
            listener.toLastPage(null);
        } else {
            // Any other clicked view is the confirm button, which sends the page now on the wheel.
            listener.sure(wheel.getValue());
        }
        // Dismissing after the listener call runs onDismiss, so the window is restored on every
        // button path as well.
        dismiss();
    }

    @Override
    public void onDismiss() {
        UiUtils.restoreWindow(activity);
    }
}
