package app.protocol;

import android.net.Uri;

import api.ApiUrls;

/**
 * Commands sent to the gateway's Wi-Fi module over its local TCP link (TcpInteractor). Every
 * command starts with "000".
 */
public final class Commands {

    /** Names the device server as "host,port" (setting); by default the cloud API host, port 80. */
    public static final String DEV_SERVER_PROPERTY = "zendevo.gateway.devServer";

    /**
     * The command that points the gateway at its device server: "000TCPIP" + host + "," + port.
     * AddGatewayConfigGuideSecActivity replaces it with the address the cloud reports for the
     * gateway model.
     */
    public static String devServerAddress = "000TCPIP"
            + System.getProperty(DEV_SERVER_PROPERTY, Uri.parse(ApiUrls.apiHost).getHost() + "," + ApiUrls.httpPort);

    private Commands() {
    }
}
