package util.collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class ListOps extends SingletonListOps {
    public static List emptyList() {
        return Collections.emptyList();
    }

    public static int lastIndex(List arg) {
        return arg.size() - 1;
    }

    public static List listOf(Object[] arg) {
        return arg.length > 0 ? Arrays.asList(arg) : emptyList();
    }

    public static List reversedCopy(List arg) {
        List result = new ArrayList(arg);
        Collections.reverse(result);
        return result;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
