/*
 * Handles key presses for the quit-mini-game dialog. The first back press, ignoring repeats, made
 * while the owner's dialog is showing finishes the top activity if that activity is a
 * MainTabActivity, and consumes the event.
 */
package com.brilatia.aegon.minigames.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.globals.ActivityStack;
import com.brilatia.aegon.main.activity.MainTabActivity;

public final class MiniGameDialogKeyListener implements DialogInterface.OnKeyListener {

  public final QuitMiniGameDialog owner;

  public MiniGameDialogKeyListener(QuitMiniGameDialog owner) {
    this.owner = owner;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      Dialog dialog = owner.getDialog();
      if (dialog != null && dialog.isShowing()) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null && activity instanceof MainTabActivity) {
          activity.finish();
          return true;
        }
      }
    }
    // Returning false leaves other keys, repeated presses and other top activities to the default
    // key handling.
    return false;
  }
}
