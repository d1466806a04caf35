/*
 * Fetches cloud product groups from the server, for a cached station or for an upgrade order,
 * through the shared RequestManager, and passes every successful answer to showGroups, which
 * stores the list and shows it or the empty state. selectProduct then works on that stored list,
 * so it does nothing until a load has stored a non-empty one.
 */
package presenter;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.log.Logger;
import app.request.CloudProductGroupQuery;
import app.request.QueryStationUpgradeProductRequest;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.ArrayList;

import view.ProductListView;

/**
 * Loads the cloud products offered for the base station cached under "payment_station" (or the
 * upgrades of an order), and keeps which product is chosen: the chosen one carries defaultFlag 1,
 * every other 0.
 */
public class ProductPresenter {
    private static final String TAG = "ProductPresenter";
    private final ProductListView view;
    /**
     * Raw list of CloudProductGroup items, cast on each read; it holds what the last successful
     * answer produced, null or empty included, and a request error leaves it unchanged.
     */
    private ArrayList groups;

    public ProductPresenter(ProductListView view) {
        this.view = view;
    }

    /** The product groups the server offers for the station. */
    public void loadDefault() {
        // The station comes from the application cache, not from a parameter; without it no
        // request is made.
        BaseStation station = (BaseStation) ZendevoApplication.getInstance().getCache("payment_station", false);
        if (station == null) {
            view.showEmpty();
            return;
        }
        final CloudProductGroupQuery query = new CloudProductGroupQuery(station.getUid(), station.getProductType());
        view.showLoading();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // The query object both builds the request and parses its JSON answer; a result
                // that is not a JSONObject is handled as no products.
                showGroups(result instanceof JSONObject ? query.parseProductGroups((JSONObject) result) : null);
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                Logger.error(TAG, "loadDefault errorCode=" + errorCode + " " + errorMessage);
                view.showEmpty();
            }
        }, query).buildRequest());
    }

    /** The upgrade products of the given order. */
    public void queryPayment(String upgradeTraOrderNo) {
        view.showLoading();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // This answer is expected to arrive already parsed as a list; anything else shows
                // the empty state.
                showGroups(result instanceof ArrayList ? (ArrayList) result : null);
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                Logger.error(TAG, "queryPayment errorCode=" + errorCode + " " + errorMessage);
                view.showEmpty();
            }
        }, new QueryStationUpgradeProductRequest(upgradeTraOrderNo)).buildRequest());
    }

    /** Chooses the product at the given place; the choice is the only product flagged default. */
    public void selectProduct(int groupPosition, int childPosition) {
        // Before any load, or after one that stored null or an empty list, every position is out
        // of range and nothing changes.
        if (groups == null || groupPosition < 0 || groupPosition >= groups.size()) {
            return;
        }
        CloudProductGroup chosenGroup = (CloudProductGroup) groups.get(groupPosition);
        if (childPosition < 0 || childPosition >= chosenGroup.getCloudInfos().size()) {
            return;
        }
        // Clears the flag in every group first, so the choice is the only default: with two groups
        // of three products, selectProduct(1, 2) sets all six flags to 0, then the third product
        // of the second group to 1.
        for (Object g : groups) {
            for (CloudProductInfo info : ((CloudProductGroup) g).getCloudInfos()) {
                info.setDefaultFlag(0);
            }
        }
        chosenGroup.getCloudInfos().get(childPosition).setDefaultFlag(1);
        view.onDataChanged();
    }

    private void showGroups(ArrayList result) {
        groups = result;
        if (result == null || result.isEmpty()) {
            view.showEmpty();
        } else {
            view.showProducts(result);
        }
    }
}
