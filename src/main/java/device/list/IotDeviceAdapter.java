package device.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendevo.zendevo.base.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

import app.camera.ui.DeviceCardHelper;

/**
 * The IoT device list of the home screen: two device cards per row, built by
 * {@link DeviceCardHelper}. refreshStatus asks the cloud for the devices' current states.
 */
public class IotDeviceAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<DeviceEntity> devices = new ArrayList<>();

    public IotDeviceAdapter(Context context, List<DeviceEntity> devices) {
        this.context = context;
        setDevices(devices);
    }

    public void setDevices(List<DeviceEntity> devices) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
        notifyDataSetChanged();
    }

    /** Queries the devices' states; the cards are redrawn when the answer comes. */
    public void refreshStatus() {
        DeviceCardHelper.queryDefenseStates(devices, this);
    }

    @Override
    public int getCount() {
        return (devices.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceEntity first = devices.get(position * 2);
        DeviceEntity second = position * 2 + 1 < devices.size() ? devices.get(position * 2 + 1) : null;
        return DeviceCardHelper.bindDeviceCards(convertView, first, second, context, this);
    }
}
