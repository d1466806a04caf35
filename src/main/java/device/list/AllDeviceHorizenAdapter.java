/*
 * Serves one ListView from two sources. Positions below the camera adapter's count go straight to
 * that adapter, and later positions map onto pairs of IoT entities. Both lists are this adapter's
 * own copies of the lists passed in. setDevices refills them, hands the camera copy to the inner
 * adapter, and then redraws.
 */
package device.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.DeviceEntity;

import java.util.ArrayList;

import app.camera.ui.DeviceCardHelper;
import app.camera.ui.DeviceTaskHelper;

/**
 * The home screen's "all devices" list: first the camera rows (drawn by a {@link DeviceListAdapter}
 * over the same cameras), then the IoT devices, two cards per row. initialLoadPending marks that
 * the next status check is the first after a full reload of the device list.
 */
public class AllDeviceHorizenAdapter extends BaseAdapter {

    /**
     * Static, so every instance shares the one flag. It is cleared only after the camera adapter
     * has run its check.
     */
    public static boolean initialLoadPending = true;

    private final Context context;
    private final DeviceListAdapter cameraAdapter;
    private final ArrayList<BaseDevice> cameras = new ArrayList<>();
    private final ArrayList<DeviceEntity> entities = new ArrayList<>();

    public AllDeviceHorizenAdapter(Context context, ArrayList<BaseDevice> cameraList,
                                   ArrayList<DeviceEntity> deviceEntities, Handler handler, DeviceTaskHelper task) {
        this.context = context;
        if (cameraList != null) {
            cameras.addAll(cameraList);
        }
        if (deviceEntities != null) {
            entities.addAll(deviceEntities);
        }
        // The inner adapter is built over this adapter's own cameras list, so the clear and addAll
        // in setDevices change what it sees too.
        cameraAdapter = new DeviceListAdapter(context, cameras, handler, null, task);
    }

    public void setDevices(ArrayList<BaseDevice> cameraList, ArrayList<DeviceEntity> deviceEntities) {
        cameras.clear();
        if (cameraList != null) {
            cameras.addAll(cameraList);
        }
        entities.clear();
        if (deviceEntities != null) {
            entities.addAll(deviceEntities);
        }
        cameraAdapter.setDevices(cameras);
        notifyDataSetChanged();
    }

    /** Checks the cameras' states, as the camera list does. */
    public void checkCameraStatus(boolean isChange, boolean isUpdateOnline) {
        cameraAdapter.checkCameraStatus(isChange, isUpdateOnline);
        initialLoadPending = false;
    }

    private int cameraRows() {
        return cameraAdapter.getCount();
    }

    private int entityRows() {
        // Rounds up so an odd count still gets a row. For example, 5 entities give (5+1)/2 = 3
        // rows, the last with one card, and 0 entities give 0 rows.
        return (entities.size() + 1) / 2;
    }

    @Override
    public int getCount() {
        return cameraRows() + entityRows();
    }

    @Override
    public Object getItem(int position) {
        if (position < cameraRows()) {
            return cameraAdapter.getItem(position);
        }
        // Returns only the first entity of the row's pair. For example, with 2 camera rows,
        // position 3 gives index (3-2)*2 = 2.
        return entities.get((position - cameraRows()) * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Entity rows need one more type than the camera adapter has.
        return cameraAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < cameraRows()) {
            return cameraAdapter.getItemViewType(position);
        }
        // That extra type is numbered after the camera types, which run from 0 to count-1, so the
        // two kinds of row never get each other's recycled views.
        return cameraAdapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < cameraRows()) {
            return cameraAdapter.getView(position, convertView, parent);
        }
        int index = (position - cameraRows()) * 2;
        DeviceEntity first = entities.get(index);
        // On the last row of an odd count there is no partner, so the second card is bound with
        // null.
        DeviceEntity second = index + 1 < entities.size() ? entities.get(index + 1) : null;
        return DeviceCardHelper.bindDeviceCards(convertView, first, second, context, this);
    }

    @Override
    public void notifyDataSetChanged() {
        // The camera rows are drawn by the inner adapter, so it must hear of the change as well.
        cameraAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }
}
