package alivetimer;

import com.tencent.assistant.alive.timer.ITimerJobService;
import com.tencent.raft.raftannotation.RServiceImpl;

/**
 * The keep-alive SDK's timer job service as the app provides it (registered by
 * assistant_alive_timer_ITimerJobServiceEntry); adds no behaviour of its own.
 */
@RServiceImpl(bindInterface = ITimerJobService.class)
public final class ErrorNotifier implements ITimerJobService {
}
