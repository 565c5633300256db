/*
 * Callback interface with three methods, each passing one untyped Object to the implementer.
 */
package com.albetix.quanzi.callback;

public interface NavigationListener {
    void sure(Object o);

    void toHomePage(Object o);

    void toLastPage(Object o);
}
