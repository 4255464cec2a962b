// Stand-in for Tencent assistant alive (keep-alive SDK), which no registry serves: the timer job
// service interface that the app's implementation is bound to; it declares no members the app calls.
package com.tencent.assistant.alive.timer;

public interface ITimerJobService {
}
