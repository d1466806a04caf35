/*
 * Shows AI label entries as checkable rows and toggles an entry's checked flag when its row or its
 * text is tapped. Checking is refused with a toast once the number of labels checked across all
 * groups held by LabelManager reaches the camera's custom label limit; unchecking is always
 * allowed. After each accepted change, the optional OnLabelChangeListener is notified.
 */
package app.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import app.util.LabelManager;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.Camera;

import java.util.List;

/**
 * 本地智能标签列表适配器 负责展示标签列表和处理标签选中/取消事件
 */
public class LabelAdapter extends BaseAdapter {

    /** 上下文，用于获取资源 */
    private Context context;

    /** 标签数据列表 */
    private List labels;

    /** 标签状态变化监听器 */
    private OnLabelChangeListener listener;

    /** 相机对象，用于限制自定义标签数量 */
    private Camera camera;

    /**
     * 标签状态变化监听接口
     */
    public interface OnLabelChangeListener {
        void onLabelChanged();
    }

    public void setListener(OnLabelChangeListener listener) {
        this.listener = listener;
    }

    public LabelAdapter(Context context, List labels, Camera camera) {
        this.context = context;
        this.labels = labels;
        this.camera = camera;
    }

    /**
     * 判断是否达到最大可选择标签数量
     * 
     * @return true表示已达上限，无法再选
     */
    private boolean hasReachedLabelLimit() {
        // Counts checked labels in every group from LabelManager, not only in this adapter's list.
        // For example, with a limit of 3 and three labels checked anywhere, it returns true and a
        // fourth cannot be checked.
        int def_count = 0;
        List<AILabel> groups = LabelManager.getInstance().getLabelGroups();
        for (AILabel group : groups) {
            List<AILabel.LabelsDTO> defs = group.getLabels();
            for (AILabel.LabelsDTO label : defs) {
                if (label.isChk()) {
                    def_count++;
                }
            }
        }

        return def_count >= this.camera.getCustomAILabelNumsLimit();
    }

    @Override
    public int getCount() {
        return labels != null ? labels.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the layout attributes on the row's root element are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_label, null);
            holder = new LabelViewHolder();
            holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.chktext_ls);
            holder.container = convertView.findViewById(R.id.item_container);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        // Items are cast to AILabel.LabelsDTO, so the list passed in must hold only that type.
        AILabel.LabelsDTO item = (AILabel.LabelsDTO) labels.get(position);
        // Binding again on every call keeps a recycled holder pointing at the item now shown, so a
        // click changes the right entry.
        holder.bind(item);
        holder.checkedText.setText(item.getLabelName());
        holder.checkedText.setChecked(item.isChk());

        // The holder is the click listener for both the text and the whole row, so a tap on either
        // runs the same toggle.
        holder.checkedText.setOnClickListener(holder);
        holder.container.setOnClickListener(holder);

        return convertView;
    }

    /**
     * 私有内部类，处理每个标签项的点击事件
     */
    private class LabelViewHolder implements View.OnClickListener {
        CheckedTextView checkedText;
        View container;
        AILabel.LabelsDTO labelDto;

        public void bind(AILabel.LabelsDTO item) {
            this.labelDto = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.chktext_ls || id == R.id.item_container) {
                // The current state is read from the view rather than from labelDto; this relies
                // on getView having set the two to match.
                boolean isChecked = checkedText.isChecked();

                // 如果当前未被选中，则尝试选中
                if (!isChecked) {
                    // 检查是否超出最大数量限制
                    if (hasReachedLabelLimit()) {
                        // Returns before any change is made and before the listener is notified.
                        ToastUtils.show(context.getString(R.string.ai_tag_maxdef_tips));
                        return;
                    }

                    checkedText.setChecked(true);
                    labelDto.setChk(true);
                } else {
                    // 取消选中
                    labelDto.setChk(false);
                    checkedText.setChecked(false);
                }

                // 触发回调，通知外部状态发生变化
                if (listener != null) {
                    listener.onLabelChanged();
                }
            }
        }
    }
}
