package com.brilatia.aegon.cms.adapter;

import app.error.ServiceException;

/**
 * A handler whose callbacks
 * do nothing.
 */
public final class EmptyPreferenceHandler extends androidx.datastore.preferences.protobuf.n_2 {
  @Override
  public void b(ServiceException e) {
    // no action
  }

  @Override
  public void c(Object o) {
    // The cast still runs, so a non-Boolean argument throws ClassCastException.
    Boolean aBoolean = (Boolean) o;
    // no action
  }
}
