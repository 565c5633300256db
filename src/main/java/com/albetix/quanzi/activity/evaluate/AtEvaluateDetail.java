/*
 * Runs an assessment questionnaire: rows of tappable tag views are built from string arrays,
 * selections are tracked per question, saved on exit and turned into a query string for a results
 * page. onCreate fills the label-to-code maps, lays out tags whose ids carry a per-question base,
 * then replays saved selections by clicking the stored ids. onClick routes a clicked tag by id
 * range to toggleTag or toggleTagLimited, which keep a label list and a view list per question in
 * step. submit either opens the results page or scrolls to the first missing required answer, and
 * onBackPressed saves the inputs and selected ids.
 */
package com.albetix.quanzi.activity.evaluate;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.ScrollViewExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtEvaluateDetail extends BaseActivity {

	
	/**
	 * Containers for the seven tag groups. addTagRows appends rows of tag views to each one, and
	 * the id base given to the group (100 for nations up to 700 for time) decides how onClick
	 * handles its taps.
	 */
	@Bind(R.id.ll_dream_nation)LinearLayout ll_dream_nation;//梦想国家
	@Bind(R.id.ll_purpose)LinearLayout ll_purpose;//意向目的
	@Bind(R.id.ll_visa_type)LinearLayout ll_visa_type;//持有签证
	@Bind(R.id.ll_total_assets)LinearLayout ll_total_assets;//可用财产
	@Bind(R.id.ll_highest_degree)LinearLayout ll_highest_degree;//最高学历
	@Bind(R.id.ll_yasi_degree)LinearLayout ll_yasi_degree;//雅思等级
	@Bind(R.id.ll_available_time)LinearLayout ll_available_time;//可用时间
	
	@Bind(R.id.scroll_view)ScrollViewExt scroll_view;
	@Bind(R.id.fl_root)FrameLayout fl_root;
	/**
	 * Section blocks whose measured heights submit adds up to find the scroll offset of a missing
	 * answer.
	 */
	@Bind(R.id.ll_1)LinearLayout ll_1;
	@Bind(R.id.ll_2)LinearLayout ll_2;
	@Bind(R.id.ll_3)LinearLayout ll_3;
	@Bind(R.id.ll_4)LinearLayout ll_4;
	@Bind(R.id.ll_5)LinearLayout ll_5;
	@Bind(R.id.ll_6)LinearLayout ll_6;
	@Bind(R.id.ll_7)LinearLayout ll_7;
	@Bind(R.id.tv_selected_tag)LinearLayout ll_selected_tag;
	@Bind(R.id.ll_8)LinearLayout ll_8;
	
	@Bind(R.id.et_input_budget)EditText et_input_budget;
	@Bind(R.id.et_listen)EditText et_listen;
	@Bind(R.id.et_speak)EditText et_speak;
	@Bind(R.id.et_read)EditText et_read;
	@Bind(R.id.et_write)EditText et_write;
	
	@Bind(R.id.ib_back)ImageButton ib_back;
	/**
	 * Holds an explanation of the chosen visa label, and returns to the step-3 tip when no visa is
	 * selected.
	 */
	@Bind(R.id.tv_identity_desc)TextView tv_identity_desc;//持有签证的描述
	@Bind(R.id.tv_order_2)TextView tv_order_2;
	@Bind(R.id.tv_order_3)TextView tv_order_3;
	@Bind(R.id.tv_order_4)TextView tv_order_4;
	@Bind(R.id.tv_order_5)TextView tv_order_5;
	@Bind(R.id.tv_order_6)TextView tv_order_6;
	@Bind(R.id.tv_order_7)TextView tv_order_7;
	@Bind(R.id.tv_order_8)TextView tv_order_8;
	@Bind(R.id.ib_select_call)FrameLayout ib_select_call;

	private final int columns = 3;
	private String listenText = "";
	private String speakText = "";
	private String readText = "";
	private String writeText = "";
	private String budgetText = "";//预算	

	/**
	 * Text color given to a tag when it is deselected; toggleTag treats any color other than
	 * btn_bkg_default_blue as unselected.
	 */
	private String hintColor = "#99000000";//hint的文字颜色

	/**
	 * 10 is scaled by AppConstants.scaleRatio, and the +0.5f rounds half up before truncation,
	 * e.g. a ratio of 2.75 gives 28 px; this value spaces rows and the tags within them.
	 */
	private int gapPx = (int) (AppConstants.scaleRatio * 10 + 0.5f);// 10dp ，标签之间的间隙

	/**
	 * Prefix of the results page; submit appends the output of buildQueryString straight after it,
	 * which is why it ends in a question mark.
	 */
	private String baseUrl = "http://m.albetix.com/assess/list.html?";

	/**
	 * The per-question view lists hold the selected TextViews in selection order. Each stays
	 * index-aligned with the tag list of the same question below, because onClick removes entries
	 * by index from both lists.
	 */
	private List<TextView> nationViews = new ArrayList<>();//梦想国家视图集合
	private List<TextView> visaViews = new ArrayList<>();//签证信息视图集合
	private List<TextView> purposeViews = new ArrayList<>();//意向目的视图集合
	private List<TextView> assetViews = new ArrayList<>();//资产视图集合
	private List<TextView> degreeViews = new ArrayList<>();//学历视图集合
	private List<TextView> languageViews = new ArrayList<>();//语言标签视图集合
	private List<TextView> timeViews = new ArrayList<>();//时间视图集合

	private List<String> nationTags = new ArrayList<>();
	private List<String> purposeTags = new ArrayList<>();
	private List<String> visaTags = new ArrayList<>();
	private List<String> assetTags = new ArrayList<>();
	private List<String> degreeTags = new ArrayList<>();
	private List<String> languageTags = new ArrayList<>();
	private List<String> timeTags = new ArrayList<>();

	/**
	 * Each map takes a displayed label to the code sent in the URL. Every label in the string
	 * arrays must appear here, or buildParam emits the text null for it.
	 */
	private ArrayMap<String, String> nationCodes = new ArrayMap<>();
	private ArrayMap<String, String> purposeCodes = new ArrayMap<>();
	private ArrayMap<String, String> visaCodes = new ArrayMap<>();
	private ArrayMap<String, String> assetCodes = new ArrayMap<>();
	private ArrayMap<String, String> degreeCodes = new ArrayMap<>();
	private ArrayMap<String, String> languageCodes = new ArrayMap<>();
	private ArrayMap<String, String> timeCodes = new ArrayMap<>();
	
	@Override
	public int getContentViewId() {
		return R.layout.layout_evaluate_detail;
	}

	@Override
	public String getActionBarTitle() {
		return getResources().getString(R.string.title_activity_at_evaluate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initMappings();

		if(activity == null){
			activity = this;
		}
		
		// A tag's id is its label index plus the base passed here, e.g. the third nation gets id
		// 102. The bases are 100 apart, so isInRange can tell groups apart while each array holds
		// fewer than 100 labels. The column count sets how many tags share a row.
		addTagRows(ll_dream_nation, getResources().getStringArray(R.array.dream_nation), 3, 100);
		addTagRows(ll_purpose, getResources().getStringArray(R.array.im_purpose), 2, 200);
		addTagRows(ll_visa_type, getResources().getStringArray(R.array.visa_type), 2, 300);
		addTagRows(ll_total_assets, getResources().getStringArray(R.array.total_assets), 2, 400);
		addTagRows(ll_highest_degree, getResources().getStringArray(R.array.highest_degree), 2, 500);
		addTagRows(ll_yasi_degree, getResources().getStringArray(R.array.language_ability), 1, 600);
		addTagRows(ll_available_time, getResources().getStringArray(R.array.require_time), 2, 700);
		
		// Must follow addTagRows, because restoring clicks views by their saved id and those views
		// exist only once the rows are built.
		restoreSavedState();
		
		setStepTitles();
		
		bindListeners();
		
		DialogUtil.startRingAnimation(ib_select_call);
		
		ib_back.setOnClickListener(new DetailBackListener(this));
	}

	private void bindListeners() {
		
		ib_select_call.setOnClickListener(new HideKeyboardListener(this));
		
		scroll_view.setOnTouchListener(new TouchHideListener(this));
	}
	
	/**
	 * Reports whether any of the five text inputs holds focus, returning true at the first focused
	 * one it finds.
	 */
	public boolean hasFocusedInput() {
		
		boolean ret = true;
		EditText[] ets = new EditText[]{et_listen, et_speak, et_read, et_write, et_input_budget};
		for (EditText tagText : ets) {
			if(tagText.isFocused()) return ret;
		}
		ret = false;
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private void restoreSavedState() {
		// Each key defaults to an empty string, so the fields stay blank when nothing has been
		// saved.
		et_input_budget.setText(PrefsHelper.getString(context, "im_budget", ""));
		et_listen.setText(PrefsHelper.getString(context, "listen", ""));
		et_speak.setText(PrefsHelper.getString(context, "speak", ""));
		et_read.setText(PrefsHelper.getString(context, "read", ""));
		et_write.setText(PrefsHelper.getString(context, "write", ""));
		
		// These keys match the ones onBackPressed writes through saveTagState, including the
		// spelling tatal_assets. A key changed in one place and not the other silently loses that
		// group's saved selection.
		List<String> tagNames = new ArrayList<>();
		tagNames.add("im_nation");
		tagNames.add("im_purpose");
		tagNames.add("visa_type");
		tagNames.add("tatal_assets");
		tagNames.add("language_ability");
		tagNames.add("require_time");
		tagNames.add("high_degree");
		restoreSelections(tagNames);
	}

	public void restoreSelections(List<String> tagNames){
		
		for (int i = 0; i< tagNames.size(); i++) {
			
			// Each stored value is a comma-joined list of view ids. Every entry must parse as an
			// integer and name a view that addTagRows has already created.
			String ids = PrefsHelper.getString(context, tagNames.get(i), "");
			String[] tagIds = splitIds(ids);
			
			if(tagIds != null){
				// performClick replays a tap, so the selection state (color, background and the
				// group's lists) is rebuilt in the saved order through the view's click handling
				// rather than being set directly.
				for (String tagId : tagIds) {
					((TextView) findViewById(Integer.parseInt(tagId))).performClick();
				}
			}
		}
	}

	/**
	 * Returns null for an empty string so callers can skip groups with nothing saved, e.g. ""
	 * gives null, "102" gives {"102"} and "100,102" gives {"100","102"}.
	 */
	public String[] splitIds(String ids) {
		
		if(!ids.isEmpty()){
			if(ids.contains(",")){
				return ids.split(",");
			}else{
				return new String[]{ids};
			}
		}
		return null;
	}

	private void setStepTitles() {
		
		// Each step title is passed to UiUtils with a red color span from index 0 to 1, covering
		// its first character.
		UiUtils.setColorSpan(getString(R.string.title_evaluate_step_2), Color.RED, 0, 1, tv_order_2);
		UiUtils.setColorSpan(getString(R.string.title_evaluate_step_3), Color.RED, 0, 1, tv_order_3);
		UiUtils.setColorSpan(getString(R.string.title_evaluate_step_4), Color.RED, 0, 1, tv_order_4);		
		UiUtils.setColorSpan(getString(R.string.title_evaluate_step_5), Color.RED, 0, 1, tv_order_5);
		UiUtils.setColorSpan(getString(R.string.title_evaluate_step_6), Color.RED, 0, 1, tv_order_6);
		UiUtils.setColorSpan(getString(R.string.title_evaluate_step_7), Color.RED, 0, 1, tv_order_7);
		UiUtils.setColorSpan(getString(R.string.title_evaluate_step_8), Color.RED, 0, 1, tv_order_8);
	}

	/**
	* 拼接并设置标签
	* @param labels（标签名数组）
	* @param columns（列数）
	* @param tagType（标签类型，即不同动作的标签）
	*/
	private void addTagRows(LinearLayout parent, String[] labels, int columns, int tagType) {

		// Counts the leftover labels that do not fill a row. Only 1 and 2 are handled below, which
		// covers every column count used here (1, 2 or 3).
		int flag = labels.length % columns;
		int paddingPx = (int) (AppConstants.scaleRatio * 8 + 0.5f);// 8dp

		// Zero width with weight 1 makes the cells of a row share its width equally, so the
		// fillers in the last row keep the real tags there the same size as in full rows.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		for (int i = 0; i < labels.length; i++) {

			// Only the first labels.length / columns passes build a row. Integer division drops
			// the partial row, e.g. 8 labels in 3 columns give 2 full rows holding indices 0 to 5.
			if(i < labels.length / columns){
				LinearLayout tagRow = createRowLayout();

				if(columns == 1){
					//单行标签，从左边开始
					LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) tagRow.getLayoutParams();
					parms.leftMargin = gapPx;
					tagRow.setLayoutParams(parms);
				}
				for (int j = 0; j < columns; j++) {

					if (j != 0)
						linearParams.leftMargin = gapPx;

					int tagIdx = i * columns + j;
					TextView tv = createTagView(labels[tagIdx], columns);
					tv.setPadding(0, paddingPx, 0, paddingPx);
					// The id encodes the group and the position. It is the value that saveTagState
					// stores and restoreSelections clicks, so changing a base or the label order
					// breaks saved selections.
					tv.setId(tagIdx + tagType);
					tagRow.addView(tv, linearParams);
				}
				parent.addView(tagRow);
			}
		}

		//补齐未填满的，模拟填满时的效果
		LinearLayout lastRow = createRowLayout();
		// A single leftover label goes first in the last row, followed by columns - 1 empty,
		// non-clickable TextViews as fillers. With 2 columns and 7 labels, that is index 6 plus
		// one filler.
		if(flag == 1){
			TextView tv = createTagView(labels[labels.length - 1], columns);
			tv.setPadding(0, paddingPx, 0, paddingPx);
			tv.setId(labels.length + tagType - 1);
			lastRow.addView(tv, linearParams);
			for (int k = 0; k < columns - 1; k++) {
				linearParams.leftMargin = gapPx;
				TextView tv1 = new TextView(context);
				tv1.setClickable(false);
				lastRow.addView(tv1, linearParams);
			}
		}else if(flag == 2){
			// Two leftovers only occur with 3 columns. They take the last two indices and are
			// followed by one filler; with 8 labels these are indices 6 and 7, with ids base+6 and
			// base+7.
			for (int i = labels.length - 2; i < labels.length; i++) {
				TextView tv = createTagView(labels[i], columns);
				if(i != labels.length - 2){
					linearParams.leftMargin = gapPx;
				}
				tv.setPadding(0, paddingPx, 0, paddingPx);
				tv.setId(i + tagType);
				lastRow.addView(tv, linearParams);
			}
			linearParams.leftMargin = gapPx;
			TextView tv1 = new TextView(context);
			tv1.setClickable(false);
			lastRow.addView(tv1, linearParams);
		}
		// The last row is added whatever flag is, so a group with no leftovers ends with an empty
		// row.
		parent.addView(lastRow);
	}

	private LinearLayout createRowLayout() {
		LinearLayout tagRow = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Right and bottom margins of gapPx space the rows apart. The layout direction is set to
		// left-to-right only on API 17 and later, where setLayoutDirection exists.
		params.setMargins(0, 0, gapPx, gapPx);
		if (Build.VERSION.SDK_INT >= 17) {
			params.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
		tagRow.setLayoutParams(params);
		return tagRow;
	}

	private TextView createTagView(String name, int column) {
		TextView tv = inflateTagView(column);
		tv.setText(name);
		return tv;
	}

	private TextView inflateTagView(int column) {
		// Inflating with a null parent discards the layout params of the template's root, so the
		// params passed to addView decide the size and margins.
		return (TextView) getLayoutInflater().inflate(R.layout.tvtemplate, null);
	}

	private void toggleTag(TextView tv, List<String> tagNames, List<TextView> tagViews) {

		// A tag counts as selected exactly when its text color equals btn_bkg_default_blue. The
		// color is both the display and the state, so any restyling of selected tags must keep
		// this comparison in step.
		if (tv.getCurrentTextColor() == getResources().getColor(R.color.btn_bkg_default_blue)){

			//取消
			tv.setTextColor(Color.parseColor(hintColor));
			tv.setBackgroundResource(R.drawable.shape_tag_bkg_default);//还原

			for (int i = 0; i < tagNames.size(); i++) {
			
				// Removes the first label that matches the tapped text, and removes the tapped
				// view itself from the view list.
				if(tagNames.get(i).equals(tv.getText().toString())){
					tagNames.remove(i);
					tagViews.remove(tv);
					break;
				}
			}
		} else {
			tv.setTextColor(getResources().getColor(R.color.btn_bkg_default_blue));
			tv.setBackgroundResource(R.drawable.shape_tag_bkg_selected);
			tagNames.add(tv.getText().toString());
			tagViews.add(tv);
		}
	}

	public void onClick(View view) {

		TextView tv = (TextView) view;

		int id = view.getId();

		// The id ranges are half-open: 100 to 199 are nations, 200 to 299 are purposes, and so on
		// up to 799 for time.
		if (isInRange(id, 100, 200)) {
			// Nations and purposes allow up to three picks; below that limit a tap simply toggles
			// the tag.
			if (nationTags.size()<3 && nationViews.size()<3) {
				toggleTag(tv, nationTags, nationViews);
			} else if (nationTags.size()==3 && nationViews.size()==3)  {
			
				// 已经选满
				for (int i = 0; i < nationTags.size(); i++) {
				
					// At the limit, tapping a tag that is already chosen deselects it and removes
					// it from both lists at the same index.
					if(nationTags.get(i).equals(tv.getText().toString())){
						
						tv.setTextColor(Color.parseColor(hintColor));
						tv.setBackgroundResource(R.drawable.shape_tag_bkg_default);//还原
						
						nationTags.remove(i);
						nationViews.remove(i);
						
						break;
					}
				}
				// If the lists are still full, the tapped tag was not chosen. The third pick is
				// dropped and the tapped tag is selected, e.g. with picks A, B, C, tapping D
				// leaves A, B, D.
				if(nationTags.size() == 3 && nationViews.size() == 3){
					TextView lastTagView = nationViews.get(2);
					lastTagView.setTextColor(Color.parseColor(hintColor));
					lastTagView.setBackgroundResource(R.drawable.shape_tag_bkg_default);//还原
					nationTags.remove(2);
					nationViews.remove(2);
					
					toggleTag(tv, nationTags, nationViews);
				}
			}
		}else if (isInRange(id, 200, 300)) {
			if (purposeTags.size()<3 && purposeViews.size()<3) {
				toggleTag(tv, purposeTags, purposeViews);
			} else if (purposeTags.size()==3 && purposeViews.size()==3) {
			
				// 已经选满
				for (int i = 0; i < purposeTags.size(); i++) {
					
					if(purposeTags.get(i).equals(tv.getText().toString())){
						
						tv.setTextColor(Color.parseColor(hintColor));
						tv.setBackgroundResource(R.drawable.shape_tag_bkg_default);//还原
						
						purposeTags.remove(i);
						purposeViews.remove(i);
						break;
					}
				}
				if(purposeTags.size() == 3 && purposeViews.size() == 3){
					TextView lastTagView = purposeViews.get(2);
					lastTagView.setTextColor(Color.parseColor(hintColor));
					lastTagView.setBackgroundResource(R.drawable.shape_tag_bkg_default);//还原
					purposeTags.remove(2);
					purposeViews.remove(2);
					
					toggleTag(tv, purposeTags, purposeViews);
				}
			}
		}else if (isInRange(id, 300, 400)) {
			// The description is set from the tapped label before toggling, so it follows the
			// latest tap. The comparison uses literal label text, which must match the visa_type
			// array.
			if(tv.getText().equals("永久居民")){
				tv_identity_desc.setText(getString(R.string.yongjiujumin));
			}else if(tv.getText().equals("护照")){
				tv_identity_desc.setText(getString(R.string.huzhao));
			}else if(tv.getText().equals("居留签证")){
				tv_identity_desc.setText(getString(R.string.juliuqianzheng));
			}else if(tv.getText().equals("工作签证")){
				tv_identity_desc.setText(getString(R.string.gongzuoqianzheng));
			}
	
			toggleTagLimited(tv, visaTags, visaViews, 1);
			// After toggling, an empty visa list means the tap cleared the only pick, so the step
			// tip comes back.
			if(visaTags.size() == 0){
				tv_identity_desc.setText(getString(R.string.title_evaluate_step_3_tip));
			}
		}else if (isInRange(id, 400, 500)) {
			toggleTagLimited(tv, assetTags, assetViews, 1);
		}else if (isInRange(id, 500, 600)) {
			toggleTagLimited(tv, degreeTags, degreeViews, 1);
		}else if (isInRange(id, 600, 700)) {
			toggleTagLimited(tv, languageTags, languageViews, 1);
		}else if (isInRange(id, 700, 800)) {
			toggleTagLimited(tv, timeTags, timeViews, 1);
		}
	}
	
	/**
	 * 只能选择规定数目的标签
	 */
	private void toggleTagLimited(TextView tv, List<String> tagList, List<TextView> tvList, int total) {
		// Below the limit a tap toggles the tag. At the limit, tapping the last pick deselects it,
		// and tapping any other tag replaces the last pick with the tapped one. With total 1 this
		// gives a single choice that a second tap on the same tag clears.
		if (tagList.size()<total && tvList.size()<total) {
			toggleTag(tv, tagList, tvList);
		} else if (tagList.size()==total && tvList.size()==total)  {
		
			// 已经选满
			if(tagList.get(total - 1).equals(tv.getText().toString())){
				
				tv.setTextColor(Color.parseColor(hintColor));
				tv.setBackgroundResource(R.drawable.shape_tag_bkg_default);//还原
				
				tagList.remove(total - 1);
				tvList.remove(total - 1);					
			}
			if(tagList.size() == total && tvList.size() == total){
				TextView lastTagView = tvList.get(total - 1);
				lastTagView.setTextColor(Color.parseColor(hintColor));
				lastTagView.setBackgroundResource(R.drawable.shape_tag_bkg_default);//还原
				tagList.remove(total - 1);
				tvList.remove(total - 1);
				
				toggleTag(tv, tagList, tvList);
			}
		}
	}

	public void initMappings() {
		
		nationCodes.put("澳大利亚","11011000");
		nationCodes.put("美国","12011000");
		nationCodes.put("加拿大","12021000");
		nationCodes.put("新西兰","11021000");
		nationCodes.put("香港","14011000");
		nationCodes.put("葡萄牙","13021000");
		nationCodes.put("塞浦路斯","13031000");
		nationCodes.put("西班牙","13011000");
		nationCodes.put("希腊","13051000");
		nationCodes.put("意大利","13081000");
		nationCodes.put("匈牙利","13041000");
		nationCodes.put("新加坡","14021000");
		nationCodes.put("马来西亚","14031000");
		nationCodes.put("圣基茨","12031000");
		nationCodes.put("瓦努阿图","11031000");
		nationCodes.put("英国","13101000");
		nationCodes.put("爱尔兰","13111000");

		purposeCodes.put("子女在海外教育","1");
		purposeCodes.put("子女在国内上国际学校","2");
		purposeCodes.put("海外生育","3");
		purposeCodes.put("海外医疗/养老福利","4");
		purposeCodes.put("出入境方便","5");
		purposeCodes.put("经营海外企业","6");
		purposeCodes.put("海外避税/公司上市","7");
		purposeCodes.put("海外房产投资","8");

		visaCodes.put("永久居民","1");
		visaCodes.put("护照","2");
		visaCodes.put("居留签证","4");
		visaCodes.put("工作签证","3");

		assetCodes.put("100万以内","20");
		assetCodes.put("100万-500万","100");
		assetCodes.put("500万-1000万","300");
		assetCodes.put("1000万-3000万","1000");
		assetCodes.put("3000万以上","3000");

		degreeCodes.put("大专","3");
		degreeCodes.put("本科","4");
		degreeCodes.put("硕士或以上","5");
		degreeCodes.put("高中中专以下","1");
		degreeCodes.put("高中中专","2");

		languageCodes.put("完全不会","7");
		languageCodes.put("英语专业8级(雅思7分及以上)","1");
		languageCodes.put("大学英语6级优秀(雅思6分)","2");
		languageCodes.put("大学英语6级(雅思5分)","3");
		languageCodes.put("大学英语4级(雅思4分)","5");
		languageCodes.put("中学英语水平(雅思3分)","6");

		timeCodes.put("每年住1个月","1");
		timeCodes.put("每年住半年","2");
		timeCodes.put("连续住满2年","3");
		timeCodes.put("累积住满2年","4");
		timeCodes.put("可接受任何居住要求","5");
		timeCodes.put("不方便居住","6");
	}

	public boolean isInRange(int id, int from, int to) {
		// The check is half-open, so id 200 belongs to purposes and not to nations.
		return id >= from && id < to;
	}
	
	@SuppressWarnings("deprecation")
	@OnClick(R.id.btn_sure)
	public void submit() {

		// Heights are read before validation because the scroll offsets below need them; they come
		// from the last layout pass.
		int h_ll1 = measureRowHeight(ll_1);
		int h_ll2 = measureRowHeight(ll_2);
		int h_ll3 = measureRowHeight(ll_3);
		int h_ll4 = measureRowHeight(ll_4);
		int h_ll5 = measureRowHeight(ll_5);
		int h_ll6 = measureRowHeight(ll_6);
		int h_ll7 = measureRowHeight(ll_7);
		int h_tip = measureRowHeight(ll_selected_tag);
		
		boolean isOk = validateInputs();
		
		if (isOk) {
			
			listenText = et_listen.getText().toString();
			speakText = et_speak.getText().toString();
			readText = et_read.getText().toString();
			writeText = et_write.getText().toString();
			budgetText = et_input_budget.getText().toString();
				
			// The web view activity receives three strings: the full URL followed by two empty
			// strings.
			UiUtils.startActivityWithStrings(this, AtWebViewDefault.class, new String[]{baseUrl + buildQueryString(), "", ""});
		} else {
			
			// Scrolls to the first unanswered required section in page order. Each offset sums the
			// heights of the blocks above it plus 10 scaled units, e.g. a missing visa scrolls
			// past ll_1, the selected-tag block and ll_2. Nation is not checked, so an empty
			// nation list does not stop submission.
			if(purposeTags.size() < 1){
				//必填，不能提交
				scroll_view.scrollTo(0, (int)(h_ll1 + h_tip + 10 * AppConstants.scaleRatio));
			}else if(visaTags.size() < 1){
				scroll_view.scrollTo(0, (int)(h_ll1 + h_tip + h_ll2 + 10 * AppConstants.scaleRatio));
			}else if(assetTags.size() < 1){
				scroll_view.scrollTo(0, (int)(h_ll1 + h_tip + h_ll2 + h_ll3 + 10 * AppConstants.scaleRatio));
			}else if(et_input_budget.getText().toString().isEmpty()){
				scroll_view.scrollTo(0, (int)(h_ll1 + h_tip + h_ll2 + h_ll3 + h_ll4+ 10 * AppConstants.scaleRatio));
			}else if(degreeTags.size() < 1){
				scroll_view.scrollTo(0, (int)(h_ll1 + h_tip + h_ll2 + h_ll3 + h_ll4 + h_ll5 + 10 * AppConstants.scaleRatio));
			}else if(languageTags.size() < 1){
				scroll_view.scrollTo(0, (int)(h_ll1 + h_tip + h_ll2 + h_ll3 + h_ll4 + h_ll5 + h_ll6 + 10 * AppConstants.scaleRatio));
			}else if(timeTags.size() < 1){
				scroll_view.scrollTo(0, (int)(h_ll1 + h_tip + h_ll2 + h_ll3 + h_ll4 + h_ll5 + h_ll6 + h_ll7 + 10 * AppConstants.scaleRatio));
			}
		}
	}

	private String buildQueryString() {
		
		// Builds the parameters in a fixed order. The tag groups come from buildParam, while the
		// budget and the four scores are appended exactly as typed.
		String nationParam = buildParam(nationTags, 1);
		String otherParams = "country=" + nationParam + "&purpose=" + buildParam(purposeTags, 2) + "&visa_type=" + buildParam(visaTags, 3) + "&expense=" + buildParam(assetTags, 4)
				+ "&budget=" + et_input_budget.getText().toString() + "&education=" + buildParam(degreeTags, 5) + "&ielts=" + buildParam(languageTags, 6)
				+ "&tef_listen=" + et_listen.getText().toString() + "&tef_speak=" + et_speak.getText().toString() + "&tef_read=" + et_read.getText().toString() + "&tef_write=" + et_write.getText().toString() + "&overseas_residence_requirements=" + buildParam(timeTags, 7);

		return otherParams;
	}

	/**
	 * @param type（标签类型）
	 * @return url参数
	 */
	public String buildParam(List<String> list, int type) {

		// An empty list yields an empty string for that parameter.
		String ret = "";
		if (list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				switch (type) {
				case 1:
					// Nation and purpose codes are joined with %2C, the URL-encoded comma, e.g.
					// two picks with codes a and b give a%2Cb.
					ret += (i == list.size() - 1) ? nationCodes.get(list.get(i)) : nationCodes.get(list.get(i)) + "%2C";
					break;
				case 2:
					ret += (i == list.size() - 1) ? purposeCodes.get(list.get(i)) : purposeCodes.get(list.get(i)) + "%2C";
					break;
				case 3:
					// Types 3 to 7 are single choice and take the code of the first entry. Types 4
					// to 7 read assetTags, degreeTags, languageTags and timeTags directly, so each
					// pass of the loop assigns the same value.
					ret = visaCodes.get(list.get(0));
					break;
				case 4:
					ret = assetCodes.get(assetTags.get(0));
					break;
				case 5:
					ret = degreeCodes.get(degreeTags.get(0));
					break;
				case 6:
					ret = languageCodes.get(languageTags.get(0));
					break;
				case 7:
					ret = timeCodes.get(timeTags.get(0));
					break;
				default:
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 验证必选项是否都已填写
	 */
	private boolean validateInputs() {
		
		boolean ret = true;
		// Everything except nations and the four language scores is required, and one toast covers
		// any combination of gaps.
		if(purposeTags.size() < 1 || visaTags.size() < 1 
				|| assetTags.size() < 1 || et_input_budget.getText().toString().isEmpty()
				|| degreeTags.size() < 1 || languageTags.size() < 1 
				|| timeTags.size() < 1){
			
			ToastUtils.show(context, "带*号的选项必选哦~");
			ret = false;
		}
		return ret;
	}

	/**
	 * @return 计算布局高度
	 */
	private int measureRowHeight(LinearLayout layout) {
		int px = 0;
		// Returns the measured height plus the top and bottom margins. The cast requires each
		// measured block to have RelativeLayout params, so it must sit directly inside a
		// RelativeLayout.
		px = layout.getMeasuredHeight() + ((RelativeLayout.LayoutParams) layout.getLayoutParams()).topMargin;
		px += ((RelativeLayout.LayoutParams) layout.getLayoutParams()).bottomMargin;

		return px;
	}

	@Override
	public void onBackPressed() {
		
		// These keys must equal the ones restoreSavedState reads.
		Map<String, List<TextView>> stateMap = new HashMap<>();
		stateMap.put("im_purpose", purposeViews);
		stateMap.put("im_nation", nationViews);
		stateMap.put("visa_type", visaViews);
		stateMap.put("tatal_assets", assetViews);
		stateMap.put("high_degree", degreeViews);
		stateMap.put("language_ability", languageViews);
		stateMap.put("require_time", timeViews);
		
		//意向预算
		PrefsHelper.putString(context, "im_budget", et_input_budget.getText().toString().trim());
		
		//语言考试各项成绩
		PrefsHelper.putString(context, "listen", et_listen.getText().toString().trim());
		PrefsHelper.putString(context, "speak", et_speak.getText().toString().trim());
		PrefsHelper.putString(context, "read", et_read.getText().toString().trim());
		PrefsHelper.putString(context, "write", et_write.getText().toString().trim());
		
		//各种标签
		saveTagState(stateMap);
		
		// Everything is saved before control passes to super, so the values are stored before the
		// default back handling runs.
		super.onBackPressed();
	}
	
	/**
	 * 保存各种标签的状态
	 */
	public void saveTagState(Map<String, List<TextView>> stateMap) {

		if (stateMap != null && stateMap.size() > 0) {

			for (Map.Entry<String, List<TextView>> entry : stateMap.entrySet()) {

				String key = entry.getKey();
				List<TextView> value = entry.getValue();

				// Joins the ids in selection order with commas, e.g. views 102 and 105 give
				// 102,105. An empty list stores an empty string, which splitIds turns into nothing
				// to restore.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < value.size(); i++) {

					if (i == value.size() - 1) {
						sb.append(value.get(i).getId());
					} else {
						sb.append(value.get(i).getId()).append(",");
					}
				}

				PrefsHelper.putString(context, key, sb.toString());
			}
		}
	}
}
