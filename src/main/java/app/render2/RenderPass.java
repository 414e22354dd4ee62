/*
 * Runs a chain of filters through two offscreen textures: draw(source, width, height) enters
 * processStep, which chooses a case by the sum of its second and third arguments. The entry case
 * first resizes the offscreen textures, then walks the current filter queue. Each filter but the
 * last renders into one offscreen texture while reading what the previous filter wrote, and the
 * last one draws straight to the bound target. Queues arrive through setPending and are swapped in
 * only by getCurrent at the start of a draw, so the queue in use changes only between frames.
 */
package app.render2;

import android.opengl.GLES20;

import app.gl.Mesh;
import app.gl.Texture;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * The render step for the pipeline: runs the current list of tasks, alternating
 * between two offscreen textures, and draws the last task to the bound target.
 */
public final class RenderPass extends Mesh {

    /**
     * Queue handed in by setPending and not yet used; getCurrent clears it once it takes the queue
     * over.
     */
    public TaskQueue pending;
    /**
     * Queue whose filters each draw walks; it stays in use until another one is pending.
     */
    public TaskQueue current;

    /**
     * Offscreen target on texture unit 4; the first filter writes here, and later filters
     * alternate between this texture and secondaryTexture.
     */
    public Texture primaryTexture;
    /**
     * Second offscreen target on texture unit 5, written by the second, fourth and later
     * even-numbered non-final filters.
     */
    public Texture secondaryTexture;

    public RenderPass(float[] vertices) {
        super(vertices);
    }

    /**
     * Synchronized with getCurrent, so a queue set from another thread is either taken whole on
     * the next frame or left for the one after.
     */
    public final synchronized void setPending(TaskQueue queue) {
        pending = queue;
    }

    // Moves a pending queue, if any, into place and returns the current one.
    public final synchronized TaskQueue getCurrent() {
        // If setPending was called twice before a frame, only the later queue is ever used.
        if (pending != null) {
            current = pending;
            pending = null;
        }
        return current;
    }

    // Recreates the offscreen textures whenever their size no longer matches.
    public static void renderFrame(Object[] configurationFrame) {
        // Expects the frame {pass, width, height}, as the default step builds it.
        RenderPass renderPass = (RenderPass) configurationFrame[0];
        int widthNew = ((Number) configurationFrame[1]).intValue();
        int heightNew = ((Number) configurationFrame[2]).intValue();

        Texture shallowCopy = renderPass.primaryTexture;
        // A texture is rebuilt when it is missing, or when either dispatch result differs from the
        // requested height or width; the null test comes first, so no dispatch runs on a missing
        // texture, and an unchanged size keeps both textures.
        if (shallowCopy == null
                || Texture.dispatch(new Object[]{shallowCopy}, -1199756404, 1199756406,
                        System.identityHashCode(shallowCopy)).intValue() != heightNew
                || Texture.dispatch(new Object[]{renderPass.primaryTexture}, 1143806312, -1143806309,
                        System.identityHashCode(renderPass.primaryTexture)).intValue() != widthNew) {
            renderPass.primaryTexture = new Texture(widthNew, heightNew, GLES20.GL_TEXTURE4);
        }

        Texture secondary = renderPass.secondaryTexture;
        if (secondary == null
                || Texture.dispatch(new Object[]{secondary}, -1199756404, 1199756406,
                        System.identityHashCode(secondary)).intValue() != heightNew
                || Texture.dispatch(new Object[]{renderPass.secondaryTexture}, 1143806312, -1143806309,
                        System.identityHashCode(renderPass.secondaryTexture)).intValue() != widthNew) {
            renderPass.secondaryTexture = new Texture(widthNew, heightNew, GLES20.GL_TEXTURE5);
        }
    }

