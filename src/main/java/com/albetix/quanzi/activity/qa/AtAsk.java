/*
 * Screen for writing a question, which can be addressed to one user. On create the base class
 * supplies the layout and title, then this class wires the submit and back buttons, attaches a
 * text watcher and an editor-action listener to the title, and reads the addressed user from the
 * intent. searchWords sends the typed phrase to the server, and showSuggestions shows the matching
 * questions under the title; tapping one opens that question's detail page. An intent that arrives
 * later through onNewIntent carries tags that fill tagNames. Back closes at once when both fields
 * are blank and otherwise asks whether to discard.
 */
package com.albetix.quanzi.activity.qa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.AskWordsAdapter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.model.TagItem;
import com.albetix.quanzi.model.tribe.ObjAskWords;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtAsk extends BaseActivity implements AskWordsAdapter.OnWordClickListener {
    @Bind(R.id.et_question_title)
    AutoCompleteTextView etTile;
    @Bind(R.id.et_question_describe)
    EditText etContent;
    @Bind(R.id.expert_nickname)
    TextView expert_nickname;

    Activity activity;
    //当前@的userID
    String userId = "";
    /**
     * Name of the addressed user as received; it is URL-decoded only when shown.
     */
    String userName = "";

    // 添加提问标签
    //标签名称
    String[] tagNames = new String[3];

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_ask;
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.question_actionbar_title_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Every slot starts as an empty string, so a question with no tags has no null names.
        for (int i = 0; i < tagNames.length; i++) {
            tagNames[i] = "";
        }
        setupActionBar(this, getString(R.string.submit));
        setupListeners();
        // Reads the user from the same extra key that showTags later reads as tags, so what the
        // key means depends on which intent carries it.
        parseUserExtras(getIntent());
    }

    private void setupListeners() {
        etTile.addTextChangedListener(new TitleTextWatcher(this));
        etTile.setOnEditorActionListener(new AskTitleEditorActionListener(this));
    }

    /**
     * Sends the phrase as the words parameter under the request tag "words". Results go to
     * AskWordsResponseListener, which also receives the phrase, and failures go to
     * AskWordsErrorListener.
     */
    void searchWords(String server) {
        Map<String, String> para = new HashMap<>();
        para.put("words", server);
        GsonRequest<ObjAskWords> gsonRequest = new GsonRequest<>(1,
                para, "http://m.portal.example/Qa_App/GetQustionWords", ObjAskWords.class,
                new AskWordsResponseListener(this, server),
                new AskWordsErrorListener(this));
        RequestHelper.addRequest(gsonRequest, "words");
    }

    /**
     * Replaces the title's adapter with one built for this phrase and result list, and opens the
     * drop-down at once instead of waiting for typing to reach the field's threshold.
     */
    void showSuggestions(String phrase, List<ObjAskWords.DataEntity> words) {
        AskWordsAdapter adapter = new AskWordsAdapter(this, phrase, words, this);
        etTile.setAdapter(adapter);
        etTile.showDropDown();
    }

    private void parseUserExtras(Intent intent) {
        if (intent != null) {
            String[] userArr = intent.getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            // At least two entries are needed, id first and name second; with fewer, both stay
            // empty and the nickname label keeps its layout state.
            if (userArr == null || userArr.length <= 1) {
                return;
            }
            userId = userArr[0] != null ? userArr[0] : "";
            userName = userArr[1] != null ? userArr[1] : "";
            Logger.debug("debugAtQA", "userID: " + userId + ",userName" + userName);
            // An empty name hides the label but keeps its space; a name that fails to decode
            // leaves the label as laid out.
            if (!userName.isEmpty()) {
                // For example, "a%20b" decodes to "a b", which is shown as "@a b".
                String name = decodeUrl(userName);
                if (name != null) {
                    expert_nickname.setVisibility(View.VISIBLE);
                    expert_nickname.setText("@" + name);
                }
            } else
                expert_nickname.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Returns null only when the UTF-8 charset is reported unsupported; the caller skips the label
     * in that case.
     */
    private String decodeUrl(String encodedUrl) {
        String decodedUrl = null;
        try {
            decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedUrl;
    }

    private void showTags(Intent intent) {
        String[] tagArr = intent.getStringArrayExtra("com.albetix.albetix.intent_extra_key");
        // A null or empty array leaves both the label and tagNames unchanged.
        if (tagArr != null && tagArr.length > 0) {
            TextView tv = (TextView) findViewById(R.id.tv_question_tag);
            String tagContent = "";
            for (String str : tagArr) {
                tagContent = tagContent + str + "、";
            }
            // Drops the trailing separator: tags {"a","b"} build "a、b、", which is shown as "a、b".
            tv.setText(tagContent.substring(0, tagContent.length() - 1));
            tv.setTextColor(Color.BLACK);
            //获取标签名称
            List<TagItem> tagItems = QuanziDataUtils.parseTagList(PrefsHelper.getString(context,
                    "key_qa_tag_json", ""));
            // Resized to the tag count, so it can hold more or fewer than the three slots set in
            // onCreate; each name is looked up in the tag list stored under key_qa_tag_json.
            tagNames = new String[tagArr.length];
            // Every tag is looked up, so no slot stays null.
            int max_tag_length = tagArr.length;
            for (int i = 0; i < max_tag_length; i++) {
                tagNames[i] = QuanziDataUtils.getTagValue(tagItems, tagArr[i]);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTags(intent);
    }

    private void setupActionBar(Context con, String text) {
        TextView tv_left_actionbar = (TextView) findViewById(R.id.tv_actionbar_left);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        TextView tv_right_actionbar = (TextView) findViewById(R.id.tv_actionbar_right);
        tv_right_actionbar.setText(text);
        ib_back.setOnClickListener(new AskBackClickListener(this));
        // Only the submit listener receives con; the back listener gets just the activity.
        tv_right_actionbar.setOnClickListener(new AskSubmitClickListener(this, con));
    }

    /**
     * Handles only the tag container: it logs a click, then opens AtTag with "AtAsk" in the extra,
     * sliding in from the right.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tag_container:
                EventTracker.trackClick("122002");
                Intent tagIntent = new Intent(context, AtTag.class);
                tagIntent.putExtra("com.albetix.albetix.intent_extra_key", "AtAsk");
                startActivity(tagIntent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both resets happen before either branch, so they apply even when the discard dialog
        // keeps the screen open.
        AtQA.reloadOnResume = false;
        PrefsHelper.putString(context, "tagPrefKeyAtTag2", "");
        // Fields holding only whitespace count as empty, so the screen closes without asking.
        if (etContent.getText().toString().trim().isEmpty()
                && etTile.getText().toString().trim().isEmpty()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        } else {
            DialogUtil.showDiscardDialog((Activity) this, (ArrayList) null,
                    (ArrayList) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWordClick(String id) {
        Logger.debug("AtAsk", "clickItem:" + id);
        // For example, id 42 gives the address ending in detail/42.html, which is also sent with
        // the click event.
        String url = "http://m.portal.example/qa_question/detail/" + id + ".html";
        EventTracker.trackClick(
                "122003", "url", url);
        // AtQAComment receives the URL followed by two empty strings.
        UiUtils.startActivityWithStrings(activity, AtQAComment.class, new String[]{url, "", ""});
    }
}
