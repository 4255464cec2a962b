/*
 * Starts and stops a native SOCKS5 tunnel on a VPN file descriptor. init loads the native library
 * and sets isInit. start then writes a YAML config that points the tunnel at a local SOCKS5 port
 * and MTU from AccEntry, and passes the config path and the raw fd to native code. start, stop and
 * isRunning all check isInit first, so before init start returns false, stop returns true and
 * isRunning returns false.
 */
package com.zaldetro.booster.sdk.tuns

import android.os.ParcelFileDescriptor
import com.zaldetro.booster.sdk.utils.FileUtils2
import acceleration.AccEntry
import java.io.File

internal object SocksTun {
    // SOCKS5 隧道
    @Volatile
    var isInit = false

    fun init() {
        System.loadLibrary("hev-socks5-tunnel")
        isInit = true
    }

    fun isRunning(): Boolean = isInit && isTunnelRunning()

    fun start(fd: ParcelFileDescriptor): Boolean {
        if (!isInit) return false
        val socksUsername = ""
        val socksPassword = ""
        val hasAuth = socksUsername.trim().isNotEmpty() && socksPassword.trim().isNotEmpty()
        val configLines = mutableListOf<String>().apply {
            add("tunnel:")
            add("  name: game-booster")
            add("  mtu: ${AccEntry.mtu}")
            add("socks5:")
            add("  address: 127.0.0.1")
            add("  port: ${AccEntry.port}")
            if (hasAuth) {
                add("  username: ")
                add("  password: ")
            }
            add("  udp: udp")
            add("")
        }

        // When AccEntry has no config directory, start returns false before writing anything, so
        // the tunnel never starts.
        val configFile = AccEntry.configDir?.let { File(it, "tun2socks.yml") } ?: return false
        FileUtils2.writeTextIfChanged(configFile, configLines.joinToString("\n"))
        return startTunnel(configFile.absolutePath, fd.fd)
    }

    fun stop(): Boolean {
        // A library that was never loaded counts as already stopped, so callers get success
        // without a native call.
        if (!isInit) return true
        return stopTunnel()
    }

    private external fun startTunnel(configPath: String, fd: Int): Boolean

    private external fun stopTunnel(): Boolean

    private external fun isTunnelRunning(): Boolean

    private external fun getStats(): LongArray?
}
