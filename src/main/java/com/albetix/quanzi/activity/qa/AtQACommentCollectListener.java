/*
 * Handles the collect-toggle response. It reads the integer "state" field, and only when that
 * field is 0 it flips favoriteState between 0 and 1 and sets the matching icon and toast.
 */
package com.albetix.quanzi.activity.qa;

import android.widget.Toast;

import com.android.volley.Response;
import com.albetix.quanzi.R;
import com.albetix.quanzi.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AtQACommentCollectListener implements Response.Listener {
    final AtQAComment comment;

    AtQACommentCollectListener(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        parseCollectResponse(response);
    }

    public void parseCollectResponse(String response) {
        Logger.debug("debugAtQAComment", "response:" + response);
        // 100 is the fallback when the JSON can't be parsed or has no state field; any nonzero
        // value leaves the icon and favoriteState unchanged.
        int state = 100;
        try {

            JSONObject responseJson = new JSONObject(response);
            state = responseJson.getInt("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (state == 0) {
            // The new state comes from the local value, not the response: 0 becomes 1 with the
            // pressed icon, and any other value becomes 0 with the default icon.
            if (comment.favoriteState == 0) {
                comment.ivCollect.setImageResource(R.drawable.btn_collect_pressed);
                Toast.makeText(comment.context, "收藏成功", Toast.LENGTH_SHORT).show();
                comment.favoriteState = 1;
            } else {
                comment.ivCollect.setImageResource(R.drawable.btn_collect_default);
                Toast.makeText(comment.context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                comment.favoriteState = 0;
            }
        }
    }
}
