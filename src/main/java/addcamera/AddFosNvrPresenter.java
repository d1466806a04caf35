/*
 * Adds an NVR in these steps: login, an optional generated password, the base-info read, a
 * connection that reads device info, and then the cloud add request. setNvr must run before login,
 * because it sets the NVR and builds the IPC-list listener that login registers. A successful add
 * stores the id, lists the NVR and steps the progress through 60, 85 and 100 on Handler delays
 * before onAddSuccess. Every failure goes through finishWithError. It undoes the listener and
 * attachment only when connecting is set, closes the connection unless the code is 1, and clears
 * busy and connecting.
 */
package addcamera;

import addview.AddDeviceCallback;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.log.Logger;
import app.request.AddNVREntity;
import app.request.DeviceListRequest;
import app.util.CommonUtils;

import event.DeviceEventBus;
import event.DeviceEventListener;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.List;
import java.util.Locale;

public class AddFosNvrPresenter {

  private NVR nvr;
  private NvrOperations nvrApi;
  private AddDeviceCallback view;

  public AddFosNvrPresenter(AddDeviceCallback callback) {
    view = callback;
    nvrApi = new NvrOperationsImpl();
  }

  private boolean busy;
  /**
   * True only after login has attached the listener, which happens when the NVR already has a MAC.
   * The detach steps run only in that case.
   */
  private boolean connecting;
  private String logTag = "AddFosNvrPresenter";
  private int progress = 0;
  private int initialProgress = 35;
  /**
   * The 85 step reads this value for the view but stores the literal 85 in progress.
   */
  private int finalProgress = 85;

  /**
   * Static, so the last generated password is shared by every presenter.
   */
  private static String generatedPassword="";

  private void finishWithError(int msg) {
    if (connecting) {
      DeviceEventBus.getInstance().removeListener(nvrIpcListener);
      DeviceEventBus.getInstance().detachNvr(nvr);
    }
    // Code 1 keeps the connection open. login passes 1 when checkHandle returns 11 or the login
    // error is 15.
    if (msg != 1) {
      nvrApi.closeNvrConnection(nvr);
    }
    view.onAddResult(msg);
    busy = false;
    connecting = false;
  }

