package wheel;

/**
 * Wheel rows for a fixed list of texts, shown in the given order.
 */
public class StringWheelAdapter implements WheelAdapter {

    private final String[] items;

    public StringWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items[index];
    }

    /** Characters of the longest text. */
    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            if (items[i] != null) {
                max = Math.max(max, items[i].length());
            }
        }
        return max;
    }
}
