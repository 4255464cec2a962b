/*
 * Writes a snapshot of the stack of each live thread to a file and returns a dump result. dump
 * gathers the stacks through Thread.getAllStackTraces and writes the text of each ThreadInfo
 * followed by a blank line. It then builds a success result from the file name and the list. An
 * IOException gives a failure result carrying the exception message instead.
 */
package com.tencent.bugly.proguard;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ThreadsDumper extends AnalyticsLogger {
    public static final String TAG = "VelleVel_FdLeak_ThreadsDumper";

    @Override
    public int getDumpType() {
        return 2;
    }

    @Override
    public FdDumpResult dump(String filename) {
        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            fileWriter = new FileWriter(filename);
            writer = new BufferedWriter(fileWriter);
            List<ThreadInfo> infos = collectThreadStacks();
            for(ThreadInfo each : infos) {
                writer.write(each.toString());
                writer.newLine();
                writer.newLine();
            }
            // The flush comes before the result is built, so the file holds the full text by the
            // time the result is handed back.
            writer.flush();
            return buildResult(filename,infos);
        } catch (IOException e) {
            BuglyLog.logger.e(TAG,"dump failed: " + e.getMessage());
            return buildFailure(5,e.getMessage());
        } finally {
            IoUtils.closeQuietly(fileWriter);
            IoUtils.closeQuietly(writer);
        }
    }

    public static List<String> toStringList(StackTraceElement[] stacks) {
        if(stacks == null) {
            // Null stacks give an immutable empty list, so callers must not add to it.
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>(stacks.length);
        for(StackTraceElement element : stacks) {
            list.add(element.toString());
        }
        return list;
    }

    public static List<ThreadInfo> collectThreadStacks() {
        // The map is a snapshot, so threads started afterwards are not included.
        Map<Thread, StackTraceElement[]> stackMap = Thread.getAllStackTraces();
        List<ThreadInfo> threadInfoList = new ArrayList<>(stackMap.size());
        for(Thread thread : stackMap.keySet()) {
            threadInfoList.add(new ThreadInfo(thread,toStringList(stackMap.get(thread))));
        }
        return threadInfoList;
    }
}
