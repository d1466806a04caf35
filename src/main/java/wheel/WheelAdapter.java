package wheel;

/**
 * What a wheel shows: a number of rows, the text of each, and the widest text, which sizes the
 * wheel.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
