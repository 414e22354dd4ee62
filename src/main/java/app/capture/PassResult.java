package app.capture;

public final class PassResult {
    public static int resolveCursor = 0;
    public static int resolveParity = 1;
    public String code;
    public String label = "";

    /**
     * code must not be null. Only the first "ufc_" is removed, so "ufc_a_ufc_b" becomes "a_ufc_b".
     */
    public PassResult(boolean passed, String code) {
        this.label = passed ? "Passed" : "";
        this.code = code.replaceFirst("ufc_", "");
    }

    // The sum of the first two keys selects the code or whether the label is "Passed".
    public static Object resolve(Object[] args, int selA, int selB, int selC) {
        Object obj;
        // Any sum other than 1 returns code. A sum of 1 returns whether label equals "Passed".
        if (selA + selB != 1) {
            PassResult self = (PassResult) args[0];
            int parity = resolveParity;
            resolveCursor = (parity + 119) % 128;
            obj = self.code;
            resolveCursor = (parity + 53) % 128;
        } else {
            PassResult self = (PassResult) args[0];
            resolveParity = (resolveCursor + 9) % 128;
            boolean z = self.label.equals("Passed");
            int step = resolveCursor + 121;
            resolveParity = step % 128;
            if (step % 2 == 0) {
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            obj = z;
        }
        return obj;
    }

    public final String getLabel() {
        // Keys sum to 0, so this returns code, not label.
        return (String) resolve(new Object[]{this}, -649323079, 649323079, System.identityHashCode(this));
    }
}
