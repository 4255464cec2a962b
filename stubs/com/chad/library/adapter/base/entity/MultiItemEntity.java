/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), which no registry serves:
 * written from how this project's files use it. */
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which view type (layout) it binds to. */
public interface MultiItemEntity {
    int getItemType();
}
