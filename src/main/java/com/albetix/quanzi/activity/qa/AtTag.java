/*
 * Lets the user pick question tags from four categories (zone, project, life, process) and shows
 * the current picks in a separate strip. onCreate fills each category from tag names parsed from a
 * stored JSON preference, or from a bundled string array when none are found. It then
 * re-highlights earlier picks from saved view ids and draws the strip. Each tag click goes through
 * onClick, which updates selectedViews under the three-tag cap and redraws the strip from a bundle
 * of the four arrays. saveSelectedTags writes the picked ids back in the comma-separated form that
 * onCreate reads.
 */
package com.albetix.quanzi.activity.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.model.TagItem;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.view.hnbviewgroup.TagLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */
public class AtTag extends BaseActivity implements View.OnClickListener {
    String selectedTheme = "AtTheme";
	private String[] zoneTags;
	private String[] projectTags;
	private String[] lifeTags;
	private String[] processTags;
    /**
     * Created when picks are restored or on the first click. It is filled with the four category
     * arrays under keys "1" to "4" before each redraw of the strip.
     */
    private Bundle selectedTagBundle;
    /**
     * Highlighted tag views in the order they were picked. onClick evicts the last entry when the
     * cap is reached, and saveSelectedTags writes the ids in this order.
     */
    List<TextView> selectedViews = new ArrayList<>();
    private final int maxTagCount = 3;//最多选几个标签
    @Bind(R.id.parentPanel)     TagLinearLayout parentpanel;
	@Bind(R.id.ll_zone)         LinearLayout llZone;
	@Bind(R.id.ll_project)      LinearLayout llProject;
	@Bind(R.id.ll_life)         LinearLayout llLife;
	@Bind(R.id.ll_process)      LinearLayout llProcess;
	@Bind(R.id.ll_selected_tag) LinearLayout llSelectedTag;

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_tag;
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.question_tag_remind);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
        if (intent != null) {
            selectedTheme = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
        }
        setupActionBar(this, getString(R.string.ok));
		// Clicks on the panel's tag text views are routed to onClick.
		parentpanel.setTextViewClickListener(this);

        String tagJson  = PrefsHelper.getString(context, "key_qa_tag_json", "");
        List<TagItem> tagItems = QuanziDataUtils.parseTagList(tagJson);

        // Each category takes its names from the stored JSON and falls back to its resource array
        // when no names match. For example, JSON holding only zone tags leaves the other three
        // categories on their bundled arrays.
        zoneTags = QuanziDataUtils.getTagNamesByCate(tagItems, getString(R.string.question_tag_title_zone));
        if (zoneTags.length == 0) {
            zoneTags = getResources().getStringArray(R.array.question_tag_array_country);
        }
        parentpanel.fillTags(llZone, zoneTags, 100);

        projectTags = QuanziDataUtils.getTagNamesByCate(tagItems, getString(R.string.question_tag_title_project));
        if (projectTags.length == 0) {
            projectTags = getResources().getStringArray(R.array.question_tag_array_project);
        }
        parentpanel.fillTags(llProject, projectTags, 200);

        lifeTags = QuanziDataUtils.getTagNamesByCate(tagItems, getString(R.string.question_tag_title_life));
        if (lifeTags.length == 0) {
            lifeTags = getResources().getStringArray(R.array.question_tag_array_life);
        }
        parentpanel.fillTags(llLife, lifeTags, 300);
        processTags = QuanziDataUtils.getTagNamesByCate(tagItems, getString(R.string.question_tag_title_process));
        // Logged before the fallback, so only process names found in the JSON appear.
        for (String name : processTags) {
            Logger.debug("AtTag", "name : " + name);
        }
        if (processTags.length == 0) {
            processTags = getResources().getStringArray(R.array.question_tag_array_process);
        }
        parentpanel.fillTags(llProcess, processTags, 400);

        // The stored values are view ids of tag TextViews, so this must run after fillTags has
        // created them. Ids that no longer match a view created above are skipped. A non-numeric
        // entry makes Integer.valueOf throw.
        String selectedIds = PrefsHelper.getString(context, "tagPrefKeyAtTag2", "");
        // With no saved ids, the strip shows its empty text and no bundle is built here.
        if (!"".equals(selectedIds)) {
            String[] ids = selectedIds.split(",");
            for (String idString : ids) {
                TextView selectedView =
                        (TextView) findViewById(Integer.valueOf(idString));
                if (selectedView == null) {
                    continue;
                }
                selectedView.setTextColor(getResources().getColor(R.color.white));
                selectedView.setBackgroundResource(R.drawable.
                        shape_tag_bkg_selected);
                selectedViews.add(selectedView);
            }
            // The strip is drawn only after selectedViews holds every restored view.
            selectedTagBundle = new Bundle();
            selectedTagBundle.putStringArray("1", zoneTags);
            selectedTagBundle.putStringArray("2", projectTags);
            selectedTagBundle.putStringArray("3", lifeTags);
            selectedTagBundle.putStringArray("4", processTags);
            parentpanel.fillTagsFromBundle(llSelectedTag, selectedTagBundle, selectedViews);
        } else {
            parentpanel.showEmptyText(llSelectedTag);
        }
	}

	@Override
	public void onClick(View v) {
        TextView clickTextView = (TextView) v;
        // Covers a click when no picks were restored in onCreate.
        if (selectedTagBundle == null) {
            selectedTagBundle = new Bundle();
        }
        // Below the cap, the click is handed straight to toggleTag together with the current list.
        if (selectedViews.size() < maxTagCount) {
            parentpanel.toggleTag(clickTextView, null, null, selectedViews);
        } else if (selectedViews.size() == maxTagCount) {
            for (int i = 0; i < selectedViews.size(); i++) {
                if (selectedViews.get(i).getText().toString().equals(clickTextView.getText().toString())) {
                    clickTextView.setTextColor(getResources().getColor(R.color.text_gray));
                    clickTextView.setBackgroundResource(R.drawable.shape_tag_bkg_default);
                    selectedViews.remove(i);
                    break;
                }
            }
            // Still three means the clicked tag was not among the picks. Example: with A, B and C
            // picked, a click on D grays and drops C, the last entry, and then passes D to
            // toggleTag.
            if (selectedViews.size() == maxTagCount) {
                TextView last = selectedViews.get(maxTagCount - 1);
                last.setTextColor(getResources().getColor(R.color.text_gray));
                last.setBackgroundResource(R.drawable.shape_tag_bkg_default);
                selectedViews.remove(maxTagCount - 1);
                parentpanel.toggleTag(clickTextView, null, null, selectedViews);
            }
        }

        // The bundle is emptied and refilled on every click, so the strip is always redrawn from
        // the four full arrays and the current selectedViews.
        selectedTagBundle.clear();
        selectedTagBundle.putStringArray("1", zoneTags);
        selectedTagBundle.putStringArray("2", projectTags);
        selectedTagBundle.putStringArray("3", lifeTags);
        selectedTagBundle.putStringArray("4", processTags);
        parentpanel.fillTagsFromBundle(llSelectedTag, selectedTagBundle, selectedViews);
	}

	/**
	 * Joins the ids with commas and trims the trailing one. For example, ids 7 and 12 give "7,12,"
	 * and then "7,12". It writes only when at least one tag is picked.
	 */
	final void saveSelectedTags() {
        String allTargetNations = "";
        for (int i = 0; i < selectedViews.size(); i++) {
            allTargetNations += String.valueOf(selectedViews.get(i).getId()) + ",";
        }
        if (!"".equals(allTargetNations)) {
            allTargetNations = allTargetNations.substring(0, allTargetNations.length() - 1);
            Logger.debug("AtTag", "allTargetNations:" + allTargetNations);
            PrefsHelper.putString(context, "tagPrefKeyAtTag2", allTargetNations);
        }
    }

    /**
     * The second argument becomes the label of the right-hand action-bar text. The back button
     * goes to onBackPressed and the right-hand text goes to TagConfirmClickListener.
     */
    private void setupActionBar(Context context, String visible) {
        TextView tv_actionbar_left = (TextView) findViewById(R.id.tv_actionbar_left);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        TextView tv_actionbar_right = (TextView) findViewById(R.id.tv_actionbar_right);
        tv_actionbar_right.setText(visible);
        ib_back.setOnClickListener(new TagBackClickListener(this));
        tv_actionbar_right.setOnClickListener(new TagConfirmClickListener(this, context));
    }

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then finish, then the exit transition is replaced
		// with the two slide animations.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
}
