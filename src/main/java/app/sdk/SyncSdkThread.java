/*
 * Runs camera and NVR SDK calls one at a time on a dedicated looper thread, and reports each
 * integer result back through an optional IntegerCallback. Public send methods, most of which must
 * be called on the UI thread, pack a request into a Message whose Bundle holds the device, the
 * parameters and the callback. Each sender records the Message in a list for its kind of request,
 * then either sends it to the worker handler or parks it in pendingMessages until run() has
 * created that handler. handleMessage switches on the what code, makes one blocking native call
 * and posts the result to mainHandler. It then collapses the matching list so that requests made
 * obsolete by a later request are dropped before they run.
 */
package app.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.log.Logger;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.ClosePlaybackArgs;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.ivyio.sdk.OpenVideoArgsType1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同步调sdk线程对象
 */
public class SyncSdkThread extends SyncSdkBase {
    private static final String TAG = "SyncSDKThread";

    /**
     * Request codes carried in Message.what. handleMessage dispatches on them, and every cancel
     * method compares the what of list entries against them to decide which queued requests to
     * drop. Open and close codes of one kind share a list, and the collapse rules depend on that
     * pairing.
     */
    private static final int VIDEO_OPEN = 1000;
    private static final int VIDEO_CLOSE = 1001;
    private static final int AUDIO_OPEN = 1002;
    private static final int AUDIO_CLOSE = 1003;
    private static final int TALK_OPEN = 1004;
    private static final int TALK_CLOSE = 1005;
    private static final int PB_VIDEO_OPEN = 1006;
    private static final int PB_VIDEO_CLOSE = 1007;
    private static final int PB_VIDEO_PAUSE = 1008;
    private static final int PB_VIDEO_RESUME = 1009;
    private static final int VIDEO_OPEN_NVR = 1013;
    private static final int VIDEO_CLOSE_NVR = 1014;
    private static final int TALK_OPEN_NVR = 1015;
    private static final int TALK_CLOSE_NVR = 1016;
    private static final int VIDEO_OPEN_CHANNEL_NVR = 1017;
    private static final int VIDEO_CLOSE_CHANNEL_NVR = 1018;
    private static final int PB_VIDEO_OPEN_NVR = 1019;
    private static final int PB_VIDEO_CLOSE_NVR = 1020;

    /**
     * Timeouts passed to the native open, close and playback calls. Both hold 30000, so every SDK
     * call in handleMessage that takes a timeout gets the same value, whichever constant it names.
     */
    private static final int SHORT_TIMEOUT = 30000;
    private static final int LONG_TIMEOUT = 30000;
    /**
     * Compared against the milliseconds slept in the PB_VIDEO_OPEN online wait, so the wait is
     * capped at 300000 ms, about five minutes, plus the time spent in CheckHandle calls.
     */
    private static final int WAIT_TIMEOUT = 300000;

    /**
     * Name given to the constructor, kept in a public field for callers to read.
     */
    public String threadName;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this object. Every result runnable is posted here, so every callback runs on that
     * thread. Constructing the object on a thread with no looper makes this initializer throw.
     */
    private Handler mainHandler = new Handler();

    /**
     * Read only inside a cancelLock block by the PB_VIDEO_OPEN wait loop. When that loop finds it
     * true, it answers -1, collapses playbackList and sets it back to false, so one setting ends
     * one waiting open.
     */
    private boolean cancelAll = false;
    private Object cancelLock = new Object();


    /**
     * Only stores the name. The handler does not exist until run() executes on the started thread,
     * and until then each send method that passes its own early checks parks its Message in
     * pendingMessages.
     */
    SyncSdkThread(String threadName) {
        this.threadName = threadName;
    }

