/*
 * Sets up ANR monitoring from an AnrConfig in a fixed order: reuse or create the handler and
 * publish it as the static instance, resolve and create the dump directory, start system-info
 * collection once per process, then start stack dumping and the monitor. A nonzero status from
 * either native step aborts with IllegalStateException.
 */
package app.anr;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.view.menu.s_2;
import androidx.datastore.preferences.protobuf.n_2;

import com.aegis.verbanr.VerbAnrHandler;
import com.google.android.gms.internal.consent_sdk.y1_2;

import java.io.File;
import java.io.IOException;

public final class VerbAnrManager {
  public static final Object lock = new Object();
  public volatile static VerbAnrManager instance;

  public VerbAnrHandler verbAnrHandler;
  public volatile boolean initialized;
  public volatile boolean running;

  public static void init(VerbAnrManager verbAnrManager, AnrConfig config) throws IOException {
    // handler
    if (verbAnrManager.verbAnrHandler == null) {
      verbAnrManager.verbAnrHandler = new VerbAnrHandler();
      VerbAnrHandler.instance = verbAnrManager.verbAnrHandler;
    }
    VerbAnrHandler verbAnrHandler2 = verbAnrManager.verbAnrHandler;
    verbAnrHandler2.config = config;
    VerbAnrHandler verbAnrHandler = verbAnrHandler2;
    final Context context = config.context;
    final String dumpDir = config.dumpDir;

    // dumpDir
    File dumpDirFile = null;
    // An explicit dumpDir is used first; an existing regular file at that path is rejected before
    // anything is created.
    if (!TextUtils.isEmpty(dumpDir)) {
      dumpDirFile = new File(dumpDir);
      if (dumpDirFile.isFile()) {
        throw new IllegalArgumentException(dumpDirFile.getCanonicalPath() + " is a file, need a dir.");
      }
    }

    // With no dumpDir given, falls back to a tktp_anr folder inside the app cache directory.
    if (dumpDirFile == null) {
      if (context != null) {
        dumpDirFile = new File(context.getCacheDir(), "tktp_anr");
      }
    }

    if (!dumpDirFile.exists()) { //创建文件路径
      dumpDirFile.mkdirs();
    }

    verbAnrHandler.dumpDir = dumpDirFile;

    // system info, collected once on a background thread
    final Context infoContext = config.context;
    // compareAndSet lets only the first init in the process start the collector thread; later
    // calls skip it, even when that start failed.
    if (SystemInfoCollector.started.compareAndSet(false, true)) {
      Context applicationContext;
      if (infoContext != null) {
        try {
          applicationContext = infoContext.getApplicationContext();
        } catch (Throwable e) {
          applicationContext = null;
        }
      } else {
        applicationContext = null;
      }
      // Prefers the application context, falling back to the given context, which may be null.
      Context collectContext = applicationContext != null ? applicationContext : infoContext;
      Thread thread = new Thread(new y1_2(collectContext, 2), "VerbAnr-SysInfo");
      try {
        // A daemon thread at priority 1, the minimum, so it does not keep the process alive.
        thread.setDaemon(true);
        thread.setPriority(1);
        thread.start();
      } catch (Throwable e) {
        try {
          n_2.i("SystemInfoCollector", e, "initStaticHeader() >>> start thread failed");
        } catch (Throwable ignored) {
        }
        // If the thread cannot start, staticHeader is set to an empty string in place of the
        // collected result.
        SystemInfoCollector.staticHeader = "";
      }
    }

    // begin init
    int r1 = VerbAnrHandler.initDumpStack(verbAnrHandler.dumpDir.getCanonicalPath(), "");
    // Stack dumping must initialise before initVerb runs; its nonzero code is put into the
    // exception message.
    if (r1 != 0) {
      n_2.i("VerbAnrHandler", null, "init() >>> Init dump stack fail: %d", r1);
      throw new IllegalStateException(s_2.a(r1, "Init dump stack fail: "));
    }

    n_2.h("VerbAnrHandler", "init() >>> start verb anr...");
    int r2 = VerbAnrHandler.initVerb();
    if (r2 != 0) {
      n_2.i("VerbAnrHandler", null, "init() >>> verb anr fail: %s", r2);
      throw new IllegalStateException(s_2.a(r2, "Init verb fail: "));
    }

    // Logged only after both native steps return 0.
    n_2.j("init() >>> verb anr monitoring started. stackCollection=%s", config.stackCollection ? "ON" : "OFF");
  }
}
