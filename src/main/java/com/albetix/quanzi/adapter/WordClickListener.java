/*
 * Passes the questionid of the tapped suggestion to the AskWordsAdapter's listener, which must be
 * set because it is called without a null check.
 */
package com.albetix.quanzi.adapter;

import android.view.View;

class WordClickListener implements View.OnClickListener {
    final AskWordsAdapter adapter;
    final int position;

    WordClickListener(AskWordsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.listener.onWordClick(adapter.data.get(position).questionid);
    }
}
