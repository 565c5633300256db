/*
 * Value holder for a post's user, set once through the constructor; it is Serializable, so it can
 * travel whole in an Intent or Bundle.
 */
package com.albetix.quanzi.model.theme;

import java.io.Serializable;

/**
 * The user shown with a post: avatar, id and name.
 */
public class ListItem implements Serializable {

    private String head_url;
    private String id;
    private String name;

    public ListItem(String head_url, String id, String name) {
        this.head_url = head_url;
        this.id = id;
        this.name = name;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, e.g. name='null'.
        return "ListItem{" +
                "head_url='" + head_url + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
