/*
 * Declares what the main device screen must offer so other code can push device and IoT lists,
 * header and footer banners, NVR and channel status refreshes, shared-device deletion prompts,
 * progress and error state, and message indicators into it. The interface only fixes method names
 * and parameter types, so each implementation decides how every call is shown.
 */
package com.zendevo.zendevo.module.main;

import android.os.Handler;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.common.userwidget.loopbanner.LoopBanner;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.List;

public interface MainView {

    void showErrorTip(int errorStrId);

    void deleteSharedDeviceTipDialog(Camera camera);

    void deleteSharedNVRTipDialog(NVR nvr);

    void onFreeServiceItemDelete(BaseDevice device);

    void refreshNvrStatus(NVR nvr);

    void refreshBpiStatus(BaseStation station);

    void refreshNvrChannels();

    void setData(ArrayList<BaseDevice> devices);

    void showIotList(ArrayList<DeviceEntity> devices);

    /**
     * Unlike showIotList, this call also passes a Handler along with the device list, so the
     * implementation gets a way to post work back for those devices.
     */
    void showIpcList(ArrayList<BaseDevice> devices, Handler handler);

    /**
     * Gets the device list and the IoT list as separate lists.
     */
    void showAllList(ArrayList<BaseDevice> devices, ArrayList<DeviceEntity> ipcDevices, Handler handler);

    void refreshHomeHeaderBanner(List<String> list, LoopBanner.OnBannerClickListener loopBannerListener);

    void refreshHomeFooterBanner(List<String> list, LoopBanner.OnBannerClickListener loopBannerListener);

    void onQueryDeviceListComplete(PullToRefreshListView mListView);

    /**
     * Carries the numeric code and message of a failed device list query together with the
     * pull-to-refresh list, so the implementation can report the failure against the list that
     * started it.
     */
    void onQueryDeviceListFail(int errorCode, String errorMsg, PullToRefreshListView mListView);

    void onAcceptShareInvite(BaseDevice device);

    void showProgress();

    void hideProgress();

    void visibleSysMsg(boolean visible);

    void onListDataChange(boolean refresh);

    void notifyDataSetChanged();

    void visibleActivityContentMsg(boolean visible);
}
