/*
 * Shows sensor names in swipeable rows; swiping a row open reveals a delete view. Pressing delete
 * closes the row and posts a message with code 1874 and the row's SensorModel to the handler given
 * at construction, leaving the actual removal to that handler. A shared set of open layouts lets
 * each SwipeStatusListener close the other open rows when its own row opens.
 */
package playback.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.SensorModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SensorListAdapter extends BaseAdapter {
    ArrayList items;
    Context context;
    Handler handler;
    /**
     * Layouts currently swiped open. Each row's SwipeStatusListener reads and changes this set.
     */
    private Set selectedLayouts =
            new HashSet();

    public SensorListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 设置数据源<br>
     *
     * @param items 数据源
     */
    public void setItems(java.util.ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (items != null && position < items.size())
            return items.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SensorViewHolder viewHolder;
        View v;
        // The model is read first because it is bound to the holder for both new and reused rows.
        SensorModel sensorModel = (SensorModel) items.get(position);
        if (convertView == null) {
            viewHolder = new SensorViewHolder(context, handler);
            v = LayoutInflater.from(context).inflate(R.layout.list_item_sensor, null);
            viewHolder.nameView = (TextView) v.findViewById(R.id.sensor_name_tv);
            viewHolder.swipeLayout = (SwipeListLayout) v.findViewById(R.id.edit_swipe);
            // The holder handles clicks on the swipe layout and on the delete view, but only the
            // delete view's id is acted on.
            viewHolder.swipeLayout.setOnClickListener(viewHolder);
            viewHolder.deleteView = (TextView) v.findViewById(R.id.tv_del);
            viewHolder.deleteView.setOnClickListener(viewHolder);
            viewHolder.swipeLayout.setOnSwipeStatusListener(
                    new SwipeStatusListener(viewHolder.swipeLayout));
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (SensorViewHolder) v.getTag();
        }
        // Rebinding on each call keeps the delete message pointed at the sensor the row now shows.
        viewHolder.bind(sensorModel);
        viewHolder.nameView.setText(sensorModel.getSensorName());
        return v;
    }

    private static class SensorViewHolder implements View.OnClickListener {
        private Context context;
        SensorModel model;
        SwipeListLayout swipeLayout;
        TextView nameView;
        TextView deleteView;
        Handler handler;

        SensorViewHolder(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        public void bind(SensorModel data) {
            this.model = data;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_del: {
                    // The row is closed before the message is sent. Without a handler the press
                    // only closes the row.
                    swipeLayout.setStatus(SwipeListLayout.SwipeState.Close, true);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 1874;
                        msg.obj = model;
                        handler.sendMessage(msg);
                    }
                    break;
                }
            }
        }
    }

    private class SwipeStatusListener implements SwipeListLayout.SwipeListLayoutListener {
        private SwipeListLayout swipeLayout;

        SwipeStatusListener(SwipeListLayout swipeListLayout) {
            swipeLayout = swipeListLayout;
        }

        @Override
        public void onSwipeStatusChanged(SwipeListLayout.SwipeState status) {
            // A row that stops being open leaves the set. A row that opens first closes and
            // removes each layout already in the set, then is added, so opening one row closes the
            // others.
            if (status != SwipeListLayout.SwipeState.Open) {
                selectedLayouts.remove(swipeLayout);
            } else {
                if (selectedLayouts.size() > 0) {
                    Iterator iter = selectedLayouts.iterator();
                    SwipeListLayout tempLayout;
                    while (iter.hasNext()) {
                        tempLayout = (SwipeListLayout) iter.next();
                        tempLayout.setStatus(SwipeListLayout.SwipeState.Close, true);
                        selectedLayouts.remove(tempLayout);
                    }
                }
                selectedLayouts.add(swipeLayout);
            }
        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeEnd() {

        }
    }
}
