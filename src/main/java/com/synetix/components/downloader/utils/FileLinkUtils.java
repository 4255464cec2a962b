package com.synetix.components.downloader.utils;

import android.app.NotificationChannel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class FileLinkUtils {
       /**
        * Resolves the relative path "self/time_in_state" against p; p is not checked for
        * existence.
        */
       public static Path resolveTimeInState(Path p) {
           return p.resolve("self/time_in_state");
       }

       public static void setBadgeVisible(NotificationChannel channel) {
           channel.setShowBadge(true);
       }

       /**
        * The link is created at symbolicLink and points to existing, and attrs may be empty.
        */
       public static void createSymlink(Path existing, Path symbolicLink, FileAttribute<?>[] attrs) throws IOException {
           Files.createSymbolicLink(symbolicLink, existing, attrs);
       }
   }
