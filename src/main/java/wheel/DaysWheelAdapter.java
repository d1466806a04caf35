package wheel;

/**
 * Wheel items for a choice of day counts. Each item is the number, or the number put into format
 * when a format (such as "%d days") is given.
 */
public class DaysWheelAdapter implements WheelAdapter {

    private final int[] days;
    private final String format;

    public DaysWheelAdapter(int[] days, String format) {
        this.days = days;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return days == null ? 0 : days.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return format == null ? String.valueOf(days[index]) : String.format(format, days[index]);
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}
