/*
 * Creates named non-daemon threads at normal priority. Each factory takes the next number from a
 * counter shared by all factories, and numbers its own threads from 1.
 */
package concurrent.pool;

import util.StringHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

	public static final AtomicInteger poolCounter = new AtomicInteger(1);
	public final AtomicInteger threadCounter = new AtomicInteger(1);
	public final ThreadGroup threadGroup;
	public final String namePrefix;

	public NamedThreadFactory(String name) {
		SecurityManager sm = System.getSecurityManager();
		this.threadGroup = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
		this.namePrefix = StringHelper.concat(name, "_").append(poolCounter.getAndIncrement()).append("_thread_").toString();
	}

	/**
	 * <b> 해당 스레드 풀에 담길 스레드 생성 </b>
	 */
	@Override
	public Thread newThread(Runnable runnable) {

		// 쓰레드 이름 정의
		String name = namePrefix + threadCounter.getAndIncrement();

		// Stack size 0 lets the VM choose; daemon status and priority are inherited from the
		// creating thread, so both are reset below, and a failed setPriority still returns the
		// thread.
		Thread thread = new Thread( threadGroup, runnable, name, 0 );

		if (thread.isDaemon()) {
			thread.setDaemon( false );
		}

		try {
			thread.setPriority( Thread.NORM_PRIORITY );
		} catch (Exception e) {
			e.printStackTrace();
		}

		return thread;

	}
}
