/*
 * Mutable settings holder; VerbAnrManager.init reads its context and dump directory.
 */
package app.anr;

import android.content.Context;

public final class AnrConfig {
  public Context context;
  public String dumpDir;
  public boolean stackCollection;
  public Object options;
}
