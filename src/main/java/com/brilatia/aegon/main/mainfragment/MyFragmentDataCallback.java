/*
 * Receives the result of a MyFragment data load. On failure it resets the header and updates the
 * badge count. On success it first replaces the adapter's data with the result, which must be a
 * List or the cast throws.
 */
package com.brilatia.aegon.main.mainfragment;

import app.error.ServiceException;

import java.util.List;

public final class MyFragmentDataCallback extends androidx.datastore.preferences.protobuf.n_2 {

  public final MyFragment fragment;

  public MyFragmentDataCallback(MyFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void b(ServiceException e) {
    final MyFragment frag = fragment;
    frag.headerHolder.reset();
    frag.updateBadgeCount();
  }

  @Override
  public void c(Object result) {
    final MyFragment frag = fragment;
    frag.adapter.setNewData((List) result);
    frag.headerHolder.reset();
    frag.updateBadgeCount();
  }
}
