/*
 * Runnable that loads the fixed question page into the QA web view of the AtQA held by the bridge.
 */
package com.albetix.quanzi.activity.qa;

class AtQALoadUrlRunnable implements Runnable {
    final AtQA.JsBridge holder;

    AtQALoadUrlRunnable(AtQA.JsBridge holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // 加载url
        holder.qa.qaWebView.loadUrl("https://m.qa-site.example/qa_question.html");
    }
}
