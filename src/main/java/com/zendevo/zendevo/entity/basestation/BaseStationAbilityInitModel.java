package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * Abilities a base station or NVR reported when it was first set up; held on the device.
 */
public class BaseStationAbilityInitModel implements Serializable {
}
