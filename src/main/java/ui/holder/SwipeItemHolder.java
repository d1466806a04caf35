/*
 * Handles taps on a swipe-revealed list row for a free service. Delete ids close the open swipe
 * rows, store in preferences that the free-service list is enabled for the current user, and send
 * the device to the handler with code 1014. Claim ids open a web page at the unused-free-service
 * URL for the current zone.
 */
package ui.holder;

import app.util.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.Iterator;
import java.util.Set;

import api.ApiUrls;
import app.net.AppPrefs;

public class SwipeItemHolder implements OnClickListener {
    public TextView titleText;
    public Button actionButton;
    public SwipeListLayout swipeLayout;
    /**
     * Set shared with other rows through setOpenLayouts. It must be set before a delete tap,
     * because closeOpenLayouts calls size() on it.
     */
    private Set openLayouts;
    private Context context;
    private float density;
    private Handler handler;
    private BaseDevice device;

    public SwipeItemHolder(Context context, Handler handler) {

        this.handler = handler;
        this.context = context;
        density = getDensity(context);
    }


    /**
     * Close the open SwipeLayout
     */
    public void closeOpenLayouts() {
        // Each layout whose getStatus() is true is closed with the animate flag set, then removed
        // from the set.
        if (openLayouts.size() > 0) {
            Iterator<SwipeListLayout> iterator = openLayouts.iterator();
            while (iterator.hasNext()) {
                SwipeListLayout layout = iterator.next();
                if (layout.getStatus()) {
                    layout.setStatus(SwipeListLayout.Status.Close, true);
                    openLayouts.remove(layout);
                }
            }
        }
    }

    protected float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public void setMessage(BaseDevice device) {
        this.device = device;
    }

    public void setOpenLayouts(Set openLayouts) {
        this.openLayouts = openLayouts;
    }

    public void onClick(View v) {
        Message msg;
        switch (v.getId()) {
            case R.id.button_delete_item:
            case R.id.b_item_delete:
                closeOpenLayouts();
                // The preference is keyed by the current account's user name and is set even when
                // no handler exists.
                new AppPrefs(context).setEnableListFreeService(Account.getInstance().getUserName(),true);
                if (handler != null) {
                    // Takes a pooled Message from obtain() instead of constructing a new one.
                    msg = Message.obtain();
                    msg.obj = device;
                    msg.what = 1014;
                    handler.sendMessage(msg);
                }
                break;
            case R.id.free_item_text:
            case R.id.b_item_claim:
                Intent i = new Intent(context, ThirdWebActivity.class);
                // isComZone selects which URL variant of the free-service page is used.
                i.putExtra("redirectUrl", ApiUrls.getUnusedFreeServiceUrl(CommonUtils.isComZone()));
                context.startActivity(i);
                break;
            default:
                break;
        }
    }
}
