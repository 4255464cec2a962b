/*
 * Registers an empty IKeepAliveService implementation through the RServiceImpl binding annotation.
 */
package keepalive;

import com.tencent.assistant.alive.api.IKeepAliveService;
import com.tencent.raft.raftannotation.RServiceImpl;

@RServiceImpl(bindInterface = IKeepAliveService.class)
public final class KeepAliveServiceImpl implements IKeepAliveService {
}
