/*
 * Wraps a Handler callback to watch for one particular message. When that message's text argument
 * contains a marker code, it logs it and writes a marker file into the app's files directory.
 * Every message, matched or not, is then passed on to the wrapped delegate callback, if one is
 * set.
 */
package com.brilatia.aegon.utils;

import android.os.Handler;
import android.os.Message;

import com.community.application.CommunityApplicationLike;

import app.config.AdConfigHolder;
import app.globals.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;

public final class CrashMarkerUtils {

    public static final class CrashHandlerCallback implements Handler.Callback {
        public Handler.Callback delegate;

        @Override
        public final boolean handleMessage(Message msg) {
            // Only messages with what 134, arg1 3 and a non-null obj whose runtime class is the
            // framework's SomeArgs holder are inspected, and its arg1 field is read reflectively.
            if (msg.what == 134 && msg.arg1 == 3 && msg.obj != null) {
                if ("com.android.internal.os.SomeArgs".equals(msg.obj.getClass().getName())) {
                    try {
                        Object arg1 = FieldPathReader.getFieldByPath(msg.obj, "arg1");

                        if (arg1 instanceof String) {
                            String text = (String) arg1;

                            if (text.contains("101011")) {
                                AppLogger.log("HandleExceptionUtil", "quick notification crashed.");
                                markCrashed();
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            // With no delegate the message is reported as unhandled, so the handler falls back to
            // its own handling.
            return delegate != null && delegate.handleMessage(msg);
        }
    }

    public static void markCrashed() {
        final AdConfigHolder app = AppContextHolder.loader;
        CommunityApplicationLike.Companion companion = CommunityApplicationLike.Companion;
        companion.getClass();
        final File filesDir = companion.getApplication().getFilesDir();
        final File f = new File(filesDir, "qn_crashed");
        // The file is overwritten on each call, and any write failure is swallowed.
        filesDir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write("1.01.5301_1015319".getBytes());
        } catch (Exception e) {
        }
    }
}
