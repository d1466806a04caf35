/*
 * Returns the shared EmptySetInstance.INSTANCE, so each call gets the same set object.
 */
package util.collect;

import java.util.Set;

abstract class EmptySetHolder extends EmptySetBase {
    public static Set emptySetValue() {
        return EmptySetInstance.INSTANCE;
    }
}
