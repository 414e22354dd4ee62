/*
 * Forwards one Renderer call per dispatch, chosen by a selector. dispatch casts args[0] to
 * RenderFilter and switches on the computed value, with branches 1 to 13 and a default. Each
 * branch updates the class-wide static fields counter and annotation and then calls one method on
 * that filter's renderer. The exception is branch 5, which returns the filter's status field
 * instead. perform is a second entry point with the same behaviour, bind only advances annotation,
 * and subclasses supply start.
 */
package app.render2;

import app.render.Renderer;

/**
 * Wraps a Renderer. Each Renderer call except status lookup is routed through dispatch.
 */
public abstract class RenderFilter {
    /**
     * Static, so shared by every RenderFilter and every thread. dispatch and bind rewrite it and
     * annotation with results taken % 128, and no instance field depends on either.
     */
    public static int counter = 0;
    public static int annotation = 1;
    /**
     * Nothing in this class writes status, so it reads as 0 until a subclass or other code sets
     * it; case 5 returns it.
     */
    public int status;
    /**
     * Public and not final, and dispatch reads it on every call, so replacing it redirects the
     * next forwarded call. The constructor stores it without a null check.
     */
    public Renderer renderer;

    public RenderFilter(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * args[0] must be a RenderFilter. Case 5 returns its status; every other case forwards one Renderer
     * call and returns null.
     */
    public static Integer dispatch(Object[] args, int left, int right, int noise) {
        // The full selector reduces to left + right, and noise never affects it. For example, left
        // 4 and right 1 select case 5.
        int weighted = right * 949 + left * -947;
        int notLeft = ~left;
        int notRight;
        int partial = (notLeft | ~((notRight = ~right) | noise)) * -948 + weighted;
        // the selector picks which renderer call is forwarded for args[0]
        switch ((left | notRight) * 948 + (~(notLeft | notRight | ~noise) * -948 + partial)) {
            // Selector map: 1 init, 2 flush, 3 layout, 4 finish, 6 clear, 7 dispose, 8 create, 9
            // start, 10 open, 11 measure, 12 draw, 13 reset, and any other value except 5 end.
            case 1: {
                // Every case dereferences task.renderer, so a null renderer throws
                // NullPointerException, whatever the selector.
                RenderFilter task = (RenderFilter) args[0];
                // annotation - -6 - 1 is annotation + 5; with annotation at 1, counter becomes 6.
                int step = annotation - -6 - 1;
                counter = step % 128;
                if ((step % 2 != 0 ? 1 : 0) == 0) {
                    task.renderer.init();
                    break;
                }
                task.renderer.init();
                throw null;
            }
            case 2: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                int doubled;
                int negated;
                // doubled is 2*(counter | 0x21) and negated is -(counter ^ 0x21). Since (x & y) +
                // (x | y) equals x + y, the step is counter + 33, so counter 0 gives annotation
                // 33.
                int step = ((doubled = ((current = counter) ^ 0x21 | current & 0x21) << 1) & (negated = -(current & ~0x21 | ~current & 0x21))) + (doubled | negated);
                annotation = step % 128;
                if ((step % 2 == 0 ? 0 : 1) == 1) {
                    task.renderer.flush();
                    int latest;
                    int xorPart;
                    int twice;
                    int negXor;
                    int nextStep = ((twice = ((xorPart = (latest = counter) ^ 0x67) | latest & 0x67) << 1) & (negXor = -xorPart)) + (twice | negXor);
                    annotation = nextStep % 128;
                    int nextParity = nextStep % 2;
                    break;
                }
                task.renderer.flush();
                throw null;
            }
            case 3: {
                RenderFilter task = (RenderFilter) args[0];
                // Same pattern as case 1 with a larger step: annotation + 99 goes into counter, so
                // annotation 30 gives 129 and counter 1.
                int step = annotation - -100 - 1;
                counter = step % 128;
                if ((step % 2 != 0 ? 1 : 0) == 0) {
                    task.renderer.layout();
                    break;
                }
                task.renderer.layout();
                throw null;
            }
            case 4: {
                RenderFilter task = (RenderFilter) args[0];
                int step = annotation + 67;
                counter = step % 128;
                if ((step % 2 != 0 ? 54 : 50) != 50) {
                    task.renderer.finish();
                    int trap = 47 / 0;
                    break;
                }
                task.renderer.finish();
                break;
            }
            case 5: {
                // Reads only task.status and never task.renderer, so this branch works even when
                // renderer is null.
                RenderFilter task = (RenderFilter) args[0];
                int current;
                int common;
                int union;
                int step = (((common = (current = counter) & 0x67) | (union = current ^ 0x67 | common)) << 1) - (common ^ union);
                annotation = step % 128;
                int parity = step % 2;
                // status is read directly from the field. Any value written there is returned
                // unchanged, boxed as an Integer.
                int value = task.status;
                int xorPart;
                int carry;
                int nextStep = (((xorPart = current & ~0x67 | ~current & 0x67) | (carry = -(-(common << 1)))) << 1) - (xorPart ^ carry);
                annotation = nextStep % 128;
                int nextParity = nextStep % 2;
                return value;
            }
            case 6: {
                RenderFilter task = (RenderFilter) args[0];
                int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(annotation, -78, 0, 1);
                counter = mixed % 128;
                if ((mixed % 2 != 0 ? 0 : 1) != 1) {
                    task.renderer.clear();
                    int trap = 62 / 0;
                } else {
                    task.renderer.clear();
                }
                int step = counter + 87;
                annotation = step % 128;
                int parity = step % 2;
                break;
            }
            case 7: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                int common;
                int union;
                // By the same identity the step is (annotation & 0xf) + (annotation | 0xf), which
                // is annotation + 15; annotation 1 gives counter 16.
                int step = ((common = (current = annotation) & 0xf) & (union = current ^ 0xf | common)) + (common | union);
                counter = step % 128;
                if ((step % 2 != 0 ? 0 : 1) != 0) {
                    task.renderer.dispose();
                    break;
                }
                task.renderer.dispose();
                throw null;
            }
            case 8: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                // By the same identity this is counter + 0x6f, so counter 17 gives annotation 128
                // % 128 = 0.
                int step = ((current = counter) & 0x6f) + (current | 0x6f);
                annotation = step % 128;
                if ((step % 2 == 0 ? 55 : 82) != 82) {
                    task.renderer.create();
                    int trap = 71 / 0;
                    break;
                }
                task.renderer.create();
                break;
            }
            case 9: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                int common = (current = counter) & 0x55;
                // -~v is v + 1, so the step is (counter & 0x55) + (counter | 0x55), which is
                // counter + 85; counter 0 gives annotation 85.
                int step = common - ~(current ^ 0x55 | common) - 1;
                annotation = step % 128;
                int parity = step % 2;
                task.renderer.start();
                int latest;
                int shared;
                int twice;
                int negDiff;
                int nextStep = (((twice = ((latest = counter) ^ 0x77 | (shared = latest & 0x77)) << 1) | (negDiff = -(~shared & (latest | 0x77))))
                        << 1) - (twice ^ negDiff);
                annotation = nextStep % 128;
                int nextParity = nextStep % 2;
                break;
            }
            case 10: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                // The step is annotation + 63, so annotation 1 gives counter 64.
                int step = ((current = annotation) & 0x3f) + (current | 0x3f);
                counter = step % 128;
                if ((step % 2 != 0 ? 40 : 27) != 40) {
                    task.renderer.open();
                } else {
                    task.renderer.open();
                    int trap = 15 / 0;
                }
                int raised;
                // raised is counter + 6, and ~raised + 2*raised is raised - 1, so annotation
                // becomes counter + 5.
                int nextStep = ~(raised = counter - -7 - 1) + ((raised & ~0) << 1);
                annotation = nextStep % 128;
                int nextParity = nextStep % 2;
                break;
            }
            case 11: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                int common;
                int union;
                int step = (((common = (current = counter) & 5) | (union = -(-(current ^ 5 | common)))) << 1) - (common ^ union);
                annotation = step % 128;
                if ((step % 2 == 0 ? 46 : 18) != 46) {
                    task.renderer.measure();
                    break;
                }
                task.renderer.measure();
                int trap = 17 / 0;
                break;
            }
            case 12: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                int common;
                int xorPart;
                int carry;
                int step = ((xorPart = ~(common = (current = annotation) & 0x31) & (current | 0x31)) & (carry = common << 1)) + (xorPart | carry);
                counter = step % 128;
                int parity = step % 2;
                task.renderer.draw();
                // After draw, annotation becomes counter + 51, using the counter value this case
                // just wrote.
                int nextStep = counter + 51;
                annotation = nextStep % 128;
                int nextParity = nextStep % 2;
                break;
            }
            case 13: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                int xorPart;
                int step = (((xorPart = (current = annotation) ^ 0x57) | current & 0x57) << 1) - xorPart;
                counter = step % 128;
                if ((step % 2 != 0 ? 1 : 0) != 1) {
                    task.renderer.reset();
                    break;
                }
                task.renderer.reset();
                int trap = 56 / 0;
                break;
            }
            // Selector 0, negative sums and sums above 13 all land here and forward end.
            default: {
                RenderFilter task = (RenderFilter) args[0];
                int current;
                // (c ^ m) + 2*(c & m) equals c + m, so annotation becomes counter + 73 before end
                // is called.
                int step = ((current = counter) ^ 0x49) + ((current & 0x49) << 1);
                annotation = step % 128;
                if ((step % 2 == 0 ? 0 : 1) != 0) {
                    task.renderer.end();
                    int latest;
                    int common;
                    int union;
                    int nextStep = ((common = (latest = counter) & 0x39) & (union = -(-(latest ^ 0x39 | common)))) + (common | union);
                    annotation = nextStep % 128;
                    int nextParity = nextStep % 2;
                    break;
                }
                task.renderer.end();
                throw null;
            }
        }
        // Every case other than 5 reaches this point, so callers get null and must not unbox the
        // result.
        return null;
    }

    /** The filters' name for dispatch. */
    public static Integer perform(Object[] args, int left, int right, int noise) {
        // Adds nothing: same selectors, same static updates and same results as dispatch.
        return dispatch(args, left, right, noise);
    }

    /**
     * Abstract hook for subclasses; dispatch case 9 calls renderer.start, not this method.
     */
    public abstract void start();

    /**
     * Always returns false regardless of state; subclasses may override it.
     */
    public boolean bind() {
        // counter - -42 - 1 is counter + 41. It goes into annotation even though the method's
        // answer does not depend on it.
        int step = counter - -42 - 1;
        annotation = step % 128;
        int parity = step % 2;
        return false;
    }
}
