/*
 * Shows one row per label category with the category's name and, when any of its labels are
 * checked, how many are checked. The count is rebuilt from each label's isChk flag every time a
 * row is bound, so calling notifyDataSetChanged after toggling labels updates it.
 */
package app.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.AILabel;

import java.util.List;

public class AILabelCategoryAdapter extends BaseAdapter {

  private List categories;
  private Context context;

  public AILabelCategoryAdapter(Context c, List categories) {
    this.context = c;
    this.categories = categories;
  }

  @Override public int getCount() {
    // A null list counts as empty, so the view shows no rows.
    if (null == categories) {
      return 0;
    }
    return categories.size();
  }

  @Override
  public Object getItem(int position) {
    return categories.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    CategoryViewHolder viewHolder = null;

    if (convertView == null) {
      convertView =
          LayoutInflater.from(context).inflate(R.layout.layout_ai_label_category_list_item, null);

      viewHolder = new CategoryViewHolder();

      viewHolder.categoryNameView = (TextView) convertView.findViewById(R.id.tv_item_label_name);

      viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_item_number);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (CategoryViewHolder) convertView.getTag();
    }

    // Each entry must be an AILabel, or this cast throws.
    AILabel category = (AILabel) categories.get(position);

    viewHolder.categoryNameView.setText(category.getCategoryName());

    // Example: a category whose labels are checked, unchecked and checked gives 2, which is passed
    // as text into the item-number string.
    int selectedCount = 0;
    for (AILabel.LabelsDTO labelsDTO : category.getLabels()) {

      if (labelsDTO.isChk()) {

        selectedCount++;
      }
    }

    // A zero count collapses the view with GONE. This also hides a count left over from the row's
    // previous use.
    if (selectedCount > 0) {
      viewHolder.countView.setVisibility(View.VISIBLE);
      viewHolder.countView.setText(context.getString(R.string.label_list_ai_item_number, ""+selectedCount));
    } else {
      viewHolder.countView.setVisibility(View.GONE);
    }

    return convertView;
  }

  /**
   * Caches the row's two text views for reuse when the row is recycled.
   */
  private class CategoryViewHolder {
    TextView categoryNameView;
    TextView countView;
  }
}
