package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqlive.module.videoreport.storage.util.a_2;

import prefs.EditorHelper;

import storagecore.StorageAdapter;

public final class LocalStorage {
  public StorageAdapter storage;
  public a_2 reporter;
  public Context context;

  public final void saveString(String str, String str2) {
    // Mode 0 is Context.MODE_PRIVATE; every key lands in the "datong_storage" preferences file.
    SharedPreferences.Editor edit = this.context.getSharedPreferences("datong_storage", 0).edit();
    edit.putString(str, str2);
    // The shared EditorHelper instance is created lazily on the first save.
    if (EditorHelper.instance == null) {
      EditorHelper.instance = new EditorHelper();
    }
    // Editors without apply() fall back to a synchronous commit()
    try {
      edit.apply();
    } catch (AbstractMethodError e) {
      edit.commit();
    }
  }
}
