/*
 * Drives NVR recording playback and download for a view. Each public method forwards to an
 * NvrOperations instance and turns the asynchronous result into one view callback. onProgress is
 * handled like onError everywhere except pause and resume, where only success reaches the view.
 * Every callback checks the view at the moment it fires, so results arriving after releaseView are
 * dropped. The startTime and endTime fields link the calls: loadPlaybackListByDate stores a day
 * range that startDiskPlayback later sends, so for most devices the list must be loaded before
 * disk playback starts.
 */
package presenter;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.device.callback.NvrPlaybackListener;
import app.log.Logger;
import app.sdk.NotInUiException;
import util.DateUtils;

import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackSeekArgsType0;

import java.util.Calendar;

public class NVRPlaybackPresenter {
    /**
     * Log tag for the record-list failures.
     */
    private String tag = NVRPlaybackPresenter.class.getSimpleName();
    private NvrOperations sdk;
    private NvrPlaybackListener view;
    private NVR nvr;
    /**
     * Day range sent by startDiskPlayback. It is set by loadPlaybackListByDate, or taken from the
     * record args in startDiskPlayback for the two device types, and is 0 until one of these runs.
     */
    private long startTime = 0;
    private long endTime = 0;

    public NVRPlaybackPresenter(NvrPlaybackListener view, NVR nvr) {
        this.view = view;
        this.sdk = new NvrOperationsImpl();
        this.nvr = nvr;
    }

