/*
 * Gson type token for parsing a ProjectProgressInfo response; it holds the FragHome that created
 * it.
 */
package com.albetix.quanzi.fragment;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.tribe.ProjectProgressInfo;

class ProjectProgressInfoTypeToken extends TypeToken<ProjectProgressInfo> {
   final FragHome home;

   ProjectProgressInfoTypeToken(FragHome home) {
      this.home = home;
   }
}
