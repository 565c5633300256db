/*
 * Shows a theme's detail page in a WebView and lets the user page through it, reply with text,
 * emoji and images, and toggle a thumb-up. onCreate reads the URL and theme id from the intent and
 * builds the WebView. Its WebViewClient turns special in-page links into activity launches, and
 * after each load it queries the page through a JavaScript bridge named local_obj for the theme
 * id, page counts, praise state and share data. Chosen or photographed images collect in
 * selectPathList, are indexed into posList and handed to PicUploader together with the shared
 * handler. A reply is posted only when every selected image has a match in the static uploaded
 * list. The static isReadyToPost is false while new images upload and is set back to true when
 * progress reaches 100 or the activity is destroyed.
 */
package com.albetix.quanzi.activity.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtWebView;
import com.albetix.quanzi.activity.AtWebViewDefault;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.activity.tribe.AtTribeDetailNew;
import com.albetix.quanzi.adapter.imagepicker.ImagePickerAdapter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.callback.NavigationListener;
import com.albetix.quanzi.callback.OnAddButtonClickListener;
import com.albetix.quanzi.callback.OnUploadFailedListener;
import com.albetix.quanzi.dialog.ImageSelectorPopWindow;
import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.model.entity.LabelCount;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.upload.PicUploader;
import com.albetix.quanzi.util.FileUtils;
import com.albetix.quanzi.util.ListUtils;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.showtipsview.GuideTipsView;
import com.albetix.quanzi.view.wheelview.WheelPageDialog;
import com.umeng.analytics.MobclickAgent;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The activity implements the upload, add-button, page-navigation, image-source and emoji
 * callbacks itself, so it is passed as the listener to the image adapter, the selector pop-up and
 * the page wheel dialog.
 */
