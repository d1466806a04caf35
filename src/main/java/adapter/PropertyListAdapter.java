/*
 * Builds every row in code with three children (name, value text and switch) and shows either the
 * value text or the switch, depending on whether the property's type is boolean. The switch calls
 * setBoolean. In local mode, setBoolean writes the value between the set listener's start and
 * finish calls; otherwise it sends a device request and reports through changed on success or
 * failure. When the matching listener is absent, the adapter redraws itself instead.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;

import java.util.ArrayList;
import java.util.List;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.SetIotDeviceProperty;

/**
 * The property list of an IoT device (or of one object property): one row per property with its
 * name and value; a boolean property has a switch in its row, disabled when the property is
 * read-only.
 * <p>
 * With {@code editLocally} (the members of an object property, saved together by the screen) a
 * switch only changes the value in the list and reports it through {@link OnPropertySetListener}.
 * Otherwise it sends the new value to the device at once and reports start and end through
 * {@link OnPropertyChangeListener}; a failed request leaves the value unchanged.
 */
public class PropertyListAdapter extends BaseAdapter {

    public interface OnPropertySetListener {
        void onPropertySetStart(PropertyValue property);

        void onPropertySetFinish(PropertyValue property);
    }

    public interface OnPropertyChangeListener {
        void onPropertyChanging(PropertyValue property);

        void onPropertyChanged(PropertyValue property);
    }

    private final Context context;
    private final boolean editLocally;
    private List<PropertyValue> properties = new ArrayList<>();
    private OnPropertySetListener setListener;
    private OnPropertyChangeListener changeListener;

    public PropertyListAdapter(Context context, List properties, boolean editLocally) {
        this.context = context;
        this.editLocally = editLocally;
        setData(properties);
    }

    @SuppressWarnings("unchecked")
    public void setData(List properties) {
        this.properties = properties == null ? new ArrayList<>() : properties;
        notifyDataSetChanged();
    }

    /**
     * The two overloads fill separate listeners: this one serves local edits, the other serves
     * device requests, and editLocally decides which one is used.
     */
    public void setListener(OnPropertySetListener listener) {
        this.setListener = listener;
    }

    public void setListener(OnPropertyChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public int getCount() {
        return properties.size();
    }

    @Override
    public Object getItem(int position) {
        return properties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new TextView(context));
            Switch toggle = new Switch(context);
            toggle.setFocusable(false);
            row.addView(toggle);
        }
        final PropertyValue property = properties.get(position);
        TextView name = (TextView) row.getChildAt(0);
        TextView value = (TextView) row.getChildAt(1);
        Switch toggle = (Switch) row.getChildAt(2);
        name.setText(property.getPropertyName());
        // The old listener is removed before setChecked, so binding a recycled row to a new value
        // does not fire setBoolean for the property it showed before.
        toggle.setOnCheckedChangeListener(null);
        if (property.getType() == ETSLValueType.BOOLEAN) {
            value.setVisibility(View.GONE);
            toggle.setVisibility(View.VISIBLE);
            // The value is read as text: only "true", in any letter case, turns the switch on;
            // null or anything else leaves it off.
            toggle.setChecked(Boolean.parseBoolean(property.getValue()));
            toggle.setEnabled(!isReadOnly(property));
            toggle.setOnCheckedChangeListener((button, checked) -> setBoolean(property, checked));
        } else {
            toggle.setVisibility(View.GONE);
            value.setVisibility(View.VISIBLE);
            // A null value shows as empty text.
            value.setText(property.getValue() == null ? "" : property.getValue());
        }
        return row;
    }

    /**
     * A property without a TSL description, or without its expand part, counts as writable.
     */
    private static boolean isReadOnly(PropertyValue property) {
        return property.getTslProperty() != null && property.getTslProperty().getExpand() != null
                && property.getTslProperty().getExpand().isReadOnly();
    }

    private void setBoolean(final PropertyValue property, final boolean checked) {
        // The value is stored and sent as the text "true" or "false".
        final String newValue = String.valueOf(checked);
        if (editLocally) {
            if (setListener != null) {
                setListener.onPropertySetStart(property);
            }
            property.setValue(newValue);
            if (setListener != null) {
                setListener.onPropertySetFinish(property);
            } else {
                // Without a set listener the list is redrawn here, so the row shows the stored
                // value.
                notifyDataSetChanged();
            }
            return;
        }
        if (changeListener != null) {
            changeListener.onPropertyChanging(property);
        }
        // The switch already shows the new position while the request runs; the property keeps its
        // old value until onSuccess.
        SetIotDeviceProperty request = new SetIotDeviceProperty(property.getDeviceId(), property.getProperty(), newValue);
        RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(2, new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                property.setValue(newValue);
                property.setFormatValue(newValue);
                changed(property);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String message) {
                // The value stays as it was, so a redraw that follows changed puts the switch back
                // to the old position.
                changed(property);
            }
        }, request).buildRequest());
    }

    /**
     * With a change listener present, redrawing is left to it; only without one does the adapter
     * redraw itself.
     */
    private void changed(PropertyValue property) {
        if (changeListener != null) {
            changeListener.onPropertyChanged(property);
        } else {
            notifyDataSetChanged();
        }
    }
}
