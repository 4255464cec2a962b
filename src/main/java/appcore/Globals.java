/*
 * Holds process-wide shared objects, created once when the class is first loaded.
 */
package appcore;

import com.google.android.gms.internal.ads.kx1;

import java.util.concurrent.CopyOnWriteArrayList;

import registry.Registry;

import report3.ReportHelper;

public final class Globals {
  public static final EventChain eventChain;
  public static final Registry registry;
  public static final ReportHelper pool;
  public static final kx1 store;

  static {
    EventChain chain = new EventChain();
    // With no next link set, dispatch on this shared chain does nothing.
    chain.eventChain = null;
    eventChain = chain;
    registry = new Registry();
    pool = new ReportHelper();
    new CopyOnWriteArrayList<>();
    store = new kx1();
  }
}
