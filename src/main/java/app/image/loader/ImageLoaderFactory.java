package app.image.loader;

import android.content.Context;

import app.image.core.ImageRequest;

import com.android.volley.toolbox.Volley;

/**
 * Hands out the one image request queue of the app, made on first use.
 */
public class ImageLoaderFactory {

    private static ImageRequest request;

    public static synchronized ImageRequest create(Context context) {
        if (request == null) {
            request = new ImageRequest(Volley.newRequestQueue(context.getApplicationContext()));
        }
        return request;
    }

    public static ImageRequest createRequest(Context context) {
        return create(context);
    }
}
