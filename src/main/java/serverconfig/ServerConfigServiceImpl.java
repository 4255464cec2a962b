/*
 * Binds IServerConfigService to this class through RServiceImpl; the class adds no members of its
 * own.
 */
package serverconfig;

import com.tencent.assistant.alive.config.IServerConfigService;
import com.tencent.raft.raftannotation.RServiceImpl;

@RServiceImpl(bindInterface = IServerConfigService.class)
public final class ServerConfigServiceImpl implements IServerConfigService {
}
