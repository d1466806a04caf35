/*
 * Adds a base station in stages and reports each stage to an AddStationView. The station,
 * progress, startTime, fromPage and eventListener fields are shared by every callback, so
 * setStation must run before connectStation. After login and the device-info read, checkPermission
 * and checkLogin lead either to a LAN discovery or straight to the cloud add request. A successful
 * cloud add, or a duplicate reply that matches a station already listed, stores the server id and
 * hands control back through view.continueAdding. bindDevice then ends in addStation and a device
 * list request before the view hears success.
 */
package addcamera;

import app.basestation.events.BaseStationEventAdapter;
import app.basestation.events.BaseStationEventManager;
import app.basestation.events.NvrNodeCallback;
import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;
import app.log.BehaviorLogger;
import app.log.Logger;
import app.request.AddBaseStationRequest;
import app.request.DeviceListRequest;
import app.request.DeviceStorageQuery;
import app.request.QueryIpcValidGrantRequest;
import app.util.CommonUtils;

import api.ApiUrls;
import api.BinderCallback;
import api.DeviceBinder;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.ZendevoDao;

import bpi.BpiInfoUtils;

import addview.AddStationView;

import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.module.add.AddStationWlanSearch;
import com.ellara.sdk.nvr.NVR_Node;

import java.util.Locale;

/**
 * Drives adding a base station. connectStation logs in and reads device info; checkPermission
 * requires ADMIN; checkLogin decides between a LAN search and the cloud add. bindDevice later adds
 * the station locally and syncs the device list. Progress moves through 5, 20, 40 and 60 and is
 * only redrawn when it moves forward.
 */
public class AddBaseStationPresenter {
  private String logTag="AddBaseStationPresenter";
  private AddStationView view;
  private BaseStationOperations stationApi;
  private BaseStation station;
  /**
   * Highest progress value shown so far. Each step calls updateProgress only when this is below
   * its own value, then overwrites it.
   */
  private int progress = 0;
  /**
   * Millis passed to setStation. It is subtracted from System.currentTimeMillis() to give the
   * elapsed time in behavior logs.
   */
  private long startTime;
  private int fromPage;
  /**
   * Null until setStation builds it. connectStation adds this same instance, and finishWithError
   * and onCloudAdded remove it.
   */
  private BaseStationEventAdapter eventListener;

  public AddBaseStationPresenter(AddStationView ui) {
    view = ui;
    stationApi = new BaseStationOperationsImpl();
  }

  /**
   * Releases the given station through stationApi and drops it from ActivityStack.baseStationList.
   * It is used on the already-listed station whose id the cloud add reuses.
   */
  private void removeStation(BaseStation station) {
    stationApi.releaseBaseStation(station);
    ActivityStack.baseStationList.remove(station);
  }

  /**
   * res goes straight to view.handleAddResult, so it is either a string resource id or one of the
   * small codes 0, 1 or 2.
   */
  private void finishWithError(int res) {
    BaseStationEventManager.getInstance().detachStation(station);
    BaseStationEventManager.getInstance().removeListener(eventListener);
    // Code 1 leaves the station unreleased. Every other value, including resource ids, releases it
    // before the view is told.
    if (res != 1) {
      stationApi.releaseBaseStation(station);
    }
    view.handleAddResult(res);
  }

  /**
   * Inserts at index 0 unless CommonUtils already finds the station in the list. It always runs
   * syncStation, so success is reported only after the device list request.
   */
  private void addStation(BaseStation station) {
    if (!CommonUtils.isDeviceInList(station)) {
      ActivityStack.baseStationList.add(0, station);
    }
    syncStation(station);
  }

