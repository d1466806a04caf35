package presenter;

import app.camera.sdk.NvrMethodImpl2;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.device.DeviceInfo;
import app.device.DiskConfig;
import app.device.DiskParser;
import app.device.callback.RecordingListener;

import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request first calls getNvrBaseInfo and makes the real query only if that succeeds. A
 * failure at either step reports the same view callback, so the view cannot tell which step
 * failed.
 */
public class NvrInfoPresenter {

    private RecordingListener view;
    private NvrOperations sdk;
    private NVR nvr;

    public NvrInfoPresenter(RecordingListener view, NVR nvr) {
        this.view = view;
        this.sdk = new NvrMethodImpl2();
        this.nvr = nvr;
    }

    public void setView(RecordingListener view) {
        this.view = view;
    }

    public void releaseView() {
        this.view = null;
    }

    /**
     * The result of the second call must be a JSONObject. Its "ret" defaults to 0 when absent,
     * null or unreadable.
     */
    public void applySetting(int mode) {
        if (null != nvr) {
            sdk.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    sdk.getNvrNetwork(nvr, mode, new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject pairs = (JSONObject) result;
                            int ret = 0;
                            try {
                                if (!pairs.isNull("ret")) {
                                    ret = pairs.getInt("ret");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (null != view) {
                                // 0 means the setting was accepted. Any other code is passed to
                                // setRecordingMode. The failure paths pass -1, so a device code of
                                // -1 looks the same as a failed call.
                                if (0 == ret) {
                                    view.onRecordingStart();
                                } else {
                                    view.setRecordingMode(ret);
                                }
                            }
                        }

                        @Override
                        public void onError(Object msg, int code) {
                            if (null != view) {
                                view.setRecordingMode(-1);
                            }
                        }

                        @Override
                        public void onProgress(Object msg, int code) {
                            if (null != view) {
                                view.setRecordingMode(-1);
                            }
                        }
                    });
                }

                @Override
                public void onError(Object msg, int code) {
                    if (null != view) {
                        view.setRecordingMode(-1);
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (null != view) {
                        view.setRecordingMode(-1);
                    }
                }
            });
        }
    }

    public void loadDeviceInfo() {
        if (null != nvr) {
            sdk.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    // The disk query takes the SDK handler, not the NVR object, and reads nvr
                    // again in the callback, so nvr must stay set until it returns.
                    sdk.getNvrDisk(nvr.getSDKHandler(), new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject pairs = (JSONObject) result;
                            DeviceInfo info;
                            // Only these devices answer with both the disk info and the disk
                            // config in one object; for others only the status is parsed and
                            // onRecordingList is never called.
                            if (nvr.isFosNVR()) {
                                info = DiskParser.parseDiskInfo(pairs);
                                if (view != null) {
                                    view.onRecordingInfo(info);
                                }
                                DiskConfig config = DiskParser.parseDiskConfig(pairs);
                                if (null != view) {
                                    view.onRecordingList(config);
                                }
                            } else {
                                info = DiskParser.parseDiskStatus(pairs);
                                if (view != null) {
                                    view.onRecordingInfo(info);
                                }
                            }
                        }

                        @Override
                        public void onError(Object msg, int code) {
                            // Every failure calls onStorageReady. Only these devices also get
                            // onStorageFull.
                            if (null != view) {
                                view.onStorageReady();
                            }
                            if (nvr.isFosNVR()) {
                                if (view != null) {
                                    view.onStorageFull();
                                }
                            }
                        }

                        @Override
                        public void onProgress(Object msg, int code) {
                            if (null != view) {
                                view.onStorageReady();
                            }
                            if (nvr.isFosNVR()) {
                                if (view != null) {
                                    view.onStorageFull();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(Object msg, int code) {
                    if (null != view) {
                        view.onStorageReady();
                    }
                    if (nvr.isFosNVR()) {
                        if (view != null) {
                            view.onStorageFull();
                        }
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (null != view) {
                        view.onStorageReady();
                    }
                    if (nvr.isFosNVR()) {
                        if (view != null) {
                            view.onStorageFull();
                        }
                    }
                }
            });
        }
    }


    public void loadCloudInfo() {
        if (null != nvr) {
            sdk.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    sdk.getNvrChannels(nvr.getSDKHandler(), new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject pairs = (JSONObject) result;
                            // A null result is ignored without any view callback.
                            if (null != pairs) {
                                DiskConfig config = DiskParser.parseDiskConfig(pairs);
                                if (null != view) {
                                    view.onRecordingList(config);
                                }
                            }
                        }

                        @Override
                        public void onError(Object msg, int code) {
                            if (null != view) {
                                view.onStorageFull();
                            }
                        }

                        @Override
                        public void onProgress(Object msg, int code) {
                            if (null != view) {
                                view.onStorageFull();
                            }
                        }
                    });
                }

                @Override
                public void onError(Object msg, int code) {
                    if (null != view) {
                        view.onStorageFull();
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (null != view) {
                        view.onStorageFull();
                    }
                }
            });
        }
    }


    /**
     * diskRewrite and previewTime are kept from the current config; only the mode changes. Success
     * is reported through onRecordingFail, while failure and a null diskInfo are reported through
     * onRecordingClear.
     */
    public void startRecording(int mode, DiskConfig diskInfo) {
        if (null != nvr) {
            if (diskInfo != null) {
                sdk.setNvrPtz(nvr.getSDKHandler(), diskInfo.diskRewrite, diskInfo.previewTime, mode, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != view) {
                            view.onRecordingFail();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (null != view) {
                            view.onRecordingClear();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (null != view) {
                            view.onRecordingClear();
                        }
                    }
                });
            } else {
                if (view != null) {
                    view.onRecordingClear();
                }
            }
        }
    }


    /**
     * Same call as startRecording, but the time replaces diskRewrite and smartMode is kept. A null
     * diskInfo is reported as onRecordingStop.
     */
    public void startRecordingByTime(int time, DiskConfig diskInfo) {
        if (null != nvr) {
            if (diskInfo != null) {
                sdk.setNvrPtz(nvr.getSDKHandler(), time, diskInfo.previewTime, diskInfo.smartMode, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != view) {
                            view.onRecordingSaved();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (null != view) {
                            view.onRecordingStop();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (null != view) {
                            view.onRecordingStop();
                        }
                    }
                });
            } else {
                if (view != null) {
                    view.onRecordingStop();
                }
            }
        }
    }
}
