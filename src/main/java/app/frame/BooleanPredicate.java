package app.frame;

import app.camera3.CameraFrame;

import org.jetbrains.annotations.NotNull;

public interface BooleanPredicate {
    boolean test(@NotNull CameraFrame frameSource);

    public final class PredicateBridge {
        /**
         * args[0] must be a BooleanPredicate and args[1] a CameraFrame, or the casts throw
         * ClassCastException.
         */
        public static Boolean invokePredicate(Object[] args) {
            return ((BooleanPredicate) args[0]).test((CameraFrame) args[1]);
        }
    }
}
