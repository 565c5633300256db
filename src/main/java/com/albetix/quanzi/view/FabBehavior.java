/*
 * CoordinatorLayout behavior that moves its child whenever an AppBarLayout it depends on changes,
 * setting the child's vertical translation from the app bar's.
 */
package com.albetix.quanzi.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.albetix.quanzi.AppConstants;

/**
 * Desc: 渐变FloatButton
 */

public class FabBehavior extends CoordinatorLayout.Behavior<View> {

    public FabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float translationY = Math.abs(dependency.getTranslationY());
        // Adds the absolute app bar offset to 48 times AppConstants.scaleRatio. An app bar moved
        // up by 100 with a ratio of 2 shifts the child down 196, and returning true reports that
        // the child changed.
        child.setTranslationY(translationY + AppConstants.scaleRatio * 48);
        return true;
    }
}
