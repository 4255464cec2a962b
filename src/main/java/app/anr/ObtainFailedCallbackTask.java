/*
 * Runnable that hands a failure type and message to the current static VerbAnrHandler instance,
 * doing nothing if none has been set yet.
 */
package app.anr;

import androidx.datastore.preferences.protobuf.n_2;

import com.aegis.verbanr.VerbAnrHandler;

public final class ObtainFailedCallbackTask implements Runnable {
  public final int type;
  public final String message;

  public ObtainFailedCallbackTask(int type, String message) {
    this.type = type;
    this.message = message;
  }

  @Override
  public final void run() {
    try {
      VerbAnrHandler verbAnrHandler = VerbAnrHandler.instance;
      if (verbAnrHandler != null) {
        verbAnrHandler.obtainFailedCallback(type, message);
      }
    } catch (Throwable e) {
      n_2.i("VerbAnrHandler", e, "obtainFailedCallback() >>> failed.");
    }
  }
}
