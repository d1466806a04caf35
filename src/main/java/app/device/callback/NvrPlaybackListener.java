/*
 * NVR playback callbacks for open, pause, resume, seek, close, list loading, and starting or
 * cancelling a download, many as success and failure pairs.
 */
package app.device.callback;

import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;

public interface NvrPlaybackListener {
  void onPlaybackPaused();

  void onPlaybackOpened();

  void onPlaybackOpenFail();

  void onDiskPlaybackSeeked();

  void onPlaybackResumed();

  /**
   * This is the only callback that carries data; every other outcome is signalled by which
   * no-argument method is called.
   */
  void onPlaybackInfo(NVRSDPlayBackInfo info);

  void cancelDownloadFail();

  void cancelDownloadSuccess();

  void onClosePlayBackVideoFail();

  void onClosePlayBackVideoSucc();

  void onGetPlayBackListFail();

  void onSeekPlayBackVideoFail();

  void onSeekPlayBackVideoSucc();

  void startDownloadFail();

  void startDownloadSuccess();
}
