/*
 * Function0 whose mode 0 returns the static duplicateFileGroups list of
 * DuplicateImageCleanFileListActivity, or an empty list when that is null, and then sets the field
 * to null. Any other mode returns Unit.
 */
package com.brilatia.clean.activity;


import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DuplicateImageListSupplier implements Function0 {

    public final int mode;

    public DuplicateImageListSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Hands over the pending list once and clears it
                List list = DuplicateImageCleanFileListActivity.duplicateFileGroups;
                // Because the field is nulled right after, a second mode-0 call returns an empty
                // list until the field is set again.
                List result = list == null ? CollectionsKt.emptyList() : list;
                DuplicateImageCleanFileListActivity.duplicateFileGroups = null;
                return result;
            default:
                return Unit.INSTANCE;
        }
    }
}
