package com.albetix.quanzi.callback;

/**
 * An callback that accept an [Object]
 */
public interface OnObjectSelectedListener {
    /**
     * Takes any Object; each caller must cast it to the type it expects.
     */
    void onSelected(Object o);
}
