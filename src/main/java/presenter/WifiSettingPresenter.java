/*
 * Drives a camera's Wi-Fi settings screen through a CameraCommands instance and forwards results
 * to the WifiListener given to setView. Every handler that reaches the view checks it for null, so
 * clearView silently drops replies that arrive later. configureWifi chains two requests: it reads
 * the device state, then either connects to the chosen network through switchWifi or stores it
 * through saveWifiConfig. Those two methods can also be called on their own. Getting the config,
 * loading the list, saving and connecting report progress the same way as failure. refreshWifiList
 * reports the same completion in all three cases.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.WifiListener;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.WifiListResult;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;

public class WifiSettingPresenter {

    /**
     * Null until setView is called and again after clearView. It is read when each reply arrives.
     */
    private WifiListener view;

    private CameraCommands wifiManager;

    public WifiSettingPresenter()
    {
        wifiManager = new CameraApiImpl();
    }

    public void setView(WifiListener view) {
        this.view = view;
    }


    public void clearView()
    {
        view = null;
    }

    /**
     * 设置设备wifi：先查询设备状态，isWiiConnected为0时切换wifi，否则直接保存wifi配置
     * @param camera
     * @param wifiInfo
     * @param openKey
     */
    public void configureWifi(Camera camera, WifiDetail wifiInfo, String openKey) {

        if (camera == null)
            return;
        // The first request only decides which second request to send. configureWifi itself
        // reports nothing for success.
        wifiManager.getDevState(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {

                DevState devState = (DevState) data;
                // Example: isWiiConnected 0 leads to switchWifi. A value of 1, or any other value,
                // leads to saveWifiConfig, as does a null state.
                if(devState != null) {
                    if(devState.isWiiConnected == 0)
                    {
                        switchWifi(camera,wifiInfo,openKey);
                    } else {
                        saveWifiConfig(camera,wifiInfo,openKey);
                    }
                }else{
                    saveWifiConfig(camera,wifiInfo,openKey);
                }

            }

            @Override
            public void onFailure() {
                // Even if the state cannot be read, the config is still saved. A progress reply
                // instead reports onWifiStateCheckFail and sends nothing further.
                saveWifiConfig(camera,wifiInfo,openKey);
            }

            @Override
            public void onProgress(Object data, int progress) {

                if(view != null) {
                    view.onWifiStateCheckFail();
                }
            }
        });
    }


    /**
     * 获取wifi配置信息
     *
     * @param camera
     */
    public void getWifiConfig(Camera camera) {

        if(camera == null)
            return;
        wifiManager.getWifiConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                WifiConfig wifiConfig = (WifiConfig)data;
                // A null config, or a config with a null ssid, produces no view callback at all.
                // Failure, by contrast, calls setWifiConfig(null).
                if ( null == wifiConfig || wifiConfig.ssid == null)
                {
                    return;
                }

                if (view == null)
                {
                    return;
                }

                // Success and failure use two different view methods: updateWifiConfig with data,
                // and setWifiConfig with null.
                view.updateWifiConfig(wifiConfig);
            }

            @Override
            public void onFailure() {

                if (view == null)
                {
                    return;
                }

                view.setWifiConfig(null);
            }

            @Override
            public void onProgress(Object data, int progress) {

                if (view == null)
                {
                    return;
                }

                view.setWifiConfig(null);
            }
        });
    }

    public void loadWifiList(Camera camera, int startNo) {

        if(camera == null)
            return;

        // startNo is passed through to getWifiList unchanged. The result is handled as a
        // WifiListResult.
        wifiManager.getWifiList(camera, startNo, new CommandCallback(){
            @Override
            public void onResult(Object data) {

                //获取当前摄像头wifi列表
                WifiListResult scanList = (WifiListResult)data;

                // A null list gives no view callback, unlike a failure, which reports
                // onWifiListFail.
                if(scanList == null)
                    return;
                //如果该界面已经销毁,return
                if (view == null) {
                    return;
                }

                view.onWifiList(scanList);
            }

            @Override
            public void onFailure() {
                //如果该界面已经销毁,return
                if (view == null) {
                    return;
                }

                view.onWifiListFail();
            }

            @Override
            public void onProgress(Object data, int progress) {
                //如果该界面已经销毁,return
                if (view == null) {
                    return;
                }

                view.onWifiListFail();
            }
        });
    }


    /**
     * 无论结果如何都通知界面获取wifi状态完成
     * @param camera
     */
    public void refreshWifiList(Camera camera) {

        if (camera == null)
            return;
       wifiManager.refreshWifiList(camera, new CommandCallback() {
           @Override
           public void onResult(Object data) {

               if (view == null)
               {
                   return;
               }
               // Completion is reported the same way for success, failure and progress, so the
               // screen never waits on this call. Nothing from data is passed on.
               view.onWifiStatusChecked();
           }

           @Override
           public void onFailure()
           {
               if (view == null)
               {
                   return;
               }
               view.onWifiStatusChecked();
           }

           @Override
           public void onProgress(Object data, int progress) {
               if (view == null)
               {
                   return;
               }
               view.onWifiStatusChecked();
           }
       });
    }

    /**
     * 保存wifi配置
     *
     * @param camera
     * @param wifi
     * @param key
     */
    public void saveWifiConfig(Camera camera, WifiDetail wifi, String key) {

        // camera and wifi must be non-null. key is passed on as given and may be null.
        if (camera == null || wifi == null)
        {
            return;
        }

        wifiManager.setWifiDetail(camera, wifi, key, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                if (view == null)
                {
                    return;
                }
                view.onWifiSaved();
            }

            @Override
            public void onFailure() {
                if (view == null)
                {
                    return;
                }
                view.onWifiSaveFail();
            }

            @Override
            public void onProgress(Object data, int progress) {
                if (view == null)
                {
                    return;
                }
                view.onWifiSaveFail();
            }
        });
    }

    /**
     * 让设备连接指定的wifi
     * @param camera
     * @param wifi
     * @param key
     */
    public void switchWifi(Camera camera, WifiDetail wifi, String key) {

        // Only camera is checked. wifi and key reach connectWifi as given.
        if(camera == null )
            return;
        wifiManager.connectWifi(camera, wifi, key, new CommandCallback() {
            @Override
            public void onResult(Object data) {

                if (view == null) {
                    return;
                }

                // Unboxing requires data to be a non-null Integer. The status decides which of
                // three view methods is called.
                int wifiStatus = (Integer)data;
                switch(wifiStatus)
                {
                    //连接成功
                    case 0:
                        view.onWifiConnected();
                        break;
                    case 1:
                        view.onWifiScan();
                        break;

                    // This empty case falls through into default, so status 2 reports onWifiFail,
                    // like any status other than 0 or 1.
                    case 2:

                    default:
                        view.onWifiFail();
                        break;
                }
            }

            @Override
            public void onFailure() {//连接失败

                if (view == null) {
                    return;
                }
                // A failed connect and a progress reply both end at onWifiFail, the same as status
                // 2.
                view.onWifiFail();
            }

            @Override
            public void onProgress(Object data, int progress) {
                if (view == null) {
                    return;
                }
                view.onWifiFail();
            }
        });
    }
}
