/*
 * Watches the AtAsk question title box and, after each edit, passes the trimmed title to
 * AtAsk.searchWords; the two earlier callbacks do nothing.
 */
package com.albetix.quanzi.activity.qa;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TitleTextWatcher implements TextWatcher {
    final AtAsk ask;

    TitleTextWatcher(AtAsk ask) {
        this.ask = ask;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 标题有内容时查询相关问题，结果由 showSuggestions 显示在下拉框中
        String words = editable.toString().trim();
        // Empty or whitespace-only titles skip the search, so clearing the box sends no query.
        if (!TextUtils.isEmpty(words)) {
            ask.searchWords(words);
        }
    }
}
