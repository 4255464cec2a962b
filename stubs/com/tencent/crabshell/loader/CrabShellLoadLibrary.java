// Stand-in for Tencent CrabShell's native-library installer, which no registry serves: it puts a
// folder in front of the native library folders of the app's class loader (the BaseDexClassLoader
// pathList), so that libraries found there resolve their dependencies. Returns false when the
// class loader does not have that layout.
package com.tencent.crabshell.loader;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class CrabShellLoadLibrary {

    private CrabShellLoadLibrary() {
    }

    public static boolean installNativeLibraryABI(Context context, String folderPath) {
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            return false;
        }
        try {
            ClassLoader loader = context.getClassLoader();
            Object pathList = findField(loader.getClass(), "pathList").get(loader);
            Field dirsField = findField(pathList.getClass(), "nativeLibraryDirectories");
            @SuppressWarnings("unchecked")
            List<File> dirs = new ArrayList<>((List<File>) dirsField.get(pathList));
            dirs.remove(folder);
            dirs.add(0, folder);
            dirsField.set(pathList, dirs);
            List<File> all = new ArrayList<>(dirs);
            Field systemDirsField = findField(pathList.getClass(), "systemNativeLibraryDirectories");
            @SuppressWarnings("unchecked")
            List<File> systemDirs = (List<File>) systemDirsField.get(pathList);
            all.addAll(systemDirs);
            Method make = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
            make.setAccessible(true);
            Object elements = make.invoke(null, all);
            findField(pathList.getClass(), "nativeLibraryPathElements").set(pathList, elements);
            return true;
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
