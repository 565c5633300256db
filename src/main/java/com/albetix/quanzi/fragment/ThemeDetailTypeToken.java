/*
 * Gson TypeToken that captures TribeDetailTheme for deserializing. The stored fragment field is
 * not read here.
 */
package com.albetix.quanzi.fragment;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.TribeDetailTheme;

class ThemeDetailTypeToken extends TypeToken<TribeDetailTheme> {
  final FragTribeDetailTheme theme;

	ThemeDetailTypeToken(FragTribeDetailTheme theme) {
		this.theme = theme;
	}
}
