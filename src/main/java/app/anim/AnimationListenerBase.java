/*
 * Base Animator listener whose callbacks ignore the animator and only advance two shared static
 * counters, each callback computing one counter from the other modulo 128; every callback is final
 * except onAnimationEnd, which subclasses may override.
 */
package app.anim;

import android.animation.Animator;

public abstract class AnimationListenerBase implements Animator.AnimatorListener {
    public static int index = 0;
    public static int offset = 1;

    /**
     * Overrides the two-argument start callback without calling the one-argument form; sum is
     * offset + 36 and step is sum - 1, so offset 1 gives index 36.
     */
    public final void onAnimationStart(Animator animator, boolean reverse) {
        int current = offset;
        int sum = (current & 0x24) + (current | 0x24);
        int step = ((sum | 0xffffffff) << 1) - ~sum;
        index = step % 128;
    }

    /**
     * The sum is index + 49, so index 36 gives 85, which is odd, and the method returns with
     * offset 85.
     */
    public void onAnimationEnd(Animator animator) {
        int current = index;
        int low = current & 0x31;
        int high = current | 0x31;
        int step = (low & high) + (low | high);
        offset = step % 128;
        if (step % 2 != 0) {
            return;
        }
        int trap = 82 / 0;
    }

    public final void onAnimationStart(Animator animator) {
        int current = offset;
        int xor = current ^ 0x75;
        int doubled = (xor | current & 0x75) << 1;
        int negated = -xor;
        int step = (doubled ^ negated) + ((doubled & negated) << 1);
        index = step % 128;
        if (step % 2 == 0) {
            return;
        }
        int trap = 45 / 0;
    }

    public final void onAnimationCancel(Animator animator) {
        int step = index - -44 - 1;
        offset = step % 128;
    }

    public final void onAnimationRepeat(Animator animator) {
        int current = offset;
        int step = ((current ^ 0x59 | current & 0x59) << 1) - ~-(current & ~0x59 | ~current & 0x59) - 1;
        index = step % 128;
    }
}
