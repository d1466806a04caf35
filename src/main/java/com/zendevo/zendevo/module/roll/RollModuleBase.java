/*
 * Empty abstract base class that declares no members or behavior.
 */
package com.zendevo.zendevo.module.roll;

public abstract class RollModuleBase {

}
