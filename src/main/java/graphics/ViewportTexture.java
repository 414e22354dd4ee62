/*
 * Texture given GL_TEXTURE8 at construction that holds a crop rectangle; applyViewport sets the GL
 * viewport to that rectangle's position and size.
 */
package graphics;

import android.opengl.GLES20;

import app.gl.Texture;

public final class ViewportTexture extends Texture {
    public CropRect viewport;

    public ViewportTexture(int width, int height, CropRect viewport) {
        super(width, height, GLES20.GL_TEXTURE8);
        this.viewport = viewport;
    }

    @Override
    public final void applyViewport() {
        CropRect r = viewport;
        GLES20.glViewport(r.x, r.y, r.width, r.height);
    }
}
