package wheel;

import java.util.Locale;

/**
 * Wheel rows for the numbers from minValue to maxValue in steps of step, each written with format
 * (plain digits when no format is given).
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final int step;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, int step) {
        this(minValue, maxValue, step, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, int step, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step <= 0 ? 1 : step;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        if (maxValue < minValue) {
            return 0;
        }
        return (maxValue - minValue) / step + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index * step;
        return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
    }

    /** Characters of the widest row. */
    @Override
    public int getMaximumLength() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(getItem(0).length(), getItem(count - 1).length());
    }

    /** Digits of the largest absolute value shown. */
    public int getDigits() {
        int largest = Math.max(Math.abs(minValue), Math.abs(maxValue));
        return Integer.toString(largest).length();
    }
}
