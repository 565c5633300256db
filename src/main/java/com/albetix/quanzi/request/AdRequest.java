package com.albetix.quanzi.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.question.QuestionPage;
import com.albetix.quanzi.util.QuanziDataUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * A page of the question list: posts start and num, and for mode 1 (tag values) or mode 2 (tag
 * names, mapped to their values) the comma-joined labels. Parsed by QuestionPage.parseData, so the
 * listener gets a LinkedHashSet of questions, or null for an empty page.
 */
public class AdRequest extends BaseRequest<LinkedHashSet<QuestionPage.Question>> {

    private final Map<String, String> params = new HashMap<String, String>();

    public AdRequest(String url, int mode, List<String> tags, int start, int num,
                     Response.Listener<LinkedHashSet<QuestionPage.Question>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        params.put("start", String.valueOf(start));
        params.put("num", String.valueOf(num));
        if (tags != null) {
            if (mode == QuestionPage.SHAI_XUAN) {
                params.put("labels", TextUtils.join(",", tags));
            } else if (mode == QuestionPage.SUBJECT) {
                params.put("labels", QuanziDataUtils.joinQaTagIds(BasicApplication.getAppContext(), tags));
            }
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected LinkedHashSet<QuestionPage.Question> parse(String json) {
        return QuestionPage.parseData(json);
    }
}
