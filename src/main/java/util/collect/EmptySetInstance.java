/*
 * Holds one shared immutable empty set; it has no instances.
 */
package util.collect;

import java.util.Collections;
import java.util.Set;

final class EmptySetInstance {
    static final Set INSTANCE = Collections.emptySet();

    private EmptySetInstance() {
    }
}
