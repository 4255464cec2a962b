package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqlive.module.videoreport.storage.util.ClassKeyNamer;

import prefs.EditorHelper;

import storagecore.StorageAdapter;

public final class LocalStorage {
  public StorageAdapter storage;
  public ClassKeyNamer keyNamer;
  public Context context;

  public final void saveString(String key, String value) {
    // Every key lands in the "datong_storage" preferences file.
    SharedPreferences.Editor edit = this.context.getSharedPreferences("datong_storage", Context.MODE_PRIVATE).edit();
    edit.putString(key, value);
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
