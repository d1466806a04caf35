package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.device.callback.DetectionConfigListener;

import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.zendevo.zendevo.entity.Camera;

/**
 * Loads and saves a camera's detection settings for the intelligent detection screen: motion
 * detection, PIR detection (with its human filter), pedestrian detection, humanoid tracking and
 * face detection. Motion and PIR configs are kept on the camera's detect config; the pedestrian
 * config (which also carries the tracking switch) and the face config are kept here. Every answer goes to the attached
 * view, if any; a save that fails puts the old value back.
 * <p>
 * What the view hears: setMotionConfig / updateMotionConfig / onMotionFail (motion loaded, saved,
 * not saved), setPirConfig / updatePirConfig / onPirFail (PIR the same), setPedestrianConfig /
 * updatePedestrianConfig / onPedestrianFail (pedestrian), onPedestrianLoadFail (pedestrian config not
 * readable), setSmartTracking / onSmartTrackingFail (tracking loaded, not saved), setFaceConfig / onFaceFail (face
 * detection loaded or saved, not read or not saved), onDetectSettingsLoaded (detect settings read), onDetectFail (a read failed).
 */
public class DetectionPresenter {

    /** Pedestrian mode of a camera whose pedestrian algorithm is present. */
    private static final int PEDESTRIAN_MODE_AVAILABLE = 3;

    private DetectionConfigListener view;
    private final CameraApiImpl commands = new CameraApiImpl();
    private PedestrianDetectConfig pedestrianConfig;
    private FaceDetectConfig faceConfig;

    public void attach(DetectionConfigListener view) {
        this.view = view;
    }

    public void close() {
        view = null;
    }

    /** A callback whose failure and progress (an error code) both mean failure. */
    private abstract static class Result implements CommandCallback {
        abstract void failed();

        @Override
        public void onFailure() {
            failed();
        }

        @Override
        public void onProgress(Object result, int errorCode) {
            failed();
        }
    }

    public void loadMotionConfig(final Camera camera) {
        if (camera == null) return;
        // Reads the motion config into the camera's detect config.
        commands.getMotionDetectConfig(camera, new Result() {
            @Override
            public void onResult(Object result) {
                MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
                if (view != null && config != null) view.setMotionConfig(config);
            }

            @Override
            void failed() {
                if (view != null) view.onDetectFail();
            }
        });
    }

    /** Reads the detection settings again and tells the view to redraw from them. */
    public void loadDetectSettings(final Camera camera) {
        if (camera == null) return;
        commands.getMotionDetectConfig(camera, new Result() {
            @Override
            public void onResult(Object result) {
                if (view != null) view.onDetectSettingsLoaded();
            }

            @Override
            void failed() {
                if (view != null) view.onDetectFail();
            }
        });
    }

    public void setMotionDetectEnabled(final Camera camera, final boolean enable) {
        if (camera == null) return;
        if (camera.getDetectConfig().getMotionDetectConfig() == null) {
            // Not read yet: read it, then save (as savePir does).
            commands.getMotionDetectConfig(camera, new Result() {
                @Override
                public void onResult(Object result) {
                    if (camera.getDetectConfig().getMotionDetectConfig() == null) {
                        failed();
                    } else {
                        setMotionDetectEnabled(camera, enable);
                    }
                }

                @Override
                void failed() {
                    if (view != null) view.onMotionFail();
                }
            });
            return;
        }
        final MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
        final int previous = config.enable;
        config.enable = enable ? 1 : 0;
        commands.setMotionDetectConfig(camera, new Result() {
            @Override
            public void onResult(Object result) {
                if (view != null) view.updateMotionConfig(config);
            }

            @Override
            void failed() {
                config.enable = previous;
                if (view != null) view.onMotionFail();
            }
        });
    }

    public void loadPirConfig(final Camera camera) {
        if (camera == null) return;
        // Reads the PIR config into the camera's detect config.
        commands.getMotionPIRDetectConfig(camera, new Result() {
            @Override
            public void onResult(Object result) {
                MotionPIRDetectConfig config = camera.getDetectConfig().getMotionPIRDetectConfig();
                if (view != null && config != null) view.setPirConfig(config);
            }

            @Override
            void failed() {
                if (view != null) view.onDetectFail();
            }
        });
    }

    public void setPirDetectEnabled(Camera camera, boolean enable) {
        savePir(camera, true, enable);
    }

    /** The PIR human filter: only people set off the PIR alarm. */
    public void setPedestrianHumanFilter(Camera camera, boolean enable) {
        savePir(camera, false, enable);
    }

    private void savePir(final Camera camera, final boolean pirSwitch, final boolean enable) {
        if (camera == null) return;
        if (camera.getDetectConfig().getMotionPIRDetectConfig() == null) {
            // The screen shows the PIR switches of a camera with a valid UID before its PIR config
            // was read (it reads it only where PIR detection is on): read it, then save.
            commands.getMotionPIRDetectConfig(camera, new Result() {
                @Override
                public void onResult(Object result) {
                    if (camera.getDetectConfig().getMotionPIRDetectConfig() == null) {
                        failed();
                    } else {
                        savePir(camera, pirSwitch, enable);
                    }
                }

                @Override
                void failed() {
                    if (view != null) view.onPirFail();
                }
            });
            return;
        }
        final MotionPIRDetectConfig config = camera.getDetectConfig().getMotionPIRDetectConfig();
        final int previous = pirSwitch ? config.isPirEnable : config.isHumanFilter;
        if (pirSwitch) {
            config.isPirEnable = enable ? 1 : 0;
        } else {
            config.isHumanFilter = enable ? 1 : 0;
        }
        commands.setMotionPIRDetectConfig(camera, new Result() {
            @Override
            public void onResult(Object result) {
                if (view != null) view.updatePirConfig(config);
            }

            @Override
            void failed() {
                if (pirSwitch) {
                    config.isPirEnable = previous;
                } else {
                    config.isHumanFilter = previous;
                }
                if (view != null) view.onPirFail();
            }
        });
    }

