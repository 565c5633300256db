/*
 * Appends the next page to AtTagSubject's list. It first ends the loading state. It marks the list
 * as having no more data when the page is missing, empty or shorter than 20, and it adds only
 * questions not already in selectedQuestions.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.albetix.quanzi.model.question.QuestionPage;

import java.util.LinkedHashSet;

class TagSubjectMoreListener implements Response.Listener {
    final AtTagSubject subject;

    TagSubjectMoreListener(AtTagSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onResponse(Object o) {
        subject.recycler_sub.loadMoreComplete();
        if (o != null && o instanceof LinkedHashSet<?>) {
            LinkedHashSet<QuestionPage.Question> tempset = (LinkedHashSet<QuestionPage.Question>) o;
            if (tempset.size() > 0) {
                if (tempset.size()<20){
                    subject.recycler_sub.setNoMore(true);
                }
                // pageIndex grows by the full page size, including duplicates that the loop below
                // skips.
                subject.pageIndex += tempset.size();
                int cnt = 0;
                for (QuestionPage.Question question : tempset) {
                    // If selectedQuestions is null, nothing is added and cnt stays 0.
                    if (subject.selectedQuestions != null && !subject.selectedQuestions.contains(question)) {
                        subject.questions.add(question);
                        subject.selectedQuestions.add(question);
                        cnt++;
                    }
                }
                if (subject.adapter != null) {
                    // For example, 40 items plus 5 new ones leaves questions at 45, so position is
                    // 40 and the notified range starts at 41 with a count of 5.
                    int position = subject.questions.size() - cnt;
                    subject.adapter.notifyItemRangeInserted(position + 1, cnt);
                }
            } else {
                subject.recycler_sub.setNoMore(true);
            }
        } else {
            subject.recycler_sub.setNoMore(true);
        }
    }
}
