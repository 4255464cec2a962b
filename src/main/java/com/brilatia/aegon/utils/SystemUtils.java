package com.brilatia.aegon.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class SystemUtils {

    /**
     * 获取当前进程名字
     *
     * @return 返回进程名字
     */
    public static String getProcessCmdline() {
        // cmdline holds NUL-separated arguments with no newline, so readLine returns them all.
        // trim() strips a trailing NUL, leaving e.g. "com.app:push". Any failure, an empty file
        // included, returns null.
        try {
            //创建一个File类对象指定路径下的cmdline文件
            File f = new File("/proc/" + android.os.Process.myPid()
                    + "/cmdline");
            //创建一个buf数组
            BufferedReader buf = new BufferedReader(new FileReader(f));
            /**
             * readLine():
             * Read in one line. A line is considered to be terminated by any one of a line feed ('\n'),
             * a carriage return ('\r'), or a carriage return followed immediately by a line feed.
             * 读入一行。行被视为由换行符（'\n'）、回车符（'\r'）或回车符后立即跟换行符中的任何一个终止。
             */
            //返回当前读取的这一行
            String processName = buf.readLine().trim();
            //关闭缓冲读取流
            buf.close();
            return processName;
        } catch (Exception e) {
            //出现异常返回空
            return null;
        }
    }

    /**
     * 获得所支持的abis
     */
    public static String getSupportedAbis() {
        // Returns the text "null" when the ABI list is unavailable. Otherwise each ABI is followed
        // by a comma, e.g. "arm64-v8a,armeabi-v7a,".
        String[] supports = null;
        try {
            supports = Build.SUPPORTED_ABIS;
        } catch (Exception e) {
            AppLogger.error("SystemUtils", "getSupportedAbisStrings error", e);
        }
        if (supports == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String support : Build.SUPPORTED_ABIS) {
            sb.append(support.trim() + ",");
        }
        return sb.toString();
    }
}
