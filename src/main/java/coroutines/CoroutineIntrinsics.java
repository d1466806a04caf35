/*
 * Public static entry points that forward to CoroutineBase and ContinuationSupport.
 * getSuspendMarker hides the base method of the same signature and returns the same object.
 * intercepted and probeCoroutine pass their arguments straight through, the latter to
 * ContinuationSupport.createUnintercepted.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

/**
 * Static helpers for creating and intercepting coroutines.
 */
public abstract class CoroutineIntrinsics extends CoroutineBase {

  public static Object getSuspendMarker() {
    return CoroutineBase.getSuspendMarker();
  }

  public static kotlin.coroutines.Continuation intercepted(kotlin.coroutines.Continuation continuation) {
    return ContinuationSupport.intercepted(continuation);
  }

  public static kotlin.coroutines.Continuation probeCoroutine(Function2 block, Object receiver, kotlin.coroutines.Continuation completion) {
    return ContinuationSupport.createUnintercepted(block, receiver, completion);
  }
}
