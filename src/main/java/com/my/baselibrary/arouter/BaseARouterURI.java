/*
 * Holds ARouter paths; FRAGMENT_CONTAINER routes to FragmentContainerActivity.
 */
package com.my.baselibrary.arouter;

public interface BaseARouterURI {
    String FRAGMENT_CONTAINER = "/base/FragmentContainerActivity";
}
