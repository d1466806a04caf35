package coroutines;

import functions.SuspendBlock;

/**
 * Static helpers for creating and intercepting coroutines.
 */
public abstract class CoroutineIntrinsics extends CoroutineBase {

  public static Object getSuspendMarker() {
    return CoroutineBase.getSuspendMarker();
  }

  public static continuations.Continuation intercepted(continuations.Continuation continuation) {
    return ContinuationSupport.intercepted(continuation);
  }

  public static continuations.Continuation probeCoroutine(SuspendBlock block, Object receiver, continuations.Continuation completion) {
    return ContinuationSupport.createUnintercepted(block, receiver, completion);
  }
}
