/*
 * Pairs a DetectionState with a CameraController. conditionalState folds the selectors a, b and c
 * into one value, then uses args[0] as the holder. A selector of 1 returns the controller, 2
 * returns whether the state is READY, and any other value returns the state itself. The static
 * fields savedState and stateCode are shared by all holders and are rewritten by every path.
 */
package app.ui.state;

import app.frame.CameraController;

import androidx.annotation.NonNull;

public final class StateHolder {
    /**
     * Static and shared across holders; the paths keep writing mixed values into it and stateCode,
     * each reduced modulo 128.
     */
    public static int savedState = 0;
    public static int stateCode = 1;
    @NonNull
    public final DetectionState state;
    @NonNull
    public final CameraController controller;

    public StateHolder(DetectionState state, CameraController controller) {
        this.state = state;
        this.controller = controller;
    }

    // Depending on a, b and c: returns the controller of args[0], whether its state is READY,
    // or the state itself.
    public static Object conditionalState(Object[] args, int a, int b, int c) {
        int weighted = b * 399 + a * 399;
        int aNotB = ~(~a | b);
        int notB;
        int notBCopy = notB = ~b;
        int bNotA;
        int partial = (a | b) * -1194 + ((aNotB | (bNotA = ~(notB | a)) | ~(notB | c)) * 398 + weighted);
        int selector;
        Object value;
        // Worked selectors: (0,0,0) gives 0, so the state is returned; (1,0,0) gives 398 - 397 =
        // 1, so the controller is returned; (1,1,0) gives 0 + 2 = 2, so the READY test runs.
        if ((selector = (~(notBCopy | ~c) | aNotB | bNotA) * 398 + partial) != 1) {
            if (selector != 2) {
                StateHolder holder = (StateHolder) args[0];
                int code;
                int sum;
                int slot;
                int savedSlot = slot = (sum = ((code = stateCode) & 0x5c) + (code | 0x5c) - 1) % 128;
                savedState = slot;
                int parity = sum % 2;
                // Default path: returns the holder's DetectionState unchanged, whatever its value.
                value = holder.state;
                int step = ((savedSlot | 0x65) << 1) - (slot ^ 0x65);
                stateCode = step % 128;
                int stepParity = step % 2;
            } else {
                StateHolder holder = (StateHolder) args[0];
                int code;
                int masked = (code = stateCode) & 0x67;
                int sum = masked - ~(code ^ 0x67 | masked) - 1;
                int slot;
                savedState = slot = sum % 128;
                if ((sum % 2 != 0 ? 1 : 0) == 1) {
                    DetectionState current = holder.state;
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Identity comparison with the READY constant; only READY yields TRUE and every
                // other state yields FALSE.
                if ((holder.state == DetectionState.READY ? 42 : 63) != 63) {
                    int shifted;
                    int step = (((shifted = slot - -82) | 0xffffffff) << 1) - ~shifted;
                    stateCode = step % 128;
                    int parity = step % 2;
                    value = Boolean.TRUE;
                } else {
                    int common;
                    int step = ((slot ^ 0x41 | (common = slot & 0x41)) << 1) - (~common & (slot | 0x41));
                    stateCode = step % 128;
                    if ((step % 2 == 0 ? 41 : 14) != 14) {
                        try {
                            int trap = 0 / 0;
                            value = Boolean.FALSE;
                        } catch (Throwable e) {
                            throw e;
                        }
                    } else {
                        value = Boolean.FALSE;
                    }
                }
            }
        } else {
            StateHolder holder = (StateHolder) args[0];
            int saved;
            int savedCopy = saved = savedState;
            int common;
            int sum = (~(common = saved & 0x65) & (saved | 0x65)) - ~-(-(common << 1)) - 1;
            stateCode = sum % 128;
            int parity = sum % 2;
            // Selector 1 returns the CameraController as an Object, so callers must cast it.
            value = holder.controller;
            int doubled;
            int negated;
            int step = ((doubled = (savedCopy | 0x27) << 1) ^ (negated = -(saved & ~0x27 | ~saved & 0x27))) + ((doubled & negated) << 1);
            stateCode = step % 128;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        return value;
    }
}
