/*
 * Wraps one element in an immutable single-element list.
 */
package util.collect;

import java.util.Collections;
import java.util.List;

abstract class SingletonListOps {
    public static List listOfSingle(Object element) {
        return Collections.singletonList(element);
    }
}
