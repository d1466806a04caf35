package app.device.callback;

/**
 * Has the same methods as LightsAreaView, apart from setLightsArea.
 */
public interface MotionAreaView {
    void onAreaLoadFail();

    void onAreaLoadStart();

    void close();

    void setAreaRect(int x, int y, int width, int height, int value);

    void setAreaCells(int column, int row, int width, int height);

    void reset();
}
