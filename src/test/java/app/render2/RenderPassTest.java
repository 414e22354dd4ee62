/*
 * Runs one RenderPass frame over a queue of three filters, each wired to a recording Renderer,
 * then a second frame at the same size. It checks the two offscreen textures the pass allocates
 * for the drawn size. It also checks the order of hooks each filter calls, which separates
 * one-time setup from per-frame setup.
 */
package app.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.gl.Texture;
import app.render.Renderer;

@RunWith(RobolectricTestRunner.class)
public class RenderPassTest {

    /** Records the hooks a filter calls on its renderer. */
    static final class Hooks implements Renderer {
        /**
         * Hooks are appended in call order, so the lists compare exact sequences, repeats
         * included.
         */
        final List<String> calls = new ArrayList<>();
        public void bind() { calls.add("bind"); }
        public void clear() { calls.add("clear"); }
        public void create() { calls.add("create"); }
        public void dispose() { calls.add("dispose"); }
        public void draw() { calls.add("draw"); }
        public void end() { calls.add("end"); }
        public void finish() { calls.add("finish"); }
        public void flush() { calls.add("flush"); }
        public void hide() { calls.add("hide"); }
        public void init() { calls.add("init"); }
        public void layout() { calls.add("layout"); }
        public void measure() { calls.add("measure"); }
        public void open() { calls.add("open"); }
        public void reset() { calls.add("reset"); }
        public void start() { calls.add("start"); }
    }

    @Test
    public void aFrameRunsEveryTaskThroughTheTwoOffscreenTexturesAtTheViewSize() {
        Context context = RuntimeEnvironment.getApplication();
        Hooks crop = new Hooks();
        Hooks flashing = new Hooks();
        Hooks composed = new Hooks();
        TaskQueue queue = new TaskQueue();
        // enqueue takes an Object array holding the queue first and the filter second.
        TaskQueue.enqueue(new Object[]{queue, new CropFilter(context, crop)});
        TaskQueue.enqueue(new Object[]{queue, new FlashingFilter(context, flashing)});
        TaskQueue.enqueue(new Object[]{queue, new ComposedFilter(context, composed)});
        // Four vertices of x, y, u, v: the clip-space corners from -1 to 1, each paired with a
        // texture coordinate from 0 to 1.
        RenderPass pass = new RenderPass(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1});
        pass.setPending(queue);

        pass.draw(0, 640, 480);

        // Both offscreen textures take the size drawn at, on their own texture units.
        assertEquals(640, Texture.dispatch(new Object[]{pass.primaryTexture}, 0, 3, 0).intValue());
        assertEquals(480, Texture.dispatch(new Object[]{pass.secondaryTexture}, 0, 2, 0).intValue());
        assertNotSame(pass.primaryTexture, pass.secondaryTexture);
        // Each task's setup ran: the crop sizes itself, the flash sets up once, then per frame.
        assertEquals(List.of("measure"), crop.calls);
        // flush runs only on the first frame, while end and create repeat each frame, as the
        // second frame's list shows.
        assertEquals(List.of("flush", "end", "create"), flashing.calls);
        // containsAll ignores order and repeats, so for the composed filter only the presence of
        // each hook is checked.
        assertTrue(composed.calls.containsAll(List.of("measure", "end", "flush", "init", "create")));

        // A second frame at the same size keeps the textures and runs only the per-frame setup.
        Texture primary = pass.primaryTexture;
        pass.draw(0, 640, 480);
        // At an unchanged size the same instance is kept, so the textures are not reallocated.
        assertEquals(primary, pass.primaryTexture);
        assertEquals(List.of("flush", "end", "create", "end", "create"), flashing.calls);
    }
}
