package download;

import com.zendevo.zendevo.ActivityStack;

import downloader.DownloadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's video downloader (a DownloadRequest running tagged download tasks on a pool)
 * and the screens that follow downloads. release (on sign-out) drops the screens and the manager.
 */
public class MediaPlayerManager {

    private static MediaPlayerManager instance;

    private final List<Object> subscribers = new ArrayList<>();
    private DownloadRequest downloader = new DownloadRequest(ActivityStack.threadPool);

    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    /** Whether the manager has been made (and not released since). */
    public static synchronized boolean isCreated() {
        return instance != null;
    }

    public void register(Object subscriber) {
        synchronized (subscribers) {
            if (subscriber != null && !subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public synchronized DownloadRequest getDownloader() {
        return downloader;
    }

    /** The downloader that runs its tasks as the request says (on the request's pool). */
    public DownloadRequest createDataSource(DownloadRequest request) {
        return request;
    }

    /** Later downloads go through the given downloader; those already started run on. */
    public synchronized void setDataSource(DownloadRequest downloader) {
        this.downloader = downloader;
    }

    public void release() {
        synchronized (subscribers) {
            subscribers.clear();
        }
        synchronized (MediaPlayerManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
