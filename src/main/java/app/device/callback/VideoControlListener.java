package app.device.callback;

/**
 * Receives video control commands, including viewport, zoom rectangle and colour adjustment.
 */
public interface VideoControlListener {
    void pause();

    void setViewport(int x, int y, int width, int height);

    void resume();

    void close();

    void applyColorAdjust(int brightness, int contrast, int hue, int saturation, int sharpness);

    void setZoomRect(int left, int top, int right, int bottom);

    void reset();
}
