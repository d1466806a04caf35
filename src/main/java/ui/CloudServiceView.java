package ui;

import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;

/**
 * The base station cloud-service screen as its presenter drives it: the station's service
 * settings, no service on the station, and the progress and failure of a request or command.
 */
public interface CloudServiceView {

    void onCloudServiceInfo(CloudServiceInfo info);

    void onNoAvailableService();

    void onRequestStart();

    void onRequestFailed();

    void onCommandFailed();
}
