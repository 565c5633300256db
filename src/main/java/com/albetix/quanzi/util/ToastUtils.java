/*
 * Toast helpers: show reuses one static Toast, changing its text for a new message and reshowing
 * it for a repeated one, showResource resolves a string resource and delegates to show, and
 * showCustomToast builds a separate centered, long toast from a three-text layout.
 */
package com.albetix.quanzi.util;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;

public class ToastUtils {
    /**
     * Created on the first show call with that call's application and message, then reused for the
     * process.
     */
    private static Toast toast = null;
    private static long lastShowTime = 0;
    private static String lastMessage;
    private static long currentTime = 0;

    /**
     * 弹出Toast提示
     */
    public static void show(Application application, String message) {
        if (toast == null) {
            toast = Toast.makeText(application, message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // A repeat of the last message is shown again only when the clock has moved on since
            // lastShowTime.
            if (message.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0)
                    toast.show();
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    /**
     * 弹出Toast提示
     */
    public static void showResource(Application application, int resource) {
        show(application, application.getString(resource));
    }

    public static void showCustomToast(String text1, String text2, String text3) {
        LayoutInflater inflater = LayoutInflater.from(BasicApplication.getAppContext());
        View layout = inflater.inflate(R.layout.toast_backgroud, null);
        TextView tv1 = (TextView) layout.findViewById(R.id.tv_toast_1);
        TextView tv2 = (TextView) layout.findViewById(R.id.tv_toast_2);
        TextView tv3 = (TextView) layout.findViewById(R.id.tv_toast_3);
        // Each text must be non-null; an empty one leaves that TextView with the layout's own
        // text.
        if (!text1.isEmpty())      tv1.setText(text1);
        if (!text2.isEmpty())      tv2.setText(text2);
        if (!text3.isEmpty())      tv3.setText(text3);
        // A new Toast per call, independent of the shared one used by show.
        Toast toast = new Toast(BasicApplication.getAppContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
