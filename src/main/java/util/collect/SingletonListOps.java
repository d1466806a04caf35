package util.collect;

import java.util.Collections;
import java.util.List;

abstract class SingletonListOps {
    public static List listOfSingle(Object arg) {
        return Collections.singletonList(arg);
    }
}
