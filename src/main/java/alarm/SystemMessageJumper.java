/*
 * Lists system messages as rows built in code and handles a tap on a row. A tap marks the message
 * read in the message database and in memory, then redraws the list. After that, only when the
 * context is an Activity, it follows the message's jump through jump, or, if the jump type is
 * empty, opens the purchase screen with the message's device fields as extras. The static jump
 * builds one Intent per jump type and starts it. It returns without doing anything for an unknown
 * type, a route that cannot be resolved, an empty store link, or when no app handles the intent.
 */
package alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.module.pay.PurchaseCloudRecording;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CommonUtils;
import db.MessageDatabase;
import db.MessageIdCodec;
import state.AppState;
import util.ActivityNavigator;

/**
 * The rows of the system message list (title, date, description; unread titles in bold), and the
 * jump a system message asks for: "h5" opens its page in the web screen, "nav" opens an app
 * screen, "store" opens the link outside the app. A message without a jump opens the cloud
 * recording purchase screen for its device, as the home screen's message bar does.
 */
public class SystemMessageJumper extends BaseAdapter {

    private final Context context;
    /**
     * An owned copy: setData clears and refills it, so later changes to the caller's list itself
     * do not show until setData runs again.
     */
    private final List<MessageSystem> messages = new ArrayList<>();

    public SystemMessageJumper(Context context, List<MessageSystem> messages) {
        this.context = context;
        setData(messages);
    }

    /** Shows a new copy of the given messages. */
    public void setData(List<MessageSystem> messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps a row's three text views, so a recycled row is refilled without searching its
     * children.
     */
    private static final class Holder {
        TextView title;
        TextView date;
        TextView description;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp converted to pixels by the screen density; at density 2.0 this is 24 px on
            // each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            holder = new Holder();
            holder.title = new TextView(context);
            holder.date = new TextView(context);
            holder.description = new TextView(context);
            row.addView(holder.title);
            row.addView(holder.date);
            row.addView(holder.description);
            // The tag is how the else branch finds the holder again when the list hands this row
            // back for reuse.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MessageSystem message = messages.get(position);
        holder.title.setText(message.getTitle());
        // Plain once read. open sets the flag and redraws, so a tapped title loses its bold at
        // once.
        holder.title.setTypeface(message.getRead() ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        holder.date.setText(message.get_date());
        holder.description.setText(message.getDescription());
        // A new listener on each bind, so a recycled row opens the message it now shows, not the
        // one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(message);
            }
        });
        return convertView;
    }

    private void open(MessageSystem message) {
        // The stored mark uses the encoded id. The in-memory flag set next lets the redraw show
        // the change without reloading.
        MessageDatabase.getInstance().markRead(MessageIdCodec.encode(message.getId()));
        message.setRead(true);
        notifyDataSetChanged();
        // Starting a screen needs an Activity; with any other context the tap only marks the
        // message read.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (!TextUtils.isEmpty(message.getJumpType())) {
            jump(message, activity);
        } else {
            // The purchase screen receives the device name, both MAC values, the code and the data
            // parameter as extras under system_ keys.
            Map<String, String> map = new HashMap<>();
            map.put("system_devname", message.getDevName());
            map.put("system_devmac", message.getIpcMac());
            map.put("system_originalMac", message.getMac());
            map.put("system_code", message.getCode());
            map.put("system_dataParam", message.getDataParam());
            ActivityNavigator.startActivityWithExtras(activity, PurchaseCloudRecording.class, false, map);
        }
        // Reached only after a jump or the purchase screen; a tap from a non-Activity context
        // returns earlier and leaves the flag alone.
        AppState.refreshServiceState = true;
    }

    /** Opens what the message's jump type and jump url ask for; an unknown type does nothing. */
    public static void jump(MessageSystem message, Activity activity) {
        // A null jump type returns here. An empty one reaches the switch and falls to default.
        if (message == null || activity == null || message.getJumpType() == null) {
            return;
        }
        String jumpUrl = message.getJump_url();
        Intent intent = new Intent();
        switch (message.getJumpType()) {
            case "h5":
                intent.putExtra("redirectUrl", jumpUrl);
                intent.setClass(activity, ThirdWebActivity.class);
                break;
            case "nav":
                // CommonUtils.resolveRouteIntent fills the intent from the route string; when it
                // returns false nothing is started.
                if (!CommonUtils.resolveRouteIntent(jumpUrl, intent)) {
                    return;
                }
                break;
            case "store":
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                intent.setAction(Intent.ACTION_VIEW);
                // The link is trimmed before it is parsed into the intent's data Uri.
                intent.setData(Uri.parse(jumpUrl.trim()));
                break;
            default:
                return;
        }
        // An intent no installed app can handle throws ActivityNotFoundException, which is caught
        // so the tap does nothing instead of failing.
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No app can open the link.
        }
    }
}
