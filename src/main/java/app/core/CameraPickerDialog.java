/*
 * Shows the given cameras as a list of device names and reports the one tapped. The names are
 * copied in list order in onCreate, so a row's position is also the camera's index in cameras, and
 * the click handler relies on that.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cameras by name; choosing one hands it to the listener and closes the dialog.
 */
public class CameraPickerDialog extends Dialog {

    public interface OnCameraSelectListener {
        void onCameraSelected(Camera camera);
    }

    private final List<? extends Camera> cameras;
    private OnCameraSelectListener listener;

    public CameraPickerDialog(Context context, int theme, List<? extends Camera> cameras) {
        super(context, theme);
        // A null list becomes an empty one, so onCreate shows an empty list instead of failing in
        // the loop.
        this.cameras = cameras == null ? new ArrayList<Camera>() : cameras;
    }

    public void setOnCameraSelectListener(OnCameraSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (Camera camera : cameras) {
            names.add(camera.getDeviceName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs; with no listener set, a tap only
                // closes it.
                dismiss();
                if (listener != null) {
                    listener.onCameraSelected(cameras.get(position));
                }
            }
        });
        // The list fills the window's width while its height wraps the rows.
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
