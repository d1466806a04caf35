/*
 * Receives updated SensorsModel instances through its single callback.
 */
package app.device.callback;

import com.zendevo.zendevo.entity.SensorsModel;

public interface SensorsListener {
  void onSensorsUpdate(SensorsModel model);
}
