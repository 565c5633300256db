/*
 * Validates the ask form and posts a new question. After a tracking event, a false or missing
 * stored boolean preference sends the user to the login screen. Otherwise title, description and
 * tags are checked in turn, and the first failed check shows a toast. If all checks pass, the tags
 * are joined, the user id is read from the stored user JSON, and a SimpleRequestTask posts the
 * body; its result goes to AskSubmitCallback.
 */
package com.albetix.quanzi.activity.qa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

class AskSubmitClickListener implements View.OnClickListener {
    final AtAsk ask;
    final Context context;

    AskSubmitClickListener(AtAsk ask, Context context) {
        this.ask = ask;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick("122001");
        if (PrefsHelper.getBoolean(ask.context, "\u0192", false)) {
            // The empty check uses the untrimmed text, so a title of only spaces passes here and
            // is rejected by the length rule next.
            if (!(ask.etTile != null && ask.etTile.getText() != null && !ask.etTile.getText().toString().isEmpty())) {
                Toast.makeText(context, R.string._question_title, Toast.LENGTH_SHORT).show();
            } else if (!(ask.etTile.getText().toString().trim().length() >= 5 && ask.etTile.getText().toString().trim().length()<= 55)) {
                Toast.makeText(context, R.string._question_title_length, Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(ask.etContent.getText()) && ask.etContent.getText().toString().length() > 500) {
                Toast.makeText(context, R.string._question_describe_length, Toast.LENGTH_SHORT).show();
            } else if (ask.tagNames[0].isEmpty()) {
                Toast.makeText(ask.activity, R.string.question_tag_remind, Toast.LENGTH_SHORT).show();
            } else {
                String title = ask.etTile.getText().toString();
                String description = ask.etContent.getText().toString();
                String tagTemp = "";
                // Joins the tags with commas and no trailing comma: for {"a","b","c"} the loop
                // builds "a,b," and the last tag is then appended, giving "a,b,c".
                for (int i = 0; i < ask.tagNames.length - 1; i++) {
                    tagTemp = tagTemp + ask.tagNames[i] + ",";
                    Logger.debug("AtAskLabel", "label:" + tagTemp);
                }
                tagTemp = tagTemp + ask.tagNames[ask.tagNames.length - 1];
                String jsonUser = PrefsHelper.getString(ask.context, "key_user_info_json", "");
                String userIdTemp = QuanziDataUtils.getDataField(jsonUser, "id");
                String[] params;
                // When both userId and userName on the screen are empty the params have five
                // entries; otherwise ask.userId is added as a sixth.
                if (ask.userId.isEmpty() && ask.userName.isEmpty()) {
                    params = new String[]{"https://m.qa-site.example/qa_question/save.html", title, description, tagTemp, userIdTemp};
                } else {
                    params = new String[]{"https://m.qa-site.example/qa_question/save.html", title, description, tagTemp, userIdTemp, ask.userId};
                }
                // Any exception while building the body or starting the task is only logged, so
                // the user sees no toast and the screen stays open.
                try {
                    String post = QuanziDataUtils.buildPostString(context, params);
                    SimpleRequestTask task = new SimpleRequestTask(ask.activity, new AskSubmitCallback(this));
                    task.execute(new String[]{"https://m.qa-site.example/qa_question/save.html", post});
                } catch (Exception e) {
                    Logger.debug("debug", e.toString());
                }
            }
        } else {
            UiUtils.startLoginActivity(ask.activity, "AtAsk");
        }
    }
}
