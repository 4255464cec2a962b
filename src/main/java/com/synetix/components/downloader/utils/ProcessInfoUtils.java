/*
 * Static helpers that append "cmdline" to a process directory path and turn on a notification
 * channel's light.
 */
package com.synetix.components.downloader.utils;

import android.app.NotificationChannel;

import java.nio.file.Path;

public final class ProcessInfoUtils {
       public static Path resolveCmdline(Path pidDir) {
           return pidDir.resolve("cmdline");
       }

       public static void enableLights(NotificationChannel channel) {
           channel.enableLights(true);
       }
   }
