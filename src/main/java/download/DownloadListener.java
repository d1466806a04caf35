package download;

/**
 * Follows one video download: the task's own reports (start, progress from 0 to 1, completion,
 * cancel, error code; 101 means the file is already there) and the reasons a download is not
 * started at all: storage not mounted, too little space, or a download already running.
 */
public interface DownloadListener extends FileDownloadCallback {

    default void onStorageNotMounted() {
    }

    default void onInsufficientStorage() {
    }

    default void onAlreadyDownloading() {
    }
}
