/*
 * Builds and sends a profile update when the save control on AtImNation is tapped. It reads the
 * user id from the stored user JSON and the other profile fields from preferences. It keeps the
 * selected nation TextViews that have text, maps them to strings and encodes each one as a
 * repeated im_nation[] form field. If nothing maps, it shows a toast and sends nothing. Otherwise
 * it posts the full form through SimpleRequestTask and hands the comma-joined names to
 * ImNationUpdateCallback.
 */
package com.albetix.quanzi.activity.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

class ImNationSaveClickListener implements View.OnClickListener {
    final AtImNation owner;

    ImNationSaveClickListener(AtImNation atImNation) {
        owner = atImNation;
    }

    @Override
    public void onClick(View v) {
        String jsonInfo = PrefsHelper.getString(owner.context, "key_user_info_json", "");
        Logger.debug("debug", "jsonInfo: " + jsonInfo);
        String id = QuanziDataUtils.getDataField(jsonInfo, "id");
        String userName = PrefsHelper.getString(owner.context, " key_user_name", "");
        String userMotto = PrefsHelper.getString(owner.context, " key_user_motto", "");
        String userIntroduction = PrefsHelper.getString(owner.context, " key_user_introduction", "");
        String userHobby = PrefsHelper.getString(owner.context, " key_user_hobby", "");
        String imState = PrefsHelper.getString(owner.context, " key_user_status", "");
        PrefsHelper.getString(owner.context, " key_user_nation", "");

        Logger.debug("debug", "imState: " + imState);
        try {
            // 上传参数
            String imNationParam = URLEncoder.encode("", "UTF-8");

            // 去除文本为空的数据
            List<TextView> nationTexts = new ArrayList<TextView>();
            // Selected views with blank text are skipped, so they never become empty im_nation
            // values.
            for (int i = 0; i < owner.selectedViews.size(); i++) {
                if (!owner.selectedViews.get(i).getText().toString().isEmpty()) {
                    nationTexts.add(owner.selectedViews.get(i));
                }
            }
            List<String> nationNameAndIdList = QuanziDataUtils.getNationIdsFromTextViews(owner.context, nationTexts);

            // Every entry except the last is followed by "&". For example, entries A and B give
            // im_nation[]=A&im_nation[]=B with no trailing separator.
            if (nationNameAndIdList.size() > 1) {
                for (int i = 0; i < nationNameAndIdList.size() - 1; i++) {
                    Logger.debug("debug", nationNameAndIdList.get(i));
                    imNationParam += "im_nation[]=" + URLEncoder.encode(nationNameAndIdList.get(i), "UTF-8") + "&";
                }
                imNationParam += "im_nation[]=" + URLEncoder.encode(nationNameAndIdList.get(nationNameAndIdList.size() - 1), "UTF-8");

            } else if (nationNameAndIdList.size() == 1) {
                imNationParam += "im_nation[]=" + URLEncoder.encode(nationNameAndIdList.get(0), "UTF-8");
            }
            // This is empty only when the mapped list was empty, meaning no nation was selected.
            if (TextUtils.isEmpty(imNationParam)) {
                ToastUtils.show(owner.context, "您还没选择移民国家");
            } else {
                String imNationNames = "";
                // Names are joined with a trailing comma, so A and B give "A,B,". The callback
                // stores this string on success.
                for (int j = 0; j < nationNameAndIdList.size(); j++) {
                    imNationNames += nationNameAndIdList.get(j) + ",";
                }
                // 拼接上传参数
                String param = "id=" + URLEncoder.encode(id, "UTF-8") + "&username=" + URLEncoder.encode(userName, "UTF-8") + "&motto="
                        + URLEncoder.encode(userMotto, "UTF-8") + "&indroduction=" + URLEncoder.encode(userIntroduction, "UTF-8") + "&hobby="
                        + URLEncoder.encode(userHobby, "UTF-8") + "&im_state=" + URLEncoder.encode(imState, "UTF-8") + "&" + imNationParam;
                Logger.debug("debug", param);
                // The request runs asynchronously, and the callback receives this listener so it
                // can reach the owning activity.
                new SimpleRequestTask(owner.activity, new ImNationUpdateCallback(this, imNationNames))
                        .execute("http://m.app.example/personal_userinfo/updateUserInfo", param);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
