/*
 * Gson TypeToken that captures ObjTaTribe for deserializing. The stored fragment field is not read
 * here.
 */
package com.albetix.quanzi.fragment;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.ObjTaTribe;

class TaStateMoreTribeTypeToken extends TypeToken<ObjTaTribe> {
  final FragTaState state;

  TaStateMoreTribeTypeToken(FragTaState state) {
    this.state = state;
  }
}
