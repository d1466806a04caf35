package app.device.callback;

/**
 * Red/blue lights area screen callbacks: area load start and failure, the motion area (as an
 * object or as grid cells), the lights area, and the save result.
 */
public interface LightsAreaView {
    void onAreaLoadFail();

    void setLightsArea(int x, int y, int width, int height);

    void onAreaLoadStart();

    void close();

    void setAreaRect(int x, int y, int width, int height, int value);

    void setAreaCells(int column, int row, int width, int height);

    void reset();
}
