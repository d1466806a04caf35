/*
 * The decoders all end in decodeFile, and the cutting helpers end in cropRegion, scaleBitmap or
 * cropToSize. The shape helpers draw an opaque mask and then paint the source through it with
 * SRC_IN. The blur runs a separable box blur over an array of ARGB ints, and saveToFile picks the
 * file format from the file name. Many public methods only forward to one of these, unchanged.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.log.Logger;

/**
 * Decodes, cuts, scales, shapes, blurs and saves bitmaps. Methods that make a new bitmap return
 * null for a null source.
 */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    /** Corner radius of rounded thumbnails, in pixels of the thumbnail. */
    private static final float CORNER_RADIUS = 10f;

    private BitmapUtils() {
    }

    // ------------------------------------------------------------ decoding

    public static Bitmap decodeFile(String path) {
        // A sample size of 1 decodes at full resolution.
        return decodeFile(path, 1);
    }

    /** Decodes the file, keeping one pixel in {@code sampleSize} along each side. */
    public static Bitmap decodeFile(String path, int sampleSize) {
        // A missing file or a null path returns null before BitmapFactory is called.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1. BitmapFactory rounds inSampleSize down to a power of
        // two, so 3 decodes like 2 and halves each side.
        options.inSampleSize = Math.max(1, sampleSize);
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, "decodeFile out of memory: " + path);
            return null;
        }
    }

    public static Bitmap decodeSampledFile(String path, int sampleSize) {
        return decodeFile(path, sampleSize);
    }

    public static Bitmap loadBitmap(String path, int sampleSize) {
        return decodeFile(path, sampleSize);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        // Unlike decodeFile, this has no existence check and no out-of-memory catch.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }

    public static Bitmap loadBitmapResource(Context context, int resId) {
        return decodeResource(context, resId);
    }

    // ------------------------------------------------------------ cutting and scaling

    /** The {@code width} by {@code height} region whose top left corner is at (left, top). */
    public static Bitmap cropRegion(Bitmap src, int width, int height, int left, int top) {
        if (src == null) {
            return null;
        }
        // The corner is clamped inside the image, and the size is clamped to what fits from there.
        // For a 100x80 source with left 90, top -5, width 30 and height 30, the region is x=90,
        // y=0, w=10, h=30. A width of 0 becomes 1.
        int x = Math.max(0, Math.min(left, src.getWidth() - 1));
        int y = Math.max(0, Math.min(top, src.getHeight() - 1));
        int w = Math.max(1, Math.min(width, src.getWidth() - x));
        int h = Math.max(1, Math.min(height, src.getHeight() - y));
        return Bitmap.createBitmap(src, x, y, w, h);
    }

    public static Bitmap cropFace(Bitmap src, int width, int height, int left, int top) {
        return cropRegion(src, width, height, left, top);
    }

    public static Bitmap cropRect(Bitmap src, int width, int height, int left, int top) {
        return cropRegion(src, width, height, left, top);
    }

    /** Scales {@code src} to exactly {@code width} by {@code height}. */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        // Sizes below 1 become 1 because createScaledBitmap rejects them. The aspect ratio is not
        // kept, and filtering smooths the result.
        return Bitmap.createScaledBitmap(src, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap resizeBitmap(Bitmap src, int width, int height) {
        return scaleBitmap(src, width, height);
    }

    public static Bitmap scale(Bitmap src, int width, int height) {
        return scaleBitmap(src, width, height);
    }

    /**
     * Fills {@code width} by {@code height} with the middle of {@code src}: scaled to cover the
     * size, then the overflow cut evenly from both sides.
     */
    public static Bitmap cropToSize(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        // The larger ratio makes the scaled source cover both sides. For a 200x100 source into
        // 50x50: scale=0.5, cutW=100, cutH=100, x=50, y=0. The middle 100x100 square is drawn into
        // 50x50.
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        // The min keeps rounding from pushing the cut past the source edge.
        int cutW = Math.min(src.getWidth(), Math.round(width / scale));
        int cutH = Math.min(src.getHeight(), Math.round(height / scale));
        int x = (src.getWidth() - cutW) / 2;
        int y = (src.getHeight() - cutH) / 2;
        // Width and height are not clamped here, so zero or a negative size makes createBitmap
        // throw IllegalArgumentException.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, new Rect(x, y, x + cutW, y + cutH),
                new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    public static Bitmap cropThumbnail(Bitmap src, int width, int height) {
        return cropToSize(src, width, height);
    }

    // ------------------------------------------------------------ shapes

    /** A copy with rounded corners. */
    public static Bitmap roundCorners(Bitmap src) {
        if (src == null) {
            return null;
        }
        // The output starts fully transparent, and the rounded rectangle drawn first acts as the
        // mask.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paint);
        // SRC_IN keeps source pixels only where the mask is already painted, using the mask's
        // antialiased alpha. The corners therefore stay transparent; drawing the source before the
        // mask would show the whole image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }

    public static Bitmap processBitmap(Bitmap src) {
        return roundCorners(src);
    }

    /** The middle of {@code src} cut to a circle as wide as its shorter side. */
    public static Bitmap toCircle(Bitmap src) {
        if (src == null) {
            return null;
        }
        // For a 300x200 source: size=200, x=50, y=0. The middle 200x200 square is cut to the
        // circle.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre and radius are all size / 2, so the circle touches every edge of the square.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int x = (src.getWidth() - size) / 2;
        int y = (src.getHeight() - size) / 2;
        canvas.drawBitmap(src, new Rect(x, y, x + size, y + size), new Rect(0, 0, size, size), paint);
        return out;
    }

    /** {@code top} drawn over {@code background}, stretched to its size. */
    public static Bitmap combineBitmaps(Bitmap background, Bitmap top) {
        if (background == null) {
            // With no background, top itself is returned rather than a copy, and top may be null.
            return top;
        }
        // copy makes a mutable ARGB_8888 bitmap, which Canvas needs to draw into. The background
        // bitmap is left untouched.
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        if (top != null) {
            // A null source rect takes all of top and stretches it to the output size, whatever
            // its aspect ratio.
            new Canvas(out).drawBitmap(top, null, new Rect(0, 0, out.getWidth(), out.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return out;
    }

    // ------------------------------------------------------------ blur

    /** A blurred copy: a box blur of the given radius, run three times. */
    public static Bitmap blurBitmap(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius below 1 is raised to 1, so 0 still blurs with a 3-pixel window.
        int r = Math.max(1, radius);
        int[] tmp = new int[w * h];
        // Each pass blurs rows from pixels into tmp and then columns from tmp back into pixels, so
        // pixels holds the result when the loop ends. Three box passes in a row approximate a
        // Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // Horizontal runs walk h rows of w pixels, and vertical runs walk w columns of h pixels.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // This seeds the running sums with the window around position 0. Positions outside the
            // line repeat the edge pixel, so with r=1 the window reads pixels 0, 0 and 1.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, Math.max(0, Math.min(len - 1, i)), w, horizontal)];
                // Alpha is read with >>> because it sits in the sign bit. The other channels are
                // masked to 0..255.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            // n includes the repeated edge pixels, so every average divides by the full window
            // width.
            int n = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                // The average is written first, then the window slides. The pixel leaving at i - r
                // is dropped and the one entering at i + r + 1 is added, both clamped to the line.
                // Each line therefore costs the same whatever the radius.
                out[index(line, i, w, horizontal)] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                int pOut = in[index(line, Math.max(0, i - r), w, horizontal)];
                int pIn = in[index(line, Math.min(len - 1, i + r + 1), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        // Row-major layout: horizontal reads row line at column pos, and vertical reads column
        // line at row pos.
        return horizontal ? line * w + pos : pos * w + line;
    }

    /** A blurred copy of {@code src}; {@code radius} as for {@link #blurBitmap}. */
    public static Bitmap blur(float radius, Context context, Bitmap src) {
        // The float radius is rounded, so 2.5 becomes 3. A radius of 0.4 rounds to 0, which
        // blurBitmap then raises to 1.
        return blurBitmap(src, Math.round(radius));
    }

    // ------------------------------------------------------------ saving

    /**
     * Writes {@code bitmap} to {@code path} (PNG for a ".png" name, JPEG otherwise), making the
     * folder when needed. Returns whether the file was written.
     */
    public static boolean saveToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Only a missing parent folder is created. If mkdirs fails, the method stops before any
        // stream is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.error(TAG, "cannot make " + dir);
            return false;
        }
        // The suffix is compared in lowercase, so ".PNG" also gives PNG. Names ending in ".jpg" or
        // ".webp", or with no extension, give JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 100 affects only JPEG. Try-with-resources closes the stream whether compress
            // succeeds, fails or throws.
            return bitmap.compress(format, 100, os);
        } catch (IOException e) {
            Logger.error(TAG, "save " + path + " failed: " + e.getMessage());
            return false;
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        // The boolean from saveToFile is dropped, so callers of this method cannot tell whether
        // the file was written.
        saveToFile(bitmap, path);
    }
}
