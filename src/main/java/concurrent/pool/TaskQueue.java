package concurrent.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 사용자 태스크를 보관할 큐 객체를 생성한다. {@code ThreadPoolExecutor}에서 요청 태스크를 코어 풀 또는 큐에 적재할 때
 * 사용됨.
 */
public final class TaskQueue extends LinkedBlockingQueue<Runnable> {

	/**
	 * 태스크를 담는 큐의 capacity
	 */
	private Integer capacity = null;

	/**
	 * 태스크를 처리하는 스레드 풀 객체
	 */
	public PoolController pool = null;

	public TaskQueue() {
		super();
	}

	public TaskQueue(int capacity) {
		super( capacity );
	}

	/**
	 * Returning false makes ThreadPoolExecutor start a new thread instead of queuing, so the pool
	 * grows to its maximum before tasks wait.
	 */
	@Override
	public boolean offer(Runnable o) {
		// we can't do any checks
		if (pool == null)
			return super.offer( o );
		// we are maxed out on threads, simply queue the object
		if (pool.getPoolSize() == pool.getMaximumPoolSize())
			return super.offer( o );
		// we have idle threads, just add it to the queue
		if (pool.submittedCount.get() < pool.getPoolSize())
			return super.offer( o );
		// if we have less threads than maximum force creation of a new thread
		if (pool.getPoolSize() < pool.getMaximumPoolSize())
			return false;
		// if we reached here, we need to add it to the queue
		return super.offer( o );
	}

	@Override
	public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
		// A null result means a worker waited the whole timeout, and the pool is told through
		// onIdleTimeout.
		Runnable runnable = super.poll( timeout, unit );
		if (runnable == null && pool != null) {
			pool.onIdleTimeout();
		}
		return runnable;
	}

	@Override
	public int remainingCapacity() {
		int remCap = 0;
		if (capacity != null)
			remCap = capacity.intValue();
		else
			remCap = super.remainingCapacity();
		return remCap;
	}

	@Override
	public Runnable take() throws InterruptedException {
		// The wait is unbounded when there is no pool or its threads may not time out.
		if (pool == null || !pool.canTimeOut())
			return super.take();
		// keepAlive 시간 동안만 대기하고, 태스크가 없으면 풀에 알림
		Runnable runnable = super.poll( pool.getKeepAliveTime( TimeUnit.MILLISECONDS ), TimeUnit.MILLISECONDS );
		if (runnable == null && pool != null) {
			pool.onIdleTimeout();
		}
		// Unlike a plain take, this can return null after the keep-alive time.
		return runnable;
	}
}