    //发送打开视频消息
    public void sendOpenVideoMsg(final Camera camera,
                                 final int streamType,
                                 final IntegerCallback callback) throws NotInUiException {
        // Compares the caller's looper with the main looper. From any other thread, including one
        // with no looper where myLooper() returns null, the method throws NotInUiException before
        // anything is built or queued.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        // The message is its own obj, so handler.removeCallbacksAndMessages(msg) in the cancel
        // methods matches exactly this message while it is still in the handler queue. A fresh
        // Message is created rather than obtained from the pool.
        msg.obj = msg;
        msg.what = VIDEO_OPEN;

        Bundle bundle = new Bundle();
        // handleMessage reads mStreamType, mCameraInfo and mISyncIPCSDKAll back under these exact
        // keys. With a null callback the key is left out, the result map gets no callback, and the
        // posted runnable does nothing.
        bundle.putInt("mStreamType", streamType);
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        // The message is added to videoList before it is sent. A cancelIpcVideoQueue call running
        // on the worker for an earlier request can therefore already see it and pull it from the
        // handler queue. The kind list is locked first and pendingMessages second, the same
        // nesting every sender uses.
        synchronized (videoList) {
            videoList.add(msg);
            synchronized (pendingMessages) {
                // handler stays null until run() assigns it inside the pendingMessages lock.
                // Holding that lock here means the message is either sent directly or parked
                // before the backlog flush, and cannot slip between the two.
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                }
            }
        }
    }

    /**
     * No UI-thread check is made here. The channel travels in arg1, and handleMessage turns it
     * into the single-bit mask 1 << channel, so channel 3 gives 8. videoMode, qcMode and chMode
     * are copied unchanged into OpenVideoArgsType1 fields of the same names.
     */
    public void sendNvrOpenVideoMsg(final int channel, final int nvrStreamType, int videoMode, int qcMode, int chMode,
                                    final BaseStation station,
                                    final IntegerCallback callback) {
        Message msg = new Message();
        msg.obj = msg;
        msg.what = VIDEO_OPEN_NVR;
        msg.arg1 = channel;

        Bundle bundle = new Bundle();
        // The stream type is stored under the key isMainStream, which is the key that
        // VIDEO_OPEN_NVR reads back as streamType.
        bundle.putInt("isMainStream", nvrStreamType);
        bundle.putInt("videoMode", videoMode);
        bundle.putInt("qcMode", qcMode);
        bundle.putInt("chMode", chMode);

        // The station supplies the SDK handle, and VIDEO_OPEN_NVR records the opened channel mask
        // on it through setIsOpenedVideoChannel.
        bundle.putSerializable("mStationInfo", station);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (nvrVideoList) {
            nvrVideoList.add(msg);
            synchronized (pendingMessages) {
                // Unlike most senders, this one also parks the message when the thread has not
                // started, has ended or is flagged interrupted. Parked messages are replayed only
                // by the flush at the start of run().
                if (handler == null || !isAlive() || isInterrupted()) {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "the thread start,but not work");
                } else {
                    handler.sendMessage(msg);
                }

            }
        }
    }


    /**
     * Per-channel variant of the NVR open. Requests go to a separate list per channel in
     * channelLists, so opens and closes on one channel collapse only against each other. No
     * UI-thread check is made.
     */
    public void sendNvrOpenVideoChannelMsg(final int channel, final int nvrStreamType, final BaseDevice baseDevice,
                                           final IntegerCallback callback) {
        Message msg = new Message();
        msg.obj = msg;
        msg.what = VIDEO_OPEN_CHANNEL_NVR;
        msg.arg1 = channel;

        Bundle bundle = new Bundle();
        bundle.putInt("isMainStream", nvrStreamType);

        // Stored under mDevInfo. The VIDEO_OPEN_CHANNEL_NVR case casts it to NVR, and the close
        // case reads it as BaseDevice.
        bundle.putSerializable("mDevInfo", baseDevice);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        // The channel's list is looked up, or created and stored on first use, before it is
        // locked. The handler later locks channelLists.get(arg1), which returns this same list
        // object, so both sides synchronize on it.
        ArrayList<Message> channelList = channelLists.get(channel);
        if (channelList == null) {
            channelList = new ArrayList<Message>();
            channelLists.put(channel, channelList);
        }
        synchronized (channelList) {
            channelList.add(msg);
            synchronized (pendingMessages) {
                if (handler == null || !isAlive() || isInterrupted()) {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "the thread start,but not work");
                } else {
                    handler.sendMessage(msg);
                }

            }
        }
    }


    //发送关闭视频消息
    public void sendCloseVideoMsg(final Camera camera,
                                  final IntegerCallback callback) throws NotInUiException {
        // Same thread rule as sendOpenVideoMsg. Close requests share videoList with opens, which
        // is what lets cancelIpcVideoQueue pair them.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = VIDEO_CLOSE;

        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (videoList) {
            // videoList is one list for all cameras, so the collapse after a close compares only
            // what codes and not which camera the queued requests are for.
            videoList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendCloseVideoMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * No UI-thread check is made. Nothing is queued when the station's recorded open mask reads
     * -1. VIDEO_OPEN_NVR records 1 << channel before its SDK call and VIDEO_CLOSE_NVR resets it to
     * -1, so a close is not queued for a station whose mask reads -1.
     */
    public void sendNvrCloseVideoMsg(final int channel,
                                     final BaseStation station,
                                     final IntegerCallback callback) {

        if (station.getIsOpenedVideoChannel() == -1) {
            Logger.info(TAG, "sendCloseVideoMsg BPI CloseVideo no need execute," +
                    "because isOpenedVideoChannel==-1,channel==" + channel);
            return;
        }
        Logger.debug(TAG, "SyncSDKThread----------------------->>>>>>>>>>>sendCloseVideoMsg");

        Message msg = new Message();
        msg.obj = msg;
        msg.what = VIDEO_CLOSE_NVR;
        // arg1 still carries the channel for the log, but VIDEO_CLOSE_NVR closes the mask read
        // from the station and not 1 << arg1.
        msg.arg1 = channel;

        Bundle bundle = new Bundle();
        bundle.putSerializable("mStationInfo", station);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (nvrVideoList) {
            nvrVideoList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "the thread start,but not work");
                }
            }
        }
    }

    /**
     * Nothing is queued when the device's SDK handle is -1, the same value VIDEO_OPEN_CHANNEL_NVR
     * starts from before it reads the handle. No UI-thread check is made.
     */
    public void sendNvrCloseVideoChannelMsg(final int channel,
                                            final BaseDevice baseDevice,
                                            final IntegerCallback callback) {

        if (baseDevice.getSDKHandler() == -1) {
            Logger.info(TAG, "sendCloseVideoMsg FosNVRJNI.CloseVideo no need execute," +
                    "because isOpenedVideoChannel==-1,channel==" + channel);
            return;
        }
        Logger.debug(TAG, "SyncSDKThread----------------------->>>>>>>>>>>sendCloseVideoMsg");

        Message msg = new Message();
        msg.obj = msg;
        msg.what = VIDEO_CLOSE_CHANNEL_NVR;
        // The channel in arg1 becomes the mask 1 << channel in the handler and also selects which
        // channelLists entry is locked and collapsed.
        msg.arg1 = channel;

        Bundle bundle = new Bundle();
        bundle.putSerializable("mDevInfo", baseDevice);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        // Same lookup or creation as in the open path, so an open and a close on one channel land
        // in the same list.
        ArrayList<Message> channelList = channelLists.get(channel);
        if (channelList == null) {
            channelList = new ArrayList<Message>();
            channelLists.put(channel, channelList);
        }
        synchronized (channelList) {
            channelList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "the thread start,but not work");
                }
            }
        }
    }

    /**
     * Audio requests share audioList with sendCloseAudioMsg so that cancelAudioQueue can pair
     * them. The stream type goes under mStreamType and becomes the second argument of
     * EllaRaJNI.OpenAudio.
     */
    public void sendOpenAudioMsg(final Camera camera,
                                 final int mStreamTpe,
                                 final IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenAudioMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = AUDIO_OPEN;

        Bundle bundle = new Bundle();
        bundle.putInt("mStreamType", mStreamTpe);
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (audioList) {
            audioList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendOpenAudioMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Camera talk requests share talkList with sendCloseTalkMsg. The handler calls
     * EllaRaJNI.OpenTalk with only the camera's handler number and LONG_TIMEOUT, so nothing but
     * the camera and the callback is stored.
     */
    public void sendOpenTalkMsg(final Camera camera, final IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = TALK_OPEN;

        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (talkList) {
            talkList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendOpenTalkMsg sendOpenTalkMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * NVR talk puts the channel number itself in arg1, not a bit mask. The callback goes under
     * mISyncIPCSDKAll, which is the key TALK_OPEN_NVR reads back.
     */
    public void sendNvrOpenTalkMsg(final BaseStation station, final int channel, final IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = TALK_OPEN_NVR;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mStationInfo", station);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (talkList) {
            // The request joins nvrTalkList, which cancelTalkQueue collapses after each NVR talk
            // request runs.
            nvrTalkList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendOpenTalkMsg sendOpenTalkMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Mirror of sendOpenTalkMsg: the close joins talkList so that an open run earlier can drop it,
     * or it can drop queued opens, in cancelIpcTalkQueue.
     */
    public void sendCloseTalkMsg(final Camera camera, final IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = TALK_CLOSE;

        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (talkList) {
            talkList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendCloseTalkMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Mirror of sendNvrOpenTalkMsg. The channel in arg1 is handed unchanged to
     * FosNVRJNI.CloseTalk, and the request joins nvrTalkList so that cancelTalkQueue can pair it
     * with opens.
     */
    public void sendNvrCloseTalkMsg(final BaseStation baseStation, final int channel, final IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = TALK_CLOSE_NVR;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mStationInfo", baseStation);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (talkList) {
            nvrTalkList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendCloseTalkMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * The close carries no stream type. EllaRaJNI.CloseAudio takes only the camera's handler
     * number and a timeout.
     */
    public void sendCloseAudioMsg(final Camera camera, final IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseAudioMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = AUDIO_CLOSE;

        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (audioList) {
            audioList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendCloseAudioMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues an NVR playback open (PB_VIDEO_OPEN_NVR). arg1 is the channel, turned into 1 <<
     * channel in the handler, and arg2 is disHandler, which becomes the first argument of
     * IvyIoSdkJni.openPlayback. The playback arguments travel under openDiskPBNVRArgs.
     */
    public void sendOpenPBVideoMsg(int disHandler
            , OpenPlaybackArgsType0 playbackArgs
            , int channel
            , IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenPBVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = PB_VIDEO_OPEN_NVR;

        Bundle bundle = new Bundle();
        msg.arg1 = channel;
        msg.arg2 = disHandler;
        bundle.putSerializable("openDiskPBNVRArgs", playbackArgs);

        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        // Playback requests for NVRs use playbackNvrList, kept apart from the camera playbackList,
        // so the two kinds never collapse against each other.
        synchronized (playbackNvrList) {
            playbackNvrList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendOpenPBVideoMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Carries no device object or arguments. The handler builds a fresh ClosePlaybackArgsType0 and
     * closes playback on handle disHandler (arg2) for mask 1 << channel (arg1).
     */
    public void sendClosePBVideoMsg(int disHandler, int channel, IntegerCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendClosePBVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = PB_VIDEO_CLOSE_NVR;
        msg.arg1 = channel;
        msg.arg2 = disHandler;
        Bundle bundle = new Bundle();
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (playbackNvrList) {
            playbackNvrList.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    Logger.info(TAG, "sendClosePBVideoMsg the thread start,but not work");
                }
            }
        }
    }

    // index of the highest set bit, i.e. the channel of a single-bit mask
    public int countShiftBits(int mask) {
        // >>> shifts in zeros, so a negative mask such as 1 << 31 also reaches 0 and gives 31.
        // Examples: 8 gives 3, 12 gives 3, and both 0 and 1 give 0.
        int shftBits = 0;
        // The shift happens before the test, so the result is the number of shifts that still
        // leave a nonzero value. The handler passes it 1 << arg1, so for arg1 from 0 to 31 the
        // logged channel equals arg1.
        while ((mask = mask >>> 1) != 0) {
            shftBits++;
        }
        return shftBits;
    }


    @Override
    public void run() {
        // Looper.prepare must come before new Handler() so that the handler binds to this worker's
        // looper. All handleMessage calls then run one after another on this thread, which is what
        // serializes the blocking SDK calls.
        Looper.prepare();
        Logger.error(TAG, "SyncVideoThread start working instance==" + SyncSdkThread.this);
        // handler is assigned and the backlog flushed in one pendingMessages block, the same lock
        // senders hold while choosing between sending and parking. No message can therefore be
        // parked after the flush and left behind.
        synchronized (pendingMessages) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A new map per message carries the result code under re and the caller's
                    // callback under its key to the runnable posted on mainHandler. Results of
                    // different messages therefore stay apart even when the runnables run later.
                    HashMap<String, Object> results = new HashMap<String, Object>();
                    Logger.debug(TAG, "currHandler:what=" + msg.what);
                    switch (msg.what) {
                        case VIDEO_OPEN_CHANNEL_NVR: {
                            Bundle bundle = msg.getData();
                            final NVR nvr = (NVR) bundle.getSerializable("mDevInfo");
                            final int nvrStreamType = bundle.getInt("isMainStream");
                            // 1 << arg1 makes a one-channel bit mask: channel 0 gives 1 and
                            // channel 4 gives 16. Java uses only the low five bits of the shift
                            // count, so channel 32 would give 1 again.
                            final int channelMask = 1 << msg.arg1;
                            int nvrSDKHandler = -1;
                            if (nvr != null) {
                                nvrSDKHandler = nvr.getSDKHandler();
                            }
                            Logger.debug("", "openVideo:channel=" + msg.arg1);
                            Logger.debug("", "openVideo:nvr_isMainStream=" + nvrStreamType);
                            long nvrStartTime = System.currentTimeMillis();
                            int ret = -1;

                            // isFosNVR only picks the argument class, OpenVideoArgsType1 or
                            // OpenVideoArgsType0. Both paths call FosNVRJNI.OpenVideo with the
                            // same handle, SHORT_TIMEOUT and channel mask, and only streamType is
                            // set on either object.
                            if (nvr.isFosNVR()) {
                                OpenVideoArgsType1 nvrSDKOpenVideoArgs = new OpenVideoArgsType1();
                                nvrSDKOpenVideoArgs.streamType = nvrStreamType;
                                ret = FosNVRJNI.OpenVideo(nvrSDKHandler,
                                        nvrSDKOpenVideoArgs,
                                        SHORT_TIMEOUT,
                                        channelMask);
                            } else {
                                OpenVideoArgsType0 nvrSDKOpenVideoArgs = new OpenVideoArgsType0();
                                nvrSDKOpenVideoArgs.streamType = nvrStreamType;
                                ret = FosNVRJNI.OpenVideo(nvrSDKHandler,
                                        nvrSDKOpenVideoArgs,
                                        SHORT_TIMEOUT,
                                        channelMask);

                            }
                            Logger.debug(
                                    "",
                                    "openVideo:channel="
                                            + msg.arg1
                                            + ",,use time="
                                            + (System.currentTimeMillis() - nvrStartTime)
                                            + ",,res=" + ret);
                            // re holds the raw SDK return. It reaches the callback unchanged, and
                            // no success check is made on this thread.
                            results.put("re", new Integer(ret));

                            if (msg.getData().getSerializable("mISyncNVRSDKAll") != null) {
                                results.put("mISyncNVRSDKAll", msg.getData()
                                        .getSerializable("mISyncNVRSDKAll"));
                            }
                            // The posted runnable reads results on mainHandler's thread after this
                            // worker has moved on. It calls onOpenVideo only when a callback was
                            // supplied.
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenVideo(ret);
                                        }


                                    }
                                });
                            }

                            // Locks the channel's list, the same object the sender locked, while
                            // cancelNvrChannelQueue removes entries, so a send on that channel
                            // cannot add to it during the collapse.
                            synchronized (channelLists.get(msg.arg1)) {
                                cancelNvrChannelQueue(msg);
                            }


                            break;
                        }
                        case VIDEO_CLOSE_CHANNEL_NVR: {
                            Bundle bundle = msg.getData();
                            BaseDevice device = (BaseDevice) bundle.getSerializable("mDevInfo");

                            int ret = -1;
                            // Built from arg1 as in the open case. countShiftBits turns it back
                            // into the channel number for the logs, so channel 5 gives mask 32 and
                            // logs 5.
                            int channelMask = 1 << msg.arg1;
                            Logger.debug("", "CloseVideo:channel=" + countShiftBits(channelMask));
                            long nvrStartTime = System.currentTimeMillis();
                            // The device's SDK handle is read here, after
                            // sendNvrCloseVideoChannelMsg has already refused to queue a close for
                            // a handle of -1.
                            int nvrSDKHandler = device.getSDKHandler();
                            ret = FosNVRJNI.CloseVideo(nvrSDKHandler, channelMask, SHORT_TIMEOUT);
                            Logger.debug(
                                    "",
                                    "CloseVideo:channel="
                                            + countShiftBits(channelMask)
                                            + ",,use time="
                                            + (System.currentTimeMillis() - nvrStartTime)
                                            + ",,res=" + ret);
                            results.put("re", new Integer(ret));
                            if (msg.getData().getSerializable("mISyncNVRSDKAll") != null) {
                                results.put("mISyncNVRSDKAll", msg.getData()
                                        .getSerializable("mISyncNVRSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onCloseVideo(ret);
                                        }


                                    }
                                });
                            }
                            synchronized (channelLists.get(msg.arg1)) {
                                cancelNvrChannelQueue(msg);
                            }

                            break;
                        }
                        case VIDEO_OPEN_NVR: {

                            Bundle bundle = msg.getData();
                            BaseStation station = (BaseStation) bundle.getSerializable
                                    ("mStationInfo");
                            final int nvrStreamType = bundle.getInt("isMainStream");
                            int BPIVideoMode = bundle.getInt("videoMode");
                            int BPIQCMode = bundle.getInt("qcMode");
                            int BPICHMode = bundle.getInt("chMode");
                            // The mask is recorded on the station before the SDK call, whatever
                            // that call returns. VIDEO_CLOSE_NVR and sendNvrCloseVideoMsg read it
                            // back, and -1 there means no mask is recorded.
                            int BPIMultiChannel = (1 << msg.arg1);
                            if (station != null) {
                                station.setIsOpenedVideoChannel(BPIMultiChannel);

                            }
                            long nvrStartTime = System.currentTimeMillis();
                            Logger.info(TAG, "BPI openVideo before handler==" + station.getSDKHandler()
                                    + ",uid==" + station.getUid()
                                    + ",mac=" + station.getMacAddr()
                                    + ",multiChannel==" + BPIMultiChannel
                                    + ",isMainStream==" + nvrStreamType + ",videoMode==" + BPIVideoMode +
                                    ",qcMode==" + BPIQCMode + ",chMode==" + BPICHMode + ",reDecChs==" + BPIMultiChannel);
                            OpenVideoArgsType1 argsType1 = new OpenVideoArgsType1();
                            argsType1.streamType = nvrStreamType;
                            argsType1.videoMode = BPIVideoMode;
                            argsType1.qcMode = BPIQCMode;
                            argsType1.chMode = BPICHMode;
                            // reDecChs gets the same one-channel mask that is passed as the open
                            // call's channel argument, so channel 1 gives 2 in both places.
                            argsType1.reDecChs = BPIMultiChannel;

                            final int BPIOpenVideoResult = FosNVRJNI.OpenVideo(station.getSDKHandler()
                                    , argsType1,
                                    SHORT_TIMEOUT,
                                    BPIMultiChannel);
                            Logger.info(TAG, "BPI openVideo after result==" + BPIOpenVideoResult
                                    + ",uid==" + station.getUid()
                                    + ",isMainStream==" + nvrStreamType
                                    + ",,use time=" + (System.currentTimeMillis() - nvrStartTime) + "mm");
                            results.put("re", new Integer(BPIOpenVideoResult));

                            if (msg.getData().getSerializable("mISyncNVRSDKAll") != null) {
                                results.put("mISyncNVRSDKAll", msg.getData()
                                        .getSerializable("mISyncNVRSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenVideo(ret);
                                        }


                                    }
                                });
                            }

                            // Collapsing runs after the result is posted, so this message's
                            // callback fires even when later queued entries are dropped.
                            synchronized (nvrVideoList) {
                                cancelNvrVideoQueue(msg);
                            }


                            break;
                        }
                        case VIDEO_CLOSE_NVR: {

                            Bundle bundle = msg.getData();
                            BaseStation station = (BaseStation) bundle.getSerializable("mStationInfo");

                            int ret = -1;
                            int multiChannel = (1 << msg.arg1);

                            // When no mask is recorded, the handler returns at once, with no SDK
                            // call and no result posted.
                            if (station != null && station.getIsOpenedVideoChannel() == -1) {
                                Logger.info(TAG, "BPI CloseVideo no need execute," +
                                        "because isOpenedVideoChannel==-1,multiChannel==" + multiChannel);
                                return;
                            }
                            int fosHandlerIndex = station.getSDKHandler();


                            // The close uses the mask recorded by the last VIDEO_OPEN_NVR, not
                            // this message's channel. If an open on channel 2 stored 4, a close
                            // sent for channel 5 still closes mask 4.
                            multiChannel = station.getIsOpenedVideoChannel();


                            Logger.info(TAG, "BPI CloseVideo before nvrSDKHandler==" + fosHandlerIndex +
                                    ",uid==" + station.getUid() +
                                    ",multiChannel==" + multiChannel);
                            ret = FosNVRJNI.CloseVideo(fosHandlerIndex, multiChannel, SHORT_TIMEOUT);
                            Logger.info(TAG, "BPI CloseVideo after result==" + ret + ",uid==" + station.getUid() + ",multiChannel==" + multiChannel);
                            results.put("re", new Integer(ret));
                            // Reset to -1 after the call whatever ret is, so a later
                            // sendNvrCloseVideoMsg for this station is not queued until another
                            // open records a mask.
                            station.setIsOpenedVideoChannel(-1);

                            if (msg.getData().getSerializable("mISyncNVRSDKAll") != null) {
                                results.put("mISyncNVRSDKAll", msg.getData()
                                        .getSerializable("mISyncNVRSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncNVRSDKAll");

                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onCloseVideo(ret);
                                        }
                                    }
                                });
                            }

                            synchronized (nvrVideoList) {
                                cancelNvrVideoQueue(msg);
                            }

                            break;
                        }
                        case VIDEO_OPEN: {

                            Bundle bundle = msg.getData();
                            Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            final int streamType = bundle.getInt("mStreamType");
                            Logger.debug(TAG, "EllaRaJNI.OpenVideo before handlerNO==" + camera
                                    .getHandlerNO() + ",mStreamType==" + streamType);
                            OpenVideoArgsType0 openVideoArgs = new OpenVideoArgsType0();
                            openVideoArgs.streamType = streamType;
                            long startTime = System.currentTimeMillis();
                            // Camera paths use the camera's handler number as the SDK handle, with
                            // OpenVideoArgsType0 carrying only streamType. The elapsed time around
                            // the blocking call goes to the log.
                            final int result = EllaRaJNI.OpenVideo(camera.getHandlerNO(), openVideoArgs, LONG_TIMEOUT);
                            Logger.debug(TAG, "EllaRaJNI.OpenVideo after result==" + result +
                                    ",uid==" + camera.getIpcUid()
                                    + " ,time==" + (System.currentTimeMillis() - startTime));


                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenVideo(ret);
                                        }
                                    }
                                });
                            }


                            // Locks videoList as the senders do, so no camera video request can be
                            // added while cancelIpcVideoQueue edits it.
                            synchronized (videoList) {
                                cancelIpcVideoQueue(msg);
                            }
                            break;

                        }
                        case VIDEO_CLOSE: {
                            Bundle bundle = msg.getData();
                            Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            Logger.error(TAG,
                                    "EllaRaJNI.CloseVideo before handlerNO==" + camera.getHandlerNO() + ",uid==" + camera.getIpcUid());
                            // The close needs only the camera's handler number and LONG_TIMEOUT.
                            // The stream type given at open time is not passed back.
                            int result = EllaRaJNI.CloseVideo(camera.getHandlerNO(), LONG_TIMEOUT);
                            Logger.error(TAG, "EllaRaJNI.CloseVideo after result==" + result + ",uid==" + camera.getIpcUid());

                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onCloseVideo(ret);
                                        }
                                    }
                                });
                            }
                            synchronized (videoList) {
                                cancelIpcVideoQueue(msg);
                            }
                            break;

                        }
                        case AUDIO_OPEN: {
                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            int streamTpe = bundle.getInt("mStreamType");
                            long fosS = System.currentTimeMillis();
                            Logger.error(TAG, "EllaRaJNI.OpenAudio before handlerNO==" + camera.getHandlerNO() + ",mStreamType=" + streamTpe + ",uid==" + camera.getIpcUid());
                            // The stream type sent with the request is the second argument. The
                            // call blocks this worker for up to the timeout it is given.
                            int result = EllaRaJNI.OpenAudio(camera.getHandlerNO(), streamTpe, LONG_TIMEOUT);
                            Logger.error(TAG, "EllaRaJNI.OpenAudio after result==" + result + ",uid==" + camera.getIpcUid()
                                    + " ,time==" + (System.currentTimeMillis() - fosS));

                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenAudio(ret);
                                        }
                                    }
                                });
                            }
                            // Open and close audio results both collapse audioList, under the same
                            // lock the senders take.
                            synchronized (audioList) {
                                cancelAudioQueue(msg);
                            }
                            break;

                        }
                        case AUDIO_CLOSE: {
                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            Logger.error(TAG,
                                    "EllaRaJNI.CloseAudio before handlerNO==" + camera.getHandlerNO() + ",uid==" + camera.getIpcUid());
                            // Like the video close, this takes only the camera's handler number
                            // and LONG_TIMEOUT.
                            int result = EllaRaJNI.CloseAudio(camera.getHandlerNO(), LONG_TIMEOUT);
                            Logger.error(TAG,
                                    "EllaRaJNI.CloseAudio after result==" + result + ",uid==" + camera.getIpcUid());

                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg
                                        .getData().getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onCloseAudio(ret);
                                        }
                                    }
                                });
                            }
                            synchronized (audioList) {
                                cancelAudioQueue(msg);
                            }
                            break;

                        }
                        case TALK_OPEN: {
                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            long fosS = System.currentTimeMillis();
                            Logger.error(TAG, "EllaRaJNI.OpenTalk before handlerNO==" + camera.getHandlerNO() + ",uid==" + camera.getIpcUid());
                            // Camera talk opens take no channel. Only the camera's handler number
                            // identifies the target.
                            int result = EllaRaJNI.OpenTalk(camera.getHandlerNO(), LONG_TIMEOUT);
                            Logger.error(TAG, "EllaRaJNI.OpenTalk after result==" + result + ",uid==" + camera.getIpcUid()
                                    + " ,time==" + (System.currentTimeMillis() - fosS));
                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenTalk(ret);
                                        }

                                    }
                                });
                            }
                            synchronized (talkList) {
                                cancelIpcTalkQueue(msg);
                            }

                            break;

                        }
                        case TALK_CLOSE: {
                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            Logger.error(TAG,
                                    "EllaRaJNI.CloseTalk before handlerNO==" + camera.getHandlerNO() + ",uid==" + camera.getIpcUid());
                            // The result goes to onCloseTalk through the mISyncIPCSDKAll key
                            // stored by sendCloseTalkMsg.
                            int result = EllaRaJNI.CloseTalk(camera.getHandlerNO(), LONG_TIMEOUT);
                            Logger.error(TAG,
                                    "EllaRaJNI.CloseTalk after result==" + result + ",uid==" + camera.getIpcUid());

                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onCloseTalk(ret);
                                        }

                                    }
                                });
                            }
                            synchronized (talkList) {
                                cancelIpcTalkQueue(msg);
                            }

                            break;

                        }
                        case TALK_CLOSE_NVR: {

                            BaseStation baseStation = (BaseStation) msg.getData().getSerializable("mStationInfo");

                            Logger.info(TAG, "FosNVRJNI.CloseTalk before handlerNO==" + baseStation.getSDKHandler()
                                    + ",cahnnel==" + msg.arg1);
                            // arg1 goes to FosNVRJNI.CloseTalk as a plain channel number, unlike
                            // the video cases that shift it into a mask.
                            int result = FosNVRJNI.CloseTalk(baseStation.getSDKHandler(), msg.arg1, LONG_TIMEOUT);
                            Logger.info(TAG,
                                    "EllaRaJNI.CloseTalk after result==" + result);

                            results.put("re", new Integer(result));
                            // NVR talk callbacks come under mISyncIPCSDKAll, the key both NVR talk
                            // senders write, not mISyncNVRSDKAll.
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onCloseTalk(ret);
                                        }

                                    }
                                });
                            }
                            synchronized (talkList) {
                                cancelTalkQueue(msg);
                            }

                            break;

                        }
                        case TALK_OPEN_NVR: {
                            // The station is read through its BaseDevice type, and only
                            // getSDKHandler is needed for the talk call.
                            BaseDevice baseDevice = (BaseStation) msg.getData().getSerializable("mStationInfo");
                            int nvrChannel = msg.arg1;
                            Logger.info(TAG, "FosNVRJNI.OpenTalk before handlerNO==" + baseDevice.getSDKHandler()
                                    + ",channel==" + nvrChannel);
                            // As with the close, the channel number is passed unchanged, and the
                            // handle comes from the station.
                            int result = FosNVRJNI.OpenTalk(baseDevice.getSDKHandler(), nvrChannel, LONG_TIMEOUT);
                            Logger.info(TAG, "EllaRaJNI.OpenTalk after result==" + result);
                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenTalk(ret);
                                        }

                                    }
                                });
                            }
                            synchronized (talkList) {
                                cancelTalkQueue(msg);
                            }

                            break;

                        }

                        case PB_VIDEO_OPEN_NVR: {

                            Bundle bundle = msg.getData();
                            final OpenPlaybackArgsType0 playbackArgs = (OpenPlaybackArgsType0) bundle
                                    .getSerializable("openDiskPBNVRArgs");
                            int multiChannel = (1 << msg.arg1);
                            Logger.info(TAG, "IvyIoSdkJni.openPlayback start multiChannel=" + multiChannel);
                            // arg2 carries the disHandler from sendOpenPBVideoMsg and is used
                            // directly as the SDK handle. The channel mask comes from arg1 as in
                            // the live-video cases, so channel 2 gives 4.
                            int ret = IvyIoSdkJni.openPlayback(msg.arg2
                                    , playbackArgs
                                    , SHORT_TIMEOUT
                                    , multiChannel);
                            Logger.info(TAG, "IvyIoSdkJni.openPlayback end reNVRPB=" + ret);
                            // re is autoboxed here, where most other cases box it explicitly. The
                            // runnable unboxes it either way.
                            results.put("re", ret);
                            if (msg.getData().getSerializable("mISyncNVRSDKAll") != null) {
                                results.put("mISyncNVRSDKAll", msg.getData()
                                        .getSerializable("mISyncNVRSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenNvrPlayback(ret);
                                        }


                                    }
                                });
                            }
                            // Collapses playbackNvrList with the NVR playback rules, not the
                            // camera playback rules of cancelPlaybackQueue.
                            synchronized (playbackNvrList) {
                                cancelPlaybackNvrQueue(msg);
                            }


                            break;
                        }
                        case PB_VIDEO_CLOSE_NVR: {
                            // A default ClosePlaybackArgsType0 is passed, and no field is set
                            // before the call.
                            ClosePlaybackArgsType0 closeDiskPBNVRArgs = new ClosePlaybackArgsType0();


                            int multiChannel = (1 << msg.arg1);
                            Logger.info(TAG, "IvyIoSdkJni.closePlayback start multiChannel=" + multiChannel);
                            // Same handle and mask sources as the open: arg2 for the handle and 1
                            // << arg1 for the channel.
                            int ret = IvyIoSdkJni.closePlayback(msg.arg2
                                    , closeDiskPBNVRArgs
                                    , SHORT_TIMEOUT
                                    , multiChannel);
                            Logger.info(TAG, "IvyIoSdkJni.closePlayback end reNVRDPB=" + ret);
                            results.put("re", ret);
                            if (msg.getData().getSerializable("mISyncNVRSDKAll") != null) {
                                results.put("mISyncNVRSDKAll", msg.getData()
                                        .getSerializable("mISyncNVRSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onCloseNvrPlayback(ret);
                                        }


                                    }
                                });
                            }
                            synchronized (playbackNvrList) {
                                cancelPlaybackNvrQueue(msg);
                            }


                            break;
                        }

                        case PB_VIDEO_OPEN: {

                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            bundle.getBoolean("newDevice");
                            // requestArgs is read with a plain OpenPlaybackArgs cast and reaches
                            // EllaRaJNI.OpenPBVideo only if the handle check passes.
                            final OpenPlaybackArgs requestArgs = (OpenPlaybackArgs) bundle.getSerializable("requestArgs");

                            // Only a CheckHandle result of exactly 2 lets the open go ahead at
                            // once. Any other value enters the polling loop below.
                            boolean isOnline = EllaRaJNI.CheckHandle(camera.getHandlerNO()) == 2;
                            // Stays -1 when the handle never passes the check, so the callback
                            // then receives -1 and no open is attempted.
                            int reNVRPB = -1;

                            // The whole worker is blocked during this wait, so every other queued
                            // request of any kind waits behind it.
                            int waitedMs = 0;

                            // wait for the device handle to come online, unless cancelled
                            while (!isOnline && waitedMs <= WAIT_TIMEOUT) {
                                // The flag is read under cancelLock at the top of every pass,
                                // before the sleep, so a cancel that arrives while waiting takes
                                // effect on the next pass.
                                synchronized (cancelLock) {
                                    if (cancelAll) {
                                        Logger.info(TAG, "EllaRaJNI.OpenPBVideo cancel CheckHandle isCancelAll=" + cancelAll);
                                        // A cancelled wait reports -1 to onOpenPlayback, the same
                                        // code a wait that never comes online gives.
                                        results.put("re", -1);
                                        if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                            results.put("mISyncIPCSDKAll", msg.getData()
                                                    .getSerializable("mISyncIPCSDKAll"));
                                        }
                                        if (mainHandler != null) {
                                            mainHandler.post(new ResultPoster(results) {
                                                @Override
                                                public void run() {
                                                    IntegerCallback callback = (IntegerCallback) results
                                                            .get("mISyncIPCSDKAll");
                                                    if (callback != null) {
                                                        int ret = (Integer) results.get("re");
                                                        callback.onOpenPlayback(ret);
                                                    }
                                                }
                                            });
                                        }
                                        // The cancelled request is still collapsed out of
                                        // playbackList before returning. The return also skips the
                                        // open and the second result post below.
                                        synchronized (playbackList) {
                                            cancelPlaybackQueue(msg);
                                        }
                                        // Clearing the flag after use means it ends only this
                                        // wait, and a later PB_VIDEO_OPEN starts waiting afresh.
                                        SyncSdkThread.this.cancelAll = false;
                                        return;
                                    }
                                }
                                // waitedMs counts sleep time only. The loop runs while it is at
                                // most 300000, which gives 3001 sleeps of 100 ms.
                                SystemClock.sleep(100);
                                waitedMs += 100;
                                // The handle is checked again after each sleep, so the loop leaves
                                // as soon as the result is 2 or waitedMs passes 300000.
                                isOnline = EllaRaJNI.CheckHandle(camera.getHandlerNO()) == 2;
                            }

                            // Reached when the handle came online or when the wait ran out. The
                            // else branch only logs, which leaves reNVRPB at -1.
                            if (isOnline) {
                                Logger.error(TAG, "EllaRaJNI.OpenPBVideo before mac=" + camera.getMacAddr()
                                        + ",handlerNO=" + camera.getHandlerNO());
                                reNVRPB = EllaRaJNI.OpenPBVideo(camera.getHandlerNO(),
                                        requestArgs,
                                        SHORT_TIMEOUT);
                                Logger.error(TAG, "EllaRaJNI.OpenPBVideo after mac=" + camera.getMacAddr() + ",result=" + reNVRPB);
                            } else {
                                Logger.error(TAG, "EllaRaJNI.OpenPBVideo is not online and EllaRaJNI.CheckHandle re=" + isOnline + ",mac=" + camera.getMacAddr());
                            }


                            results.put("re", new Integer(reNVRPB));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }

                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onOpenPlayback(ret);
                                        }


                                    }
                                });
                            }
                            synchronized (playbackList) {
                                cancelPlaybackQueue(msg);
                            }


                            break;
                        }
                        case PB_VIDEO_CLOSE: {
                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            // The close passes a new ClosePlaybackArgs with no fields set. Here
                            // the timeout comes before the args, the reverse of the NVR playback
                            // calls.
                            ClosePlaybackArgs closePlaybackArgs = new ClosePlaybackArgs();
                            Logger.error(TAG, "EllaRaJNI.ClosePBVideoXh before handlerNO==" + camera.getHandlerNO() + ",uid==" + camera.getIpcUid());
                            int result = EllaRaJNI.ClosePBVideo(camera.getHandlerNO(),
                                    SHORT_TIMEOUT,
                                    closePlaybackArgs);
                            Logger.error(TAG, "EllaRaJNI.ClosePBVideoXh after result==" + result + ",uid==" + camera.getIpcUid());

                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");


                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onClosePlayback(ret);
                                        }
                                    }
                                });
                            }
                            synchronized (playbackList) {
                                cancelPlaybackQueue(msg);
                            }


                            break;
                        }
                        case PB_VIDEO_PAUSE: {
                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            Logger.error(TAG, "EllaRaJNI.PausePBVideo before handlerNO==" + camera.getHandlerNO() + ",uid==" + camera.getIpcUid());
                            // PausePBVideo takes false as its second argument and no timeout.
                            int result = EllaRaJNI.PausePBVideo(camera.getHandlerNO(), false);
                            Logger.error(TAG, "EllaRaJNI.PausePBVideo after result==" + result + ",uid==" + camera.getIpcUid());

                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");


                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onPausePlayback(ret);
                                        }
                                    }
                                });
                            }
                            // After a pause, cancelPlaybackQueue drops all earlier playback
                            // entries only when the newest entry is another pause.
                            synchronized (playbackList) {
                                cancelPlaybackQueue(msg);
                            }


                            break;
                        }
                        case PB_VIDEO_RESUME: {
                            Bundle bundle = msg.getData();
                            final Camera camera = (Camera) bundle.getSerializable("mCameraInfo");
                            Logger.error(TAG, "EllaRaJNI.ResumePBVideo before handlerNO==" + camera.getHandlerNO() + ",uid==" + camera.getIpcUid());
                            // ResumePBVideo takes false and no timeout, like the pause call.
                            int result = EllaRaJNI.ResumePBVideo(camera.getHandlerNO(), false);
                            Logger.error(TAG, "EllaRaJNI.ResumePBVideo after result==" + result + ",uid==" + camera.getIpcUid());

                            results.put("re", new Integer(result));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                results.put("mISyncIPCSDKAll", msg.getData()
                                        .getSerializable("mISyncIPCSDKAll"));
                            }
                            if (mainHandler != null) {
                                mainHandler.post(new ResultPoster(results) {
                                    @Override
                                    public void run() {
                                        IntegerCallback callback = (IntegerCallback) results
                                                .get("mISyncIPCSDKAll");


                                        if (callback != null) {
                                            int ret = (Integer) results.get("re");
                                            callback.onResumePlayback(ret);
                                        }
                                    }
                                });
                            }
                            // cancelPlaybackQueue has no case for a resume, so this call removes
                            // nothing.
                            synchronized (playbackList) {
                                cancelPlaybackQueue(msg);
                            }


                            break;
                        }
                        // Unknown codes are ignored: no SDK call, no result post and no list
                        // change.
                        default: {

                            break;
                        }

                    }
                }
            };

            // The backlog is re-sent in the order it came, so a close sent before an open runs first.
            while (!pendingMessages.isEmpty()) {
                Logger.error(TAG, "noExeMsgList");
                // Each parked message already has its obj set to itself and is still in its kind
                // list, so later collapses can find it and remove it from the handler queue.
                handler.sendMessage(pendingMessages.remove(0));

            }
        }


        // Looper.loop blocks for the life of the thread, and run() returns only once the looper is
        // quit.
        Looper.loop();
    }

    // drops queued requests on this NVR channel that the latest request makes obsolete
    private void cancelNvrChannelQueue(final Message msg) {

        // Runs on the worker after msg has been handled, while handleMessage holds the channel
        // list's lock. The list holds the requests on this channel not yet collapsed, including
        // msg and any sent after it.
        if (handler != null) {
            List<Message> channelList = channelLists.get(msg.arg1);


            // With one entry or none, nothing is removed, so a lone handled request stays in the
            // list until a later collapse clears it.
            if (channelList.size() > 1) {


                switch (msg.what) {
                    case VIDEO_OPEN_CHANNEL_NVR: {
                        // The last request is the opposite of the one just run. Everything before
                        // it is removed from the list and the handler queue, so only that latest
                        // request still runs. For example [open A, open B, close C], after A ran,
                        // becomes [close C].
                        if (channelList.get(channelList.size() - 1).what == VIDEO_CLOSE_CHANNEL_NVR) {
                            // Going from the high index downward keeps the lower indices valid
                            // while remove(i) shifts the tail of the list.
                            for (int i = channelList.size() - 2; i >= 0; i--) {
                                Message removeNvrMsg = channelList.remove(i);
                                handler.removeCallbacksAndMessages(removeNvrMsg);
                            }
                        } else if (channelList.get(channelList.size() - 1).what == VIDEO_OPEN_CHANNEL_NVR) {
                            // The last request matches the one just run, so the channel is already
                            // in that state and every entry is dropped, the queued last one
                            // included. For example [open A, close B, open C], after A ran,
                            // becomes empty, and B and C never run.
                            for (int i = channelList.size() - 1; i >= 0; i--) {
                                Message removeNvrMsg = channelList.remove(i);
                                handler.removeCallbacksAndMessages(removeNvrMsg);
                            }
                        }
                        break;
                    }
                    case VIDEO_CLOSE_CHANNEL_NVR: {
                        // Same rules with open and close swapped: after a close ran, a trailing
                        // open is kept alone and a trailing close is dropped with the rest.
                        if (channelList.get(channelList.size() - 1).what == VIDEO_OPEN_CHANNEL_NVR) {
                            for (int i = channelList.size() - 2; i >= 0; i--) {
                                Message removeNvrMsg = channelList.remove(i);
                                handler.removeCallbacksAndMessages(removeNvrMsg);
                            }
                        } else if (channelList.get(channelList.size() - 1).what == VIDEO_CLOSE_CHANNEL_NVR) {
                            for (int i = channelList.size() - 1; i >= 0; i--) {
                                Message removeNvrMsg = channelList.remove(i);
                                handler.removeCallbacksAndMessages(removeNvrMsg);
                            }
                        }
                        break;
                    }

                }
            }
        }
    }

    /**
     * Applies the same collapse to nvrTalkList for TALK_OPEN_NVR and TALK_CLOSE_NVR. The list is
     * one for all stations and channels, so entries are compared by what code only.
     */
    private void cancelTalkQueue(final Message msg) {

        if (handler != null) {

            if (nvrTalkList.size() > 1) {

                switch (msg.what) {
                    case TALK_OPEN_NVR: {
                        // A trailing close survives alone, so [open A, open B, close C], after A
                        // ran, leaves only close C to run.
                        if (nvrTalkList.get(nvrTalkList.size() - 1).what == TALK_CLOSE_NVR) {
                            for (int i = nvrTalkList.size() - 2; i >= 0; i--) {
                                Message removeMsg = nvrTalkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (nvrTalkList.get(nvrTalkList.size() - 1).what == TALK_OPEN_NVR) {
                            for (int i = nvrTalkList.size() - 1; i >= 0; i--) {
                                Message removeMsg = nvrTalkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                    case TALK_CLOSE_NVR: {
                        if (nvrTalkList.get(nvrTalkList.size() - 1).what == TALK_OPEN_NVR) {
                            for (int i = nvrTalkList.size() - 2; i >= 0; i--) {
                                Message removeMsg = nvrTalkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (nvrTalkList.get(nvrTalkList.size() - 1).what == TALK_CLOSE_NVR) {
                            for (int i = nvrTalkList.size() - 1; i >= 0; i--) {
                                Message removeMsg = nvrTalkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * Same collapse for camera talk on talkList. With [close A, open B, close C], after A ran, the
     * last entry matches, so all three are removed and B and C do not run.
     */
    private void cancelIpcTalkQueue(final Message msg) {

        if (handler != null) {

            if (talkList.size() > 1) {


                switch (msg.what) {
                    case TALK_OPEN: {
                        // After an open ran, a trailing close is kept and every earlier entry is
                        // dropped, so the talk channel ends closed as last requested.
                        if (talkList.get(talkList.size() - 1).what == TALK_CLOSE) {
                            for (int i = talkList.size() - 2; i >= 0; i--) {
                                Message removeMsg = talkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (talkList.get(talkList.size() - 1).what == TALK_OPEN) {
                            for (int i = talkList.size() - 1; i >= 0; i--) {
                                Message removeMsg = talkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                    case TALK_CLOSE: {
                        if (talkList.get(talkList.size() - 1).what == TALK_OPEN) {
                            for (int i = talkList.size() - 2; i >= 0; i--) {
                                Message removeMsg = talkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (talkList.get(talkList.size() - 1).what == TALK_CLOSE) {
                            for (int i = talkList.size() - 1; i >= 0; i--) {
                                Message removeMsg = talkList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * Same collapse for audioList. It runs under the audioList lock that the AUDIO_OPEN and
     * AUDIO_CLOSE cases take.
     */
    private void cancelAudioQueue(final Message msg) {

        if (handler != null) {

            if (audioList.size() > 1) {


                switch (msg.what) {
                    case AUDIO_OPEN: {
                        // A trailing close survives alone, for example [open A, open B, close C],
                        // after A ran, becomes [close C].
                        if (audioList.get(audioList.size() - 1).what == AUDIO_CLOSE) {
                            for (int i = audioList.size() - 2; i >= 0; i--) {
                                Message removeMsg = audioList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (audioList.get(audioList.size() - 1).what == AUDIO_OPEN) {
                            for (int i = audioList.size() - 1; i >= 0; i--) {
                                Message removeMsg = audioList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                    case AUDIO_CLOSE: {
                        // After a close ran, a trailing open is kept by itself, and earlier queued
                        // opens and closes are removed from the handler queue.
                        if (audioList.get(audioList.size() - 1).what == AUDIO_OPEN) {
                            for (int i = audioList.size() - 2; i >= 0; i--) {
                                Message removeMsg = audioList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (audioList.get(audioList.size() - 1).what == AUDIO_CLOSE) {
                            for (int i = audioList.size() - 1; i >= 0; i--) {
                                Message removeMsg = audioList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * Same collapse for videoList. The list serves every camera, so entries are matched by what
     * code alone.
     */
    private void cancelIpcVideoQueue(final Message msg) {

        if (handler != null) {

            if (videoList.size() > 1) {


                switch (msg.what) {
                    case VIDEO_OPEN: {
                        // A trailing close is kept, for example [open A, close B, open C, close
                        // D], after A ran, becomes [close D].
                        if (videoList.get(videoList.size() - 1).what == VIDEO_CLOSE) {
                            for (int i = videoList.size() - 2; i >= 0; i--) {
                                Message removeMsg = videoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (videoList.get(videoList.size() - 1).what == VIDEO_OPEN) {
                            for (int i = videoList.size() - 1; i >= 0; i--) {
                                Message removeMsg = videoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                    case VIDEO_CLOSE: {
                        // After a close ran, only a trailing open survives, so [close A, close B,
                        // open C] becomes [open C].
                        if (videoList.get(videoList.size() - 1).what == VIDEO_OPEN) {
                            for (int i = videoList.size() - 2; i >= 0; i--) {
                                Message removeMsg = videoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (videoList.get(videoList.size() - 1).what == VIDEO_CLOSE) {
                            for (int i = videoList.size() - 1; i >= 0; i--) {
                                Message removeMsg = videoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * Same collapse for nvrVideoList, which both VIDEO_OPEN_NVR and VIDEO_CLOSE_NVR requests join.
     */
    private void cancelNvrVideoQueue(final Message msg) {

        if (handler != null) {

            if (nvrVideoList.size() > 1) {


                switch (msg.what) {
                    case VIDEO_OPEN_NVR: {
                        // A trailing close is kept alone, so it runs against the mask recorded by
                        // the open that just completed.
                        if (nvrVideoList.get(nvrVideoList.size() - 1).what == VIDEO_CLOSE_NVR) {
                            for (int i = nvrVideoList.size() - 2; i >= 0; i--) {
                                Message removeMsg = nvrVideoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (nvrVideoList.get(nvrVideoList.size() - 1).what == VIDEO_OPEN_NVR) {
                            for (int i = nvrVideoList.size() - 1; i >= 0; i--) {
                                Message removeMsg = nvrVideoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                    case VIDEO_CLOSE_NVR: {
                        // After a close ran, a trailing open is kept alone, and earlier queued
                        // closes are removed before they run.
                        if (nvrVideoList.get(nvrVideoList.size() - 1).what == VIDEO_OPEN_NVR) {
                            for (int i = nvrVideoList.size() - 2; i >= 0; i--) {
                                Message removeMsg = nvrVideoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (nvrVideoList.get(nvrVideoList.size() - 1).what == VIDEO_CLOSE_NVR) {
                            for (int i = nvrVideoList.size() - 1; i >= 0; i--) {
                                Message removeMsg = nvrVideoList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                }

            }
        }
    }

    private void cancelPlaybackQueue(final Message msg) {

        if (handler != null) {
            if (playbackList.size() > 1) {
                // Marks whether the scan has yet met a close, so only the newest close before the
                // trailing open is kept.
                boolean isFirst = true;

                // Pause has its own rule, and a resume has no case, so nothing is collapsed after
                // a resume.
                switch (msg.what) {
                    case PB_VIDEO_OPEN: {
                        // A trailing close survives alone, the same rule as the other lists.
                        if (playbackList.get(playbackList.size() - 1).what == PB_VIDEO_CLOSE) {
                            for (int i = playbackList.size() - 2; i >= 0; i--) {
                                Message removeMsg = playbackList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (playbackList.get(playbackList.size() - 1).what == PB_VIDEO_OPEN) {
                            // keep the most recent pending close, drop everything else
                            for (int i = playbackList.size() - 2; i >= 0; i--) {

                                // Example: [open A, close B, open C, close D, open E], after A
                                // ran, becomes [close D, open E]. Scanning down from D keeps D,
                                // then removes C, B and A. The trailing open E stays.
                                if (isFirst && playbackList.get(i).what == PB_VIDEO_CLOSE) {
                                    isFirst = false;
                                } else {
                                    Message removeMsg = playbackList.remove(i);
                                    handler.removeCallbacksAndMessages(removeMsg);
                                }


                            }
                        }
                        break;
                    }
                    case PB_VIDEO_CLOSE: {
                        // After a close ran, a trailing open is kept alone, and everything before
                        // it is dropped.
                        if (playbackList.get(playbackList.size() - 1).what == PB_VIDEO_OPEN) {
                            for (int i = playbackList.size() - 2; i >= 0; i--) {
                                Message removeMsg = playbackList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (playbackList.get(playbackList.size() - 1).what == PB_VIDEO_CLOSE) {
                            for (int i = playbackList.size() - 1; i >= 0; i--) {
                                Message removeMsg = playbackList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                    case PB_VIDEO_PAUSE: {
                        // Only a trailing pause triggers removal. All earlier entries are dropped,
                        // so [open A, pause B, pause C], after B ran, becomes [pause C].
                        if (playbackList.get(playbackList.size() - 1).what == PB_VIDEO_PAUSE) {
                            for (int i = playbackList.size() - 2; i >= 0; i--) {
                                Message removeMsg = playbackList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                }

            }
        }
    }


    private void cancelPlaybackNvrQueue(final Message msg) {

        if (handler != null) {
            // These are the same collapse rules, applied to playbackNvrList. Its messages are their
            // own tokens.
            if (playbackNvrList.size() > 1) {

                // Unlike cancelPlaybackQueue, a trailing open here is dropped together with
                // everything else, and no close is kept.
                switch (msg.what) {
                    case PB_VIDEO_OPEN_NVR: {
                        if (playbackNvrList.get(playbackNvrList.size() - 1).what == PB_VIDEO_CLOSE_NVR) {
                            for (int i = playbackNvrList.size() - 2; i >= 0; i--) {
                                Message removeMsg = playbackNvrList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (playbackNvrList.get(playbackNvrList.size() - 1).what == PB_VIDEO_OPEN_NVR) {
                            for (int i = playbackNvrList.size() - 1; i >= 0; i--) {
                                Message removeMsg = playbackNvrList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                    case PB_VIDEO_CLOSE_NVR: {
                        // After a close ran, a trailing open is kept alone. A trailing close is
                        // dropped with the rest.
                        if (playbackNvrList.get(playbackNvrList.size() - 1).what == PB_VIDEO_OPEN_NVR) {
                            for (int i = playbackNvrList.size() - 2; i >= 0; i--) {
                                Message removeMsg = playbackNvrList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        } else if (playbackNvrList.get(playbackNvrList.size() - 1).what == PB_VIDEO_CLOSE_NVR) {
                            for (int i = playbackNvrList.size() - 1; i >= 0; i--) {
                                Message removeMsg = playbackNvrList.remove(i);
                                handler.removeCallbacksAndMessages(removeMsg);
                            }
                        }
                        break;
                    }
                }

            }
        }
    }


}
