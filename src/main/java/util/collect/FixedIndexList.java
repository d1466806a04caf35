/*
 * Abstract list that routes size and remove-by-index through count and removeAt. Both overrides
 * are final, so subclasses change that behavior only through the abstract pair.
 */
package util.collect;

import java.util.AbstractList;
import java.util.List;

public abstract class FixedIndexList extends AbstractList implements List {
    protected FixedIndexList() {
    }
    public abstract int count();
    public abstract Object removeAt(int index);
    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }
    @Override
    public final int size() {
        return count();
    }
}
