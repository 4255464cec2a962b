/*
 * Declares a concrete PluginProcessService subclass that adds nothing, so it behaves exactly as
 * its parent does.
 */
package com.tencent.shadow.raft.dynamic.host;

import com.tencent.shadow.dynamic.host.PluginProcessService;

public class MainPluginProcessService extends PluginProcessService {
}
