/*
 * Lists the label entries of a caller-supplied list, one row per label with its name and a delete
 * button. Pressing delete queues a delete request for that label, tied to the current camera's MAC
 * address, then removes the entry from the same list object the caller passed in and refreshes the
 * rows. The camera is read once from the application's global cache, so when no camera is cached,
 * a delete removes the row locally but sends no request.
 */
package app.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;
import java.util.List;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.LabelDeleteRequest;

public class AILabelAdapter extends BaseAdapter {

  public List items = new ArrayList();
  private List labels;
  private Context context;
  private final Camera camera;

  public AILabelAdapter(Context c, List labels) {
    this.context = c;
    this.labels = labels;

    // Read once here. If the cache holds no current camera, this stays null for the adapter's
    // lifetime.
    camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
  }

  /**
   * 删除标签
   */
  private void deleteLabel(String labelId) {
    if (null == camera) {
      return;
    }

    // The request names the label by id and the device by the camera's MAC address.
    LabelDeleteRequest request = new LabelDeleteRequest(labelId, camera.getMacAddr());

    // Neither callback acts on the outcome, because the click handler has already removed the row.
    RequestManager.getInstance()
        .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
          @Override public void onSuccess(RequestTask requestTask, Object result) {

          }

          @Override public void onFailure(RequestTask requestTask, int errorCode, String errorMsg) {

          }
        }, request).build());
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the list view shows no rows instead of failing.
    if(labels == null){
      return 0;
    }
    return labels.size();
  }

  @Override
  public Object getItem(int position) {
    return labels.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LabelViewHolder viewHolder = null;

    if (convertView == null) {
      convertView =
          LayoutInflater.from(context).inflate(R.layout.layout_label_list_item_delete, null);

      viewHolder = new LabelViewHolder();

      viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_label_name);
      viewHolder.deleteButton = convertView.findViewById(R.id.iv_label_delete_button);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (LabelViewHolder) convertView.getTag();
    }

    // The listener is set again on every bind so that a recycled row deletes the label at its
    // current position.
    viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // The id is read before the entry is removed, since removal shifts later entries down by
        // one.
        deleteLabel("" + ((AILabel.LabelsDTO) labels.get(position)).getLabelId());

        labels.remove(position);

        // Rebinding gives every later row its new position, so the next click removes the right
        // entry.
        notifyDataSetChanged();
      }
    });

    AILabel.LabelsDTO label = (AILabel.LabelsDTO) labels.get(position);

    if (null != label) {
      viewHolder.nameView.setText(label.getLabelName());
    }

    return convertView;
  }

  /**
   * Caches one row's child views so a recycled row skips the findViewById lookups.
   */
  private class LabelViewHolder {
    TextView nameView;
    ImageView deleteButton;
  }
}
