/*
 * Keeps one checked position, -1 for none; setCheckedBaseId finds it by matching base ids,
 * setCheckedPosition sets it directly, and both redraw the list. Rows are built in code with the
 * picture, the name and the radio mark as children 0, 1 and 2, an order that getView and release
 * both rely on. Pictures are decoded from their files at reduced size on each bind, and release
 * clears them from the rows the list view currently holds.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendevo.zendevo.entity.BaseFaceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The family members a detected face can be marked as: picture, name and a radio mark on the one
 * the face belongs to.
 */
public class FaceMarkAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;
    private List<BaseFaceInfo> faces = new ArrayList<>();
    /**
     * -1, or any value that matches no position, leaves every radio mark unchecked.
     */
    private int checkedPosition = -1;

    public FaceMarkAdapter(Context context, List faces, ListView listView) {
        this.context = context;
        this.listView = listView;
        setData(faces);
    }

    @SuppressWarnings("unchecked")
    public void setData(List faces) {
        // The caller's list is kept by reference, not copied.
        this.faces = faces == null ? new ArrayList<>() : faces;
        notifyDataSetChanged();
    }

    /** Marks the member with this base id (none when no member has it, e.g. "0"). */
    public void setCheckedBaseId(String baseId) {
        checkedPosition = -1;
        for (int i = 0; i < faces.size(); i++) {
            // A null baseId matches no member, which leaves checkedPosition at -1.
            if (baseId != null && baseId.equals(faces.get(i).getBaseId())) {
                checkedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    public void release() {
        if (listView == null) {
            return;
        }
        // Only rows currently attached to the list view are visited.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            if (row instanceof LinearLayout && ((LinearLayout) row).getChildAt(0) instanceof ImageView) {
                ((ImageView) ((LinearLayout) row).getChildAt(0)).setImageDrawable(null);
            }
        }
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(dp(48), dp(48)));
            TextView name = new TextView(context);
            name.setPadding(dp(12), 0, dp(12), 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            RadioButton mark = new RadioButton(context);
            // Not clickable or focusable, so taps reach the row and the list's item click instead
            // of toggling the button on its own.
            mark.setClickable(false);
            mark.setFocusable(false);
            row.addView(mark);
        }
        BaseFaceInfo face = faces.get(position);
        ImageView image = (ImageView) row.getChildAt(0);
        String path = face.getPicFilePath();
        Bitmap bitmap = null;
        // A missing file or empty path leaves bitmap null, which clears a recycled row's previous
        // picture.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes a quarter of the width and height, e.g. 800x600 becomes
            // 200x150, one sixteenth of the pixels.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        image.setImageBitmap(bitmap);
        ((TextView) row.getChildAt(1)).setText(face.getFaceName());
        ((RadioButton) row.getChildAt(2)).setChecked(position == checkedPosition);
        return row;
    }
}
