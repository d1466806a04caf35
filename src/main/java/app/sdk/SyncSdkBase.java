package app.sdk;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The worker thread under SyncSdkThread: the Handler that run() creates on the thread's looper,
 * the messages parked until then, and the history list of each request kind that the cancel
 * helpers prune.
 */
public abstract class SyncSdkBase extends Thread {

    /** Null until run() has prepared the looper; senders park messages in pendingMessages till then. */
    protected volatile Handler handler;

    protected final List<Message> pendingMessages = new ArrayList<Message>();

    protected final List<Message> videoList = new ArrayList<Message>();
    protected final List<Message> audioList = new ArrayList<Message>();
    protected final List<Message> talkList = new ArrayList<Message>();
    protected final List<Message> playbackList = new ArrayList<Message>();
    protected final List<Message> nvrVideoList = new ArrayList<Message>();
    protected final List<Message> nvrTalkList = new ArrayList<Message>();
    protected final List<Message> playbackNvrList = new ArrayList<Message>();

    /** One history list per NVR channel, created by the first request on that channel. */
    protected final Map<Integer, ArrayList<Message>> channelLists = new HashMap<Integer, ArrayList<Message>>();

    /**
     * A result posted to the main thread: it carries the map the worker filled for one request.
     */
    protected abstract static class ResultPoster implements Runnable {
        protected final HashMap<String, Object> results;

        protected ResultPoster(HashMap<String, Object> results) {
            this.results = results;
        }
    }
}
