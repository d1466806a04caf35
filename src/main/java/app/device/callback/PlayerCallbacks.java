package app.device.callback;

/**
 * Has the same methods as VideoControlListener, apart from setLightsArea.
 */
public interface PlayerCallbacks {
    void onAreaLoadFail();

    void onAreaLoadStart();

    void close();

    void setAreaRect(int x, int y, int width, int height, int value);

    void setAreaCells(int column, int row, int width, int height);

    void reset();
}