    /**
     * Works on the presenter's own nvr; the nvr argument is not read. Progress is reported as a
     * seek failure, the same as an error.
     */
    public void seekDiskPlayback(NVR nvr, int channel, long startTime, long endTime, long pts) {
        sdk.seekNvrDiskPlayback(this.nvr, channel, startTime, endTime, pts, new NvrResultListener()  {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onDiskPlaybackSeeked();
                }
            }

            @Override
            public void onError(Object msg, int code) {
                if (view != null) {
                    view.onSeekPlayBackVideoFail();
                }
            }

            @Override
            public void onProgress(Object msg, int code) {
                if (view != null) {
                    view.onSeekPlayBackVideoFail();
                }
            }
        });
    }

    public void setView(NvrPlaybackListener view) {
        this.view = view;
    }

    /**
     * Does nothing without an NVR. Close and stop report through the same onClosePlayBackVideoSucc
     * and onClosePlayBackVideoFail callbacks, so the view cannot tell them apart.
     */
    public void closePlayback(int channel) {
        if (null != nvr) {
            sdk.closeNvrPlayback(nvr, channel, new NvrResultListener()  {
                @Override
                public void onSuccess(Object result) {
                    if (view != null) {
                        view.onClosePlayBackVideoSucc();
                    }
                }

                @Override
                public void onError(Object msg, int code) {
                    if (view != null) {
                        view.onClosePlayBackVideoFail();
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (view != null) {
                        view.onClosePlayBackVideoFail();
                    }
                }
            });
        }
    }

    /**
     * Unlike closePlayback, this call may throw NotInUiException. The exception is only printed,
     * and the view gets no callback in that case.
     */
    public void stopPlayback(int channel) {
        try {
            if (null != nvr) {
                sdk.stopPlayback(nvr, channel, new NvrResultListener()  {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.onClosePlayBackVideoSucc();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (view != null) {
                            view.onClosePlayBackVideoFail();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (view != null) {
                            view.onClosePlayBackVideoFail();
                        }
                    }
                });
            }
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Later results find a null view and are discarded; setView attaches a view again.
     */
    public void releaseView() {
        view = null;
    }

    /**
     * A null NVR or clip returns without any callback. The nvr argument is used, not the
     * presenter's own, and progress counts as a failed start.
     */
    public void startDownload(NVR nvr, int channel, DownloadRecord clip, String path) {
        if (nvr == null || clip == null) return;
        sdk.saveNvrRecord(nvr, channel, clip, path, new NvrResultListener()  {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.startDownloadSuccess();
                }
            }

            @Override
            public void onError(Object msg, int code) {
                if (view != null) {
                    view.startDownloadFail();
                }
            }

            @Override
            public void onProgress(Object msg, int code) {
                if (view != null) {
                    view.startDownloadFail();
                }
            }
        });
    }

    /**
     * A null NVR returns without any callback; otherwise progress is reported as a failed cancel,
     * like an error.
     */
    public void cancelDownload(NVR nvr) {
        if (nvr == null)
            return;
        sdk.cancelNvrDownload(nvr, new NvrResultListener()  {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.cancelDownloadSuccess();
                }
            }

            @Override
            public void onError(Object msg, int code) {
                if (view != null) {
                    view.cancelDownloadFail();
                }
            }

            @Override
            public void onProgress(Object msg, int code) {
                if (view != null) {
                    view.cancelDownloadFail();
                }
            }
        });
    }

    /**
     * 通过天数获取当天的录像片段
     */
    public void loadPlaybackListByDay(int streamType, String date, int channel) {
        // The local startTime and endTime shadow the fields, so this lookup leaves the range used
        // later by startDiskPlayback unchanged.
        if (null != this.nvr) {
            // DST_OFFSET is in milliseconds, so it is added to the parsed midnight before dividing
            // by 1000 into seconds. The day then runs from start to start + 86399; a start of
            // 1000000 gives an end of 1086399, which is 86400 seconds with both ends included.
            long startTime
            = (DateUtils.parseTime(date + " 00:00:00") + Calendar.getInstance().get(Calendar.DST_OFFSET)) / 1000;
            long endTime = startTime + 86399;
            sdk.exportNvrRecord(nvr, streamType, startTime, endTime, channel, new NvrResultListener()  {
                @Override
                public void onSuccess(Object result) {
                    // A null result ends the call with no view callback, so the view sees neither
                    // the info nor a failure.
                    NVRSDPlayBackInfo recordInfo = (NVRSDPlayBackInfo) result;
                    if (recordInfo == null)
                        return;
                    if (view != null) {
                        view.onPlaybackInfo(recordInfo);
                    }
                }

                @Override
                public void onError(Object msg, int code) {
                    if (view != null) {
                        view.onGetPlayBackListFail();
                    }
                    Logger.log(tag, "getNVRSDPlayBackList onSDKReturnFail-->" + code);
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (view != null) {
                        view.onGetPlayBackListFail();
                    }
                    Logger.log(tag, "getNVRSDPlayBackList onNVRLoginFail-->" + code);
                }
            });
        }
    }

    /**
     * 通过时间获取录像片段
     */
    public void loadPlaybackListByDate(String time, int channel) {
        if (null != nvr) {
            // These two device types take the day from a compact date string; all others parse the
            // date with a time suffix, as in loadPlaybackListByDay. Both branches store the range
            // in the fields for startDiskPlayback.
            if (nvr.isLTNVR() || nvr.isHHNVR()) {
                // formatDate gives a compact digit string that is read by position: the first four
                // digits as the year, the next two as the month minus one, and the rest as the
                // day. A month of 07 is passed as 6.
                String sTime = CalendarUtil.formatDate(time);
                startTime = DateUtils.toTimestamp(
                        Integer.parseInt(sTime.substring(0, 4)),
                        Integer.parseInt(sTime.substring(4, 6)) - 1,
                        Integer.parseInt(sTime.substring(6)));
                endTime = startTime + 86399;
                // These devices use the merged record list; all others use getNvrRecordList with
                // the same kind of range.
                sdk.getMergedNvrRecordList(nvr, startTime, endTime, channel, new NvrResultListener()  {
                    @Override
                    public void onSuccess(Object result) {
                        // As in loadPlaybackListByDay, a null result produces no callback.
                        NVRSDPlayBackInfo recordInfo = (NVRSDPlayBackInfo) result;
                        if (recordInfo == null) return;
                        if (view != null) {
                            view.onPlaybackInfo(recordInfo);
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (view != null) {
                            view.onGetPlayBackListFail();
                        }
                        Logger.log(tag, "getNVRSDPlayBackList onSDKReturnFail-->" + code);
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (view != null) {
                            view.onGetPlayBackListFail();
                        }
                        Logger.log(tag, "getNVRSDPlayBackList onNVRLoginFail-->" + code);
                    }
                });
            } else {
                // Same midnight-plus-DST conversion as loadPlaybackListByDay, but here the range
                // is kept in the fields.
                startTime
                        = (DateUtils.parseTime(time + " 00:00:00") + Calendar.getInstance().get(Calendar.DST_OFFSET)) / 1000;
                endTime = startTime + 86399;
                sdk.getNvrRecordList(nvr, startTime, endTime, channel, new NvrResultListener()  {
                    @Override
                    public void onSuccess(Object result) {
                        NVRSDPlayBackInfo recordInfo = (NVRSDPlayBackInfo) result;
                        if (recordInfo == null) return;
                        if (view != null) {
                            view.onPlaybackInfo(recordInfo);
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (view != null) {
                            view.onGetPlayBackListFail();
                        }
                        Logger.log(tag, "getNVRSDPlayBackList onSDKReturnFail-->" + code);
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (view != null) {
                            view.onGetPlayBackListFail();
                        }

                        Logger.log(tag, "getNVRSDPlayBackList onNVRLoginFail-->" + code);
                    }
                });
            }
        }
    }

    /**
     * For the two device types the range comes from the selected record's args. For others it is
     * whatever loadPlaybackListByDate stored last, or 0 if that never ran. In both cases
     * args.sTime is sent as the position to start from, and firstLoad picks startNvrPlayback over
     * restartNvrPlayback.
     */
    public void startDiskPlayback(int channel, PlaybackRecordListInfoArgsType0 args, boolean firstLoad) {

        if (null != nvr && (nvr.isLTNVR() || nvr.isHHNVR())) {
            startTime = args.sTime;
            endTime = args.eTime;
        }

        if (null != nvr) {

            // Both branches report success as onPlaybackOpened and failure or progress as
            // onPlaybackOpenFail, so the view cannot tell which path ran.
            if (firstLoad) {
                sdk.startNvrPlayback(nvr, channel, startTime, endTime, args.sTime, new NvrResultListener()  {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.onPlaybackOpened();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (view != null) {
                            view.onPlaybackOpenFail();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (view != null) {
                            view.onPlaybackOpenFail();
                        }
                    }
                });
            } else {
                sdk.restartNvrPlayback(nvr, channel, startTime, endTime, args.sTime, new NvrResultListener()  {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.onPlaybackOpened();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (view != null) {
                            view.onPlaybackOpenFail();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (view != null) {
                            view.onPlaybackOpenFail();
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the record's own sTime to eTime range and leaves the stored fields untouched. A
     * NotInUiException is only printed, and the view gets no callback.
     */
    public void openPlayback(int channel, PlaybackRecordListInfoArgsType0 args) {
        if (null != nvr) {
            try {
                sdk.openPlayback(nvr, channel, args.sTime, args.eTime, new NvrResultListener()  {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.onPlaybackOpened();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (view != null) {
                            view.onPlaybackOpenFail();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (view != null) {
                            view.onPlaybackOpenFail();
                        }
                    }
                });
            } catch (NotInUiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the nvr argument. Errors and progress are ignored, so a failed pause produces no
     * callback at all.
     */
    public void pausePlayback(NVR nvr) {
        if (null != nvr) {
            sdk.pausePlayback(nvr, new NvrResultListener()  {
                @Override
                public void onSuccess(Object result) {
                    if (view != null) {
                        view.onPlaybackPaused();
                    }
                }

                @Override
                public void onError(Object msg, int code) {
                }

                @Override
                public void onProgress(Object msg, int code) {
                }
            });
        }
    }

    /**
     * As in pausePlayback, only success is reported.
     */
    public void resumePlayback(NVR nvr) {
        if (null != nvr) {
            sdk.resumePlayback(nvr, new NvrResultListener()  {
                @Override
                public void onSuccess(Object result) {
                    if (view != null) {
                        view.onPlaybackResumed();
                    }
                }

                @Override
                public void onError(Object msg, int code) {
                }

                @Override
                public void onProgress(Object msg, int code) {
                }
            });
        }
    }

    /**
     * 回放拖动
     */
    public void seekPlayBack(NVR nvr, int channel, int prePosition) {
        // prePosition is passed as the seek time unchanged. Progress counts as a failed seek, like
        // an error.
        if (nvr != null) {
            PlaybackSeekArgsType0 playTime = new PlaybackSeekArgsType0();
            playTime.seekTime = prePosition;
            sdk.seekNvrPlayback(nvr, channel, playTime, new NvrResultListener()  {
                @Override
                public void onSuccess(Object result) {
                    if (view != null) {
                        view.onSeekPlayBackVideoSucc();
                    }
                }

                @Override
                public void onError(Object msg, int code) {
                    if (view != null) {
                        view.onSeekPlayBackVideoFail();
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (view != null) {
                        view.onSeekPlayBackVideoFail();
                    }
                }
            });
        }
    }

}
