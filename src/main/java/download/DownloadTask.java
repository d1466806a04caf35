package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into one file and tells its callback how it goes: start, progress as a share
 * of the whole (when the server gives the length), and completion, cancellation or an error code.
 * A file already at the path is left alone and reported as ERROR_FILE_EXISTS (101); a failed
 * connection or a server answer other than 200 gives ERROR_NETWORK, a failed read or write
 * ERROR_IO. Runs on the thread that calls run(); the callback hears it on the main thread, since
 * the screens update their views there. cancel() stops it at the next block.
 */
public class DownloadTask implements Runnable {

    public static final int ERROR_FILE_EXISTS = 101;
    public static final int ERROR_NETWORK = 102;
    public static final int ERROR_IO = 103;

    private static final int TIMEOUT = 30000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String filePath;
    private final FileDownloadCallback callback;
    private volatile boolean cancelled;
    private volatile long fileSize;
    private volatile long completedSize;

    public DownloadTask(String url, String filePath, FileDownloadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The length the server gave, in bytes (0 until known). */
    public long getFileSize() {
        return fileSize;
    }

    /** Bytes written so far. */
    public long getCompletedSize() {
        return completedSize;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        if (file.exists()) {
            error(ERROR_FILE_EXISTS);
            return;
        }
        post(() -> callback.onStart());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error(ERROR_NETWORK);
                return;
            }
            long total = conn.getContentLengthLong();
            fileSize = Math.max(total, 0);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    completedSize = done;
                    if (total > 0) {
                        final float ratio = (float) done / total;
                        post(() -> callback.onProgress(ratio));
                    }
                }
            }
            if (cancelled) {
                file.delete();
                post(() -> callback.onCancel());
            } else {
                post(() -> callback.onComplete());
            }
        } catch (java.net.UnknownHostException | java.net.ConnectException | java.net.SocketTimeoutException e) {
            file.delete();
            error(ERROR_NETWORK);
        } catch (Exception e) {
            file.delete();
            error(ERROR_IO);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void error(int code) {
        post(() -> callback.onError(code));
    }

    /** Hands a call of the callback to the main thread (at once when already on it). */
    private void post(Runnable call) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            MAIN.post(call);
        }
    }
}
