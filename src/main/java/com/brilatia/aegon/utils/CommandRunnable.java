/*
 * Runs a command in a child process and collects its standard output, then its error output, into
 * one string with the line breaks removed. It then reports the command and that text as a
 * StartAppCost1 event through DatongTracker. An empty result reports nothing.
 */
package com.brilatia.aegon.utils;

import android.text.TextUtils;
import android.util.Log;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class CommandRunnable implements Runnable {
    public final String command;

    public CommandRunnable(String command) {
        this.command = command;
    }

    @Override
    public final void run() {
        String result;
        try {
            Process process = Runtime.getRuntime().exec(this.command);
            InputStream ins = process.getInputStream();
            InputStream err = process.getErrorStream();

            StringBuffer result2 = new StringBuffer();
            BufferedReader read1 = new BufferedReader(new InputStreamReader(ins));
            BufferedReader read2 = new BufferedReader(new InputStreamReader(err));

            String line;
            while ((line = read1.readLine()) != null) {
                result2.append(line);
                result2.append("\n");
            }
            // Error output is read only after standard output reaches end of stream.
            while ((line = read2.readLine()) != null) {
                result2.append(line);
                result2.append("\n");
            }

            process.waitFor();
            ins.close();
            read1.close();
            read2.close();

            result = result2.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            // A failure to start or read the process becomes the result itself: the exception
            // message, or an empty string when there is none.
            result = th.getMessage() == null ? "" : th.getMessage();
        }
        // Example: output "a\nb\n" becomes "ab".
        result = result.replace("\n", "");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Log.d("NetTestUtil", "----result:" + result);
        // If the output is an HTML page, a fixed OK marker is reported instead of the page text.
        if (result.startsWith("<!DOCTYPE html>")) {
            result = "----result----OK------";
            Log.d("NetTestUtil", "----result----OK------");
        }
        HashMap<String, String> cdMap = new HashMap<>();
        cdMap.put("errdesc", this.command + ":" + result);
        DatongTracker.reportEvent("StartAppCost1", cdMap);
    }
}
