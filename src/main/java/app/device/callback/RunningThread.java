/*
 * An abstract Thread subclass with one static flag that is shared by all subclasses.
 */
package app.device.callback;

public abstract class RunningThread extends Thread {
    public static boolean running;
}
