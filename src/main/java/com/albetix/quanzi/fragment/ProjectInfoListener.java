/*
 * Applies a project-progress response to the home fragment. It stores the data and its notice id,
 * and shows the project dialog only when the response state is 0.
 */
package com.albetix.quanzi.fragment;

import com.android.volley.Response;
import com.albetix.quanzi.model.tribe.ProjectProgressInfo;

class ProjectInfoListener implements Response.Listener {
    final FragHome home;
    ProjectInfoListener(FragHome fragment) {
        this.home = fragment;
    }

    @Override
    public void onResponse(Object response) {
        applyProjectInfo((ProjectProgressInfo) response);
    }

    public void applyProjectInfo(ProjectProgressInfo info) {
        if(info != null) {
            this.home.projectProgress = info.data;
            // Null data still replaces projectProgress, but keeps the old noticeId and shows no
            // dialog.
            if(this.home.projectProgress != null) {
                this.home.noticeId = this.home.projectProgress.id;
                if(info.state == 0) {
                    this.home.showProjectDialog();
                }
            }

        }
    }
}
