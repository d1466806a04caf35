package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs device pre-connection work off the calling thread. Every TaskRunner shares one pool, so
 * getPendingTasks shows the work of all of them that has not started yet.
 */
public class TaskRunner {
    private static final int POOL_SIZE = 5;
    private static final AtomicInteger threadCount = new AtomicInteger();
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskRunner-" + threadCount.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public BlockingQueue<Runnable> getPendingTasks() {
        return executor.getQueue();
    }
}
