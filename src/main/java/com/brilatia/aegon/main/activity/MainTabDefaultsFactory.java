package com.brilatia.aegon.main.activity;

import com.zendedex.community.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Index 0 gives a list of the update and download string resource ids, in that order. Any other
 * index gives a new RecyclerView pool.
 */
public final class MainTabDefaultsFactory implements Function0 {

    public final int index;

    public MainTabDefaultsFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return CollectionsKt.arrayListOf(
                        Integer.valueOf(R.string.update),
                        Integer.valueOf(R.string.download));
            default:
                return new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();
        }
    }
}
