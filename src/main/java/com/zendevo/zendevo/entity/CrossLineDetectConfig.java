package com.zendevo.zendevo.entity;

/**
 * A camera's line-crossing detection: the line from (x0, y0) to (x1, y1) in the device's 0 to
 * 10000 coordinates and the direction of crossing that raises an alarm (0 A to B, 1 B to A,
 * 2 both).
 */
public class CrossLineDetectConfig {

    private int x0;
    private int y0;
    private int x1;
    private int y1;
    private int direction;

    public int getX0() {
        return x0;
    }

    public void setX0(int x0) {
        this.x0 = x0;
    }

    public int getY0() {
        return y0;
    }

    public void setY0(int y0) {
        this.y0 = y0;
    }

    public int getX1() {
        return x1;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public int getY1() {
        return y1;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