  //添加至云
  private void addToCloud() {
    AddBaseStationRequest request = new AddBaseStationRequest(station);
    RequestManager.getInstance()
        .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

          @Override
          public void onSuccess(RequestTask task, Object result) {
            Logger.debug(logTag, "添加到云成功------------------------->>>>>>>>>>>");
            // The request result is cast to String and taken as the new station id.
            onCloudAdded((String) result);
          }

          @Override
          public void onFailure(RequestTask task, int errorCode, String msg) {
            Logger.debug(logTag, "添加失败---------------------->>>>>>>>>errorCode=" + errorCode);
            switch (errorCode) {
              // 20045 and 20040 are handled as duplicates. If a listed station shares the MAC, its
              // id is reused, that listed entry is released and removed, and the return skips the
              // cleanup below. Otherwise the add fails with the same-device message.
              case 20045:
              case 20040:
                BaseStation baseStation = findStationByMac(station.getMacAddr());
                if (baseStation != null) {
                  onCloudAdded(baseStation.getStationId());
                  removeStation(baseStation);
                  return;
                } else {
                  finishWithError(R.string.cannot_add_same_device);
                }
                break;
              case 30041:
                // 30041 passes code 2 to the view instead of a string resource.
                finishWithError(2);
                break;
              case 20042:
              case 1401:
                finishWithError(R.string.Cannot_Add_Device);
                break;
              default:
                finishWithError(R.string.add_failed);
                break;
            }
            // Reached on every failure path except a reused duplicate. The stored channel records
            // for this MAC and user are deleted, and the failure is logged with its elapsed time.
            ZendevoDao.deleteBpiByStation(station.getMacAddr(), Account.getInstance().getUserName());
            BehaviorLogger.logAddCameraFailure(fromPage,station,"addCameraToServer",errorCode,System.currentTimeMillis()- startTime);
          }
        }, request).build());
  }

  /**
   * Moves progress to 60, stores the server id and lets the view continue. It then detaches the
   * station from polling and removes the listener that connectStation registered.
   */
  private void onCloudAdded(String id) {
    if (progress < 60) {
      view.updateProgress(60, R.string.loading);
    }
    progress = 60;
    station.setStationId(id);
    view.continueAdding();
    BaseStationEventManager.getInstance().detachStation(station);
    BaseStationEventManager.getInstance().removeListener(eventListener);
  }

  //查询局域网内的设备
  private void searchLan() {
    // Discovery starts with the argument 10. Each callback checks only the first validCount
    // entries, where validCount is the count compactValidNodes returns.
    stationApi.discover(10, new NvrNodeCallback() {
      @Override
      public void onNodesChanged(int i, Integer count, NVR_Node[] node_list) {
        int validCount = AddStationWlanSearch.compactValidNodes(node_list);
        for (int j = 0; j < validCount; j++) {
          NVR_Node node = node_list[j];
          // MACs are compared after Locale.US lowercasing, so "AA:BB" matches "aa:bb". The first
          // match starts the cloud add and returns.
          if (!TextUtils.isEmpty(node.mac) && !TextUtils.isEmpty(station.getMacAddr())) {
            if (station.getMacAddr().toLowerCase(Locale.US).equals(node.mac.toLowerCase(Locale.US))) {
              addToCloud();
              return;
            }
          }
        }
        // Any callback that finds no match fails the add. A node list without the station
        // therefore ends the flow.
        finishWithError(R.string.Video_wifibase_cant_add);
      }
    });
  }

  //校验密码
  private void checkLogin() {
    if (station == null) {
      return;
    }

    stationApi.getFactoryState(station.getSDKHandler(), new ResultListener() {
      @Override
      public void onSuccess(Object result) {
        // The factory state is parsed as an int. Any nonzero value goes to the cloud add, except
        // -3 with user "admin" and an empty password, which goes to the LAN search like a 0 does.
        // For example, -3 with password "x" goes to the cloud.
        int ret = Integer.parseInt(result.toString());
        if (0 != ret) {
          if (ret == -3 && "admin".equals(station.getUser()) && "".equals(station.getPwd())) {
            searchLan();
          } else {
            addToCloud();
          }
        } else {
          searchLan();
        }
      }

      @Override
      public void onFailure(Object result, int errorCode) {
        // Without a factory state, user "admin" with an empty password picks the LAN search. Any
        // other credentials go to the cloud.
        if ("admin".equals(station.getUser()) && "".equals(station.getPwd())) {
          searchLan();
        } else {
          addToCloud();
        }
      }

      @Override
      public void onError(Object result, int errorCode) {
        finishWithError(R.string.Video_wifibase_cant_add);
      }
    });
  }

  private void checkPermission() {
    // Only ADMIN may add. Any other permission, null included, ends with the visitor message
    // before progress reaches 40.
    if (station.getPermission() != ECameraPermission.ADMIN) {
      finishWithError(R.string.user_is_visitor);
      return;
    }
    if (this.progress < 40) {
      view.updateProgress(40, R.string.checking_ip);
    }
    this.progress = 40;
    checkLogin();
  }

  /**
   * 读取设备信息
   */
  private void syncStation(final BaseStation bs) {
    // A null station is ignored and the view gets no callback.
    if (bs == null) {
      return;
    }
    DeviceListRequest request = new DeviceListRequest();
    RequestManager.getInstance()
        .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

          @Override
          public void onSuccess(RequestTask task, Object result) {
            // Success is reported without reading the result. A failure releases the station
            // through finishWithError.
            view.onAddSuccess();
            BehaviorLogger.logAddCameraSuccess(fromPage,bs,System.currentTimeMillis()-startTime);
          }

          @Override
          public void onFailure(RequestTask task, int errorCode, String msg) {
            finishWithError(R.string.add_failed);
          }
        }, request).build());
  }

  /**
   * The station is on the server; the bar goes to 100 while it is bound and synced.
   */
  public void loadStation() {
    // Only moves forward, so when progress is already 100 the view is not called again.
    if (progress < 100) {
      view.updateProgress(100, R.string.loading);
    }
    progress = 100;
  }

  // Sends the user id and the API host without "https://" to the station.
  public void configureCloud() {
    int handle = this.station.getSDKHandler();
    String user = Account.getInstance().getUserId();
    String apiHostLimitHttps = ApiUrls.baseUrl.substring(ApiUrls.baseUrl.indexOf("https://") + 8);
    stationApi.setAutoUpgradeConfig(handle, user, 1, apiHostLimitHttps, null);
  }

  //连接设备
  public void connectStation() {
    if (progress < 5) {
      view.updateProgress(5, R.string.checking_ip);
    }
    progress = 5;
    // Registration and polling start before login, so video state events can fill in channel data
    // while login and getDevInfo run.
    BaseStationEventManager.getInstance().addListener(eventListener);
    BaseStationEventManager.getInstance().startPolling(station);
    stationApi.login(station, new ResultListener() {
      @Override
      public void onSuccess(Object result) {
        if(progress < 20) {
          view.updateProgress(20,R.string.checking_ip);
        }
        progress = 20;
        stationApi.getDevInfo(station.getSDKHandler(), new ResultListener() {
              @Override
              public void onSuccess(Object result) {
                // A null info result returns with no further call, so the flow stays at 20.
                if (result == null) {
                  return;
                }
                // Each field is read only when present and non-null. On a JSONException, the
                // fields read before it stay set, and the MAC check below still runs.
                try {
                  org.json.JSONObject ipcInfo = (org.json.JSONObject) result;
                  if (!ipcInfo.isNull("channels")) {
                    station.setChannelCount(ipcInfo.getInt("channels"));
                  }
                  if (!ipcInfo.isNull("mac")) {
                    station.setMacAddr(ipcInfo.getString("mac"));
                  }
                  DevInfoModel stationDevInfo = new DevInfoModel();
                  stationDevInfo.result = "";
                  if (!ipcInfo.isNull("devName")) {
                    String encodedName = ipcInfo.getString("devName");
                    // devName arrives Base64 encoded and is decoded with the platform default
                    // charset.
                    String name = new String(Base64.decode(encodedName, Base64.DEFAULT));
                    station.setDeviceName(name);
                    stationDevInfo.devName = name;
                  }
                  if (!ipcInfo.isNull("productName")) {
                    stationDevInfo.productType = ipcInfo.getString("productName");
                  }
                  if (!ipcInfo.isNull("firmwareVersion")) {
                    stationDevInfo.firmwareVersion = ipcInfo.getString("firmwareVersion");
                  }
                  if (!ipcInfo.isNull("hardwareVersion")) {
                    stationDevInfo.hardwareVersion = ipcInfo.getString("hardwareVersion");
                  }

                  station.setDevInfo(stationDevInfo);
                } catch (org.json.JSONException e) {
                  e.printStackTrace();
                }
                // The add continues to the permission check only if a MAC is set, whether it came
                // from the device or was set earlier.
                if (!TextUtils.isEmpty(station.getMacAddr())) {
                  checkPermission();
                } else {
                  finishWithError(R.string.get_info_failed);
                }
              }

              @Override
              public void onFailure(Object result, int errorCode) {
                finishWithError(R.string.get_info_failed);
              }

              @Override
              public void onError(Object result, int errorCode) {
                finishWithError(R.string.get_info_failed);
              }
            });
      }

      @Override
      public void onFailure(Object result, int errorCode) {
      }

      // A failed login arrives here with the login result code.
      @Override
      public void onProgress(Object result, int errorCode) {
        onError(result, errorCode);
      }

      @Override
      public void onError(Object result, int errorCode) {
        // Codes 3, 8 and 7 disconnect the station before failing, while 16 and all other codes
        // only fail. Code 3 passes 0 to the view rather than a message resource.
        if (errorCode == 3) {
          stationApi.disconnectBaseStation(station);
          finishWithError(0);
        } else if (errorCode == 8) {
          stationApi.disconnectBaseStation(station);
          finishWithError(R.string.open_p2p_failed);
        } else if (errorCode == 16) {
          finishWithError(R.string.add33x_cant_add_p2p_no_six);
        } else if (errorCode == 7) {
          stationApi.disconnectBaseStation(station);
          finishWithError(R.string.lan_disconnect);
        } else {
          finishWithError(R.string.get_lan_info_failed);
        }
        // Every login error is logged after the view is told, with the stage name "LoginIpc".
        BehaviorLogger.logAddCameraFailure(fromPage,station,"LoginIpc",errorCode,System.currentTimeMillis()- startTime);
      }
    });
  }


  public void disconnect() {
    // Queues a storage query for the station with no callback. With no station set it does
    // nothing.
    if (station == null) {
      return;
    }
    //查询设备
    DeviceStorageQuery storageQuery = new DeviceStorageQuery(station);
    RequestManager.getInstance()
        .addRequest(RequestManager.newDefaultJsonCommand(null, storageQuery).build());
  }

  public BaseStation findStationByMac(String mac) {
    return CommonUtils.findBaseStationByMac(mac);
  }

  public void setStation(BaseStation station, int fromPage, long millis) {
    this.startTime=millis;
    this.station = station;
    this.fromPage=fromPage;
    // Must be called before connectStation, which registers this listener.
    eventListener = new BaseStationEventAdapter() {

      @Override
      public void onVideoStateChanged(EventVideoStateCHG alarm, byte[] data, String apiVersion) {
        super.onVideoStateChanged(alarm, data, apiVersion);
        Logger.debug("onNVREventVideoStateCHG", "data=" + new String(data));
        // The station is read when the event arrives, so a later setStation changes which station
        // gets updated.
        BaseStation currentStation = AddBaseStationPresenter.this.station;
        if (alarm == null || currentStation == null) {
          return;
        }

        // Serialized snapshots taken before and after the loop decide whether the database is
        // written.
        String bpiInfosBefore = BpiInfoUtils.serialize(currentStation.getBpiInfos());
        int index = 0;
        // Walks the first getChannelCount entries of getBpiInfos and of each alarm array. A null
        // entry is replaced with a new BpiInfo.
        for (int i = 0; i < currentStation.getChannelCount(); i++) {
          if (currentStation.getBpiInfos()[i] == null) {
            currentStation.getBpiInfos()[i] = new BpiInfo();
          }
          // An enabled channel whose reported MAC differs from the stored one, after trimming
          // both, flags the station for a BPI info update.
          if (alarm.mac[i] != null && !currentStation.getBpiInfos()[i].getMacAddr().trim().equals(alarm.mac[i].trim())
              && alarm.enCh[i] == 1) {
            currentStation.setNeedUpdateBpiInfo(true);
          }

          // enCh 0 sets online to -1 and keeps only the channel, user and station MAC. Any other
          // value copies state, MAC, name, WiFi level, battery, power status and temperature, and
          // counts the channel. For example, enCh {1,0,1,1} gives a device count of 3.
          if (alarm.enCh[i] == 0) {
            currentStation.getBpiInfos()[i].setOnline(-1);
            currentStation.getBpiInfos()[i].setChannel(i);
            currentStation.getBpiInfos()[i].setUserId(Account.getInstance().getUserName());
            currentStation.getBpiInfos()[i].setStation_mac(currentStation.getMacAddr());
          } else {
            index++;
            currentStation.getBpiInfos()[i].setOnline(alarm.state[i]);
            currentStation.getBpiInfos()[i].setMacAddr(alarm.mac[i]);
            currentStation.getBpiInfos()[i].setChannel(i);
            currentStation.getBpiInfos()[i].setDeviceName(alarm.name[i]);
            currentStation.getBpiInfos()[i].setWifi_level(alarm.wifiLevel[i]);
            currentStation.getBpiInfos()[i].getBatteryInfo().setLevel(alarm.battery_level[i]);
            currentStation.getBpiInfos()[i].getBatteryInfo().setStatus(alarm.power_status[i]);
            currentStation.getBpiInfos()[i].setTemperature(alarm.temperature[i]);
            currentStation.getBpiInfos()[i].setUserId(Account.getInstance().getUserName());
            currentStation.getBpiInfos()[i].setStation_mac(currentStation.getMacAddr());
          }
        }

        //判断是否需要更新数据库
        String bpiInfosAfter = BpiInfoUtils.serialize(currentStation.getBpiInfos());
        // The write and list reload run on ActivityStack.ThreadPool. This happens only when a
        // snapshot changed and the station is not yet in the device list.
        if (!bpiInfosAfter.equals(bpiInfosBefore) && !CommonUtils.isDeviceInList(currentStation)) {
          ActivityStack.ThreadPool.submit(new Runnable() {

            @Override
            public void run() {
              Logger.debug(logTag, "需要更新数据库");
              ZendevoDao.updateBpiTab(currentStation.getBpiInfos(), Account.getInstance().getUserName());
              CommonUtils.reloadCameraList();
            }
          });
        }
        // Set on every event, even when nothing changed.
        currentStation.setDeviceCount(index);
      }
    };
  }

  public void bindDevice() {
    if (this.station != null) {
      // The grant query failure, the bind success and the bind failure all end in addStation.
      // binder.sync is called as soon as bind returns, not from its callback.
      QueryIpcValidGrantRequest bindQueryRequest = new QueryIpcValidGrantRequest(this.station);
      RequestManager.getInstance()
          .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask task, Object result) {
              DeviceBinder binder = new DeviceBinder();
              binder.bind(station, true, new BinderCallback() {

                @Override
                public void onSuccess() {
                  addStation(station);
                }

                @Override
                public void onFailure() {
                  addStation(station);
                }
              });

              binder.sync(station, null);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String msg) {
              addStation(station);
            }
          }, bindQueryRequest).build());
    }
  }
}
