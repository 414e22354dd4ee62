/*
 * Asserts that the calling coroutine runs on Dispatchers.Main.immediate, returning Unit without
 * suspending when it does and throwing IllegalStateException otherwise.
 */
package vn.renrirex.ekyc.utils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HasEventFlowKt {
   @Nullable
   public static final Object debugCheckImmediateMainDispatcher(@NotNull Continuation<? super Unit> continuation) {
      ContinuationInterceptor interceptor = continuation.getContext().get(ContinuationInterceptor.Key);
      // The check compares object identity, so a coroutine on plain Dispatchers.Main still fails
      // it. A context with no interceptor fails too, and the message reports "null".
      if (interceptor == Dispatchers.getMain().getImmediate()) {
         return Unit.INSTANCE;
      } else {
         throw new IllegalStateException("Expected ContinuationInterceptor to be Dispatchers.Main.immediate but was " + interceptor);
      }
   }
}
