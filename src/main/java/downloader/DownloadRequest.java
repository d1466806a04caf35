package downloader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import download.DownloadTask;

/**
 * Runs download tasks on the given pool, one per tag: a new task under a tag that is still running
 * cancels the old one, and cancelDownload stops the task of a tag.
 */
public class DownloadRequest {

    private final ExecutorService executor;
    private final Map<String, DownloadTask> running = new HashMap<String, DownloadTask>();

    public DownloadRequest(ExecutorService executor) {
        this.executor = executor;
    }

    public void addTask(final DownloadTask task, final String tag) {
        synchronized (running) {
            DownloadTask old = running.put(tag, task);
            if (old != null) {
                old.cancel();
            }
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (running) {
                        if (running.get(tag) == task) {
                            running.remove(tag);
                        }
                    }
                }
            }
        });
    }

    public void cancelDownload(String tag) {
        synchronized (running) {
            DownloadTask task = running.remove(tag);
            if (task != null) {
                task.cancel();
            }
        }
    }
}
