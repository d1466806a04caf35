package download;

/**
 * Reports the course of one file download: its start, its progress as a share of the whole
 * (0 to 1), and how it ended: completed, cancelled, or failed with an error code.
 */
public interface FileDownloadCallback {

    void onStart();

    void onProgress(float progressRatio);

    void onComplete();

    void onCancel();

    void onError(int error);
}
