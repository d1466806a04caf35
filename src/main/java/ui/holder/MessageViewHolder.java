/*
 * Handles the read and delete buttons of a system message row. Both buttons mark the matching
 * unread entry of the shared system message list as read, in the database under its encoded id and
 * on the entry itself. They then send the bound message to the handler, with 1016 for read and
 * 1017 for delete. No row is removed here.
 */
package ui.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.MessageSystem;

import db.MessageDatabase;
import db.MessageIdCodec;

import java.util.List;

/**
 * The holder class of a system message list item
 */
public class MessageViewHolder implements OnClickListener {
    private Context context;
    private Handler handler;
    /**
     * Set through setMessage. Its getSystemMsgId() is compared against each unread entry, so it
     * must be set before a click.
     */
    public BaseDevice message;
    public TextView titleText;
    public Button deleteButton, readButton;

    public MessageViewHolder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setMessage(BaseDevice message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Message msg;
        switch (v.getId()) {
            case R.id.btn_agree:
            case R.id.b_message_read:
                // This loop scans the whole list and marks every unread entry with a matching id.
                // The delete loop stops at its first match.
                for (final MessageSystem alarm : ActivityStack.systemMessages) {
                    if (!alarm.getRead()) {
                        if (message.getSystemMsgId().equals(alarm.getId())) {
                            // The entry id is encoded into the database row id before markRead is
                            // called.
                            String rowID = MessageIdCodec.encode(alarm.getId());
                            MessageDatabase.getInstance().markRead(rowID);
                            alarm.setRead(true);
                        }
                    }
                }
                // Without a handler, only the read marking happens.
                if (handler != null) {
                    msg = new Message();
                    msg.obj = message;
                    msg.what = 1016;
                    handler.sendMessage(msg);
                }
                break;
            case R.id.btn_refuse:
            case R.id.b_message_delete:
                for (final MessageSystem alarm : ActivityStack.systemMessages) {
                    if (!alarm.getRead()) {
                        if (message.getSystemMsgId().equals(alarm.getId())) {
                            String rowID = MessageIdCodec.encode(alarm.getId());
                            MessageDatabase.getInstance().markRead(rowID);
                            alarm.setRead(true);
                            break;
                        }
                    }
                }
                if (handler != null) {
                    msg = new Message();
                    msg.obj = message;
                    msg.what = 1017;
                    handler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

}
