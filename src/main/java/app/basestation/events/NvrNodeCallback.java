/*
 * Declares one abstract hook that receives a type, a gateway id and an NVR_Node array.
 */
package app.basestation.events;

import com.ellara.sdk.nvr.NVR_Node;

import java.io.Serializable;

public abstract class NvrNodeCallback implements Serializable {
	public abstract void onNodesChanged(int type, Integer gatewayId, NVR_Node[] nodeInfo);
}
