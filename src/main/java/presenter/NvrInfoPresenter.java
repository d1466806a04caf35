/*
 * Reads and changes an NVR's disk and recording settings for a view. formatDisk, loadDeviceInfo
 * and loadDiskConfig first call getNvrBaseInfo and send the real request only when it succeeds, so
 * a base-info failure gets the same failure callback as the real request. Answers arrive as
 * JSONObject values, which DiskParser turns into DeviceInfo and DiskConfig for the view.
 * setRecordSwitch and setOverwrite send the whole disk config at once, so they need a DiskConfig
 * loaded earlier to keep the fields they do not change.
 */
package presenter;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.device.DeviceInfo;
import app.device.DiskConfig;
import app.device.DiskParser;
import app.device.callback.NvrRecordSettingView;

import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONException;
import org.json.JSONObject;

public class NvrInfoPresenter {

    /**
     * Null after releaseView. Every callback checks it before use, so late results are dropped.
     */
    private NvrRecordSettingView view;
    private NvrOperations sdk;
    /**
     * When null, every request method returns without doing anything, not even a failure callback.
     */
    private NVR nvr;

    public NvrInfoPresenter(NvrRecordSettingView view, NVR nvr) {
        this.view = view;
        this.sdk = new NvrOperationsImpl();
        this.nvr = nvr;
    }

    public void setView(NvrRecordSettingView view) {
        this.view = view;
    }

    public void releaseView() {
        this.view = null;
    }

