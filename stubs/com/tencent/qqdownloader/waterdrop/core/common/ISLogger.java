// Stand-in for the Tencent qqdownloader water-drop SDK, which no registry serves: the log sink the
// app hands to the SDK.
package com.tencent.qqdownloader.waterdrop.core.common;

public interface ISLogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
