/*
 * Holds a question tag's name, value and cate, set once in the constructor and read back through
 * getters; there are no setters.
 */
package com.albetix.quanzi.model;

/**
 * A question tag: display name, id value and category.
 */
public class TagItem {

    private String name;
    private String value;
    private String cate;

    public TagItem(String name, String value, String cate) {
        this.name = name;
        this.value = value;
        this.cate = cate;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getCate() {
        return cate;
    }
}
