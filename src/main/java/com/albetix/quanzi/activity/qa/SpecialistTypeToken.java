/*
 * Gson type token for ObjSpecialist; subclassing lets Gson read the type argument at runtime.
 */
package com.albetix.quanzi.activity.qa;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.ObjSpecialist;

class SpecialistTypeToken
		extends
			TypeToken<ObjSpecialist> {
	final AtSpecialistLists lists;

	SpecialistTypeToken(
			AtSpecialistLists lists) {
		this.lists = lists;
	}

}
