/*
 * Video callbacks for stream start, stream stop and individual FrameData frames.
 */
package app.device.callback;

import com.ivyio.sdk.FrameData;

public interface VideoFrameListener {
  void onVideoFrame(FrameData frame);

  void onVideoStart();

  void onVideoStop();
}
