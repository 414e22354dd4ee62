package app.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A quad drawn as a triangle strip: four vertices of (x, y, s, t). dispatch (selector =
 * left + right) 9 readies a program for one pass: {mesh, program, input units, {input size,
 * output size}}.
 */
public abstract class Mesh {
    public final FloatBuffer vertices;

    public Mesh(float[] vertices) {
        this.vertices = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertices.put(vertices).position(0);
    }

    /** Draws source (a texture unit) at width by height. */
    public abstract void draw(int source, int width, int height);

    public static Object dispatch(Object[] args, int left, int right, int noise) {
        if (left + right != 9) {
            return null;
        }
        Mesh mesh = (Mesh) args[0];
        int program = ((Number) args[1]).intValue();
        int[] inputs = (int[]) args[2];
        int[][] sizes = (int[][]) args[3];
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        mesh.vertices.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mesh.vertices);
        GLES20.glEnableVertexAttribArray(position);
        mesh.vertices.position(2);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 16, mesh.vertices);
        GLES20.glEnableVertexAttribArray(coordinate);
        mesh.vertices.position(0);
        for (int i = 0; i < inputs.length; i++) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, i == 0 ? "inputImageTexture" : "inputImageTexture" + (i + 1)), inputs[i]);
        }
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "inputSize"), sizes[0][0], sizes[0][1]);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "outputSize"), sizes[1][0], sizes[1][1]);
        return null;
    }
}
