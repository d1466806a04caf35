/*
 * Builds eight labelled entries in the constructor and shows them in a ListView created in
 * onCreate, with the caller's current label marked. A tap marks the entry, sends its position to
 * the camera through the stream source command, and closes the dialog at once without waiting for
 * the answer.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.SpeedListAdapter;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.ArrayList;

/**
 * Picks the zoom multiple of the live view, "1x" to "8x". The choice goes to the camera as its
 * 0-based index; the label on the screen follows the camera's change event.
 */
public class SpeedChooseDialog extends Dialog {
    private final Camera camera;
    private final String current;
    private final ArrayList<CommentInfo> speeds = new ArrayList<>();

    public SpeedChooseDialog(Context context, int theme, Camera camera, String current) {
        super(context, theme);
        this.camera = camera;
        this.current = current;
        // List position p carries the label (p+1)x, so position 0 is "1x" and position 7 is "8x".
        for (int i = 1; i <= 8; i++) {
            CommentInfo info = new CommentInfo();
            info.setName(i + "x");
            speeds.add(info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(getContext());
        final SpeedListAdapter adapter = new SpeedListAdapter(getContext(), speeds);
        list.setAdapter(adapter);
        adapter.setSelectedSpeed(current);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.select(position);
                // Without a camera the tap only marks the entry and closes the dialog.
                if (camera == null) {
                    dismiss();
                    return;
                }
                // The position is sent unchanged, so tapping "3x" sends 2.
                new CameraApiImpl().setVideoStreamSource(camera.getHandlerNO(), position, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(R.string.no_connectTips);
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        ToastUtils.show(R.string.no_connectTips);
                    }
                });
                // This runs right after the command is sent, so a failure toast may appear after
                // the dialog has closed.
                dismiss();
            }
        });
        // The list fills the window's width and wraps its height.
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
