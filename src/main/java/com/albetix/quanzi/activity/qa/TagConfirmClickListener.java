/*
 * Confirms the tag choice. With nothing selected it shows a toast. Otherwise it saves the
 * selection, opens the screen named by selectedTheme with the tag texts as a string-array extra,
 * and closes the tag screen.
 */
package com.albetix.quanzi.activity.qa;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.theme.AtPostTheme;
import com.albetix.quanzi.util.ToastUtils;

class TagConfirmClickListener implements View.OnClickListener {
    final AtTag tag;
    final Context context;

    TagConfirmClickListener(AtTag tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (tag.selectedViews.size() == 0) {
            ToastUtils.show(tag.getApplication(), "您还没有选择标签");
        } else {
            tag.saveSelectedTags();
            Intent intent;
            // Only "AtAsk" and "AtPostTheme" have their own targets; any other value, such as an
            // empty string, opens AtMain.
            switch (tag.selectedTheme) {
                case "AtAsk":
                    intent = new Intent(context, AtAsk.class);
                    break;
                case "AtPostTheme":
                    intent = new Intent(context, AtPostTheme.class);
                    break;
                default:
                    intent = new Intent(context, AtMain.class);
                    break;
            }
            // Array order follows selectedViews.
            String[] selectedTags = new String[tag.selectedViews.size()];
            for (int i = 0; i < tag.selectedViews.size(); i++) {
                selectedTags[i] = tag.selectedViews.get(i).getText().toString();
            }
            // For two selected views showing "a" then "b", the array {"a","b"} is stored under
            // this key.
            intent.putExtra("com.albetix.albetix.intent_extra_key", selectedTags);
            tag.startActivity(intent);
            // The transition is set before finish so the new screen slides in with these
            // animations.
            tag.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            tag.finish();
        }
    }
}