    /**
     * After base info succeeds, sends getNvrNetwork with diskId and reads the integer ret from the
     * answer. A missing or null ret, or a JSONException while reading it, leaves ret at 0 and so
     * reports onFormatStarted.
     */
    public void formatDisk(int diskId) {
        if (null != nvr) {
            sdk.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    sdk.getNvrNetwork(nvr, diskId, new NvrResultListener() {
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
                                // onFormatFail. The failure paths pass -1, so a device code of
                                // -1 looks the same as a failed call.
                                if (0 == ret) {
                                    view.onFormatStarted();
                                } else {
                                    view.onFormatFail(ret);
                                }
                            }
                        }

                        @Override
                        public void onError(Object msg, int code) {
                            if (null != view) {
                                view.onFormatFail(-1);
                            }
                        }

                        @Override
                        public void onProgress(Object msg, int code) {
                            if (null != view) {
                                view.onFormatFail(-1);
                            }
                        }
                    });
                }

                @Override
                public void onError(Object msg, int code) {
                    if (null != view) {
                        view.onFormatFail(-1);
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (null != view) {
                        view.onFormatFail(-1);
                    }
                }
            });
        }
    }

    /**
     * Only a base-info success leads to the disk-info request; the SDK handle, not the NVR object,
     * is passed to it.
     */
    public void loadDeviceInfo() {
        if (null != nvr) {
            sdk.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    sdk.getNvrDiskInfo(nvr.getSDKHandler(), new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject pairs = (JSONObject) result;
                            DeviceInfo info;
                            // Only these devices answer with both the disk info and the disk
                            // config in one object; for others only the status is parsed and
                            // onRecordSwitchInfo is never called.
                            if (nvr.isFosNVR()) {
                                info = DiskParser.parseDiskInfo(pairs);
                                if (view != null) {
                                    view.onDiskInfo(info);
                                }
                                DiskConfig config = DiskParser.parseDiskConfig(pairs);
                                if (null != view) {
                                    view.onRecordSwitchInfo(config);
                                }
                            } else {
                                info = DiskParser.parseDiskStatus(pairs);
                                if (view != null) {
                                    view.onDiskInfo(info);
                                }
                            }
                        }

                        @Override
                        public void onError(Object msg, int code) {
                            // Every failure calls onDiskInfoLoadFail. Only these devices also get
                            // onRecordSwitchInfoLoadFail.
                            if (null != view) {
                                view.onDiskInfoLoadFail();
                            }
                            if (nvr.isFosNVR()) {
                                if (view != null) {
                                    view.onRecordSwitchInfoLoadFail();
                                }
                            }
                        }

                        @Override
                        public void onProgress(Object msg, int code) {
                            if (null != view) {
                                view.onDiskInfoLoadFail();
                            }
                            if (nvr.isFosNVR()) {
                                if (view != null) {
                                    view.onRecordSwitchInfoLoadFail();
                                }
                            }
                        }
                    });
                }

                // A base-info failure gets the same callbacks as a disk-info failure, so the view
                // cannot tell which request failed.
                @Override
                public void onError(Object msg, int code) {
                    if (null != view) {
                        view.onDiskInfoLoadFail();
                    }
                    if (nvr.isFosNVR()) {
                        if (view != null) {
                            view.onRecordSwitchInfoLoadFail();
                        }
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (null != view) {
                        view.onDiskInfoLoadFail();
                    }
                    if (nvr.isFosNVR()) {
                        if (view != null) {
                            view.onRecordSwitchInfoLoadFail();
                        }
                    }
                }
            });
        }
    }


    /**
     * Loads only the config. A null answer is skipped with no callback; every failure or progress,
     * at either step, reports onRecordSwitchInfoLoadFail.
     */
    public void loadDiskConfig() {
        if (null != nvr) {
            sdk.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object result) {
                    sdk.getNvrDiskConfig(nvr.getSDKHandler(), new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject pairs = (JSONObject) result;
                            if (null != pairs) {
                                DiskConfig config = DiskParser.parseDiskConfig(pairs);
                                if (null != view) {
                                    view.onRecordSwitchInfo(config);
                                }
                            }
                        }

                        @Override
                        public void onError(Object msg, int code) {
                            if (null != view) {
                                view.onRecordSwitchInfoLoadFail();
                            }
                        }

                        @Override
                        public void onProgress(Object msg, int code) {
                            if (null != view) {
                                view.onRecordSwitchInfoLoadFail();
                            }
                        }
                    });
                }

                @Override
                public void onError(Object msg, int code) {
                    if (null != view) {
                        view.onRecordSwitchInfoLoadFail();
                    }
                }

                @Override
                public void onProgress(Object msg, int code) {
                    if (null != view) {
                        view.onRecordSwitchInfoLoadFail();
                    }
                }
            });
        }
    }


    /**
     * diskRewrite and previewTime are kept from the current config; only the mode changes. Success
     * is reported through onRecordSwitchSaved, while failure and a null diskInfo are reported through
     * onRecordSwitchSaveFail.
     */
    public void setRecordSwitch(int mode, DiskConfig diskInfo) {
        if (null != nvr) {
            if (diskInfo != null) {
                // Arguments are rewrite, preview time and mode, in the same order as setOverwrite
                // uses. No base-info request comes first here.
                sdk.setNvrDiskConfig(nvr.getSDKHandler(), diskInfo.diskRewrite, diskInfo.previewTime, mode, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != view) {
                            view.onRecordSwitchSaved();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (null != view) {
                            view.onRecordSwitchSaveFail();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (null != view) {
                            view.onRecordSwitchSaveFail();
                        }
                    }
                });
            } else {
                if (view != null) {
                    view.onRecordSwitchSaveFail();
                }
            }
        }
    }


    /**
     * Same call as setRecordSwitch, but diskRewrite is replaced and smartMode is kept. A null
     * diskInfo is reported as onOverwriteSaveFail.
     */
    public void setOverwrite(int diskRewrite, DiskConfig diskInfo) {
        if (null != nvr) {
            if (diskInfo != null) {
                // previewTime is also taken from diskInfo unchanged, so only the overwrite value
                // differs from the current config.
                sdk.setNvrDiskConfig(nvr.getSDKHandler(), diskRewrite, diskInfo.previewTime, diskInfo.smartMode, new NvrResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        if (null != view) {
                            view.onOverwriteSaved();
                        }
                    }

                    @Override
                    public void onError(Object msg, int code) {
                        if (null != view) {
                            view.onOverwriteSaveFail();
                        }
                    }

                    @Override
                    public void onProgress(Object msg, int code) {
                        if (null != view) {
                            view.onOverwriteSaveFail();
                        }
                    }
                });
            } else {
                if (view != null) {
                    view.onOverwriteSaveFail();
                }
            }
        }
    }
}
