package app.gl;

import android.opengl.GLES20;

/**
 * An offscreen RGBA texture of a fixed size on its own texture unit, with the framebuffer that
 * renders into it. dispatch (selector = left + right): 0 = the unit index samplers read it from,
 * 1 = make it the render target, 2 = height, 3 = width, 4 = render to the screen again.
 */
public class Texture {
    public final int width;
    public final int height;
    public final int unit;
    public final int textureId;
    public final int framebufferId;

    public Texture(int width, int height, int unit) {
        this.width = width;
        this.height = height;
        this.unit = unit;
        GLES20.glActiveTexture(unit);
        textureId = ((Integer) GlUtils.dispatch(new Object[0], 1, 2, 0)).intValue();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** The area of the target drawn into: the whole texture. */
    public void applyViewport() {
        GLES20.glViewport(0, 0, width, height);
    }

    public static Integer dispatch(Object[] args, int left, int right, int noise) {
        switch (left + right) {
            case 0:
                return ((Texture) args[0]).unit - GLES20.GL_TEXTURE0;
            case 1: {
                Texture texture = (Texture) args[0];
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, texture.framebufferId);
                texture.applyViewport();
                return null;
            }
            case 2:
                return ((Texture) args[0]).height;
            case 3:
                return ((Texture) args[0]).width;
            default:
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                return null;
        }
    }
}
