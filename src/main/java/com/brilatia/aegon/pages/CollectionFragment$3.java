/*
 * Subscriber for a collect or uncollect request started by toggleCollect; it writes the outcome
 * into the item's detail info and shows a toast for the result.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import app.error.ServiceException;

class CollectionFragment$3 extends androidx.datastore.preferences.protobuf.n_2 {
    public final CollectionFragment fragment;
    public final AppDetailInfoProtos.AppDetailInfo info;
    public final boolean collect;

    public CollectionFragment$3(CollectionFragment fragment, AppDetailInfoProtos.AppDetailInfo info, boolean collect) {
        this.fragment = fragment;
        this.info = info;
        this.collect = collect;
    }

    @Override
    public final void c(Object o) {
        Boolean value = (Boolean) o;
        // On this path the stored flag takes the requested value with no redraw, because the
        // clicked checkbox already shows that value.
        info.isCollect = collect;
        ToastUtils.show(collect ? R.string.favorite_saved : R.string.canceled, fragment.activity);
    }

    @Override
    public final void b(ServiceException serviceException) {
        // Failure restores the opposite of the requested value, and the adapter refresh rebinds
        // the rows so the checkbox flips back.
        info.isCollect = !collect;
        fragment.adapter.notifyDataSetChanged();
        ToastUtils.show(collect ? R.string.failed_to_save_favorite : R.string.remove_failed, fragment.activity);
    }
}
