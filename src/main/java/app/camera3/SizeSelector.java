/*
 * Picks a camera preview size from a list of candidates by keeping sizes that meet width and
 * height bounds and whose height-to-width ratio reaches a minimum, then sorting them by ascending
 * area and taking the smallest. Both public methods box their arguments into an Object array and
 * call dispatch, which switches on the sum of key and check to choose one operation. Operations
 * reach each other by calling dispatch again with a new key pair, for example filter, then sort,
 * then compare, then area or ratio. The static fields flowState and flowToggle are rewritten
 * throughout, are shared by all instances and threads, and their parity decides which branch a
 * loop or case takes.
 */
package app.camera3;

import android.util.Size;

import androidx.annotation.Nullable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state; the self argument unpacked in case 1 and in the default case is never
 * read, so each result depends only on the passed arguments and on the two static fields.
 */
public final class SizeSelector implements PreviewSizeSelector {
    // Only used to steer branch parity inside dispatch.
    public static int flowState = 0;
    /**
     * Both fields are assigned as some value % 128, and Java's remainder keeps the sign of the
     * dividend, so each stays within -127..127; their values steer branches but are not part of
     * any returned size.
     */
    public static int flowToggle = 1;

    // Runs the operation picked by the key pair; the last argument does not affect which one.
    public static Object dispatch(Object[] args, int key, int check, int noise) {
        // The expressions here feed the switch below and carry no other meaning; base, partial,
        // mixed and the negated copies are only intermediate terms.
        int base = check * -112 + key * -112;
        int notCheck;
        int notCheckCopy = notCheck = ~check;
        int mixed;
        int partial = (key | ~(mixed = notCheck | ~noise)) * 226 + base;
        int notKey;
        int compare;
        Object result;
        // The switch value works out to key + check for any noise; for example key 1, check 0,
        // noise 0 gives 0 - 113 + 226 - 112 = 1, and selectSize's pair 1857944344 and -1857944343
        // likewise sums to 1.
        switch (~(notCheckCopy | noise) * 113 + ((~((notKey = ~key) | check) | ~(notKey | noise) | ~(mixed | key)) * -113 + partial)) {
            // Case 1 serves selectSize: args hold the selector, the minimum ratio as a float, the
            // preview width and height used as lower bounds, and the candidate list.
            case 1:
                {
                    SizeSelector self = (SizeSelector) args[0];
                    float ratio = ((Number) args[1]).floatValue();
                    int width = ((Number) args[2]).intValue();
                    int height = ((Number) args[3]).intValue();
                    List sizes = (List) args[4];
                    int toggle;
                    int low;
                    int high;
                    // The returning path below is taken only when step is even; an odd step goes
                    // to the later branch that repeats the filter and sort but produces no size.
                    int step = (((low = (toggle = flowToggle) & 0x1f) | (high = -(-(toggle ^ 0x1f | low)))) << 1) - (low ^ high);
                    flowState = step % 128;
                    if ((step % 2 != 0 ? 7 : 57) != 7) {
                        double minRatio = ratio;
                        // This key pair sums to 5, so case 5 keeps sizes with width >= width,
                        // height >= height and height/width >= ratio; width is passed only as the
                        // unused noise argument.
                        List filtered = (List) dispatch(new Object[]{sizes, width, height, minRatio}, -179300310, 179300315, width);
                        List sorted;
                        // This pair sums to 6, so case 6 returns a new list sorted by ascending
                        // area and leaves the filtered list as it was.
                        Iterator iterator = (sorted = (List) dispatch(new Object[]{filtered}, 1735527913, -1735527907,
                                (int) System.currentTimeMillis())).iterator();
                        // The loop reads each size's height and width without using them; it only
                        // advances the two state fields.
                        while (iterator.hasNext()) {
                            int next = flowState - -10 - 1;
                            flowToggle = next % 128;
                            Size size = (Size) iterator.next();
                            size.getHeight();
                            size.getWidth();
                            int state;
                            int mix;
                            int shifted;
                            int sum = ((mix = (state = flowState) & ~0x73 | ~state & 0x73) & (shifted = (state & 0x73) << 1)) + (mix | shifted);
                            flowToggle = sum % 128;
                        }
                        // The first element of the sorted list is the smallest-area match; when no
                        // size passed the filter, get(0) throws IndexOutOfBoundsException, whereas
                        // the default case returns null.
                        result = (Size) sorted.get(0);
                        int next = flowToggle + 87;
                        flowState = next % 128;
                        if ((next % 2 != 0 ? 6 : 59) != 6) {
                            return result;
                        }
                        throw null;
                    }
                    double minRatio = ratio;
                    List filtered = (List) dispatch(new Object[]{sizes, width, height, minRatio}, -179300310, 179300315, width);
                    ((List) dispatch(new Object[]{filtered}, 1735527913, -1735527907, (int) System.currentTimeMillis()))
                            .iterator();
                    throw null;
                }
            // Case 2 keeps a size only when minWidth <= width <= maxWidth, minHeight <= height <=
            // maxHeight and height/width >= minRatio, preserving iteration order. With bounds
            // 640..1920 by 480..1080 and minRatio 0.5, 1280x720 (ratio 0.5625) is kept and
            // 2560x1440 fails the width bound.
            case 2:
                {
                    List sizes = (List) args[0];
                    int minWidth = ((Number) args[1]).intValue();
                    int minHeight = ((Number) args[2]).intValue();
                    int maxWidth = ((Number) args[3]).intValue();
                    int maxHeight = ((Number) args[4]).intValue();
                    double minRatio = ((Number) args[5]).doubleValue();
                    AbstractCollection matches = new ArrayList<>();
                    Iterator iterator = sizes.iterator();
                    int state;
                    int low;
                    int high;
                    int step = ((low = (state = flowState) & 0x65) & (high = -(-(state ^ 0x65 | low)))) + (low | high);
                    flowToggle = step % 128;
                    while (true) {
                        // When the iterator is exhausted, matches is returned as collected,
                        // possibly empty.
                        if ((iterator.hasNext() ? 29 : 11) != 29) {
                            int toggle;
                            int sum;
                            int next = ~(sum = ((toggle = flowToggle) & 2) + (toggle | 2)) + ((sum & ~0) << 1);
                            flowState = next % 128;
                            return matches;
                        }
                        int current;
                        int mix;
                        int round = (((mix = (current = flowState) ^ 0x19) | current & 0x19) << 1) - ~-mix - 1;
                        flowToggle = round % 128;
                        // Only an odd round, negative odd values included since their remainder is
                        // -1, consumes the next element through the filtering branch.
                        if ((round % 2 == 0 ? 15 : 74) != 15) {
                            Size size;
                            // The lower bounds are tested first; failing either one skips the
                            // nested checks and falls to the skip step after them.
                            if (((size = (Size) iterator.next()).getWidth() >= minWidth ? 11 : 5) == 11
                                    && (size.getHeight() >= minHeight ? 0 : 1) != 1) {
                                int widthStep = flowToggle + 57;
                                flowState = widthStep % 128;
                                if ((widthStep % 2 != 0 ? 0 : 1) != 1) {
                                    size.getWidth();
                                    throw null;
                                }
                                // The upper width bound is inclusive, so a size exactly maxWidth
                                // wide continues to the height check.
                                if ((size.getWidth() <= maxWidth ? 0 : 1) != 1) {
                                    int toggle;
                                    int masked;
                                    int xorPart;
                                    int carry;
                                    int heightStep = (((xorPart = ~(masked = (toggle = flowToggle) & 0x41) & (toggle | 0x41))
                                            | (carry = -(-(masked << 1)))) << 1) - (xorPart ^ carry);
                                    flowState = heightStep % 128;
                                    if ((heightStep % 2 != 0 ? 22 : 56) == 22) {
                                        size.getHeight();
                                        throw null;
                                    }
                                    // The upper height bound is likewise inclusive.
                                    if ((size.getHeight() <= maxHeight ? 58 : 3) == 58) {
                                        Object[] ratioArgs = {size};
                                        int ratioNoise = (int) System.currentTimeMillis();
                                        int ratioKey = -1284842483;
                                        int ratioCheck = 1284842487;
                                        // This pair sums to 4, so case 4 supplies height/width,
                                        // which must be at least minRatio; equality passes, so
                                        // 1920x1080 with ratio 0.5625 passes a minRatio of 0.5625.
                                        if ((((Double) dispatch(ratioArgs, -1284842483, 1284842487, ratioNoise)).doubleValue()
                                                >= minRatio ? 0 : 1) == 0) {
                                            int value;
                                            int shared;
                                            int doubled;
                                            int negated;
                                            int addStep = ((doubled = ((value = flowState) ^ 0x5b | (shared = value & 0x5b)) << 1)
                                                    ^ (negated = -(~shared & (value | 0x5b)))) + ((doubled & negated) << 1);
                                            flowToggle = addStep % 128;
                                            size.getHeight();
                                            size.getWidth();
                                            ((Double) dispatch(new Object[]{size}, ratioKey, ratioCheck, (int) System.currentTimeMillis()))
                                                    .doubleValue();
                                            matches.add(size);
                                            int addedStep = flowState + 27;
                                            flowToggle = addedStep % 128;
                                            continue;
                                        }
                                    }
                                }
                            }
                            // Rejected sizes arrive here; the reads and the ratio call do not
                            // change matches, and the loop moves on to the next element.
                            size.getHeight();
                            size.getWidth();
                            ((Double) dispatch(new Object[]{size}, -1284842483, 1284842487, (int) System.currentTimeMillis()))
                                    .doubleValue();
                            int skipped;
                            int skipStep = (((skipped = flowState) | 0x73) << 1) - (skipped ^ 0x73);
                            flowToggle = skipStep % 128;
                            continue;
                        }
                        ((Size) iterator.next()).getWidth();
                        throw null;
                    }
                }
            // Case 3 is the comparator behind case 6: it compares the areas from case 7 (pair sum
            // 7), so 640x480 (307200) orders before 1280x720 (921600). Equal areas give 0, and
            // Collections.sort is stable, so such sizes keep their input order.
            case 3:
                {
                    Size first = (Size) args[0];
                    Size second = (Size) args[1];
                    int shifted;
                    int step = ((shifted = flowToggle - -70) & ~0) + (shifted | 0xffffffff);
                    flowState = step % 128;
                    compare = Integer.compare(((Integer) dispatch(new Object[]{first}, -801487518, 801487525,
                            (int) System.currentTimeMillis())).intValue(),
                            ((Integer) dispatch(new Object[]{second}, -801487518, 801487525, (int) System.currentTimeMillis()))
                            .intValue());
                    int raised;
                    int next = (((raised = flowState - -63 - 1) | 0xffffffff) << 1) - ~raised;
                    flowToggle = next % 128;
                    // The break leaves compare set, and the code after the switch returns it boxed
                    // as an Integer.
                    break;
                }
            case 4:
                {
                    Size size = (Size) args[0];
                    int toggle;
                    int doubled;
                    int sum = doubled = (((toggle = flowToggle) | 0x5e) << 1) - (toggle ^ 0x5e);
                    int allBits = -1;
                    int step = ~sum + ((doubled & allBits) << 1);
                    flowState = step % 128;
                    // The int height is promoted to double before the division, so 1080 over 1920
                    // gives 0.5625 rather than 0. A zero width yields Infinity, which passes any
                    // minRatio, or NaN when the height is also zero, which fails every >= test and
                    // so is filtered out.
                    double ratio = (double) size.getHeight() / size.getWidth();
                    int raised;
                    int next = (((raised = flowToggle - -91 - 1) | allBits) << 1) - ~raised;
                    flowState = next % 128;
                    return ratio;
                }
            // Case 5 applies the same filter as case 2 but without upper bounds: width >=
            // minWidth, height >= minHeight and height/width >= minRatio.
            case 5:
                {
                    List sizes = (List) args[0];
                    int minWidth = ((Number) args[1]).intValue();
                    int minHeight = ((Number) args[2]).intValue();
                    double minRatio = ((Number) args[3]).doubleValue();
                    AbstractCollection matches = new ArrayList<>();
                    Iterator iterator = sizes.iterator();
                    int state;
                    int step = ((state = flowState) & ~0x77 | ~state & 0x77) - ~((state & 0x77) << 1) - 1;
                    flowToggle = step % 128;
                    while (iterator.hasNext()) {
                        int round = flowState - -124 - 1;
                        flowToggle = round % 128;
                        // Round equals flowState + 123, so an element is filtered only when
                        // flowState is even, which makes round odd.
                        if ((round % 2 == 0 ? 49 : 70) == 70) {
                            Size size;
                            if (((size = (Size) iterator.next()).getWidth() >= minWidth ? 4 : 29) == 4
                                    && (size.getHeight() >= minHeight ? 81 : 73) != 73) {
                                int ratioStep = flowState - -56 - 1;
                                flowToggle = ratioStep % 128;
                                if ((ratioStep % 2 == 0 ? 81 : 48) != 48) {
                                    ((Double) dispatch(new Object[]{size}, -1284842483, 1284842487,
                                            (int) System.currentTimeMillis())).doubleValue();
                                    throw null;
                                }
                                // As in case 2, the minimum ratio is inclusive and NaN ratios fail
                                // it.
                                if ((((Double) dispatch(new Object[]{size}, -1284842483, 1284842487,
                                        (int) System.currentTimeMillis())).doubleValue() >= minRatio ? 63 : 33) != 33) {
                                    size.getHeight();
                                    size.getWidth();
                                    ((Double) dispatch(new Object[]{size}, -1284842483, 1284842487,
                                            (int) System.currentTimeMillis())).doubleValue();
                                    // On a match the ratio has been computed twice, once for the
                                    // test and once discarded.
                                    matches.add(size);
                                    int current;
                                    int addStep = (((current = flowState) | 0xd) << 1) - (current ^ 0xd);
                                    flowToggle = addStep % 128;
                                    continue;
                                }
                            }
                            // Sizes that fail a bound or the ratio come here and are dropped
                            // without changing matches.
                            size.getHeight();
                            size.getWidth();
                            ((Double) dispatch(new Object[]{size}, -1284842483, 1284842487, (int) System.currentTimeMillis()))
                                    .doubleValue();
                            int value;
                            int shared;
                            int merged;
                            int skipStep = ((shared = (value = flowState) & 0x27) & (merged = value ^ 0x27 | shared)) + (shared | merged);
                            flowToggle = skipStep % 128;
                            continue;
                        }
                        ((Size) iterator.next()).getWidth();
                        throw null;
                    }
                    // After the last element matches is returned, and an empty input list yields
                    // an empty result.
                    int finalState;
                    int doneStep = ((finalState = flowState) ^ 0x51) + ((finalState & 0x51) << 1);
                    flowToggle = doneStep % 128;
                    return matches;
                }
            // Case 6 copies the list into a new ArrayList before sorting, so the caller's list
            // order is untouched; each comparison goes back through dispatch with a pair summing
            // to 3.
            case 6:
                {
                    List sizes = (List) args[0];
                    ArrayList sorted = new ArrayList<>(sizes);
                    result = sorted;
                    Collections.sort(sorted,
                            (first, second) -> ((Integer) dispatch(new Object[]{first, second}, 2109982701, -2109982698,
                            (int) System.currentTimeMillis())).intValue());
                    int state;
                    int shared;
                    int step = (((state = flowState) ^ 0x69 | (shared = state & 0x69)) << 1) - (~shared & (state | 0x69));
                    flowToggle = step % 128;
                    return result;
                }
            // Case 7 computes the area as an int product, so 1920x1080 gives 2073600; the value is
            // stored in compare and returned after the switch.
            case 7:
                {
                    Size size = (Size) args[0];
                    int toggle;
                    int doubled;
                    int negated;
                    int step = (((doubled = ((toggle = flowToggle) ^ 5 | toggle & 5) << 1) | (negated = -(toggle & ~5 | ~toggle & 5))) << 1) - (doubled ^ negated);
                    flowState = step % 128;
                    int width = size.getWidth();
                    compare = size.getHeight() * width;
                    int current;
                    int mix;
                    int shifted;
                    int next = (((mix = (current = flowToggle) ^ 0x25) | (shifted = (current & 0x25) << 1)) << 1) - (mix ^ shifted);
                    flowState = next % 128;
                    break;
                }
            // The default case is reached from selectSizeWithCrop with a pair summing to 0. The
            // preview width and height in args[2] and args[3] become the lower bounds, and args[4]
            // and args[5], the caller's minWidth and minHeight, become the upper bounds given to
            // case 2.
            default:
                {
                    SizeSelector self = (SizeSelector) args[0];
                    float ratio = ((Number) args[1]).floatValue();
                    int minWidth = ((Number) args[2]).intValue();
                    int minHeight = ((Number) args[3]).intValue();
                    int maxWidth = ((Number) args[4]).intValue();
                    int maxHeight = ((Number) args[5]).intValue();
                    List sizes = (List) args[6];
                    int state;
                    int step = ((state = flowState) ^ 0x77) + ((state & 0x77) << 1);
                    flowToggle = step % 128;
                    double minRatio = ratio;
                    // This pair sums to 2, selecting the two-sided filter; minWidth is passed only
                    // as noise.
                    List filtered = (List) dispatch(new Object[]{sizes, minWidth, minHeight, maxWidth, maxHeight, minRatio},
                            1802881587, -1802881585, minWidth);
                    List sorted;
                    Iterator iterator = (sorted = (List) dispatch(new Object[]{filtered}, 1735527913, -1735527907,
                            (int) System.currentTimeMillis())).iterator();
                    int sortStep = flowToggle + 23;
                    flowState = sortStep % 128;
                    // The loop only reads sizes and updates state; it does not change sorted.
                    while (iterator.hasNext()) {
                        int current;
                        int round = (((current = flowState) | 0x49) << 1) - (current ^ 0x49);
                        flowToggle = round % 128;
                        if ((round % 2 == 0 ? 29 : 47) == 47) {
                            Size size = (Size) iterator.next();
                            size.getHeight();
                            size.getWidth();
                            int toggle;
                            int mix;
                            int shifted;
                            int next = (((mix = (toggle = flowToggle) & ~0x29 | ~toggle & 0x29) | (shifted = (toggle & 0x29) << 1)) << 1)
                                    - (mix ^ shifted);
                            flowState = next % 128;
                            continue;
                        }
                        Size size = (Size) iterator.next();
                        size.getHeight();
                        size.getWidth();
                        throw null;
                    }
                    // An empty filtered list is checked here, so this path returns null instead of
                    // indexing into an empty list, consistent with @Nullable on
                    // selectSizeWithCrop.
                    if (!sorted.isEmpty()) {
                        result = (Size) sorted.get(0);
                        int toggle;
                        // The helper's result only sets flowState and does not affect the returned
                        // size.
                        int sum = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of((toggle = flowToggle) ^ 0x56,
                                (toggle & 0x56) << 1, 0, 1);
                        flowState = sum % 128;
                        return result;
                    }
                    int current;
                    int mix;
                    int doubled;
                    int negated;
                    int sum;
                    int wrapped;
                    // The remaining arithmetic only refreshes both state fields before null is
                    // returned.
                    int wrappedCopy = wrapped = (sum = ((doubled = ((mix = (current = flowState) ^ 0x2f) | current & 0x2f) << 1) & (negated = -mix))
                            + (doubled | negated)) % 128;
                    flowToggle = wrapped;
                    Object none = null;
                    int low;
                    int high;
                    int next = (((low = (wrappedCopy ^ 7 | wrapped & 7) << 1) | (high = -(wrapped & ~7 | ~wrapped & 7))) << 1) - (low ^ high);
                    flowState = next % 128;
                    return none;
                }
        }
        // Cases 3 and 7 break out to here and return compare boxed as an Integer; every other case
        // leaves from inside its own block.
        result = compare;
        return result;
    }

    @Override
    public final Size selectSize(float denominator, int previewWidth, int previewHeight, List<Size> sizes) {
        // The array order matches what case 1 unpacks, the key pair sums to 1, and previewWidth
        // serves as noise without influencing the case.
        return (Size) dispatch(new Object[]{this, Float.valueOf(denominator), Integer.valueOf(previewWidth), Integer.valueOf(previewHeight), sizes}, 1857944344, -1857944343, previewWidth);
    }

    @Override
    @Nullable
    public final Size selectSizeWithCrop(float denominator, int previewWidth, int previewHeight, int minWidth, int minHeight, ArrayList sizes) {
        // The key pair sums to 0, selecting the default case. The result is the smallest-area size
        // inside the bounds, or null when none qualifies.
        return (Size) dispatch(new Object[]{this, Float.valueOf(denominator), Integer.valueOf(previewWidth), Integer.valueOf(previewHeight), Integer.valueOf(minWidth), Integer.valueOf(minHeight), sizes}, 1768933358, -1768933358, previewWidth);
    }
}
