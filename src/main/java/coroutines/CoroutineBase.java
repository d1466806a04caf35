/*
 * Hands out SuspendState.COROUTINE_SUSPENDED as a shared marker object through a static getter.
 */
package coroutines;

abstract /* package */ class CoroutineBase extends ContinuationSupport {

  public static Object getSuspendMarker() {
    return SuspendState.COROUTINE_SUSPENDED;
  }
}
