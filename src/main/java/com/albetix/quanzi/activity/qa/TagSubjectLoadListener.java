/*
 * Fills AtTagSubject with a fresh page of questions. A LinkedHashSet response replaces both the
 * questions list and the selectedQuestions set, advances pageIndex, rebuilds the recycler view and
 * shows the content. A null or other response shows the error view.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.albetix.quanzi.model.question.QuestionPage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

class TagSubjectLoadListener implements Response.Listener {
    final AtTagSubject subject;

    TagSubjectLoadListener(AtTagSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onResponse(Object o) {
        if (o != null && o instanceof LinkedHashSet<?>) {
            // Both collections are created together, and only when questions is null.
            if (subject.questions == null) {
                subject.questions = new ArrayList<QuestionPage.Question>();
                subject.selectedQuestions = new LinkedHashSet<QuestionPage.Question>();
            }
            LinkedHashSet<QuestionPage.Question> temps = (LinkedHashSet<QuestionPage.Question>) o;
            // pageIndex grows by the item count, not by one, and is added to rather than reset: a
            // page of 20 moves it from 0 to 20.
            subject.pageIndex += temps.size();
            subject.questions.clear();
            subject.selectedQuestions.clear();
            subject.selectedQuestions.addAll(temps);
            subject.questions.addAll(new ArrayList<>(temps));
            subject.setupRecyclerView();

            subject.mSwitchViewHelper.showContent();
        } else {
            subject.mSwitchViewHelper.showError();
        }
    }
}
