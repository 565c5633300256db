/*
 * Runnable that loads the project type page into the host fragment's web view when it runs.
 */
package com.albetix.quanzi.fragment;

class ProjectTypeLoader implements Runnable {
  final FragProject.JsInterface host;

  ProjectTypeLoader(FragProject.JsInterface host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.fragment.projWebView.loadUrl("http://m.portal.example/project/type.html");
  }
}
