/*
 * Fetches one channel's recording list on a worker thread, and every callback is posted to the
 * owner's handler, so listeners run on the main thread. run logs in first, then turns the channel
 * number into the SDK's search value through BitMath.powerOfTwo. A single argument object and a
 * single reply object are reused for every page, and only startNo changes between calls. The total
 * reported by the first page decides when paging stops.
 */
package app.camera.sdk;

import app.device.BitMath;
import app.log.Logger;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;

/**
 * Worker task that logs into the NVR and lists the recordings of one channel between startTime
 * and endTime with the type-0 list call, 40 per page, until the reported total is reached or a
 * page fails. Records shorter than 3 time units are dropped. The list goes to onSuccess as
 * NVRSDPlayBackInfo; a failed first page goes to onError(-1), a login failure to onProgress.
 */
class ExportRecordTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final int streamType;
    final long startTime;
    final long endTime;
    final int channel;
    final NvrResultListener callback;

    ExportRecordTask(final NvrOperationsImpl owner, final NVR nvr, final int streamType, final long startTime,
                     final long endTime, final int channel, final NvrResultListener callback) {
        this.owner = owner;
        this.nvr = nvr;
        this.streamType = streamType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int loginResult = this.nvr.login();
        if (loginResult != 0) {
            if (this.callback != null) {
                this.owner.handler.post(new NvrErrorNotifier(this.owner, this.callback, this.nvr, loginResult));
            }
            return;
        }
        int searchChannel = BitMath.powerOfTwo(this.channel);
        Logger.d(this.owner.logTag, "exportRecordList StartTime=" + startTime + ",endTime:" + endTime
                + ",searchChannel:" + searchChannel + ",streamType:" + streamType);
        GetPlaybackListArgsType0 args = new GetPlaybackListArgsType0();
        args.startNo = 0;
        args.sTime = this.startTime;
        args.eTime = this.endTime;
        // Each call asks for up to 40 records, and every later page starts at startNo equal to the
        // number of entries counted so far.
        args.cnt = 40;
        args.type = 0x1ff;
        PlaybackRecordListArgsArrayType0 page = new PlaybackRecordListArgsArrayType0();
        int rtn = EllaRaJNI.getPlaybakVideoList(this.nvr.getSDKHandler(), args, page, searchChannel);
        // A failed call, or a reply with no first list entry, ends here with onError(-1) before
        // any total is known.
        if (rtn != 0 || page.list == null || page.list.length == 0 || page.list[0] == null) {
            if (this.callback != null) {
                this.owner.handler.post(new NvrFailureNotifier(this.owner, this.callback));
            }
            return;
        }
        // totalCnt is read once, from the first page, so later pages do not move the stopping
        // point or change the delivered total.
        final int totalCnt = page.list[0].totalCnt;
        final ArrayList<PlaybackRecordListInfoArgsType0> records = new ArrayList<PlaybackRecordListInfoArgsType0>();
        int currCnt = 0;
        while (true) {
            int pageCnt = page.list[0].curCnt;
            for (int i = 0; i < pageCnt; i++) {
                PlaybackRecordListInfoArgsType0 info = page.list[0].list[i];
                // Dropping a short record does not slow paging, because currCnt still grows by the
                // page's full curCnt. For example, a page of 40 entries with 5 short ones adds 35
                // records but moves startNo to 40.
                if (info.eTime - info.sTime >= 3) {
                    records.add(info);
                }
            }
            currCnt += pageCnt;
            // A page that reports no entries also ends the loop, even when totalCnt has not been
            // reached.
            if (pageCnt <= 0 || currCnt >= totalCnt) {
                break;
            }
            args.startNo = currCnt;
            // If a later page fails, paging stops and the records gathered so far are still
            // delivered.
            if (EllaRaJNI.getPlaybakVideoList(this.nvr.getSDKHandler(), args, page, searchChannel) != 0) {
                break;
            }
        }
        if (this.callback != null) {
            this.owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The first page's total is sent with the filtered list, so the list can be
                    // shorter than the total.
                    callback.onSuccess(new NVRSDPlayBackInfo(totalCnt, records));
                }
            });
        }
    }
}
