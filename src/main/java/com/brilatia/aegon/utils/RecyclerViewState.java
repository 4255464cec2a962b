/*
 * Plain holder pairing a RecyclerView with a set of items; it has no behaviour of its own.
 */
package com.brilatia.aegon.utils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

public final class RecyclerViewState {
    public RecyclerView recyclerView;
    public HashSet visibleItems;
}
