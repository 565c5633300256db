/*
 * Models one page of questions and turns the question-list JSON response into Question objects.
 * parseData checks the response state, saves the reported total under the "question_number"
 * preference, and builds one Question per list entry, attaching an AnswerInfo when the entry has
 * one and a ListItem for the asker. Results go into a LinkedHashSet, so server order is kept and
 * entries that share a questionid collapse into the first one, relying on Question's equals and
 * hashCode.
 */
package com.albetix.quanzi.model.question;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.model.theme.ListItem;
import com.albetix.quanzi.util.PrefsHelper;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionPage implements Serializable {

	/**
	 * The questions of this page and the total passed in by the caller; both can be replaced
	 * through setters after construction.
	 */
	private List<Question> questionList;
	private int totleNum;
	/**
	 * Endpoint URLs held as public static strings that are not final, so any code can reassign
	 * them at run time; RELATIVE_WORDS_URL holds the same value as SearchSuggestParser.suggestUrl.
	 */
	public static String RELATIVE_WORDS_URL = "http://m.app.example/search/getSuggest";
	public static String RELATIVE_QA_URL = "http://m.app.example/Qa_App/GetQustionWords";
	public static String BASE_URL = "http://m.app.example/Qa_App/getIndexQuestionList";
	public static String TAG_URL = "http://m.app.example/Qa_App/getIndexQuestionListByLabels";

	/**
	 * Three distinct int codes, 0, 1 and 2, declared as compile-time constants.
	 */
	public static final int JING_XUAN = 0;
	public static final int SHAI_XUAN = 1;
	public static final int SUBJECT = 2;

	public QuestionPage(List<Question> questionList, int totleNum) {
		this.questionList = questionList;
		this.totleNum = totleNum;
	}

	public void setQuestionList(List<Question> questionList) {
		this.questionList = questionList;
	}

	public List<Question> getQuestionList() {
		return questionList;
	}

	public void setTotleNum(int totleNum) {
		this.totleNum = totleNum;
	}

	public int getTotleNum() {
		return totleNum;
	}

	/**
	 * 解析json
	 * 
	 * @param responseJson
	 */
	public static LinkedHashSet<Question> parseData(String responseJson) {
		// Stays null, not empty, when the input is null or empty, the state is not 0, questionList
		// is missing or empty, or the string is not valid JSON, so callers must check for null.
		LinkedHashSet<Question> answerInfos = null;
		if (null != responseJson && !responseJson.isEmpty()) {
			try {
				JSONObject json = new JSONObject(responseJson);
				// optInt yields 0 for a missing or non-numeric state, so a response without a
				// state key is treated as success.
				int state = json.optInt("state");
				if (state == 0) {
					JSONObject data = json.optJSONObject("data");
					int totleNum = data.optInt("totleNum");
					// The total is saved as a string before the list is checked, so a successful
					// response with an empty questionList still updates the preference; e.g.
					// totleNum 37 is stored as "37", and a missing totleNum is stored as "0".
					PrefsHelper.putString(
							BasicApplication.getAppContext(), "question_number", totleNum+"");
					JSONArray questionList = data.optJSONArray("questionList");
					if (null != questionList && questionList.length() > 0) {

						// The set is created only once the list is known to be non-empty; ids "7",
						// "9", "7" in that order yield two questions, 7 then 9, because the
						// repeated id is rejected by add.
						answerInfos = new LinkedHashSet<Question>();
						for (int i = 0; i < questionList.length(); i++) {

							JSONObject questionObj = questionList
									.optJSONObject(i);

							JSONObject answerInfo = questionObj
									.optJSONObject("answerInfo");
							JSONObject userInfo = questionObj
									.optJSONObject("userInfo");
							// A missing userInfo becomes an empty object, so the asker's name,
							// head URL and uid all read as empty strings instead of failing.
							if (null == userInfo) {
								userInfo = new JSONObject();
							}

							// answerInfo stays null on the Question when the entry has no
							// answerInfo object.
							AnswerInfo aI = null;
							if (null != answerInfo) {
								String answerInfo_name = answerInfo
										.optString("name");
								String answerInfo_uid = answerInfo
										.optString("uid");
								aI = new AnswerInfo(answerInfo_name,
										answerInfo_uid);
							}

							// optString returns an empty string for a missing key, so every string
							// field of a Question is non-null.
							String collect = questionObj.optString("collect");
							String description = questionObj
									.optString("description");
							String title = questionObj
									.optString("title");
							String imageurl = questionObj.optString("imageurl");
							String ishot = questionObj.optString("ishot");
							String labels = questionObj.optString("labels");
							String questionid = questionObj
									.optString("questionid");
							String time = questionObj.optString("time");
							String type = questionObj.optString("type");

							String view_num = questionObj
									.optString("view_num");

							String userInfo_name = userInfo.optString("name");
							String userInfo_head_url = userInfo
									.optString("head_url");
							String userInfo_uid = userInfo.optString("uid");
							// ListItem takes the head URL, the uid and the name in that order,
							// which differs from the order the keys are read above.
							ListItem uI = new ListItem(userInfo_head_url,userInfo_uid,userInfo_name);

							// Arguments follow the constructor's order, in which title comes
							// before description.
							Question p = new Question(aI, collect, title, description,
									imageurl, ishot, labels, questionid, time,
									type, uI, view_num);

							answerInfos.add(p);

						}
					}

				}

			} catch (JSONException e) {
				// Only a string that is not valid JSON reaches here, because the opt reads do not
				// throw; it is logged and the still-null set is returned.
				e.printStackTrace();
			}
		}

		return answerInfos;
	}

	/**
	 * One question entry as built by parseData; each field holds the raw string from the JSON, and
	 * equality depends on questionid alone.
	 */
	public static class Question implements Serializable {

		private AnswerInfo answerInfo;
		private String collect;
		private String description;
		private String imageurl;
		private String ishot;
		private String labels;
		private String questionid;
		private String time;
		private String type;
		private ListItem userInfo;
		private String view_num;
		private String title;

		public Question(AnswerInfo answerInfo, String collect,
				String title, String description, String imageurl,
				String ishot, String labels, String questionid, String time,
				String type, ListItem userInfo, String view_num) {
			super();
			this.answerInfo = answerInfo;
			this.collect = collect;
			this.description = description;
			this.imageurl = imageurl;
			this.ishot = ishot;
			this.labels = labels;
			this.questionid = questionid;
			this.time = time;
			this.type = type;
			this.userInfo = userInfo;
			this.view_num = view_num;
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setAnswerInfo(AnswerInfo answerInfo) {
			this.answerInfo = answerInfo;
		}

		public AnswerInfo getAnswerInfo() {
			return answerInfo;
		}

		public void setCollect(String collect) {
			this.collect = collect;
		}

		public String getCollect() {
			return collect;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

		public String getImageurl() {
			return imageurl;
		}

		public void setIshot(String ishot) {
			this.ishot = ishot;
		}

		public String getIshot() {
			return ishot;
		}

		public void setLabels(String labels) {
			this.labels = labels;
		}

		public String getLabels() {
			return labels;
		}

		public void setQuestionid(String questionid) {
			this.questionid = questionid;
		}

		public String getQuestionid() {
			return questionid;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getTime() {
			return time;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		public void setUserInfo(ListItem userInfo) {
			this.userInfo = userInfo;
		}

		public ListItem getUserInfo() {
			return userInfo;
		}

		public void setView_num(String view_num) {
			this.view_num = view_num;
		}

		public String getView_num() {
			return view_num;
		}

		/**
		 * Two Questions are equal when both questionids are null or both are equal strings; every
		 * other field is ignored.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj != null && obj instanceof Question
					&& (this.questionid == null ? ((Question) obj).questionid == null
							: this.questionid.equals(((Question) obj).questionid))) {
				return true;
			}
			return false;
		}

		/**
		 * Hashes only the questionid, matching equals so the LinkedHashSet in parseData can drop
		 * repeats; parseData always supplies a non-null id because optString never returns null.
		 */
		@Override
		public int hashCode() {
			return this.questionid.hashCode();
		};

	}

	/**
	 * Name and uid of a question's answerer; parseData creates one only when the entry has an
	 * answerInfo object, using empty strings for missing keys.
	 */
	public static class AnswerInfo implements Serializable {

		private String name;
		private String uid;

		public AnswerInfo(String name, String uid) {
			super();
			this.name = name;
			this.uid = uid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUid() {
			return uid;
		}
	}

}
