/*
 * Lets the user choose immigration-country tags. The names come from the zone category of the tag
 * JSON saved in preferences, or from a resource array when that yields none, and are handed to
 * TagLinearLayout.fillTags with llZone as the container. restoreSelectedTags walks the children of
 * llZone, so it runs after fillTags, highlighting views whose text matches the user's saved
 * countries. Each tap updates selectedViews, dropping one selection first when three are chosen,
 * and redraws the selected row from tagBundle and selectedViews.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.model.TagItem;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.view.hnbviewgroup.TagLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 移民国条件选择
 * 
 */
public class AtImNation extends BaseActivity implements View.OnClickListener{
    @Bind (R.id.ll_zone)
    LinearLayout llZone;
    @Bind(R.id.tv_actionbar_left)
    TextView tv;
    @Bind(R.id.ib_back)
    ImageButton imageButton;
    @Bind(R.id.tv_actionbar_right)
    TextView btnRight;
    
    @Bind(R.id.ll_selected_tag)
    LinearLayout ll_selected_tag;
    @Bind(R.id.ll_content_root)
    TagLinearLayout ll_content_root;
    
    private String[] zoneTags;
    private Bundle tagBundle;
    /**
     * Highlighted tag views, in the order they were added.
     */
    List<TextView> selectedViews = new ArrayList<TextView>();
    private String[] savedTags;
    
    @Override
    public int getContentViewId() {
        return R.layout.layout_at_im_nation;
    }
    
    @Override
    public String getActionBarTitle() {
        // Returns null because setTitles writes the title straight into the action bar views.
        return null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles(getString(R.string.user_immigrate_country),
                getString(R.string.finish));
        
        String json = PrefsHelper.getString(context, "key_qa_tag_json", "");
        List<TagItem> questionTags = QuanziDataUtils.parseTagList(json);
        zoneTags = QuanziDataUtils.getTagNamesByCate(questionTags, getString(R.string.question_tag_title_zone));
        if(zoneTags.length==0){
            zoneTags = getResources().getStringArray(R.array.question_tag_array_country);
        }
        ll_content_root.showEmptyText(ll_selected_tag);
        ll_content_root.setTextViewClickListener(this);
        ll_content_root.fillTags(llZone, zoneTags, 0);
        restoreSelectedTags();
    }
    
    private void setTitles(String title, String rightString) {
        tv.setText(title);
        btnRight.setText(rightString);
        imageButton.setOnClickListener(new ImNationBackClickListener(this));
        btnRight.setOnClickListener(new ImNationSaveClickListener(this));
    }
    
    private void restoreSelectedTags() {
        savedTags = QuanziDataUtils.getUserNationTitles(context);
        LinearLayout ll = null;
        TextView tv = null;
        int length = llZone.getChildCount();
        // The casts assume each child of llZone is a LinearLayout row whose children are all
        // TextViews.
        for(int i=0;i<length;i++){
            ll = (LinearLayout) llZone.getChildAt(i);
            for (int j = 0; j < ll.getChildCount(); j++) {
                tv = (TextView) ll.getChildAt(j);
                for (String string : savedTags) {
                    if(string.equals(tv.getText())){
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.drawable.shape_tag_bkg_selected);
                        selectedViews.add(tv);
                    }
                }
            }
        }
        tagBundle = new Bundle();
        // Key "1" maps to the full zone list; onClick rebuilds the bundle with the same key before
        // each redraw.
        tagBundle.putStringArray("1", zoneTags);
        ll_content_root.fillTagsFromBundle(ll_selected_tag, tagBundle,selectedViews);
    }
    @Override
    public void onClick(View view) {
        TextView textView = (TextView)view;
        if(tagBundle == null){
            tagBundle = new Bundle();
        }
        
        //还是要满足最多3个的需求
        if(selectedViews.size()<3){
            ll_content_root.toggleTag(textView, null, null,selectedViews);
        }else if(selectedViews.size()==3){ //超过3个，最晚选的拆除
            for(int i=0;i<selectedViews.size();i++){
                if(selectedViews.get(i).getText().toString().equals(textView.getText().toString())){
                    textView.setTextColor(getResources().getColor(R.color.text_gray));
                    textView.setBackgroundResource(R.drawable.shape_tag_bkg_default);
                    selectedViews.remove(i);
                    break;
                }
            }
            if(selectedViews.size()==3){
                TextView lastView = selectedViews.get(2);
                lastView.setTextColor(getResources().getColor(R.color.text_gray));
                lastView.setBackgroundResource(R.drawable.shape_tag_bkg_default);
                selectedViews.remove(2);
                ll_content_root.toggleTag(textView, null, null,selectedViews);
            }
        }
        // Cleared and refilled so the redraw uses only the current zone list.
        tagBundle.clear();
        tagBundle.putStringArray("1", zoneTags);
        ll_content_root.fillTagsFromBundle(ll_selected_tag, tagBundle,selectedViews);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_from_right);
    }
}
