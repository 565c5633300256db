/*
 * Runnable that clears the host fragment's web view cache, disk files included, and then its back
 * history.
 */
package com.albetix.quanzi.fragment;

class ProjectWebCleaner implements Runnable {
  final FragProject.JsInterface host;

  ProjectWebCleaner(FragProject.JsInterface host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.fragment.projWebView.clearCache(true);
    host.fragment.projWebView.clearHistory();
  }
}
