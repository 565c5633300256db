/*
 * Completes the nation update started by ImNationSaveClickListener. On success it toasts, stores
 * the comma-joined names in preferences and leaves the screen. On failure it only logs the
 * message.
 */
package com.albetix.quanzi.activity.profile;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

class ImNationUpdateCallback implements OnPairTextListener {

    final ImNationSaveClickListener parent;
    /**
     * Captured when the request is built, so the saved value matches the selection that was sent.
     */
    final String nationNames;

    ImNationUpdateCallback(ImNationSaveClickListener imNationSaveClickListener, String string) {
        parent = imNationSaveClickListener;
        nationNames = string;
    }

    @Override
    public void onPrimaryText(String result) {
        Toast.makeText(parent.owner.activity, R.string.person_info_succeed, Toast.LENGTH_SHORT).show();
        Logger.debug("debug", "onTaskCompleted: " + result);
        PrefsHelper.putString(parent.owner.context, " key_user_nation", nationNames);
        parent.owner.onBackPressed();

    }

    @Override
    public void onSecondaryText(String result) {
        Logger.debug("debug", "onTaskFailed: " + result);

    }

}
