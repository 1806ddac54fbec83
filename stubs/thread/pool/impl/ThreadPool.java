/*
 * Stand-in for the outside thread pool class "thread.pool.impl.ThreadPool" (obfuscated e.f.a.a in
 * the sources; no registry serves it), on a java.util.concurrent ThreadPoolExecutor.
 */
package thread.pool.impl;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A pool of one thread per CPU with a queue of 100 tasks; when the queue is full the caller runs the task. */
public class ThreadPool {

    private final ThreadPoolExecutor executor;

    public ThreadPool() {
        int threads = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(100), new ThreadPoolExecutor.CallerRunsPolicy());
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
