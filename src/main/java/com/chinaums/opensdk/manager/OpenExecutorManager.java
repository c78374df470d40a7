/*
 * Singleton wrapper around a fixed pool of five threads that init creates. execute and submit hand
 * work to that pool, so calling either before init throws on the null executor.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OpenExecutorManager implements Lifecycle {
	private static OpenExecutorManager instance;

	public static synchronized OpenExecutorManager getInstance() {
		if (instance == null) {
			instance = new OpenExecutorManager();
		}
		return instance;
	}

	private static final int MAX_THREADS = 5;

	private OpenExecutorManager() {
	}

	private Context context;
	private ExecutorService executor;

	@Override
	public void destroy() {
		// shutdownNow interrupts running tasks and drops queued ones. Later submissions are
		// rejected until init creates a new pool.
		executor.shutdownNow();
	}

	public void execute(Runnable command) {
		executor.execute(command);
	}

	@Override
	public void init(Context context) {
		this.context = context;
		executor = Executors.newFixedThreadPool(MAX_THREADS);
	}

	public <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}
}
