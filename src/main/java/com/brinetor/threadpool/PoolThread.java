/*
 * Worker thread that repeatedly takes the oldest task from the pool's shared list under
 * ThreadPool.lock and runs it outside the lock, and ends itself after sitting idle with no work.
 */
package com.brinetor.threadpool;

final class PoolThread extends Thread {
	private static int threadCount = 0;
	private ThreadPool pool = null;
	boolean alive = true;
	private Runnable currentTask;
	boolean idle;

	public PoolThread() {
		pool = ThreadPool.getInstance();
		// Constructed inside ThreadPool.execute under the lock, giving the names pool_thread:0,
		// pool_thread:1 and so on.
		setName("pool_thread:" + threadCount++);
	}

	@Override
	public final void run() {
		while (true) {
			try {
				currentTask = null;				
				synchronized (ThreadPool.lock) {
					if (pool.tasks != null && !pool.tasks.isEmpty()) {
						currentTask = pool.tasks.get(0);
						pool.tasks.remove(0);
					} else {
						idle = true;						
						// Waits up to 20 seconds; a notify from execute ends the wait early.
						ThreadPool.lock.wait(20000);
						idle = false;
						// Exit when still no work after the idle timeout
						if (pool.tasks == null || pool.tasks.isEmpty()) {
							alive = false;
							break;
						}
					}
				}
				if (currentTask != null) {
					// Running outside the lock lets other threads queue and take tasks meanwhile;
					// an exception is printed and the loop goes on.
					currentTask.run();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
