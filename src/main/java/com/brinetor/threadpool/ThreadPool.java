/*
 * Process-wide task queue served by at most three worker threads. execute adds a task under a
 * shared lock, starts a worker only when none is idle, and wakes a waiting one.
 */
package com.brinetor.threadpool;

import java.util.ArrayList;
import java.util.List;

public class ThreadPool {

	private static ThreadPool instance = null;
	/**
	 * At most three workers; a slot is reused once its thread has set alive to false.
	 */
	private PoolThread[] workers = new PoolThread[3];

	/**
	 * First-in, first-out list read by PoolThread; it is only touched while holding lock.
	 */
	List<Runnable> tasks = new ArrayList<Runnable>();
	
	private ThreadPool() {
	}

	public static ThreadPool getInstance() {
		if (instance == null) {
			synchronized (ThreadPool.class) {
				if (instance == null) {
					instance = new ThreadPool();
				}
			}
		}
		return instance;
	}

    static final Object lock = new Object();
    public final void execute(final Runnable runnable)
    {
    	synchronized (lock)
    	{
    		boolean hasIdleWorker = false;
			for (int i = 0; i < workers.length; i++)
			{
				if (workers[i] != null && workers[i].idle)
				{
					hasIdleWorker = true;
					break;
				}
			}
	    	// Example: if all three workers are alive and busy, no thread is started, and the task
	    	// waits in the list until one finishes its current task.
	    	if (!hasIdleWorker)
	    	{
	    		// No idle worker: start a new one in the first free or finished slot
	    		for (int i = 0; i < workers.length; i++)
	    		{
    				if (workers[i] == null || !workers[i].alive)
    				{
    					workers[i] = new PoolThread();
    					workers[i].start();
    					break;
    				}
				}
	    	}
	    	tasks.add(runnable);
	    	// Wakes one waiting idle worker, if there is one, to take the task.
	    	lock.notify();
    	}    
    }

}
