/*
 * Captures the HomeMsgCenter type so the Gson request can parse the response into that class.
 */
package com.albetix.quanzi.activity.notice;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.HomeMsgCenter;

class MessageCenterTypeToken extends TypeToken<HomeMsgCenter> {
  final AtHomeMsgCenter center;

  MessageCenterTypeToken(AtHomeMsgCenter center) {
    this.center = center;
  }
}
