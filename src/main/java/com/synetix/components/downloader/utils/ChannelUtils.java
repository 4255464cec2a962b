/*
 * Static helpers that list numeric entries of a directory, let a notification channel bypass Do
 * Not Disturb, and set a preferred bitmap color space.
 */
package com.synetix.components.downloader.utils;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ChannelUtils {
       public static DirectoryStream<Path> openNumericDirectories(Path procRoot) throws IOException {
           // The glob "[0-9]*" matches names that start with a digit, such as "123" or "1abc"; the
           // caller must close the stream that is returned.
           return Files.newDirectoryStream(procRoot, "[0-9]*");
       }

       public static void enableBypassDnd(NotificationChannel channel) {
           channel.setBypassDnd(true);
       }

       public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace space) {
           options.inPreferredColorSpace = space;
       }
   }
