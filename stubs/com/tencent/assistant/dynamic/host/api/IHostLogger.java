/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

/** A logger the host may hand to the plugin runtime. */
public interface IHostLogger {
    void log(int level, String tag, String msg, Throwable t);
}
