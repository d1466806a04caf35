package app.image.core;

import com.android.volley.RequestQueue;

/**
 * The request queue that image downloads go through.
 */
public class ImageRequest {

    private final RequestQueue queue;

    public ImageRequest(RequestQueue queue) {
        this.queue = queue;
    }

    public RequestQueue getQueue() {
        return queue;
    }
}
