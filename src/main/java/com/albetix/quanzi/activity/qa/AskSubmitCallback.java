/*
 * Handles the result of the question submit started by AskSubmitClickListener: the primary path
 * shows a toast, blanks the stored tag preference and closes the ask screen, and the secondary
 * path does nothing.
 */
package com.albetix.quanzi.activity.qa;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;

class AskSubmitCallback implements OnPairTextListener {
    final AskSubmitClickListener listener;

    AskSubmitCallback(AskSubmitClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onPrimaryText(String content) {
        Toast.makeText(listener.ask.context, listener.ask.getString(R.string.ask_succeed),
                Toast.LENGTH_SHORT).show();
        PrefsHelper.putString(listener.ask.context, "tagPrefKeyAtTag2", "");
        listener.ask.finish();
        // Called after finish so the closing screen uses these slide animations instead of the
        // default transition.
        listener.ask.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public void onSecondaryText(String content) {

    }
}
