/*
 * On click, records a tracking event and then opens the consult popup anchored to the project
 * fragment's web view.
 */
package com.albetix.quanzi.fragment;

import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;

class ProjectClickListener implements android.view.View.OnClickListener {
  final FragProject project;

  ProjectClickListener(FragProject project) {
    this.project = project;
  }

  @Override
  public void onClick(View v) {
    EventTracker.trackClick("115021");
    DialogUtil.showConsultPopup(project.getActivity(), project.projWebView);
  }
}
