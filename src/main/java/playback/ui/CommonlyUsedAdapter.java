package playback.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.CommontMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the user often shares with: each row shows the nickname (the account when there is
 * none) and the account, with a share control and a delete control that hand the member to the
 * ItemListener.
 */
public class CommonlyUsedAdapter extends BaseAdapter {

    /** Hears the row controls. */
    public interface ItemListener {
        void onDelete(CommontMember member);

        void onShare(CommontMember member);
    }

    private final Context context;
    private final List<CommontMember> members = new ArrayList<CommontMember>();
    private final ItemListener listener;

    public CommonlyUsedAdapter(Context context, List members, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        refreshMembers(members);
    }

    public void refreshMembers(List members) {
        List copy = members == null ? new ArrayList() : new ArrayList(members);
        this.members.clear();
        this.members.addAll(copy);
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
            TextView share = new TextView(context);
            share.setText(android.R.string.ok);
            share.setPadding(pad, 0, 0, 0);
            row.addView(share);
            TextView delete = new TextView(context);
            delete.setText(android.R.string.cancel);
            delete.setPadding(pad, 0, 0, 0);
            row.addView(delete);
        }
        final CommontMember member = members.get(position);
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        String nickname = member.getMemberNickname();
        ((TextView) texts.getChildAt(0)).setText(TextUtils.isEmpty(nickname) ? member.getMemberAccount() : nickname);
        ((TextView) texts.getChildAt(1)).setText(member.getMemberAccount());
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(member);
                }
            }
        });
        row.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(member);
                }
            }
        });
        return row;
    }
}
