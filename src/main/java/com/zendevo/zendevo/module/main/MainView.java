package com.zendevo.zendevo.module.main;

import android.os.Handler;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.loopbanner.LoopBanner;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks the main screen implements for showing devices, banners, progress and list-query
 * results.
 */
public interface MainView {

    void showErrorTip(int errorStrId);

    void deleteSharedDeviceTipDialog(Camera camera);

    void deleteSharedNVRTipDialog(NVR nvr);

    void onFreeServiceItemDelete(BaseDevice device);

    void refreshNvrStatus(NVR nvr);

    void refreshBpiStatus(BaseStation station);

    void refreshNvrChannels();

    void setData(ArrayList devices);

    void showIotList(ArrayList devices);

    void showIpcList(ArrayList devices, Handler handler);

    /**
     * Gets the full list and the IPC list as separate raw ArrayLists, so element types are not
     * checked at compile time.
     */
    void showAllList(ArrayList devices, ArrayList ipcDevices, Handler handler);

    void refreshHomeHeaderBanner(List list, LoopBanner.BannerListener loopBannerListener);

    void refreshHomeFooterBanner(List list, LoopBanner.BannerListener loopBannerListener);

    void onQueryDeviceListComplete(PullToRefreshListView mListView);

    void onQueryDeviceListFail(int errorCode, String errorMsg, PullToRefreshListView mListView);

    void onAcceptShareInvite(BaseDevice device);

    void showProgress();

    void hideProgress();

    void visibleSysMsg(boolean visible);

    void onListDataChange(boolean refresh);

    void notifyDataSetChanged();

    void visibleActivityContentMsg(boolean visible);
}
