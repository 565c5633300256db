/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.albetix.quanzi.activity.profile;

class EmptyPlaceholder {

}
