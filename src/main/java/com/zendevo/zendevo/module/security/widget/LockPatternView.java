/*
 * Collects a pattern drawn on a 3 x 3 grid of dots. onTouchEvent maps each touch point to a dot
 * through hitCell, and addCell appends it once, first adding a skipped middle dot; onDraw joins
 * the chosen dots in order and, while the finger is down, trails a line to it. The ordered pattern
 * list and the selected grid change together and are reset by clearPattern, which a new touch, a
 * cancel and the delayed clearRunnable all call. setPattern only recolours what is already drawn,
 * and the listener gets a copy of the list when the finger lifts.
 */
package com.zendevo.zendevo.module.security.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which the user draws a pattern with one finger. The listener hears when
 * a drawing starts and gets the touched cells, in order, when the finger lifts.
 */
public class LockPatternView extends View {

    /** How the drawn pattern is coloured. */
    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /** One dot of the grid; the same instance stands for the same dot, so lists compare by order. */
    public static final class Cell {
        /**
         * Built once for the class, so of() hands out the same instance for a dot; a row or column
         * outside 0 to 2 throws.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** 0 to 8, row by row. */
        public int getIndex() {
            // Row 2, column 1 gives 7.
            return row * 3 + column;
        }

        @Override
        public String toString() {
            // Prints the index, so a pattern list prints as [0, 4, 8].
            return String.valueOf(getIndex());
        }
    }

    private static final int COLOR_NORMAL = Color.parseColor("#B0B0B0");
    private static final int COLOR_SELECTED = Color.parseColor("#2196F3");
    private static final int COLOR_ERROR = Color.parseColor("#F44336");

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors which dots are in pattern, so addCell can reject repeats without searching the list.
     */
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean drawing;
    /**
     * Last touch point, where the trailing line ends while drawing.
     */
    private float touchX;
    private float touchY;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Lines are 6 dp wide with round ends and joins.
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern in the given mode. */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        // A clear done now makes any pending delayed clear needless, and leaving it would wipe a
        // later drawing.
        removeCallbacks(clearRunnable);
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.DEFAULT;
        drawing = false;
        invalidate();
    }

    /** Clears the pattern after the given delay in milliseconds. */
    public void clearPatternAfter(long delayMillis) {
        // Replaces any pending clear, so only the latest delay counts.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 280 dp and stays square at the smaller resolved size.
        int preferred = (int) (280 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    private Cell hitCell(float x, float y) {
        float size = cellSize();
        if (size <= 0) {
            return null;
        }
        // The cast truncates toward zero, so a point up to a cell left of or above the grid still
        // lands in column or row 0; the radius check below then rejects it.
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // Only points within 0.35 of a cell of a dot's centre select it, so passing through gaps
        // picks nothing: with size 100 and centre (50, 50), a touch at (80, 50) is 30 away and
        // hits, one at (90, 50) is 40 away and misses.
        float radius = size * 0.35f;
        if (dx * dx + dy * dy > radius * radius) {
            return null;
        }
        return Cell.of(row, column);
    }

    private void addCell(Cell cell) {
        // Each dot enters the pattern at most once.
        if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A dot lying exactly between the last dot and the new one is taken on the way.
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Both differences even and neither 1 means each is -2, 0 or 2: (0,0) to (0,2) takes
            // (0,1), (0,0) to (2,2) takes (1,1), while (0,0) to (2,1) has a column difference of 1
            // and takes nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1 && (dRow % 2 == 0) && (dColumn % 2 == 0)) {
                Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
                // A middle dot already used is crossed over without being added again.
                if (!selected[middle.getRow()][middle.getColumn()]) {
                    selected[middle.getRow()][middle.getColumn()] = true;
                    pattern.add(middle);
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Stored for every event so onDraw can trail the line to the latest point.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Wiping first also cancels a pending delayed clear and puts the colour back to
                // default before the listener hears of the start.
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                drawing = true;
                // A down between dots starts a drawing with an empty pattern; dots are then picked
                // up on moves.
                addCell(hitCell(touchX, touchY));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addCell(hitCell(touchX, touchY));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    // Lifting without having touched a dot reports nothing.
                    if (listener != null && !pattern.isEmpty()) {
                        // A copy, so the listener keeps its list even after this view clears its
                        // own.
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without telling the listener.
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colour shared by the lines and the selected dots, red in error mode.
        int active = displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        float size = cellSize();
        if (!pattern.isEmpty()) {
            linePaint.setColor(active);
            Cell first = pattern.get(0);
            float lastX = centerX(first.getColumn());
            float lastY = centerY(first.getRow());
            for (int i = 1; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                float x = centerX(cell.getColumn());
                float y = centerY(cell.getRow());
                canvas.drawLine(lastX, lastY, x, y, linePaint);
                lastX = x;
                lastY = y;
            }
            if (drawing) {
                canvas.drawLine(lastX, lastY, touchX, touchY, linePaint);
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? active : COLOR_NORMAL);
                // Selected dots are 0.16 of a cell in radius and the rest 0.1: size 100 gives 16
                // and 10 px.
                canvas.drawCircle(centerX(column), centerY(row), size * (selected[row][column] ? 0.16f : 0.1f), dotPaint);
            }
        }
    }
}
