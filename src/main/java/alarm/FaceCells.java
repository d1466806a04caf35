/*
 * Builds and fills the picture cells used by the face grids entirely in code. A cell's views are
 * kept in a Cell holder set as the root's tag, which lets obtain reuse a recycled view without
 * searching it. bind resets a cell to picture and caption only, and callers show the check box or
 * overlay afterwards. decode loads a reduced picture from disk, and clear drops the images of a
 * grid's cells.
 */
package alarm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The cell of the face grids: a picture with a caption, an optional check box and an optional
 * overlay text (such as "+12" on the "more" cell).
 */
final class FaceCells {
    private FaceCells() {
    }

    /**
     * Holder for the views of one cell; the root carries it as its tag.
     */
    static final class Cell {
        final LinearLayout root;
        final ImageView image;
        final TextView overlay;
        final CheckBox check;
        final TextView caption;

        Cell(LinearLayout root, ImageView image, TextView overlay, CheckBox check, TextView caption) {
            this.root = root;
            this.image = image;
            this.overlay = overlay;
            this.check = check;
            this.caption = caption;
        }
    }

    static int dp(Context context, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    /** The cell held by {@code convertView}, or a new one. */
    static Cell obtain(Context context, View convertView) {
        // A view without a Cell tag is not reused, and a new cell is built.
        if (convertView != null && convertView.getTag() instanceof Cell) {
            return (Cell) convertView.getTag();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // AbsListView layout params, because the root is returned directly as a grid item.
        root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 64)));
        TextView overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        // Half-transparent black in ARGB, so the picture shows through behind the overlay text.
        overlay.setBackgroundColor(0x80000000);
        frame.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 64)));
        CheckBox check = new CheckBox(context);
        // Not clickable or focusable, so taps reach the root, where the adapter toggles the check.
        check.setClickable(false);
        check.setFocusable(false);
        frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView caption = new TextView(context);
        caption.setGravity(Gravity.CENTER);
        caption.setSingleLine(true);
        caption.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(caption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Cell cell = new Cell(root, image, overlay, check, caption);
        // Setting the tag is what lets obtain recognise this view when it comes back as
        // convertView.
        root.setTag(cell);
        return cell;
    }

    /** Fills the cell: picture, caption; no check box, no overlay. */
    static void bind(Cell cell, Bitmap picture, String caption) {
        // Without a picture the image is cleared and shown light gray, so a reused cell drops its
        // previous face.
        if (picture != null) {
            cell.image.setImageBitmap(picture);
            cell.image.setBackgroundColor(Color.TRANSPARENT);
        } else {
            cell.image.setImageDrawable(null);
            cell.image.setBackgroundColor(Color.LTGRAY);
        }
        cell.caption.setText(caption == null ? "" : caption);
        // A null caption hides the text row; an empty string keeps the row but shows nothing.
        cell.caption.setVisibility(caption == null ? View.GONE : View.VISIBLE);
        // Overlay and check box are hidden on every bind, so a reused cell carries neither over;
        // callers turn them on after this.
        cell.overlay.setVisibility(View.GONE);
        cell.check.setVisibility(View.GONE);
    }

    /** A scaled-down picture of a stored file, or null. */
    static Bitmap decode(String path) {
        // A missing path or file gives null, which bind shows as the gray placeholder.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, a sixteenth of the pixels: a 1280 by 720 file becomes
        // 320 by 180.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    static void clear(ViewGroup grid) {
        if (grid == null) {
            return;
        }
        // Only children tagged with a Cell lose their image; other children are left as they are.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof Cell) {
                ((Cell) tag).image.setImageDrawable(null);
            }
        }
    }
}
