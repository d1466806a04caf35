/*
 * Shows a base station's cloud plan by chaining server requests through the shared RequestManager:
 * the grant query's callback starts either the serial query of the subscribed plan or the free
 * service check, and each of these ends in at most one view call. Activation is a separate single
 * request. The view is the only state kept, and both loadPlan and activateFreeService begin with
 * onPlanLoadStart, so the screen shows loading while a request is out.
 */
package presenter;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.device.callback.StationPlanView;
import app.request.GrantBpiFreeRequest;
import app.request.FreeServiceCheckRequest;
import app.request.QueryIpcValidGrantRequest;
import app.request.ValidSerialQueryRequest;

import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.Serialinfo;

import java.util.List;

/**
 * Presenter of a base station's cloud plan. Loading first asks the server for the station's valid
 * grants. With a cloud record grant, the plan behind it is shown (onSubscribedPlan); without one, a
 * free service waiting for activation is shown (onFreeServiceAvailable), or else the no-subscription
 * panel (onNoSubscription). A failed load shows the load-failure panel (onPlanLoadFail), a failed
 * activation the activation-failure panel (onFreeServiceActivateFail).
 */
public class MyPlanPresenter {

    private StationPlanView view;

    public MyPlanPresenter(StationPlanView view) {
        this.view = view;
    }

    public void loadPlan(final BaseStation station) {
        // A null station sends nothing, and the view is not even told to show loading.
        if (station == null) {
            return;
        }
        if (view != null) {
            view.onPlanLoadStart();
        }
        QueryIpcValidGrantRequest request = new QueryIpcValidGrantRequest(station);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // The result argument is not read: the grants come from the station's active
                // grant, and a missing grant or an empty service list both count as having no
                // subscription.
                List<CloudRecordService> services = station.getActiveGrant() == null ? null
                        : station.getActiveGrant().getCloudRecordServiceList();
                if (services != null && !services.isEmpty()) {
                    // Only the first cloud record service is looked at; its grant id is the serial
                    // number the next request asks about.
                    loadSubscribedPlan(services.get(0).get_grantID());
                } else {
                    checkFreeService(station);
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                // A failed grant query ends here, without trying the free service check.
                if (view != null) {
                    view.onPlanLoadFail();
                }
            }
        }, request).buildRequest());
    }

    /** Same as loadPlan: asks the server again after a change. */
    public void refreshPlan(BaseStation station) {
        loadPlan(station);
    }

    private void loadSubscribedPlan(String serialNo) {
        ValidSerialQueryRequest request = new ValidSerialQueryRequest(serialNo);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (view == null) {
                    return;
                }
                // A success with a null result still counts as a failed load, not as no
                // subscription.
                if (result != null) {
                    view.onSubscribedPlan((Serialinfo) result);
                } else {
                    view.onPlanLoadFail();
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                if (view != null) {
                    view.onPlanLoadFail();
                }
            }
        }, request).buildRequest());
    }

    private void checkFreeService(BaseStation station) {
        FreeServiceCheckRequest request = new FreeServiceCheckRequest(station.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (view == null) {
                    return;
                }
                // Here a null result is not a failure: it means no free service is waiting, so the
                // no-subscription panel is shown, whereas a request error shows the load-failure
                // panel.
                if (result != null) {
                    view.onFreeServiceAvailable((Serialinfo) result);
                } else {
                    view.onNoSubscription();
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                if (view != null) {
                    view.onPlanLoadFail();
                }
            }
        }, request).buildRequest());
    }

    /** Asks the server to grant the station its free service, then shows the plan again. */
    public void activateFreeService(final BaseStation station) {
        if (view != null) {
            // Reuses the load-start call, so the screen shows the same loading state during
            // activation as during a load.
            view.onPlanLoadStart();
        }
        GrantBpiFreeRequest request = new GrantBpiFreeRequest(station.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (view != null) {
                    // Nothing here reloads the plan; refreshPlan can be called for that.
                    view.onFreeServiceActivated();
                }
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                if (view != null) {
                    view.onFreeServiceActivateFail();
                }
            }
        }, request).buildRequest());
    }
}
