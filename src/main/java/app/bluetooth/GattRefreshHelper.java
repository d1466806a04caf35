/*
 * Static helper that calls BluetoothGatt's hidden refresh method by reflection.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class GattRefreshHelper {
	/** Refreshes the cache of the given gatt object through reflection. */
	public static boolean refreshGatt(BluetoothGatt gatt){
    	if (gatt != null) {
    		try {
    			Method localMethod = gatt.getClass().getMethod("refresh", new Class[0]);
    			if (localMethod != null)
    				return (Boolean) localMethod.invoke(gatt, new Object[0]);
    		} catch (Exception localException) {
    			Log.i("Config", "An exception occured while refreshing device");
    		}
    	}
    	return false;
	}
}
