package app.device.callback;

import com.zendevo.zendevo.entity.basestation.Serialinfo;

/**
 * Base station cloud plan screen callbacks: plan loading, the subscribed plan, the free service
 * offer and its activation.
 */
public interface StationPlanView {
  void onSubscribedPlan(Serialinfo serialinfo);

  void onFreeServiceActivated();

  void onPlanLoadFail();

  void onPlanLoadStart();

  void stopScan();

  void onNoSubscription();

  void onFreeServiceAvailable(Serialinfo serialinfo);

  void onFreeServiceActivateFail();

  void cancelConnect();
}
