/*
 * Shows a copy of the given members in code-built rows; each bind refills the texts and rewires
 * the remove control to the member at that position. The list only changes through updateData or
 * setMembers, each of which redraws the list.
 */
package ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * The members a camera is shared with: each row shows the member's name (the e-mail when there is
 * no name) and e-mail. Given an OnRemoveListener, each row also has a remove control that hands
 * the member to it.
 */
public class MemberAdapter extends BaseAdapter {

    /** Hears a tap on a row's remove control. */
    public interface OnRemoveListener {
        /**
         * Receives the Member object held by this adapter, not an index.
         */
        void removeMember(Member member);
    }

    private final Context context;
    /**
     * A private copy: changes to the caller's list appear only after updateData is called again.
     */
    private final List<Member> members = new ArrayList<Member>();
    private final OnRemoveListener removeListener;

    /**
     * Without a listener the remove control is hidden on every row.
     */
    public MemberAdapter(Context context, List members) {
        this(context, members, null);
    }

    public MemberAdapter(Context context, List members, OnRemoveListener removeListener) {
        this.context = context;
        this.removeListener = removeListener;
        updateData(members);
    }

    public void updateData(List members) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as updateData.
     */
    public void setMembers(List members) {
        updateData(members);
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
        // The cast assumes convertView is a row built here, a LinearLayout with texts at child 0
        // and the remove control at child 1.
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
            // Labelled with the platform cancel string.
            TextView remove = new TextView(context);
            remove.setText(android.R.string.cancel);
            remove.setPadding(pad, 0, 0, 0);
            row.addView(remove);
        }
        // Final so the click listener below captures this row's member.
        final Member member = members.get(position);
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        String name = member.getName();
        ((TextView) texts.getChildAt(0)).setText(TextUtils.isEmpty(name) ? member.getEmail() : name);
        ((TextView) texts.getChildAt(1)).setText(member.getEmail());
        View remove = row.getChildAt(1);
        // GONE rather than INVISIBLE, so the texts take the full width.
        if (removeListener == null) {
            remove.setVisibility(View.GONE);
        } else {
            remove.setVisibility(View.VISIBLE);
            // Reassigned on every bind, so a recycled row reports its current member and not the
            // one it showed before.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeListener.removeMember(member);
                }
            });
        }
        return row;
    }
}
