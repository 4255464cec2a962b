/*
 * Runs one command through Runtime.exec and returns its standard output as a single string,
 * logging the command first.
 */
package com.brilatia.aegon.utils

import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader

object ShellCommandUtils {

    /**
     * execute command
     */
    @JvmStatic
    fun executeCommand(command: String): String {
        val debugTag: String = "OOMMonitorUtils"
        Log.d(debugTag, "execute command: $command")

        val stringBuilder = StringBuilder()
        var bufferedReader: BufferedReader? = null
        var process: Process? = null

        try {
            // Runtime.exec(String) splits the command on whitespace without a shell, so pipes,
            // redirects and quotes are not interpreted.
            process = Runtime.getRuntime().exec(command)
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var s: String?
            while (bufferedReader.readLine().also { s = it } != null) {
                stringBuilder.append(s).append("\n")
            }
            bufferedReader.close()
            process.waitFor()
        } catch (e: Exception) {
            // On failure, whatever text was gathered so far is still returned.
            e.printStackTrace()
        } finally {
            bufferedReader?.close()
            process?.destroy()
        }
        return stringBuilder.toString()
    }
}
