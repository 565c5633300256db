/*
 * Swaps the search and share buttons as the search text changes: trimmed text of at least 2
 * characters shows the search button and hides share, and anything shorter does the reverse.
 */
package com.albetix.quanzi.activity.qa;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AtQASearchTextWatcher implements TextWatcher {
    final AtQA qa;

    AtQASearchTextWatcher(AtQA qa) {
        this.qa = qa;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A single character with spaces, such as " a ", trims to length 1, so the share button
        // stays visible.
        if (charSequence != null && !charSequence.toString().trim().isEmpty() && charSequence.toString().trim().length() > 1) {
            qa.tv_seacher.setVisibility(View.VISIBLE);
            qa.ib_Share.setVisibility(View.INVISIBLE);
        } else {
            qa.tv_seacher.setVisibility(View.INVISIBLE);
            qa.ib_Share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
