package concurrent.pool;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pool that a {@link TaskQueue} feeds: it counts the tasks submitted and not yet
 * finished, so the queue can tell idle threads from busy ones and grow the pool before queuing.
 */
public class PoolController extends ThreadPoolExecutor {
	public final AtomicInteger submittedCount = new AtomicInteger(0);

	public PoolController(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, TaskQueue workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory("pool"));
		workQueue.pool = this;
	}

	@Override
	public void execute(Runnable command) {
		submittedCount.incrementAndGet();
		try {
			super.execute(command);
		} catch (RuntimeException e) {
			submittedCount.decrementAndGet();
			throw e;
		}
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		submittedCount.decrementAndGet();
	}

	/** Whether idle threads may end after the keep-alive time. */
	public boolean canTimeOut() {
		return allowsCoreThreadTimeOut();
	}

	/** Called by the queue when a thread waited its whole keep-alive time without a task. */
	public void onIdleTimeout() {
	}
}
