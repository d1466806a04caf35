package app.image.core;

/**
 * Why an image could not be loaded; the network error, when there is one, is the cause.
 */
public class ImageError extends Exception {

    public ImageError(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
