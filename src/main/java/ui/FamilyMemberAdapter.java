package ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendevo.zendevo.entity.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * Family members a device can be shared with. Each row shows the member's name (the e-mail when
 * there is no name) and e-mail, with a radio mark on the one row picked by setSelectedPosition.
 */
public class FamilyMemberAdapter extends BaseAdapter {

    private final Context context;
    private final List<Member> members = new ArrayList<Member>();
    private int selectedPosition = -1;

    public FamilyMemberAdapter(Context context, List<Member> members) {
        this.context = context;
        updateData(members);
    }

    /** Replaces the rows; a previous pick no longer points at the same member, so it is cleared. */
    public void updateData(List<Member> members) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            RadioButton mark = new RadioButton(context);
            // The row takes the tap; the mark only shows the pick.
            mark.setClickable(false);
            mark.setFocusable(false);
            row.addView(mark);
        }
        Member member = members.get(position);
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        String name = member.getName();
        ((TextView) texts.getChildAt(0)).setText(TextUtils.isEmpty(name) ? member.getEmail() : name);
        ((TextView) texts.getChildAt(1)).setText(member.getEmail());
        ((RadioButton) row.getChildAt(1)).setChecked(position == selectedPosition);
        return row;
    }
}
