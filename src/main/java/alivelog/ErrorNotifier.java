package alivelog;

import com.tencent.assistant.alive.log.IXLogService;
import com.tencent.raft.raftannotation.RServiceImpl;

/**
 * The keep-alive SDK's log service as the app provides it (registered by
 * assistant_alive_log_IXLogServiceEntry); adds no behaviour of its own.
 */
@RServiceImpl(bindInterface = IXLogService.class)
public final class ErrorNotifier implements IXLogService {
}
