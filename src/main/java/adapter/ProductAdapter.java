/*
 * reload copies the groups to show into shown, which every count and every group and child lookup
 * reads. So setMode must be called before reload, and a changed groups list shows only after
 * another reload. setCurrency affects rows bound after it, through priceOf. The check box only
 * reflects defaultFlag; making the choice is left to the screen.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud product groups and their products, with each product's price in the chosen currency and a
 * check on the chosen product (defaultFlag 1). In mode 1 a list of several groups leaves out the
 * last one, which the screen offers through its tip; mode 0 shows every group. reload applies the
 * mode and opens every group.
 */
public class ProductAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * The caller's list as passed, not copied; a null argument becomes an empty list.
     */
    private final List groups;
    private final ExpandableListView listView;
    /**
     * The snapshot made by reload; it is empty until reload is first called, so the list shows
     * nothing before then.
     */
    private final List<CloudProductGroup> shown = new ArrayList<>();
    private int mode;
    private String currency;

    public ProductAdapter(Context context, ArrayList groups, ExpandableListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups == null ? new ArrayList() : groups;
        this.listView = listView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void reload() {
        shown.clear();
        int count = groups.size();
        // For example, three groups in mode 1 show the first two, a single group in mode 1 is
        // still shown, and mode 0 with three groups shows all three.
        if (mode == 1 && count > 1) {
            count--;
        }
        for (int i = 0; i < count; i++) {
            shown.add((CloudProductGroup) groups.get(i));
        }
        notifyDataSetChanged();
        // Groups are expanded after notifyDataSetChanged, so the list view already has the new
        // group count; a null list view skips expanding.
        if (listView != null) {
            for (int i = 0; i < shown.size(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return shown.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return shown.get(groupPosition).getCloudInfos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shown.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return shown.get(groupPosition).getCloudInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_adapter_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_product_adapter_group)).setText(shown.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_adapter_child, parent, false);
        }
        CloudProductInfo info = (CloudProductInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_product_adapter_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.tv_product_adapter_desc))
                .setText(TextUtils.isEmpty(info.getValidDesc()) ? info.getDesc() : info.getValidDesc());
        ((TextView) convertView.findViewById(R.id.tv_product_adapter_price)).setText(priceOf(info));
        ((CheckBox) convertView.findViewById(R.id.cb_product_adapter_chosen)).setChecked(info.getDefaultFlag() == 1);
        return convertView;
    }

    /** The price in the chosen currency (the first listed while none is chosen); a renewing product shows its renewal price. */
    private String priceOf(CloudProductInfo info) {
        CurrencyInfo match = null;
        // With no currency chosen, the first entry matches; otherwise the match ignores case, so
        // "usd" picks an entry whose currency is "USD". A product with no matching entry shows an
        // empty price.
        for (CurrencyInfo c : info.getCurrencys()) {
            if (currency == null || currency.equalsIgnoreCase(c.getCurrency())) {
                match = c;
                break;
            }
        }
        if (match == null) {
            return "";
        }
        // A recurring value of "1" with a non-empty recurring price uses that price, and otherwise
        // the plain price is used; e.g. currency "USD" with price "9.99" gives "USD 9.99".
        String price = "1".equals(info.getRecurring()) && !TextUtils.isEmpty(match.getRecurringPrice())
                ? match.getRecurringPrice() : match.getPrice();
        return match.getCurrency() + " " + price;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
