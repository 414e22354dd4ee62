/*
 * Custom View that outlines up to four rectangles in fixed colours. A static dispatch method picks
 * an operation from three integer keys: storing one of the four Rect fields, creating the four
 * stroke paints, building one stroke Paint, or requesting a redraw through invalidate. The paint
 * fields start null and are filled only by case 3, so that case must run before onDraw draws any
 * non-null rectangle. Every path also advances the shared static counters pendingSlot and nextSlot
 * modulo 128.
 */
package app.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public final class RectOverlayView extends View {
    public static int pendingSlot = 0;
    public static int nextSlot = 1;
    public Paint greenPaint, redPaint, magentaPaint;
    public Paint bluePaint;

    /**
     * The first element of args is the target view, and for the setter cases the second is the
     * Rect; only case 6 returns a Paint, and every other path returns null.
     */
    public static Paint dispatch(Object[] args, int _key1, int _key2, int _key3)
    {
        Paint paint = null;
        // compute case id from keys
        int id = (_key1 | ~(~_key3 | _key2)) * 56
               + (~(_key1 | _key2) * -56
               + ((_key2 | ~(_key1 | _key3)) * 56
               + (_key2 * -55 + _key1 * -55)));

        switch (id) {
            case 1: {
                RectOverlayView this_ = (RectOverlayView) args[0];
                Rect r1 = (Rect) args[1];
                // Adds 42 and then subtracts 1, so slot is nextSlot + 41; from nextSlot 1 this
                // gives 42, and next is slot + 39 = 81, which is odd.
                int sum = nextSlot - -42;
                int step = (sum & ~0) + (sum | 0xffffffff);
                int slot = step % 128;
                pendingSlot = slot;
                this_.secondRect = r1;
                int next = ((slot ^ 0x27 | slot & 0x27) << 1) - (slot & ~0x27 | ~slot & 0x27);
                nextSlot = next % 128;
                if (next % 2 != 0) {
                    break;
                }
                int trap = 96 / 0;
                break;
            }
            case 2: {
                RectOverlayView this_ = (RectOverlayView) args[0];
                Rect r1 = (Rect) args[1];
                int current = nextSlot;
                int doubled = (current | 0x61) << 1;
                int negated = -(~(current & 0x61) & (current | 0x61));
                // step equals nextSlot + 97, and both branches store the Rect in thirdRect.
                int step = ((doubled | negated) << 1) - (doubled ^ negated);
                pendingSlot = step % 128;
                if (step % 2 == 0) {
                    this_.thirdRect = r1;
                    break;
                }
                this_.thirdRect = r1;
                throw null;
            }
            case 3: {
                RectOverlayView this_ = (RectOverlayView) args[0];
                int current = nextSlot;
                int step = (current & 1) + (current | 1);
                pendingSlot = step % 128;
                // Each call passes an empty array, which only case 6 can take because it reads no
                // arguments; it yields a new 8-pixel stroke Paint that the next line colours.
                this_.greenPaint = dispatch(new Object[0], 2091503422, -2091503416, (int) System.currentTimeMillis());
                this_.greenPaint.setColor(Color.GREEN);
                this_.redPaint = dispatch(new Object[0], 2091503422, -2091503416, (int) System.currentTimeMillis());
                this_.redPaint.setColor(Color.RED);
                this_.magentaPaint = dispatch(new Object[0], 2091503422, -2091503416, (int) System.currentTimeMillis());
                this_.magentaPaint.setColor(Color.MAGENTA);
                this_.bluePaint = dispatch(new Object[0], 2091503422, -2091503416, (int) System.currentTimeMillis());
                this_.bluePaint.setColor(Color.BLUE);
                int latest = nextSlot;
                int after = (latest & ~0x45 | ~latest & 0x45) + ((latest & 0x45) << 1);
                pendingSlot = after % 128;
                break;
            }
            case 4: {
                RectOverlayView this_ = (RectOverlayView) args[0];
                Rect r1 = (Rect) args[1];
                int current = nextSlot;
                // step is nextSlot + 75, and the Rect lands in firstRect on either branch.
                int step = (current ^ 0x4b) + ((current & 0x4b) << 1);
                pendingSlot = step % 128;
                if (step % 2 == 0) {
                    this_.firstRect = r1;
                    break;
                }
                this_.firstRect = r1;
                throw null;
            }
            case 5: {
                RectOverlayView this_ = (RectOverlayView) args[0];
                int current = pendingSlot;
                // Reduces to pendingSlot + 3; invalidate runs on both branches and schedules a
                // later draw, which reaches onDraw.
                int step = (current & ~3 | ~current & 3) - ~-(-((current & 3) << 1)) - 1;
                nextSlot = step % 128;
                if (step % 2 != 0) {
                    this_.invalidate();
                    int latest = pendingSlot;
                    int after = (latest & 0x55) + (latest | 0x55);
                    nextSlot = after % 128;
                    break;
                }
                this_.invalidate();
                throw null;
            }
            case 6: {
                // Creates a new Paint on each call with an 8-pixel outline only; its colour is
                // left at the Paint default for the caller to set.
                paint = new Paint();
                paint.setStrokeWidth(8f);
                paint.setStyle(Paint.Style.STROKE);
                int current = nextSlot;
                int low = current & 0x21;
                int high = -(-(current ^ 0x21 | low));
                // step is nextSlot + 33; from nextSlot 1 it is 34, which is even, so the paint is
                // returned.
                int step = ((low | high) << 1) - (low ^ high);
                pendingSlot = step % 128;
                if (step % 2 == 0) {
                    return paint;
                }
                throw null;
            }
            default: {
                // Any id other than 1 to 6 lands here and stores args[1] in fourthRect.
                RectOverlayView this_ = (RectOverlayView) args[0];
                Rect r1 = (Rect) args[1];
                int current = nextSlot;
                int step = current + 81;
                pendingSlot = step % 128;
                this_.fourthRect = r1;
                int low = current & 0x33;
                int high = -(-(current ^ 0x33 | low));
                int after = ((low | high) << 1) - (low ^ high);
                // after is computed from the same nextSlot as step, giving nextSlot + 51, and it
                // overwrites the pendingSlot just written.
                pendingSlot = after % 128;
                break;
            }
        }
        return null;
    }
    /**
     * Rectangles in view coordinates, drawn by onDraw only when non-null, in green, red, blue and
     * magenta respectively.
     */
    public Rect firstRect, secondRect, thirdRect, fourthRect;


    public RectOverlayView(Context context) {
        super(context);
    }

    /** The layout inflater's constructor. */
    public RectOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // sum is pendingSlot + 55; with pendingSlot 0 it is 55, which is odd, so drawing goes on
        // with nextSlot 55.
        int slot = pendingSlot;
        int sum = (slot ^ 0x38) + ((slot & 0x38) << 1) - 1;
        int next = sum % 128;
        nextSlot = next;
        if (sum % 2 == 0) {
            throw null;
        }
        // Each non-null rectangle is outlined with its paint and marked by a radius-4 dot at its
        // exact centre, except fourthRect, which gets no dot; rectangles drawn later paint over
        // earlier ones where they overlap.
        if (firstRect != null) {
            int step = ((next | 0x4b) << 1) - (next ^ 0x4b);
            pendingSlot = step % 128;
            canvas.drawRect(firstRect, greenPaint);
            canvas.drawCircle(firstRect.exactCenterX(), firstRect.exactCenterY(), 4f, greenPaint);
            int current = nextSlot;
            int low = current & 0x1b;
            int high = -(-(current | 0x1b));
            int after = (low ^ high) + ((low & high) << 1);
            pendingSlot = after % 128;
        }
        if (secondRect != null) {
            int current = pendingSlot;
            int low = current & 0x27;
            int high = current ^ 0x27 | low;
            int step = ((low | high) << 1) - (low ^ high);
            nextSlot = step % 128;
            canvas.drawRect(secondRect, redPaint);
            canvas.drawCircle(secondRect.exactCenterX(), secondRect.exactCenterY(), 4f, redPaint);
            int latest = nextSlot;
            int after = (latest & 0x1b) - ~-(-(latest | 0x1b)) - 1;
            pendingSlot = after % 128;
        }
        if (thirdRect != null) {
            // The counter value for this rectangle comes from Difference.of, and both branches
            // draw the same outline and dot.
            int step = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(pendingSlot, -115, 1, 1);
            nextSlot = step % 128;
            if (step % 2 == 0) {
                canvas.drawRect(thirdRect, bluePaint);
                canvas.drawCircle(thirdRect.exactCenterX(), thirdRect.exactCenterY(), 4f, bluePaint);
                throw null;
            }
            canvas.drawRect(thirdRect, bluePaint);
            canvas.drawCircle(thirdRect.exactCenterX(), thirdRect.exactCenterY(), 4f, bluePaint);
        }
        if (fourthRect != null) {
            // base is nextSlot + 56 and step is base - 1, which is nextSlot + 55.
            int base = nextSlot - -57 - 1;
            int step = ~base + ((base & ~0) << 1);
            pendingSlot = step % 128;
            if (step % 2 != 0) {
                canvas.drawRect(fourthRect, magentaPaint);
                throw null;
            }
            canvas.drawRect(fourthRect, magentaPaint);
            int current = nextSlot;
            int low = current ^ 0x2f;
            int high = -(-((current & 0x2f) << 1));
            int after = (low ^ high) + ((low & high) << 1);
            pendingSlot = after % 128;
        }
        int last = nextSlot;
        int masked = last & 7;
        // step works out to last + 7.
        int step = ((last ^ 7 | masked) << 1) - ~-(~masked & (last | 7)) - 1;
        pendingSlot = step % 128;
        if (step % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void draw(Canvas canvas) {
        // View.draw runs the draw passes, onDraw among them, on both branches; step is pendingSlot
        // + 125 and after is nextSlot + 117.
        int slot = pendingSlot;
        int masked = slot & 0x7d;
        int step = masked - ~(slot ^ 0x7d | masked) - 1;
        nextSlot = step % 128;
        if (step % 2 == 0) {
            super.draw(canvas);
            int trap = 12 / 0;
        } else {
            super.draw(canvas);
        }
        int current = nextSlot;
        int after = ((current ^ 0x75 | current & 0x75) << 1) - (current & ~0x75 | 0x75 & ~current);
        pendingSlot = after % 128;
    }
}
