package support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user sees and can touch on a window: each shown control's size and place, whether a touch at its
 * middle reaches it, and a picture of the window (under -Dwalk.pictures=DIR).
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    public static View root(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    public static View root(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getWindow().getDecorView();
    }

    /** Each shown control that is 0 px, off the window (and not in a scrolling view) or covered at its middle. */
    public static List<String> faults(View root, String screen) {
        List<String> faults = new ArrayList<>();
        collect(root, root, null, screen, faults);
        print(root, screen, faults);
        return faults;
    }

    /** Fails with the faults of the window, if any. */
    public static void check(View root, String screen) {
        List<String> faults = faults(root, screen);
        if (!faults.isEmpty()) fail(String.join("\n", faults));
    }

    /** The text of each text view in the tree, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** A touch at the view's middle, as a finger gives it, after checking that the touch reaches the view. */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);   // scrolled to, as a finger does
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        Rect box = box(view);
        assertTrue(name(view) + " is 0 px", box.width() > 0 && box.height() > 0);
        View target = hit(root, box.centerX(), box.centerY());
        assertTrue("a touch on " + name(view) + " reaches " + (target == null ? "nothing" : name(target)), reaches(target, view));
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** scroller: the shown part of the nearest view that scrolls around this one, if any. */
    private static void collect(View root, View view, Rect scroller, String screen, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view != root && isControl(view)) {
            Rect box = box(view);
            Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
            if (box.width() <= 0 || box.height() <= 0) {
                faults.add(screen + ": " + name(view) + " is 0 px " + box);
            } else if (scroller == null && !window.contains(box)) {
                faults.add(screen + ": " + name(view) + " is off the window " + box);
            } else if (window.contains(box.centerX(), box.centerY())
                    && (scroller == null || scroller.contains(box.centerX(), box.centerY()))) {
                View target = hit(root, box.centerX(), box.centerY());
                if (!reaches(target, view)) {
                    faults.add(screen + ": " + name(view) + " is covered by " + (target == null ? "nothing" : name(target)));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect inner = scroller;
            if (isScrolling(group)) {
                inner = box(group);
                if (scroller != null && !inner.intersect(scroller)) inner.setEmpty();
            }
            for (int i = 0; i < group.getChildCount(); i++) collect(root, group.getChildAt(i), inner, screen, faults);
        }
    }

    private static boolean isControl(View view) {
        return view.isClickable() && view.hasOnClickListeners() || view instanceof android.widget.EditText
                || view instanceof android.widget.CompoundButton;
    }

    private static boolean isScrolling(ViewGroup group) {
        return group instanceof ScrollView || group instanceof NestedScrollView || group instanceof HorizontalScrollView
                || group instanceof AbsListView || group instanceof RecyclerView || group instanceof ViewPager;
    }

    /** The view that a touch at (x, y) of the window goes to: the topmost shown one that takes touches. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !box(view).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = hit(group.getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Whether a touch that goes to target is one on view: the view itself or a control inside it. */
    private static boolean reaches(View target, View view) {
        for (Object p = target; p instanceof View; p = ((View) p).getParent()) {
            if (p == view) return true;
        }
        return false;
    }

    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + text;
    }

    /** Under -Dwalk.pictures=DIR: each shown view's size and place, the faults, and DIR/SCREEN.png. */
    private static void print(View root, String screen, List<String> faults) {
        String dir = System.getProperty("walk.pictures");
        if (dir == null) return;
        System.out.println("== " + screen + " " + root.getWidth() + "x" + root.getHeight());
        tree(root, "  ");
        for (String fault : faults) System.out.println("FAULT " + fault);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, screen + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void tree(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        System.out.println(indent + name(view) + " " + box(view).toShortString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) tree(group.getChildAt(i), indent + "  ");
        }
    }
}