    /** The pedestrian mode follows whether the camera reports its pedestrian algorithm. */
    private int pedestrianMode(Camera camera) {
        return camera.getProductAllInfo() != null && camera.getProductAllInfo().enableOMLPedestrianDetect
                ? PEDESTRIAN_MODE_AVAILABLE : 0;
    }

    public void loadPedestrianConfig(final Camera camera) {
        if (camera == null) return;
        commands.getPedestrianDetectConfig(camera.getHandlerNO(), new Result() {
            @Override
            public void onResult(Object result) {
                if (result instanceof PedestrianDetectConfig) {
                    pedestrianConfig = (PedestrianDetectConfig) result;
                    if (view != null) view.setPedestrianConfig(pedestrianMode(camera), pedestrianConfig);
                } else {
                    failed();
                }
            }

            @Override
            void failed() {
                if (view != null) view.onPedestrianLoadFail();
            }
        });
    }

    public void setPedestrianDetectEnabled(final Camera camera, final boolean enable) {
        if (camera == null) return;
        if (pedestrianConfig == null) {
            // Not read yet: read it, then save (as setMotionDetectEnabled does).
            commands.getPedestrianDetectConfig(camera.getHandlerNO(), new Result() {
                @Override
                public void onResult(Object result) {
                    if (result instanceof PedestrianDetectConfig) {
                        pedestrianConfig = (PedestrianDetectConfig) result;
                        setPedestrianDetectEnabled(camera, enable);
                    } else {
                        failed();
                    }
                }

                @Override
                void failed() {
                    if (view != null) view.onPedestrianFail();
                }
            });
            return;
        }
        final PedestrianDetectConfig config = pedestrianConfig;
        final int previous = config.isEnable;
        config.isEnable = enable ? 1 : 0;
        commands.setPedestrianDetect(camera.getHandlerNO(), config, new Result() {
            @Override
            public void onResult(Object result) {
                if (view != null) view.updatePedestrianConfig(config);
            }

            @Override
            void failed() {
                config.isEnable = previous;
                if (view != null) view.onPedestrianFail();
            }
        });
    }

    /** Humanoid tracking is the tracking switch of the pedestrian config. */
    public void loadSmartTrackingConfig(final Camera camera) {
        if (camera == null) return;
        commands.getPedestrianDetectConfig(camera.getHandlerNO(), new Result() {
            @Override
            public void onResult(Object result) {
                if (result instanceof PedestrianDetectConfig) {
                    pedestrianConfig = (PedestrianDetectConfig) result;
                    if (view != null) view.setSmartTracking(pedestrianConfig.isTrackEnable);
                } else {
                    failed();
                }
            }

            @Override
            void failed() {
                if (view != null) view.onDetectFail();
            }
        });
    }

    public void setSmartTrackingEnabled(Camera camera, int enable) {
        if (camera == null || pedestrianConfig == null) {
            // Without the pedestrian config nothing can be saved; the switch goes back.
            if (view != null) view.onSmartTrackingFail();
            return;
        }
        final PedestrianDetectConfig config = pedestrianConfig;
        final int previous = config.isTrackEnable;
        config.isTrackEnable = enable;
        commands.setPedestrianDetect(camera.getHandlerNO(), config, new Result() {
            @Override
            public void onResult(Object result) {
                if (view != null) view.setSmartTracking(config.isTrackEnable);
            }

            @Override
            void failed() {
                config.isTrackEnable = previous;
                if (view != null) view.onSmartTrackingFail();
            }
        });
    }

    /** The face detection config (CGI getFaceDetectConfig), kept here as the pedestrian config is. */
    public void loadFaceConfig(final Camera camera) {
        if (camera == null) return;
        readFaceConfig(camera, () -> {
            if (view != null) view.setFaceConfig(faceConfig);
        });
    }

    /** Reads the face config into faceConfig, then runs then; a failed read tells the view. */
    private void readFaceConfig(final Camera camera, final Runnable then) {
        commands.getFaceDetectConfig(camera.getHandlerNO(), new Result() {
            @Override
            public void onResult(Object result) {
                if (result instanceof FaceDetectConfig) {
                    faceConfig = (FaceDetectConfig) result;
                    then.run();
                } else {
                    failed();
                }
            }

            @Override
            void failed() {
                if (view != null) view.onFaceFail();
            }
        });
    }

    /**
     * Face and motion detection exclude each other: motionEnable is saved to the motion config,
     * faceEnable to the face config (read first when it was not read yet).
     */
    public void setFaceDetectEnabled(final Camera camera, final boolean faceEnable, boolean motionEnable) {
        setMotionDetectEnabled(camera, motionEnable);
        saveFace(camera, faceEnable);
    }

    private void saveFace(final Camera camera, final boolean enable) {
        if (camera == null) return;
        if (faceConfig == null) {
            readFaceConfig(camera, () -> saveFace(camera, enable));
            return;
        }
        final FaceDetectConfig config = faceConfig;
        final int previous = config.isEnable;
        config.isEnable = enable ? 1 : 0;
        commands.setFaceDetectConfig(camera.getHandlerNO(), config, new Result() {
            @Override
            public void onResult(Object result) {
                if (view != null) view.setFaceConfig(config);
            }

            @Override
            void failed() {
                config.isEnable = previous;
                if (view != null) view.onFaceFail();
            }
        });
    }
}
