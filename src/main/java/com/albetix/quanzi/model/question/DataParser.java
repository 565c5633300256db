/*
 * Model of one QA expert, plus a static parser that builds a list of experts from the
 * getSpecialists response. parseData never throws: errors are printed and the experts collected
 * before the failure are returned, so callers may get a partial list but never null.
 */
package com.albetix.quanzi.model.question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An expert (specialist) of the QA list.
 */
public class DataParser implements Serializable {

	public static final String EXPERT_URL = "http://m.app.example/Qa_App/getSpecialists";

	private String userid;
	private String name;
	private String expertLable;
	private String headurl;

	public DataParser(String userid, String name, String expertLable, String headurl) {
		this.userid = userid;
		this.name = name;
		this.expertLable = expertLable;
		this.headurl = headurl;
	}

	/**
	 * Reads data.specialistsList; an empty list when state is non-zero or nothing is there.
	 */
	public static List<DataParser> parseData(String responseJson) {
		List<DataParser> experts = new ArrayList<DataParser>();
		try {
			JSONObject json = new JSONObject(responseJson);
			// optInt gives 0 when state is missing, so a response without state is read as
			// success.
			if (json.optInt("state") == 0) {
				JSONObject data = json.optJSONObject("data");
				JSONArray list = data == null ? null : data.optJSONArray("specialistsList");
				if (list != null) {
					for (int i = 0; i < list.length(); i++) {
						JSONObject item = list.optJSONObject(i);
						// The JSON key is expertLabel but the field is expertLable; each optString
						// gives "" for a missing key. A null array entry throws here and ends
						// parsing with the items read so far.
						experts.add(new DataParser(item.optString("userid"), item.optString("name"),
								item.optString("expertLabel"), item.optString("headurl")));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return experts;
	}

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	public String getExpertLable() {
		return expertLable;
	}

	public String getHeadurl() {
		return headurl;
	}

	@Override
	public String toString() {
		return "DataParser{" +
				"userid='" + userid + '\'' +
				", name='" + name + '\'' +
				", expertLable='" + expertLable + '\'' +
				", headurl='" + headurl + '\'' +
				'}';
	}
}
