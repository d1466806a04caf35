/*
 * Receives each FrameData frame through its single onFrame callback.
 */
package app.device.callback;

import com.ivyio.sdk.FrameData;

public interface FrameListener {
  void onFrame(FrameData frame);
}
