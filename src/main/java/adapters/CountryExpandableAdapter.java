/*
 * Shows countries grouped under header rows and keeps a single checked country. The caller
 * supplies the groups as a raw list whose items are RegisterCountrys, each holding a title and its
 * list of countries. The group and child counts and items are read straight from that list, so it
 * is not copied. A tap on a country row records it as the selection, redraws the list so the check
 * mark moves, then tells the listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.RegisterCountrys;

import java.util.List;

/**
 * The country list grouped by first letter: a header row per {@link RegisterCountrys} and a row
 * per country. Tapping a country checks it (one at a time) and tells the listener.
 */
public class CountryExpandableAdapter extends BaseExpandableListAdapter {

    public interface OnCountrySelectedListener {
        void onCountrySelected(RegisterCountry country);
    }

    private final Context context;
    /**
     * Raw list: each item is cast to RegisterCountrys where it is read, so any other item type
     * fails with a ClassCastException.
     */
    private final List groups;
    private OnCountrySelectedListener listener;
    /**
     * Compared by reference in getChildView, so only the same country object shows the check; an
     * equal copy in a rebuilt list stays unchecked.
     */
    private RegisterCountry selected;

    public CountryExpandableAdapter(Context context, List groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((RegisterCountrys) groups.get(groupPosition)).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((RegisterCountrys) groups.get(groupPosition)).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within its group, so the same id appears in several groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only the name, check icon and click listener are set
        // again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_header, parent, false);
        }
        TextView name = convertView.findViewById(R.id.group_name);
        name.setText(((RegisterCountrys) groups.get(groupPosition)).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        }
        final RegisterCountry country = (RegisterCountry) getChild(groupPosition, childPosition);
        TextView nameView = convertView.findViewById(R.id.nameView);
        ImageView checkIcon = convertView.findViewById(R.id.checkIcon);
        nameView.setText(country.getCountryName());
        // GONE rather than INVISIBLE, so an unchecked row takes no space for the icon.
        checkIcon.setVisibility(country == selected ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is set before the redraw, so every visible row compares against
                // the new country and the old check disappears.
                selected = country;
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener runs after the redraw request and is skipped while none is set.
                    listener.onCountrySelected(country);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
