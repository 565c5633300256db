/*
 * Forwards each scroll change of a WebView to one optional callback, passing only the new
 * horizontal and vertical offsets. setOnScrollChangedCallback replaces the callback, and null
 * stops the reports.
 */
package com.albetix.quanzi.view.hnbview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView
{
    public interface ScrollChangedCallback
    {
        void onScrollChanged(int l, int t);
    }

    private ScrollChangedCallback scrollCallback;

    public ObservableWebView(Context context)
    {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base WebView handling always runs first; the callback only adds a notification after
        // it.
        if (scrollCallback != null)
        {
            scrollCallback.onScrollChanged(l, t);
        }
    }

    public ScrollChangedCallback getOnScrollChangedCallback()
    {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(final ScrollChangedCallback scrollCallback)
    {
        this.scrollCallback = scrollCallback;
    }
}
