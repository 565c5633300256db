/*
 * Gson TypeToken that captures ObjTaQa for deserializing. The stored fragment field is not read
 * here.
 */
package com.albetix.quanzi.fragment;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.ObjTaQa;

class TaStateMoreQaTypeToken extends TypeToken<ObjTaQa> {
  final FragTaState state;

  TaStateMoreQaTypeToken(FragTaState state) {
    this.state = state;
  }
}
