/*
 * Gives each background executor thread the name "Verbanr".
 */
package app.anr;

import java.util.concurrent.ThreadFactory;

public final class VerbAnrThreadFactory implements ThreadFactory {
  @Override
  public final Thread newThread(Runnable r) {
    return new Thread(r, "Verbanr");
  }
}
