/*
 * Checks reachability by LAN discovery of the UID, with no encrypt type.
 */
package addcamera;

import android.content.Context;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

/** Waits until the new camera shows up in a LAN search. */
public class SearchAddTask extends WifiAddTask {

    private final CameraCommands model = new CameraApiImpl();

    public SearchAddTask(Context context, CommandCallback callback) {
        super(context, callback);
    }

    public void prepare(String uid, String ssid, String psk) {
        // Stores -1 as the encrypt type, as the search needs none.
        prepare(uid, ssid, psk, (byte) -1);
    }

    @Override
    boolean isReachable(String uid) {
        return model.discoverNode(uid) != null;
    }
}