public class AtTheme extends BaseActivity implements OnUploadFailedListener, OnAddButtonClickListener, NavigationListener, ImageSelectorPopWindow.ImageSelectListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	/**
	 * These are filled by the companion binder class, and each id must exist in the content layout
	 * or binding throws.
	 */
	@Bind(R.id.web_container) RelativeLayout web_container;
	@Bind(R.id.et_comment_one) EmojiconEditText et_comment_one;
	@Bind(R.id.et_comment_two) EmojiconEditText et_comment_two;
	@Bind(R.id.parentPanel) FrameLayout parentPanel;
	@Bind(R.id.emojiPanel) FrameLayout emojiPanel;
	@Bind(R.id.progressBar) ProgressBar progressBar;
	@Bind(R.id.ll_image) GridView gridView;
	@Bind(R.id.commentPanel_1) RelativeLayout commentPanel_1;
	@Bind(R.id.commentPanel_2) RelativeLayout commentPanel_2;
	@Bind(R.id.rl_comment_top) RelativeLayout rl_comment_top;
	@Bind(R.id.imageSelectPanel) LinearLayout imageSelectPanel;
	@Bind(R.id.fl_commentPanel) FrameLayout fl_commentPanel;
	@Bind(R.id.ll_action_bar) RelativeLayout ll_action_bar;
	@Bind(R.id.ll_root) LinearLayout ll_root;
	@Bind(R.id.progressBar2) ProgressBar progressBar2;
	@Bind(R.id.updateTV) TextView updateTV;
	@Bind(R.id.rl_updateTV) RelativeLayout rl_updateTV;
	@Bind(R.id.tv_current_page) TextView tv_current_page;
	@Bind(R.id.ib_zan) ImageButton ib_zan;
	@Bind(R.id.tv_jump) TextView tv_jump;

	private Dialog shareDialog;

	private final int OPEN_GALLERY_CODE = 11;
	/**
	 * Request code for the camera capture; onActivityResult matches it and adds tmpFile to the
	 * selection.
	 */
	private final int OPEN_CEMERA_CODE = 22;
	/**
	 * Request code for the multi-image picker; its result replaces the gallery part of
	 * selectPathList.
	 */
	private final int REQUEST_IMAGE = 2;
	/**
	 * Rebuilt from selectPathList by getNeedDataList on every initGridView. posList pairs each
	 * local path with its index for the uploader.
	 */
	private List<LabelCount> posList = new ArrayList<LabelCount>();
	private ArrayList<String> pathList = new ArrayList<String>();
	private final int TOTAL_NUM = 9;
	/**
	 * Static, so shared by every AtTheme instance. dealWithReply intersects it with selectPathList
	 * to check that each selected image has been uploaded.
	 */
	public static ArrayList<ImagePath> upLoadedImgList = new ArrayList<ImagePath>();
	public static ArrayList<ImagePath> realUrlList = new ArrayList<ImagePath>();
	private ThemeChromeClient webChromeClient;
	private WebChromeClient.CustomViewCallback videoViewCallBack;
	private View videoView = null;
	private int step;
	private File tmpFile;
	WebView themeWebView;
	/**
	 * Praise state reported by the page. A value of 0 makes dealWithZan call collectTheme, and any
	 * other value calls cancelCollectTheme, including the initial 101 before the page reports.
	 */
	int thumbUpIndex = 101;
	String themeID = "";
	/**
	 * Sent as the comment id with every reply and never reassigned in this class, so replies
	 * always carry "0".
	 */
	String commentID = "0";
	String urlAuthorOnly = "";
	String urlAuthorAll = "";
	String shareTitle;
	private String shareFriendTitle;
	String shareImgUrl;
	String shareDesc;
	int authorOnlyIndex = 0;
	TextView tvActionBarLeft;
	private String previousUrl = "";
	/**
	 * The page number the arrows, wheel dialog and page label work from; getCurrentPage overwrites
	 * it whenever the page reports APP_CURRENT_PAGE.
	 */
	int currentPage = 1;
	private boolean isFromTheme = false;
	boolean isPageFinished = false;
	private boolean isJumpFromPush = false;
	/**
	 * Panel flags, 0 for hidden and 1 for shown. Click reads them to decide whether a tap opens or
	 * closes the image or emoji panel.
	 */
	int ImageSelectPanelState = 0;
	int emojiSelectPanelState = 0;
	/**
	 * Static and shared. It is false from the moment images are chosen until updateProgressBar
	 * reaches 100, and dealWithReply will not post while it is false.
	 */
	public static boolean isReadyToPost = true;
	ArrayList<String> galleryPathList = new ArrayList<String>();
	ArrayList<ImagePath> selectPathList = new ArrayList<ImagePath>();
	/**
	 * How many images the gallery picker may still return: 9 minus the camera shots in the
	 * selection. initGalleryNumber recomputes it, and each camera capture lowers it by one.
	 */
	private int galleryNumber = 9;
	private boolean isIumpFromAD = false;
	/**
	 * Stays 0 until the page reports APP_TOTAL_PAGE; showBottomWindow does nothing and the right
	 * arrow cannot advance while it is 0.
	 */
	int themeTotalPage = 0;
	int themeCurrentPage = 0;
	@Override
	public int getContentViewId() {
		return R.layout.layout_at_theme;
	}

	@Override
	public String getActionBarTitle() {
		return null;
	}
	private final String TAG = "AtTheme";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and context come from BaseActivity. Many calls below pass activity, so it is
		// set here when the base class left it null.
		if (activity == null)
			activity = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); // hardware acceleration for the web view
		// Order matters: handleUmengIntent sets urlAuthorAll from the "url" extra, onNewIntent may
		// overwrite it from the string-array extra, and initWebView then loads whichever URL is
		// left.
		handleUmengIntent();
		// The launch intent goes through onNewIntent so that the first start and later deliveries
		// parse their extras the same way.
		onNewIntent(getIntent());
		initActionbar(getString(R.string.theme_detail), getString(R.string.question_qa_share));
		initWebView();
		initEtListener();
	}

	private void initEtListener() {
		et_comment_one.setOnTouchListener(new ThemeCommentInputTouchListener(this));
		et_comment_one.setOnFocusChangeListener(new ThemeCommentInputFocusListener(this));
	}

	private void handleUmengIntent() {
		Bundle bundle = getIntent().getExtras();
		// A missing bundle and a missing "url" both give an empty string, so the isEmpty test
		// below covers both cases.
		urlAuthorAll = bundle != null ? bundle.getString("url") != null ? bundle.getString("url") : "" : "";
		if (urlAuthorAll != null && !urlAuthorAll.isEmpty()) {
			// With this flag set, onBackPressed opens AtMain instead of simply finishing.
			isJumpFromPush = true;
			Logger.debug("debug", "umeng value: " + urlAuthorAll);
		}
	}

	private void initActionbar(String leftTitle, String rightTitle) {
		tvActionBarLeft = (TextView) findViewById(R.id.tv_actionbar_left);
		ImageButton ibActionbarRight = (ImageButton) findViewById(R.id.btn_actionbar_lz);
		tvActionBarLeft.setText(leftTitle);
		findViewById(R.id.ib_back).setOnClickListener(new ThemeBackClickListener(this));
		ibActionbarRight.setOnClickListener(new AuthorOnlyClickListener(this, ibActionbarRight));
		findViewById(R.id.ib_share).setOnClickListener(new ShareClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String intentValue = null;
		if (intent != null) {
			intentValue = intent.getStringExtra("com.albetix.albetix.intent_extra_key_2");
			// An "AtImageFilter" result carries the local paths the user kept. selectPathList is
			// rebuilt in that order from entries whose local path matches, so removed images drop
			// out and the remaining ones are uploaded again by initGridView.
			if (intentValue != null && intentValue.equals("AtImageFilter")) {
				List<String> tmpList = intent.getStringArrayListExtra("com.albetix.albetix.intent_extra_key");
				ArrayList<ImagePath> formatList = new ArrayList<ImagePath>();
				for (int i = 0; tmpList != null && i < tmpList.size(); i++) {
					for (ImagePath imagePath : selectPathList) {
						if (tmpList.get(i).equals(imagePath.getLocalPath()))
							formatList.add(imagePath);
					}
				}
				selectPathList.clear();
				selectPathList = formatList;
				// The gallery quota and the preselected gallery paths are recomputed from the
				// trimmed selection before the grid and its uploads are rebuilt.
				initGalleryNumber();
				initGridView();
			} else {
				String[] strArr = (intent.getStringArrayExtra("com.albetix.albetix.intent_extra_key"));
				if (strArr != null && strArr.length > 1) {
					if (strArr[1] != null && !strArr[1].isEmpty())
						themeID = strArr[1];
					if (strArr[0] != null && !strArr[0].isEmpty())
						if (strArr[0].contains("www.")) {
							urlAuthorAll = strArr[0].replace("www", "m");
						} else
							urlAuthorAll = strArr[0];
					if (strArr[2] != null && strArr[2].equals("AD")) {
						isIumpFromAD = true;
					}
				}
			}
		}
	}

	private void initWebView() {
		// The WebView is created in code only when none exists yet, and web_container is emptied
		// first so that this single WebView fills it.
		if (themeWebView == null) {
			themeWebView = new WebView(this);
			themeWebView.setId(R.id.theme_webview);
			web_container.removeAllViews(); // remove all added webviews
			web_container.addView(themeWebView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		UiUtils.initWebView(context, themeWebView, urlAuthorAll);
		themeWebView.getSettings().setSupportZoom(false);
		webChromeClient = new ThemeChromeClient();
		// Page scripts reach ThemeJsInterface as window.local_obj. onPageFinished calls its
		// methods by that name, so the name here and the javascript: URLs there must match.
		themeWebView.addJavascriptInterface(new ThemeJsInterface(), "local_obj");
		themeWebView.setWebViewClient(new ThemeWebViewClient());
		themeWebView.setWebChromeClient(webChromeClient);
		themeWebView.setOnTouchListener(new ThemeTouchListener(this));
		themeWebView.loadUrl(urlAuthorAll);
	}

	final class ThemeWebViewClient extends WebViewClient {
		final AtTheme theme = AtTheme.this;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug(TAG, "url: " + url);
			/***********************************************************************************
			 * js callback to enter certain activity
			 ***********************************************************************************/
			if (url.contains("ios:jumpIntoFloor"))
			{
				String[] params = QuanziDataUtils.parseIosLinkWithFloor(url, TAG);
				UiUtils.startThemeCommentActivity(activity, params);

			} else if (url.contains("ios:jumpIntoUserInfo"))
			{
				String userID = QuanziDataUtils.getDataField(PrefsHelper.getString(context, "key_user_info_json", ""),
						"id");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("themeId", themeID);
				map.put("themeUrl", urlAuthorAll);
				map.put("userId", userID);
				MobclickAgent.onEvent(activity, "theme_detail_head_icon", map);
				UiUtils.startUserCenter(activity, url);
			} else if (url.contains("ios:login")) {
				// The login screen opens only when the boolean stored under this key is false. The
				// same check guards image picking, replying and praise.
				if (!PrefsHelper.getBoolean(context, "\u0192", false))
					UiUtils.startLoginActivity(activity, TAG);

			} else if (url.contains("ios:back")) {
				if (view.canGoBack())
					view.goBack();
				else {
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
				}
			} else if (url.contains("forum-app.example/theme/detail")) // jump to another theme
			{
				// A link to the theme already shown, such as .../theme/detail/<themeID>/2, loads
				// in this WebView and clears isFromTheme. Any other theme opens a new theme
				// activity with www rewritten to m, and the flag makes Back here walk WebView
				// history first. While themeID is empty, every theme link takes the second path.
				if (!themeID.isEmpty() && url.contains("forum-app.example/theme/detail/" + themeID)) {
					isFromTheme = false;
					view.loadUrl(url);
				} else {
					isFromTheme = true;
					String newUrl = url.contains("www") ? url.replace("www", "m") : url;
					UiUtils.startThemeActivity(activity, new String[] { newUrl, "", "" });
				}
			} else if (url.contains("forum-app.example/qa_question/detail")) {
				UiUtils.startActivityWithStrings(activity, AtQAComment.class, new String[] { url, "", "" });
			} else if (url.contains("ios:jumpIntoSingleTribe")) {
				// For ios:jumpIntoSingleTribe:123 the split gives ["ios", "jumpIntoSingleTribe",
				// "123"] and "123" is passed on. A link with fewer than three parts is ignored.
				String[] parts = url.split(":");
				if (parts.length > 2)
					UiUtils.startActivityWithString(activity, AtTribeDetailNew.class, parts[2]);
			} else if (url.contains("ios:jumpIntoIMAssess")) {
				UiUtils.startEvaluateActivity(activity);
			} else if (url.startsWith("http")) {
				UiUtils.startActivityWithStrings(activity, AtWebViewDefault.class, new String[] { url, "", "" });
			}
			/***********************************************************************************/
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			isPageFinished = false;
			UiUtils.showProgressBar(context, progressBar);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			isPageFinished = true;
			UiUtils.hideProgressBar(progressBar);
			mSwitchViewHelper.showContent();
			// After each finished load the bridge is queried. Each javascript: URL reads a window
			// global, or '' when it is absent, and passes it to the matching ThemeJsInterface
			// method.
			handler.post(new ToggleCommentPanelRunnable(this));
			view.loadUrl("javascript:window.local_obj.getAppThemeID(window.THEME_ID ? window.THEME_ID : '');");
			view.loadUrl("javascript:window.local_obj.getAppLzUrl(window.APP_LZ_URL ? window.APP_LZ_URL : '');");
			view.loadUrl("javascript:window.local_obj.getTotalPage(window.APP_TOTAL_PAGE ? window.APP_TOTAL_PAGE : '');");
			view.loadUrl("javascript:window.local_obj.getCurrentPage(window.APP_CURRENT_PAGE ? window.APP_CURRENT_PAGE : '');");
			// typeof is used here so that a praise value of 0 is still passed through; the ?: form
			// used for the other globals would turn 0 into ''.
			view.loadUrl("javascript:window.local_obj.getAppIsPraise(typeof window.APP_IS_PRAISE != 'undefined' ? window.APP_IS_PRAISE : '');");
			view.loadUrl("javascript:window.local_obj.getShareTitle(window.APP_SHARE_TITLE ? window.APP_SHARE_TITLE  : '');");
			view.loadUrl("javascript:window.local_obj.getShareFriendTitle(window.APP_SHARE_FRIEND_TITLE ? window.APP_SHARE_FRIEND_TITLE  : '');");
			view.loadUrl("javascript:window.local_obj.getShareImgUrl(window.APP_SHARE_IMG ? window.APP_SHARE_IMG : '');");
			view.loadUrl("javascript:window.local_obj.getShareDesc(window.APP_SHARE_FRIEND_DESC ? window.APP_SHARE_FRIEND_DESC : '');");
			// After the error page has been shown, the cache and history are cleared so that Back
			// does not return to it. previousUrl is reset only when the load that just finished is
			// the error page itself.
			if (previousUrl.equals("file:///android_asset/neterror.html"))
			{
				view.clearCache(true);
				view.clearHistory();
				if ("file:///android_asset/neterror.html".equals(url))
					previousUrl = "";
			}
			// guide_theme_send defaults to true, and showGuide sets it to false, so the guide is
			// posted after finished loads only until it has been shown once.
			if (PrefsHelper.getBoolean(context, "guide_theme_send", true) && isPageFinished) {
				tv_jump.post(new ShowThemeGuideRunnable(this));
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Logger.debug("debug", "errorCode: " + errorCode);
			// Recording the error page lets the next onPageFinished clear the cache and history.
			previousUrl = "file:///android_asset/neterror.html";
			view.loadUrl("file:///android_asset/neterror.html");
		}
	}

	final boolean isMoveUp(float beginX, float beginY, float endX, float endY) {
		// True when the finger moved up by more than 48 scaled units. For example, with scaleRatio
		// 2 a drag from y=500 to y=390 moves 110, which is more than 96, so it counts.
		return beginY - endY > AppConstants.scaleRatio * 48.0F;
	}

	final class ThemeChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			UiUtils.setProgress(progressBar, progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// new windows are not opened
			return true;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			Logger.debug("FullScreen", "FullScreen");
			// Only one full-screen custom view is allowed, so a second request is dismissed at
			// once. Otherwise the WebView is detached and the video view takes its place, the
			// screen is forced to landscape, and the comment panel and action bar are hidden.
			if (videoView != null) {
				callback.onCustomViewHidden();
			} else {
				if (themeWebView != null) {
					themeWebView.setVisibility(View.INVISIBLE);
					web_container.removeView(themeWebView);
				}
				videoView = view;
				web_container.addView(videoView);
				videoViewCallBack = callback;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				applyFullScreenLayout(Color.BLACK, View.GONE, View.GONE);
			}
		}

		@Override
		public void onHideCustomView() {
			Logger.debug("FullScreen", "Hide FullScreen");
			// This undoes onShowCustomView in reverse order. It returns early when no custom view
			// is shown, so repeated calls, for example from hideCustomView, do nothing.
			if (videoView == null)
				return;

			// Hide the custom view.
			web_container.removeView(videoView);
			videoView = null;

			// Show the content view.
			if (themeWebView != null) {
				themeWebView.setVisibility(View.VISIBLE);
				web_container.addView(themeWebView);
			}
			if (Build.VERSION.SDK_INT <= 19) {
				if (tvActionBarLeft != null && et_comment_two != null) {
					tvActionBarLeft.requestFocus();
					et_comment_two.clearFocus();
				}
			}

			videoViewCallBack.onCustomViewHidden();
			applyFullScreenLayout(Color.WHITE, View.VISIBLE, View.VISIBLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		/**
		 * visibility1 applies to the comment panel and visibility2 to the action bar. Nothing
		 * changes while any of the three views is null, for example after unbind.
		 */
		private void applyFullScreenLayout(int rootBGColor, int visibility1, int visibility2) {
			if (fl_commentPanel != null && ll_root != null && ll_action_bar != null) {
				ll_root.setBackgroundColor(rootBGColor);
				fl_commentPanel.setVisibility(visibility1);
				ll_action_bar.setVisibility(visibility2);
			}
		}
	}

	private void showBottomWindow() {
		// The wheel opens only after the page has reported a total above zero. This activity
		// receives the dialog's toHomePage, toLastPage and sure callbacks.
		if (themeTotalPage > 0) {
			WheelPageDialog dialog = new WheelPageDialog(AtTheme.this, currentPage, themeTotalPage, AtTheme.this);
			dialog.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0);
			UiUtils.dimWindow(activity);
		}
	}

	private void setEmojiconFragment(boolean useSystemDefault) {
		// The fragment is created and placed into emojiPanel on first use; later calls only show
		// the existing instance.
		if (emojiconsFragment == null) {
			emojiconsFragment = EmojiconsFragment.newInstance(useSystemDefault);
			getSupportFragmentManager().beginTransaction().replace(R.id.emojiPanel, emojiconsFragment)
					.commit();
		} else {
			getSupportFragmentManager().beginTransaction().show(emojiconsFragment).commit();
		}
	}

	private void showImageSelectPanel() {
		imageSelectPanel.setVisibility(View.VISIBLE);
		emojiPanel.setVisibility(View.GONE);
		// Hides comment panel 1 and shows panel 2 while images are being picked.
		controlCommentPanel(true, false);
		ImageSelectPanelState = 1;
	}

	final void hideImageSelectPanel() {
		imageSelectPanel.setVisibility(View.GONE);
		ImageSelectPanelState = 0;
	}

	private void showEmojiPanel() {
		emojiPanel.setVisibility(View.VISIBLE);
		imageSelectPanel.setVisibility(View.GONE);
		emojiSelectPanelState = 1;
	}

	final void hideEmojiPanel() {
		emojiPanel.setVisibility(View.GONE);
		emojiSelectPanelState = 0;
	}

	ImagePickerAdapter adImagePicker;

	/**
	 * Called after every change to the selection. It rebuilds posList, gives the grid a fresh
	 * adapter over selectPathList, and starts uploading all selected images again when there is at
	 * least one.
	 */
	final void initGridView() {
		getNeedDataList();
		adImagePicker = new ImagePickerAdapter(this, selectPathList, this);
		gridView.setAdapter(adImagePicker);
		gridView.setOnItemClickListener(new ThemeImageFilterItemClickListener(this));
		if (posList.size() > 0) {
			// The uploader gets the shared handler. onDestroy later sets the static
			// PicUploader.cancelled flag.
			new PicUploader(activity, 1, null, new ImageLoadCallback(this))
					.setUploadUrl("http://imgupload.forum-app.example/image/saveWithCommonReturn").setHandler(handler)
					.setCancelled(false).uploadAll(posList);
		}
	}

	private void getNeedDataList() {
		posList.clear();
		pathList.clear();
		for (int i = 0; i < selectPathList.size(); i++) {
			// The index ties each upload to its grid position, so three selections give posList
			// entries with indexes 0, 1 and 2.
			LabelCount count = new LabelCount(selectPathList.get(i).getLocalPath(), i);
			posList.add(count);
			pathList.add(selectPathList.get(i).getLocalPath());
		}
	}

	@Override
	public void onBackPressed() {
		// While a video is full screen, Back only leaves full screen. Otherwise a push or ad
		// launch goes to AtMain, isFromTheme makes Back step through WebView history first, and in
		// the plain case history and cache are cleared, the activity finishes and
		// AtWebView.reloadOnResume is set to false.
		if (!isFullScreen(videoView)) {
			if (isJumpFromPush || isIumpFromAD)
				UiUtils.startActivityReverseAndFinish(this, AtMain.class);
			else {
				if (isFromTheme) {
					if (themeWebView != null && themeWebView.canGoBack())
						themeWebView.goBack();
					else {
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
					}
				} else {
					if (themeWebView != null) {
						themeWebView.clearHistory();
						themeWebView.clearCache(true);
					}
					finish();
					AtWebView.reloadOnResume = false;
					overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
				}
			}
		} else {
			hideCustomView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Portrait is forced on resume unless landscape was requested, which keeps a full-screen
		// video in landscape.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (themeWebView != null) {
			// The URL is reloaded on every resume, so returning from login, the picker or another
			// theme refreshes the page and runs the bridge queries in onPageFinished again.
			themeWebView.loadUrl(urlAuthorAll);
			themeWebView.onResume();
			themeWebView.resumeTimers();
		}
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		UiUtils.hideKeyboard(activity);
		et_comment_one.clearFocus();
		et_comment_two.clearFocus();
		if (tvActionBarLeft != null)
			tvActionBarLeft.requestFocus();
		// With nothing selected, the image panel is hidden again after returning from a cancelled
		// pick.
		if (selectPathList != null && selectPathList.size() == 0) {
			hideImageSelectPanel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (themeWebView != null) {
			themeWebView.onPause();
			themeWebView.pauseTimers();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets shared static state: the upload flag is set and isReadyToPost goes back to true
		// so the next instance can post. The handler's queued work is dropped before the WebView
		// is detached and destroyed.
		PicUploader.cancelled = true;
		isReadyToPost = true;
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		if (themeWebView != null && web_container != null) {
			web_container.removeAllViews();
			themeWebView.destroy();
		}
	}

	@Override
	public void onAddBtnClicked(String label) {
		Logger.debug("debug", "pick button clicked");
		// add dialog to choose if user wants to choose from camera or gallery
		ImageSelectorPopWindow imageSelectorPopWindow = new ImageSelectorPopWindow(AtTheme.this, AtTheme.this);
		imageSelectorPopWindow.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0);
	}

	public void onRemoveBtnClicked(int position) {
	}

	@Override
	public void onCameraButtonClicked() {
		openCamera();
	}

	@Override
	public void onGalleryButtonClicked() {
		pickImage();
	}

	public void onCancelButtonClicked() {
	}

	private void openCamera() {
		// Camera shots are counted as the selection size minus the gallery paths. A capture is
		// allowed while that count is below 9, so 7 selected with 3 from the gallery gives 4 and
		// is allowed.
		if (selectPathList.size() - galleryPathList.size() < 9) {
			tmpFile = FileUtils.newPictureFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("orientation", 0);
			// The camera writes into tmpFile, and onActivityResult adds that same file to the
			// selection, so tmpFile must stay set until the result arrives.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
			this.startActivityForResult(intent, OPEN_CEMERA_CODE);
		} else
			Toast.makeText(AtTheme.this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
	}

	final synchronized void updateProgressBar(ProgressBar pb, int percent) {
		if (pb != null) {
			int currentProgress = pb.getProgress();
			pb.setProgress(currentProgress + percent);
			// Each call adds percent to the bar and labels the image being counted, using the
			// progress before the addition: with percent 25 and progress 50 the label is 3/4
			// (50/25+1). Reaching 100 hides the progress views, makes the grid clickable again and
			// allows posting.
			updateTV.setText((currentProgress / percent + 1) + "/" + selectPathList.size());
			if (currentProgress + percent >= 100) {
				isReadyToPost = true;
				pb.setVisibility(View.INVISIBLE);
				updateTV.setVisibility(View.INVISIBLE);
				rl_updateTV.setVisibility(View.GONE);
				gridView.setClickable(true);
			}
		}
	}

	private void pickImage() {
		Intent intent = new Intent(AtTheme.this, MultiImageSelectorActivity.class);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
		// The picker is limited to galleryNumber picks, and the earlier gallery picks are passed
		// so they appear already checked.
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, galleryNumber);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
		if (galleryPathList != null && galleryPathList.size() > 0) {
			intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, galleryPathList);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(TAG, "resultCode: " + resultCode);
		// -1 is Activity.RESULT_OK. A cancelled camera or picker result leaves the selection, the
		// panels and isReadyToPost as they were.
		if (resultCode == -1) {
			switch (requestCode) {
			case OPEN_CEMERA_CODE:
				if (tmpFile != null) {
					Logger.debug("OPEN_CAMERA_CODE", tmpFile.getAbsolutePath());
					// Camera shots are type 0, and each one lowers the gallery quota by one.
					galleryNumber -= 1;
					selectPathList.add(new ImagePath(tmpFile.getAbsolutePath(), "", 0));
				}
				break;
			case REQUEST_IMAGE:
				galleryPathList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
				// The old gallery entries are cleared through removeByCode with the gallery code
				// 1. The returned paths are then added as type 1, skipping any path that is
				// already present, so camera shots keep their place.
				ListUtils.removeByCode(selectPathList, 1);
				for (String s : galleryPathList) {
					if (!ListUtils.containsKey(selectPathList, s)) {
						selectPathList.add(new ImagePath(s, "", 1));
					}
				}
				break;
			default:
				break;
			}
			// After either result the panel is shown, the progress is reset to 0, posting is
			// blocked and initGridView restarts the uploads.
			showImageSelectPanel();
			ImageSelectPanelState = 1;
			progressBar2.setVisibility(View.VISIBLE);
			updateTV.setVisibility(View.VISIBLE);
			rl_updateTV.setVisibility(View.VISIBLE);
			progressBar2.setProgress(0);
			isReadyToPost = false;
			initGridView();
		}
	}

	private void initGalleryNumber() {
		galleryPathList.clear();
		int tmp = 0;
		for (ImagePath i : selectPathList) {
			if (i.getType() == 1) {
				galleryPathList.add(i.getLocalPath());
				Logger.debug("debugGallery", i.getLocalPath());
			} else
				tmp++;
		}
		// For example, 2 camera shots leave a quota of 7 gallery picks.
		galleryNumber = 9 - tmp;
	}

	@Override
	public void onUploadFailed(String msg) {
	}

	public void onUploadFinished(Object obj) {

	}

	private EmojiconsFragment emojiconsFragment;

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Emoji are inserted into et_comment_two, the box that dealWithReply reads.
		EmojiconsFragment.input(et_comment_two, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// A synthetic DEL key event makes the emoji backspace delete like the soft keyboard does.
		KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
		et_comment_two.dispatchKeyEvent(event);
	}

	public boolean getKeyBoardState(EditText et) {
		InputMethodManager inp = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// When the keyboard is active for et, focus moves to the WebView, the keyboard is hidden
		// and true is returned. This relies on the activity having a focused view.
		if (inp.isActive(et)) {
			themeWebView.requestFocus();
			inp.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			inp.restartInput(et);
			return true;
		} else
			return false;
	}

	@Override
	public void toHomePage(Object obj) {
		currentPage = 1;
		// The label is set at once, while currentPage is corrected again by the bridge after the
		// new page loads.
		tv_current_page.setText("1" + "/" + themeTotalPage);
		dealJumpPageUrl(themeID, 1);
	}

	@Override
	public void toLastPage(Object obj) {
		currentPage = themeTotalPage;
		tv_current_page.setText(themeTotalPage + "/" + themeTotalPage);
		dealJumpPageUrl(themeID, themeTotalPage);
	}

	@Override
	public void sure(Object obj) {
		// The dialog passes the chosen page as an Integer; any other object is ignored.
		if (obj != null && obj instanceof Integer) {
			currentPage = (Integer) obj;
			tv_current_page.setText(currentPage + "/" + themeTotalPage);
			dealJumpPageUrl(themeID, currentPage);
		}
	}

	public void dealJumpPageUrl(String themeID, int currentPage) {
		String rePrefixUrl = "http://m.forum-app.example/theme/detail";
		String url = rePrefixUrl + "/" + themeID + "/" + currentPage;
		if (themeWebView != null) {
			themeWebView.loadUrl(url);
		}
	}

	/******************************* User behaviors ****************************************/
	public boolean isFullScreen(View view) {
		// A non-null custom view means a video is full screen.
		return view != null;
	}

	public void hideCustomView() {
		if (webChromeClient != null)
			webChromeClient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@OnClick({R.id.tv_current_page, R.id.ib_zan, R.id.tv_jump, R.id.iv_pub_img, R.id.iv_face, R.id.arrow_left,
			R.id.arrow_right, R.id.tv_send})
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.iv_face:
			EventTracker.trackClick("107042");
			// A tap toggles the emoji panel: state 0 shows it and loads the fragment, and state 1
			// hides it.
			if (emojiSelectPanelState == 0) {
				showEmojiPanel();
				setEmojiconFragment(false);
			} else if (emojiSelectPanelState == 1) // emoji selecton panel is
				// visible
				hideEmojiPanel();
			break;
		case R.id.iv_pub_img:
			EventTracker.trackClick("107041");
			// Without the stored login boolean the user is sent to login. Otherwise an open emoji
			// panel is closed, and the tap either closes the image panel or opens the
			// camera/gallery chooser.
			if (!PrefsHelper.getBoolean(context, "\u0192", false)) {
				UiUtils.startLoginActivity(activity, TAG);
			} else {
				if (emojiSelectPanelState == 1) // emoji selecton panel is visible
					hideEmojiPanel();
				if (ImageSelectPanelState == 1)
					hideImageSelectPanel();
				else {
					ImageSelectorPopWindow imageSelectorPopWindow = new ImageSelectorPopWindow(AtTheme.this, AtTheme.this);
					imageSelectorPopWindow.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0);
				}
			}
			break;
		case R.id.tv_send:
			EventTracker.trackClick("107043");
			dealWithReply();
			break;
		case R.id.ib_zan:
			dealWithZan();
			break;
		case R.id.tv_current_page:
		case R.id.tv_jump:
			EventTracker.trackClick("107023");
			showBottomWindow();
			break;
		case R.id.arrow_left:
			EventTracker.trackClick("107031");
			// The left arrow does nothing on page 1 or when currentPage is above the total, which
			// is the case while the total is still 0 and currentPage is 1.
			if (currentPage <= 1 || themeTotalPage < currentPage)
				return;
			currentPage--;
			tv_current_page.setText(currentPage + "/" + themeTotalPage);
			dealJumpPageUrl(themeID, currentPage);
			break;
		case R.id.arrow_right:
			EventTracker.trackClick("107032");
			// The right arrow advances only while below the total, so it does nothing before the
			// page reports its total.
			if (currentPage < themeTotalPage) {
				currentPage++;
				tv_current_page.setText(currentPage + "/" + themeTotalPage);
				dealJumpPageUrl(themeID, currentPage);
			}
			break;

		default:
			break;
		}
	}

	final void controlCommentPanel(boolean isCommentPanel_1_GONE, boolean isCommentPanel_2_GONE) {
		// Both panels must be bound; after unbind the call does nothing.
		if (commentPanel_2 == null || commentPanel_1 == null)
			return;
		commentPanel_1.setVisibility(isCommentPanel_1_GONE ? View.GONE : View.VISIBLE);
		commentPanel_2.setVisibility(isCommentPanel_2_GONE ? View.GONE : View.VISIBLE);
	}

	private void dealWithReply() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("themeId", themeID);
		map.put("themeUrl", urlAuthorAll);
		MobclickAgent.onEvent(AtTheme.this, "theme_detail_btn_comment", map);
		// Posting needs the stored login boolean and either non-blank text or at least one image.
		// With images, isReadyToPost must be true and every selected image must have an uploaded
		// match; otherwise the remind_img_upload toast is shown.
		if (!PrefsHelper.getBoolean(context, "\u0192", false))
			UiUtils.startLoginActivity(activity, TAG);
		else if (selectPathList.size() == 0 && (et_comment_two == null || et_comment_two.getText() == null || et_comment_two.getText().toString().trim().isEmpty())) {
			Toast.makeText(activity, R.string._question_describe, Toast.LENGTH_SHORT).show();
		} else if (et_comment_two != null || et_comment_two.getText() != null) {
			String replyText = et_comment_two.getText().toString();
			String urlAddReply = "http://m.forum-app.example/comment/saveSafe";
			String currentUserID = QuanziDataUtils.getDataField(
					PrefsHelper.getString(context, "key_user_info_json", ""), "id");
			// buildPostString receives these fields in this order: URL, user id, theme id, comment
			// id and text.
			String[] strs = { urlAddReply, currentUserID, themeID, commentID, replyText };
			realUrlList = ListUtils.intersectByKey(selectPathList, upLoadedImgList);
			String postData = QuanziDataUtils.buildPostString(context, strs);
			if (isReadyToPost) {
				realUrlList.clear();
				realUrlList = ListUtils.intersectByKey(selectPathList, upLoadedImgList);
				if (realUrlList.size() == selectPathList.size()) {
					new SimpleRequestTask(activity, new PostCallback(this)).execute(new String[]{urlAddReply, postData});
					themeWebView.requestFocus();
				} else {
					Toast.makeText(context, R.string.remind_img_upload, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, R.string.remind_img_upload, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void dealWithZan() {
		HashMap<String, String> map = new HashMap<String, String>();
        // The tracked state is "0" when thumbUpIndex is 0 and "1" for any other value.
        map.put("state", thumbUpIndex == 0 ? "0" : "1");
        map.put("url", urlAuthorAll);
        EventTracker.trackClick("107022", map);
		if (!PrefsHelper.getBoolean(context, "\u0192", false))
			UiUtils.startLoginActivity(activity, TAG);
		else {
			String currentUserID = QuanziDataUtils.getDataField(
					PrefsHelper.getString(context, "key_user_info_json", ""), "id");
			String[] params;
			if (thumbUpIndex == 0)
				params = new String[] { "http://www.forum-app.example/theme/collectTheme", currentUserID, themeID };
			else
				params = new String[] { "http://www.forum-app.example/theme/cancelCollectTheme", currentUserID, themeID };
			String postData = QuanziDataUtils.buildPostString(context, params);
			new SimpleRequestTask(activity, new ThumbUpCallback(this)).execute(new String[] { params[0], postData });
		}
	}

	/**
	 * Shared by PicUploader and the bridge methods to reach the UI thread; onDestroy empties its
	 * queue.
	 */
	Handler handler = new ThemeUploadProgressHandler(this);

	/**
	 * Page JavaScript calls these methods, and they do not run on the main thread, so each one
	 * that touches views posts a runnable to the handler or to a view.
	 */
	final class ThemeJsInterface {
		final AtTheme theme = AtTheme.this;
		@JavascriptInterface
		public void getAppThemeID(String themeID) {
			Logger.debug(TAG, "themeID: " + themeID);
			// An empty id keeps the theme id taken from the intent.
			if (!themeID.isEmpty()) {
				AtTheme.this.themeID = themeID;
				commentPanel_1.post(new SaveThemeIdTask(this));
			}
		}
		
		@JavascriptInterface
		public void getAppLzUrl(String lzUrl) {
			Logger.debug("debug", "urlAuthorOnly: " + lzUrl);
			// The domain is always prefixed, so an empty lzUrl gives just the domain.
			AtTheme.this.urlAuthorOnly = "http://m.forum-app.example" + lzUrl; // add domain name
		}

		@JavascriptInterface
		public void getTotalPage(String getTotalPage) {
			Logger.debug(TAG, "total page: " + getTotalPage);
			// An empty string leaves the total unchanged. Any other value must be a decimal
			// integer, because Integer.valueOf throws otherwise.
			if (!"".equals(getTotalPage))
				themeTotalPage = Integer.valueOf(getTotalPage);
		}

		@JavascriptInterface
		public void getCurrentPage(String getCurrentPage) {
			Logger.debug(TAG,"current page: " + getCurrentPage);
			if (!"".equals(getCurrentPage)) {
				// The pager follows the page the site actually shows, and the page label is
				// refreshed on the handler.
				themeCurrentPage = Integer.valueOf(getCurrentPage);
				currentPage = themeCurrentPage;
				handler.post(new ThemeCommentPageRunnable(this));
			}
		}

		@JavascriptInterface
		public void getAppIsPraise(String isPraise) {
			Logger.debug("debug", "isPraise: " + isPraise);
			if (isPraise != null && !isPraise.isEmpty()) {
				try {
					// A non-numeric value is caught and leaves thumbUpIndex unchanged, but the
					// icon refresh is still posted.
					AtTheme.this.thumbUpIndex = Integer.valueOf(isPraise);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (ib_zan != null && handler != null)
					handler.post(new ThumbUpIconRunnable(this));
			}
		}

		@JavascriptInterface
		public void getShareTitle(String shareTitle) {
			Logger.debug("debug", "getShareTitle: " + shareTitle);
			AtTheme.this.shareTitle = shareTitle;
		}

		@JavascriptInterface
		public void getShareFriendTitle(String shareFriendTitle) {
			Logger.debug("debug", "getShareFriendTitle: " + shareFriendTitle);
			AtTheme.this.shareFriendTitle = shareFriendTitle;
		}

		@JavascriptInterface
		public void getShareImgUrl(String shareImgUrl) {
			Logger.debug("debug", "getShareImgUrl: " + shareImgUrl);
			AtTheme.this.shareImgUrl = shareImgUrl;
		}

		@JavascriptInterface
		public void getShareDesc(String shareDesc) {
			Logger.debug("debug", "getShareDesc: " + shareDesc);
			AtTheme.this.shareDesc = shareDesc;
		}

		@JavascriptInterface
		public void reload(String value) {
			themeWebView.post(new ThemeAuthorReloadRunnable(this));
		}
	}

	final void showGuide() {
		// Points a one-time tip at tv_jump after 500 ms, then clears guide_theme_send so that
		// onPageFinished stops posting it.
		new GuideTipsView(this).setBackgroundAlpha(110).setDisplayOnce(true).setCloseOnTouch(true).setCircleColor(R.color.Blue).setDelay(500)
		.setTarget(tv_jump).setImage(R.mipmap.guide_theme).build().show(this);
		PrefsHelper.putBoolean(context, "guide_theme_send", false);
	}
}