    /**
     * Each case expects a differently shaped frame, and each caller picks its case through keys
     * that sum to it; for example, 1313158141 + -1313158140 = 1.
     */
    public static void processStep(Object[] privateFrame, int unstableComplexityDegree, int distributedAmount, int degree) {
        // the step is selected by the sum of the two keys
        switch (unstableComplexityDegree + distributedAmount) {
            // Non-final filter, with frame {pass, filter, width, height, input, source,
            // outputTexture}. A filter whose bind() returns true goes to case 3 (-434849558 +
            // 434849561 = 3), which also receives the original source; any other filter goes to
            // case 4 (the keys sum to 4), which gets only the input.
            case 1: {
                RenderPass initValue = (RenderPass) privateFrame[0];
                RenderFilter privateTask = (RenderFilter) privateFrame[1];
                int width = ((Number) privateFrame[2]).intValue();
                int height = ((Number) privateFrame[3]).intValue();
                int num1 = ((Number) privateFrame[4]).intValue();
                int num2 = ((Number) privateFrame[5]).intValue();
                Texture passPart2 = (Texture) privateFrame[6];
                if (privateTask.bind()) {
                    processStep(new Object[]{initValue, privateTask, width, height, num1, num2, passPart2},
                            -434849558, 434849561, width);
                    break;
                }
                processStep(new Object[]{initValue, privateTask, width, height, num1, passPart2},
                        -1796809722, 1796809726, width);
                break;
            }
            // Final filter, with frame {pass, filter, width, height, input}; it draws to whatever
            // target is already bound, without binding an offscreen texture or clearing first.
            case 2: {
                RenderPass initValue = (RenderPass) privateFrame[0];
                RenderFilter privateTask = (RenderFilter) privateFrame[1];
                int width = ((Number) privateFrame[2]).intValue();
                int height = ((Number) privateFrame[3]).intValue();
                int num1 = ((Number) privateFrame[4]).intValue();

                // The filter's dispatch result goes to Mesh.dispatch along with the input list and
                // two identical width/height pairs, using keys that sum to 9.
                int byteSize = RenderFilter.dispatch(new Object[]{privateTask}, -1439095279, 1439095284,
                        System.identityHashCode(privateTask)).intValue();

                int[] data = new int[]{num1};

                Mesh.dispatch(new Object[]{initValue, byteSize, data, new int[][]{
                        {width, height},
                        {width, height},
                }}, -1713729773, 1713729782, byteSize);

                privateTask.start();
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                break;
            }
            // Same as case 4, except that the input list carries two values, the previous output
            // and the original source, for filters whose bind() returned true.
            case 3: {
                RenderPass initValue = (RenderPass) privateFrame[0];
                RenderFilter privateTask = (RenderFilter) privateFrame[1];
                int width = ((Number) privateFrame[2]).intValue();
                int height = ((Number) privateFrame[3]).intValue();
                int num1 = ((Number) privateFrame[4]).intValue();
                int num2 = ((Number) privateFrame[5]).intValue();
                Texture passPart2 = (Texture) privateFrame[6];

                int byteSize = RenderFilter.dispatch(new Object[]{privateTask}, -1439095279, 1439095284,
                        System.identityHashCode(privateTask)).intValue();

                int[] data = new int[]{num1, num2};

                Mesh.dispatch(new Object[]{initValue, byteSize, data, new int[][]{
                        {width, height},
                        {width, height},
                }}, -1713729773, 1713729782, byteSize);

                privateTask.start();
                // render into the target texture
                Texture.dispatch(new Object[]{passPart2}, 1696371004, -1696371003, System.identityHashCode(passPart2));
                // Clearing after binding the target keeps older contents of that texture from
                // showing under the new draw.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                // This dispatch takes no texture, and the clear that follows acts on whatever
                // target it leaves bound.
                Texture.dispatch(new Object[0], 47778165, -47778161, (int) System.currentTimeMillis());
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                break;
            }
            case 4: {
                RenderPass initValue = (RenderPass) privateFrame[0];
                RenderFilter privateTask = (RenderFilter) privateFrame[1];
                int width = ((Number) privateFrame[2]).intValue();
                int height = ((Number) privateFrame[3]).intValue();
                int num1 = ((Number) privateFrame[4]).intValue();
                Texture passPart2 = (Texture) privateFrame[5];

                int byteSize = RenderFilter.dispatch(new Object[]{privateTask}, -1439095279, 1439095284,
                        System.identityHashCode(privateTask)).intValue();

                int[] data = new int[]{num1};

                Mesh.dispatch(new Object[]{initValue, byteSize, data, new int[][]{
                        {width, height},
                        {width, height},
                }}, -1713729773, 1713729782, byteSize);

                privateTask.start();
                // render into the target texture
                Texture.dispatch(new Object[]{passPart2}, 1696371004, -1696371003, System.identityHashCode(passPart2));
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                Texture.dispatch(new Object[0], 47778165, -47778161, (int) System.currentTimeMillis());
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                break;
            }
            // Frame {pass, width, height}, sent by the default step before any filter runs.
            case 5: {
                renderFrame(privateFrame);
                break;
            }
            // Reached from draw, whose keys sum to 0, with frame {pass, source, width, height}. A
            // queue must have been set at least once, because the result of getCurrent is
            // dereferenced directly.
            default: {
                RenderPass initValue = (RenderPass) privateFrame[0];
                int source = ((Number) privateFrame[1]).intValue();
                int width = ((Number) privateFrame[2]).intValue();
                int height = ((Number) privateFrame[3]).intValue();

                ArrayList tasks = initValue.getCurrent().filters;
                // The keys sum to 5, so the offscreen textures are resized before any filter
                // writes to them.
                processStep(new Object[]{initValue, width, height}, 202827317, -202827312, width);
                int index = 0;
                int size = tasks.size();
                Iterator iterator = tasks.iterator();

                Texture currentTextBuff = null;
                while (iterator.hasNext()) {
                    RenderFilter privateTask = (RenderFilter) iterator.next();
                    int num1;
                    index++;

                    // With three filters, filter 1 reads the source and writes primary, filter 2
                    // reads primary and writes secondary, and filter 3 reads secondary and, being
                    // last, draws to the bound target.
                    if (index != 1) {
                        // alternate between the two textures, reading from the one written last
                        if (currentTextBuff != initValue.primaryTexture) {
                            currentTextBuff = initValue.primaryTexture;
                            Texture secondary = initValue.secondaryTexture;
                            // num1 comes from the texture the previous filter wrote, which becomes
                            // this filter's input.
                            num1 = Texture.dispatch(new Object[]{secondary}, 1257239193, -1257239193,
                                    System.identityHashCode(secondary)).intValue();
                        } else {
                            Texture secondary = initValue.secondaryTexture;
                            num1 = Texture.dispatch(new Object[]{currentTextBuff}, 1257239193, -1257239193,
                                    System.identityHashCode(currentTextBuff)).intValue();
                            currentTextBuff = secondary;
                        }
                    } else {
                        // the first task reads the source texture
                        currentTextBuff = initValue.primaryTexture;
                        num1 = source;
                    }

                    // With a single filter, the offscreen step first renders the source into
                    // primary, and then the same filter draws again to the bound target with the
                    // same input.
                    if (index == size) {
                        if (size == 1) {
                            processStep(new Object[]{initValue, privateTask, width, height, num1, source, currentTextBuff},
                                    1313158141, -1313158140, width);
                        }
                        // the last task draws to the bound target
                        processStep(new Object[]{initValue, privateTask, width, height, num1},
                                1448948035, -1448948033, width);
                        // Leaving here means the last filter never runs through the offscreen step
                        // below, except in the single-filter case above.
                        break;
                    }
                    // Every filter before the last writes into currentTextBuff through case 1,
                    // with keys that sum to 1.
                    processStep(new Object[]{initValue, privateTask, width, height, num1, source, currentTextBuff},
                            1313158141, -1313158140, width);
                }
                break;
            }
        }
    }

    @Override
    public final void draw(int first, int second, int third) {
        // The arguments map to source, width and height, and the keys sum to 0, so the default
        // case runs the whole chain.
        processStep(new Object[]{this, first, second, third}, -1788312197, 1788312197, first);
    }
}
