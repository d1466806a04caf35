package coroutines;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The marker a suspending function returns when it suspended instead of giving a result.
 */
final class SuspendState {
  static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

  private SuspendState() {
  }
}
