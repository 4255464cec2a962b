// Stand-in for Tencent assistant alive (keep-alive SDK), which no registry serves: the log service
// interface that the app's implementation is bound to; it declares no members the app calls.
package com.tencent.assistant.alive.log;

public interface IXLogService {
}