  private void onAddedToCloud(String id) {
    nvr.setNVRId(id);
    // Appends the NVR unless already listed, then queues a device list request with no callback.
    // The view hears success only at the end of the delayed chain.
    if (!CommonUtils.isDeviceInList(nvr)) {
      ActivityStack.nvrList.add(nvr);
    }
    DeviceListRequest request = new DeviceListRequest();
    RequestManager.getInstance()
        .addRequest(RequestManager.newDefaultJsonCommand(null, request).build());

    if (progress < 60) {
      view.updateProgress(60, R.string.loading);
    }
    progress = 60;


    // Each Handler uses the calling thread's looper. The bar moves to 85 at about 200 ms and to
    // 100 at about 400 ms, and success is reported at about 800 ms.
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {

        view.updateProgress(finalProgress, R.string.loading);
        progress = 85;
        new Handler().postDelayed(new Runnable() {

          @Override
          public void run() {
            view.updateProgress(100, R.string.loading);
            progress = 100;
            new Handler().postDelayed(new Runnable() {

              @Override
              public void run() {
                view.onAddSuccess();
              }
            }, 400);
          }
        }, 200);

      }
    }, 200);


    // Runs right away, before any delayed step, so the listener is removed as soon as the id is
    // stored.
    if (connecting) {
      DeviceEventBus.getInstance().removeListener(nvrIpcListener);
      DeviceEventBus.getInstance().detachNvr(nvr);
    }
  }

  private void checkDeviceInfo(NVR device) {
    nvrApi.connectNvr(device, new NvrResultListener() {

      @Override
      public void onSuccess(Object msg) {
        // The device info read through the connection must carry a MAC. Its uid, mac and devName
        // are then copied onto the NVR before the cloud add.
        if (TextUtils.isEmpty(device.getDevInfo().mac)) {
          finishWithError(R.string.get_nvr_info_failed);
        } else {
          device.setUid(device.getDevInfo().uid);
          device.setMacAddr(device.getDevInfo().mac);
          device.setDeviceName(device.getDevInfo().devName);
          addToCloud();
        }
      }

      @Override
      public void onError(Object obj, int result) {
        finishWithError(R.string.get_nvr_info_failed);
      }

      @Override
      public void onFailure(Object msg, int errorCode) {
        finishWithError(R.string.get_nvr_info_failed);
      }
    });
  }

  private void addToCloud() {
    if (progress < 40) {
      view.updateProgress(40, R.string.checking_ip);
    }
    progress = 40;
    AddNVREntity addNvrRequest = new AddNVREntity(nvr);
    RequestManager.getInstance()
        .addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

          @Override
          public void onSuccess(RequestTask task, Object result) {
            Logger.debug(logTag, "添加到云成功------------------------->>>>>>>>>>>");
            onAddedToCloud((String) result);
          }

          @Override
          public void onFailure(RequestTask task, int errorCode, String msg) {
            Logger.debug(logTag, "添加失败---------------------->>>>>>>>>errorCode=" + errorCode);
            switch (errorCode) {
              // Codes 20045 and 20040 reuse the listed NVR's id and remove that entry. 30041
              // passes code 2, and every other code shows an NVR add message.
              case 20045:
              case 20040:
                NVR existing = findNvrByMac(nvr.getMacAddr());
                if (existing != null) {
                  onAddedToCloud(existing.getNVRId());
                  removeNvr(existing);
                } else {
                  finishWithError(R.string.add_nvr_failed);
                }
                break;
              case 30041:
                finishWithError(2);
                break;
              case 20042:
              case 1401:
                finishWithError(R.string.add_nvr_failed);
                break;
              case 1244:
                finishWithError(R.string.add_nvr_error);
                break;
              default:
                finishWithError(R.string.add_nvr_error);
                break;
            }
          }
        }, addNvrRequest).build());
  }

  private void removeNvr(NVR nvr) {
    nvrApi.closeNvrConnection(nvr);
    ActivityStack.nvrList.remove(nvr);
  }

  public NVR findNvrByMac(String mac) {
    return CommonUtils.getNvrByMacAddr(mac);
  }

  public void setNvr(NVR nvr) {
    this.nvr = nvr;
    nvrIpcListener = new DeviceEventListener() {

      @Override
      public void onIpcListReceived(List list, String mac) {
        // A null NVR ignores the event. A list whose MAC matches the NVR's, ignoring case, is
        // stored on it, while a list for any other MAC ends the add.
        NVR current = AddFosNvrPresenter.this.nvr;
        if (current != null) {
          if (!TextUtils.isEmpty(current.getMacAddr())
              && mac.toLowerCase(Locale.US).equals(current.getMacAddr().toLowerCase(Locale.US))) {
            current.setNvripcInfos(list);
            return;
          }
          finishWithError(R.string.get_lan_info_failed);
        }
      }
    };
  }


  private DeviceEventListener nvrIpcListener;

  public void login() {
    // Only an NVR that already has a MAC gets the listener and attachment. Otherwise connecting
    // stays false.
    if (!TextUtils.isEmpty(nvr.getMacAddr())) {
      connecting = true;
      DeviceEventBus.getInstance().addListener(nvrIpcListener);
      DeviceEventBus.getInstance().attachNvr(nvr);
    }
    String uuid = nvr.getUid();
    if (!TextUtils.isEmpty(uuid)) {
      // Requires at least 24 letters and digits, with the 23rd character in 8, 9, A, B, G, H or C,
      // D, E, F, I, J in either case. With no password set, one is then generated from the UID.
      if (uuid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
          || uuid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
        if(TextUtils.isEmpty(nvr.getPassword())){
          generatedPassword = IvyCryptoJni.generatePassword(uuid);
          Logger.debug("","有感设备，pwd=");
          nvr.setPassword(generatedPassword);
        }
      }
    }
    // Unlike the later steps, this always redraws 5 and resets progress.
    view.updateProgress(5, R.string.checking_ip);
    progress = 5;

    nvrApi.getNvrBaseInfo(nvr, new NvrResultListener() {

      @Override
      public void onSuccess(Object msg) {
        if (progress < 20) {
          view.updateProgress(20, R.string.checking_ip);
        }
        progress = 20;
        // A checkHandle result of 11 is handled like code 1: the view gets 1 and the connection
        // stays open.
        if (IvyIoSdkJni.checkHandle(nvr.getSDKHandler()) == 11) {
          finishWithError(1);
        } else {
          checkDeviceInfo(nvr);
        }
      }

      @Override
      public void onError(Object obj, int result) {
        Logger.error(logTag, "loginNVR -----------result:" + result);
        // Code 3 with a UID whose 23rd character is in the C, D, E, F, I, J set shows the NVR add
        // error. Other code 3 cases pass 0.
        if (result == 3) {
          if (nvr != null && !TextUtils.isEmpty(nvr.getUid())
              && nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
            finishWithError(R.string.add_nvr_error);
          } else {
            finishWithError(0);
          }
        } else if (result == 7) {
          finishWithError(R.string.lan_disconnect);
        } else if (result == 8) {
          finishWithError(R.string.open_p2p_failed);
        } else if (result == 15) {
          finishWithError(1);
        } else if (result == 16) {
          finishWithError(R.string.add33x_cant_add_p2p_no_six);
        } else {
          finishWithError(R.string.add_nvr_error);
        }
      }

      @Override
      public void onFailure(Object msg, int errorCode) {
        Logger.error(logTag, "loginNVR -----------errorCode:" + errorCode);
        finishWithError(R.string.get_lan_info_failed);
      }
    });


  }

}
