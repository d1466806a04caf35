package addcamera;

import android.content.Context;

import app.camera.sdk.CommandCallback;

/** The same P2P wait as {@link RelayAddTask}, for cameras that take no encrypt type (-1). */
public class IvyAddTask extends RelayAddTask {

    public IvyAddTask(Context context, CommandCallback callback) {
        super(context, callback);
    }
}
