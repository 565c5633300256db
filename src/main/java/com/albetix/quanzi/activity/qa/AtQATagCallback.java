/*
 * Result handler for the QA tag download. The primary text is logged and stored under
 * key_qa_tag_json, replacing any earlier value; the secondary text is only logged and the stored
 * JSON stays as it was.
 */
package com.albetix.quanzi.activity.qa;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

class AtQATagCallback implements OnPairTextListener {
    final AtQA qa;

    AtQATagCallback(AtQA qa) {
        this.qa = qa;
    }

    @Override
    public void onPrimaryText(String content) {
        Logger.debug("debug", "AtQA downloadTAG success: " + content);
        PrefsHelper.putString(qa.context, "key_qa_tag_json", content);
    }

    @Override
    public void onSecondaryText(String content) {
        Logger.debug("debug", "AtQA downloadTAG Failed: " + content);
    }
}
