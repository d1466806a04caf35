/*
 * SD card playback callbacks: recording lists (count, entries, and dates by year and month),
 * opening, seeking and closing a video, download start and cancel, SD card dialogs, and sleep
 * timer resets.
 */
package app.device.callback;

import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackVideoInfo;

public interface SdPlaybackListener {

  void onOpenPlayBackVideoSucc(PlaybackVideoInfo videoInfo, String fileName);

  void onOpenPlayBackVideoFailIVY(OpenPlaybackArgsType0 args);

  /**
   * This is the only non-void method. The IVY-suffixed open callbacks take OpenPlaybackArgsType0,
   * where the others take a file name.
   */
  boolean isIvyIpc();

  void onGetPlayBackListFail();

  void onSeekPlayBackVideoFail();

  void onSeekPlayBackVideoSucc();

  void onClosePlayBackVideoFail();

  void onClosePlayBackVideoSucc();

  void onOpenPlayBackVideoFail(String fileName);

  void onOpenPlayBackVideoSuccIVY(OpenPlaybackArgsType0 args);

  void onGetPlayBackListCountSucc(int count);

  void onGetPlayBackListSucc(SDPlayBackInfo info);

  void startDownloadFail();

  void startDownloadSuccess();

  void onFirstLoadSDRecord();

  /**
   * Takes two int arrays, months and days; showMonthOfYearView takes days together with a single
   * month.
   */
  void showRecordDatesOfYearView(int[] months, int[] days);

  void showMonthOfYearView(int[] days, int month);

  void cancelDownloadFail();

  void cancelDownloadSuccess();

  void showSetSDcardSuccDialog();

  void showSetSDcardFailDialog();

  void resetSleepTimerFail(boolean timeout);

  void resetSleepTimerSuccess();
}
