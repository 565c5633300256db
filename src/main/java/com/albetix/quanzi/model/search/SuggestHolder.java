/*
 * Groups a nested item type that exposes a single text value.
 */
package com.albetix.quanzi.model.search;

public class SuggestHolder {

  public static class SuggestItem {
    private String text;

    public String getText() {
      return text;
    }
  }
}
