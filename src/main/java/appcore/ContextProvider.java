/*
 * Abstraction for anything able to hand out the Android application Context.
 */
package appcore;

import android.content.Context;

public interface ContextProvider {
  Context getApplicationContext();
}
