/*
 * Reacts to each edit of the question search box. It shows the clear icon only while there is
 * text, and once the page has loaded and the text is non-empty it sends a Volley request to the
 * relative-words URL, tagged "qa", whose QaResponseListener fills the list and reopens the popup.
 * Empty text, or text typed before pageLoaded is set, shows the history popup instead, and a
 * missing network shows a retry toast.
 */
package com.albetix.quanzi.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.model.question.QuestionPage;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.request.SearchRequest;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.ToastUtils;

class QaSearchWatcher implements TextWatcher{

    final AtQaSearch searcher;

    QaSearchWatcher(AtQaSearch searcher) {
        this.searcher = searcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.debug("Search", "words:" + s);
        searcher.iv_delete.setVisibility(s.length()>0?View.VISIBLE:View.GONE);

        // Every non-empty edit sends its own request with the full current text; typing three
        // letters sends three requests.
        if(s.length()>0&&searcher.pageLoaded){
            if(NetworkUtil.isNetworkAvailable(searcher.getApplicationContext())){
                SearchRequest request = null;
                // If the constructor throws, request stays null and is still handed to addRequest.
                try {
                    request = new SearchRequest(QuestionPage.RELATIVE_WORDS_URL, "qa", String.valueOf(s),
                            new QaResponseListener(QaSearchWatcher.this),
                            new QaErrorListener(QaSearchWatcher.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestHelper.addRequest(request, "History");
            }else {
                ToastUtils.show(searcher.context, searcher.getString(R.string.net_error_retry));
            }
        }else{
            // Clearing the box back to empty lands here and switches to the history popup with
            // argument 0.
            searcher.toggleHistoryPopup(true, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
