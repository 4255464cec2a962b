// Stand-in for Tencent assistant alive (keep-alive SDK), which no registry serves: the SDK's
// app lifecycle service; it holds no app-visible behaviour.
package com.tencent.assistant.alive.lifecycle.impl;

public class AppLifeCycleServiceImpl {
}
