package app.device.callback;

/**
 * Has the same methods as VideoControlListener, apart from setViewport.
 */
public interface PlayerCallbacks {
    void pause();

    void resume();

    void close();

    void applyColorAdjust(int brightness, int contrast, int hue, int saturation, int sharpness);

    void setZoomRect(int left, int top, int right, int bottom);

    void reset();
}
