/*
 * Shows devices in a RecyclerView and lets the user reorder them by dragging. The constructor
 * attaches an ItemTouchHelper driven by ItemTouchCallback. A drag starts only from a long press on
 * a row's icon or name. The callback then tints the dragged row, reports each move to an
 * OnViewDragListener and tells it when the drag ends. The adapter's own list is not reordered
 * here, so moving the data is left to that listener.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;

import java.util.ArrayList;

public class ListSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private RecyclerView mRecyclerView;
  private ArrayList<BaseDevice> mDevices;
  private LayoutInflater mLiLayoutInflater;
  private final ItemTouchCallback mItemTouchCallback;
  private final ItemTouchHelper mItemTouchHelper;
  private Context mContext;

  public ListSettingAdapter(RecyclerView recyclerView, ArrayList<BaseDevice> devices, Context context) {
    mRecyclerView = recyclerView;
    mDevices = devices;
    mContext = context;
    mLiLayoutInflater = LayoutInflater.from(mContext);
    mItemTouchCallback = new ItemTouchCallback();
    mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
    // Attaching here ties drag handling to this RecyclerView for as long as the adapter lives.
    mItemTouchHelper.attachToRecyclerView(mRecyclerView);
  }

  /**
   * Returns the list passed to the constructor, not a copy.
   */
  protected ArrayList getData() {
    return mDevices;
  }

  @Override
  public int getItemCount() {
    return mDevices != null ? mDevices.size() : 0;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;

    viewHolder.deviceName.setText(mDevices.get(position).getDeviceName());

    // Both the icon and the name start a drag on long press, because automatic long-press dragging
    // is off; returning false leaves the long click unconsumed.
    viewHolder.img.setOnLongClickListener(view -> {
      mItemTouchHelper.startDrag(holder);
      return false;
    });

    viewHolder.deviceName.setOnLongClickListener(view -> {
      mItemTouchHelper.startDrag(holder);
      return false;
    });

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mLiLayoutInflater.inflate(R.layout.rv_camera_setting_item, parent, false);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView deviceName;
    ImageView img;

    public ViewHolder(View view) {
      super(view);
      deviceName = view.findViewById(R.id.tv_title);
      img = view.findViewById(R.id.state_icon);
    }
  }

  public interface OnViewDragListener {
    /**
     * Called when the view is Moved to current position.
     *
     * @param oldPosition the start position of the view
     * @param newPosition the (current) end position of the view
     */
    void onItemMoved(int oldPosition, int newPosition);

    /**
     * Called when the drag action was finished (when user release the view).
     */
    void onDragFinished();
  }

  /**
   * Set a view drag listener.
   */
  public void setOnViewDragListener(final OnViewDragListener dragListener) {
    if (mItemTouchCallback != null) {
      mItemTouchCallback.setDragListener(dragListener);
    }
  }

  class ItemTouchCallback extends ItemTouchHelper.Callback {
    private OnViewDragListener dragListener;

    private ItemTouchCallback() {
    }

    @Override
    public boolean isLongPressDragEnabled() {
      // Turned off so that a drag begins only through startDrag, called from the long-click
      // listeners in onBindViewHolder.
      return false;
    }

    public void setDragListener(final OnViewDragListener dragListener) {
      this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      final int dragFlags;
      // Grid layouts allow dragging in four directions and other layouts only up and down. The
      // swipe flags are zero, so rows cannot be swiped away.
      if ((recyclerView.getLayoutManager()) instanceof GridLayoutManager) {
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
      } else {
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      }
      return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // The dragged row is tinted by theme: themeStyle 0 uses grey_background_1 and any other
      // value uses bg_device.
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(ActivityStack.appSettings.themeStyle == 0 ?
                R.color.grey_background_1 : R.color.bg_device));
      }
      super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      // Runs when the drag ends: it resets the tint and notifies the listener.
      viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
      if (dragListener != null) {
        dragListener.onDragFinished();
      }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
      if (dragListener != null) {
        // Reports the adapter positions of the dragged row and of the row it passed over.
        // Returning true lets the helper treat the move as done, whether or not a listener is set.
        dragListener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
      }
      return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
  }

}
