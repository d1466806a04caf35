package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Continuation helpers of the Kotlin runtime, for Java callers.
 */
abstract class ContinuationSupport {

  /** The continuation wrapped by its context's interceptor, if there is one. */
  public static Continuation intercepted(Continuation continuation) {
    return IntrinsicsKt.intercepted(continuation);
  }

  /** A coroutine that runs block(receiver) and resumes completion, not yet started. */
  public static Continuation createUnintercepted(Function2 block, Object receiver, Continuation completion) {
    return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
  }
}
