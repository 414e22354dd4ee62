/*
 * Keeps a boolean that enable switches on; dispatch runs enable when key1 + key2 is 1, returning
 * null, and otherwise returns the flag as a boxed Boolean.
 */
package app.checkpoint;

public final class FlagState {
    public boolean flag;

    public void enable() {
        if (!(flag)) {
            flag = true;
        }
    }

    public boolean isEnabled() {
        return flag;
    }

    // args[0] is the receiver; key1 + key2 selects the operation
    public static Boolean dispatch(Object[] args, int key1, int key2, int key3) {
        FlagState state = (FlagState) args[0];
        if (key1 + key2 == 1) {
            state.enable();
            return null;
        }
        return state.isEnabled();
    }
}
