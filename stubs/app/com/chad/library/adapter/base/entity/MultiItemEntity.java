// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registries): only what the app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item whose type picks its row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
