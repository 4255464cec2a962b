/*
 * Reacts to login-state changes for a MyFragment. Login and account change both reload user info.
 * Logout resets the header, then deletes the stored popup records of config type 5.
 */
package com.brilatia.aegon.main.mainfragment;

import com.brilatia.aegon.person.event.UserStatusEvent;

import logging.Logger2;

import java.sql.SQLException;

import com.brilatia.aegon.db.dao.PopupRecordDao;

import app.popup2.PopUpRecordManager;
import app.popup3.PopUpViewManager;

public final class MyFragmentUserStatusListener implements UserStatusEvent.LoginStateListener {

  public final MyFragment fragment;

  public MyFragmentUserStatusListener(MyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLogin() {
    MyFragment frag = fragment;
    frag.loadUserInfo();
  }

  @Override
  public void onLogout() {
    final MyFragment frag = fragment;
    frag.headerHolder.reset();

    PopUpViewManager.InstanceHolder.Companion.getINSTANCE().getClass();
    final PopUpRecordManager popUpManager = PopUpRecordManager.Companion.getInstance();
    popUpManager.getClass();
    final Logger2 log = new Logger2("PopUps|PopupRecordManager");
    try {
      // A SQLException is logged with its message and ends the method early; it is not rethrown.
      new PopupRecordDao().deleteAllByConfigType(5);
    } catch (SQLException e) {
      log.info("delete all popup record with popUpType:5 error: " + e.getMessage() + ".");
      return;
    }
    log.getClass();
  }

  @Override
  public void onChange() {
    MyFragment frag = fragment;
    frag.loadUserInfo();
  }
}
