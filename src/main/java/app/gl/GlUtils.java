/*
 * Sets up OpenGL ES 2.0 objects through one static entry point whose branch is chosen by the sum
 * of two integer arguments. A sum of 1 compiles a shader, 2 creates a texture for a target, 3
 * creates a 2D texture, 4 reads a raw resource into a string, 5 links a program from two sources,
 * and any other sum loads two resources and links them. Higher-level branches reuse lower ones by
 * calling dispatch again with argument pairs whose sum picks the step: the default branch runs 4
 * twice and then 5, and 5 runs 1 for each shader. Two static counters are rewritten on most paths
 * and are shared by all calls. All GL calls need a current GL context on the calling thread.
 */
package app.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.log.LogDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class GlUtils {
    /**
     * These counters are shared by every branch and by every thread that calls dispatch. Each
     * update sets one counter to the other plus a constant, modulo 128, so with non-negative
     * values both stay within 0 to 127.
     */
    public static int sequenceA = 0;
    public static int sequenceB = 1;

    // The operation is chosen by s + e; the last argument does not change the result.
    public static Object dispatch(Object[] args, int s, int e, int noise) {
        switch (s + e) {
            case 1: {
                // Compiles a shader of the given type; returns its id, or 0 on failure.
                final int type = ((Number) args[0]).intValue();
                final String source = (String) args[1];
                sequenceA = (sequenceB + 113) % 128;
                // glCreateShader returns 0 when no shader can be created, and that path returns 0
                // without making any other GL call.
                final int shader = GLES20.glCreateShader(type);
                if (shader != 0) {
                    GLES20.glShaderSource(shader, source);
                    GLES20.glCompileShader(shader);
                    final int[] status = new int[1];
                    // 35713 is GL_COMPILE_STATUS, and a non-zero status means the compile
                    // succeeded. The shader id is then returned, and the caller owns that shader
                    // object from then on.
                    GLES20.glGetShaderiv(shader, 35713, status, 0);
                    if (status[0] != 0) {
                        sequenceA = (sequenceB + 117) % 128;
                        return shader;
                    }
                    sequenceA = (sequenceB + 81) % 128;
                    // The info log must be read before glDeleteShader because it belongs to the
                    // shader object. The log is passed with the tag to LogDispatcher, and the
                    // failed shader is then deleted so it does not leak.
                    final String log = GLES20.glGetShaderInfoLog(shader);
                    LogDispatcher.dispatch(new Object[]{"MyGLUtils", log}, -689545699, 689545701, (int) System.currentTimeMillis());
                    GLES20.glDeleteShader(shader);
                    final int next = sequenceB + 7;
                    sequenceA = next % 128;
                    if (next % 2 != 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    return 0;
                }
                sequenceA = (sequenceB + 53) % 128;
                return 0;
            }
            case 2: {
                // Creates and binds a texture for the given target with linear filtering.
                final int target = ((Number) args[0]).intValue();
                sequenceA = (sequenceB + 45) % 128;
                final int[] textures = new int[1];
                // One texture name is generated and bound right away, so the parameter calls below
                // act on it through the bound target.
                GLES20.glGenTextures(1, textures, 0);
                GLES20.glBindTexture(target, textures[0]);
                // 36197 is the external OES target, which gets clamp-to-edge wrapping (33071). Any
                // other target gets its parameters set on 3553, the 2D target, with repeat
                // wrapping (10497).
                if (target == 36197) {
                    sequenceA = (sequenceB + 13) % 128;
                    // 10241 and 10240 are the minification and magnification filters, and both are
                    // set to 9729, which is linear.
                    GLES20.glTexParameterf(36197, 10241, 9729.0f);
                    GLES20.glTexParameterf(36197, 10240, 9729.0f);
                    GLES20.glTexParameteri(36197, 10242, 33071);
                    GLES20.glTexParameteri(36197, 10243, 33071);
                    sequenceA = (sequenceB + 7) % 128;
                } else {
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameteri(3553, 10242, 10497);
                    GLES20.glTexParameteri(3553, 10243, 10497);
                    sequenceB = (sequenceA + 55) % 128;
                }
                final int texture = textures[0];
                sequenceA = (sequenceB + 105) % 128;
                return texture;
            }
            case 3: {
                // Creates a 2D texture.
                sequenceA = (sequenceB + 17) % 128;
                // The sum -1461742433 + 1461742435 = 2 reuses the texture branch with target 3553.
                final int texture = ((Integer) dispatch(new Object[]{3553}, -1461742433, 1461742435, 3553)).intValue();
                final int next = sequenceA + 107;
                sequenceB = next % 128;
                if (next % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
                return texture;
            }
            case 4: {
                // Reads a raw resource as text; returns "" on read errors.
                final Context context = (Context) args[0];
                final int resId = ((Number) args[1]).intValue();
                try {
                    // The stream is copied one byte at a time until read returns -1, so an empty
                    // resource yields an empty string. output.toString decodes the bytes with the
                    // platform default charset. A bad id throws Resources.NotFoundException, which
                    // is not an IOException and so is not caught here.
                    final InputStream input = context.getResources().openRawResource(resId);
                    final OutputStream output = new ByteArrayOutputStream();
                    int read = input.read();
                    sequenceB = (sequenceA + 101) % 128;
                    while (read != -1) {
                        sequenceA = (sequenceB + 81) % 128;
                        output.write(read);
                        read = input.read();
                        sequenceA = (sequenceB + 83) % 128;
                    }
                    final String text = output.toString();
                    input.close();
                    sequenceB = (sequenceA + 61) % 128;
                    sequenceA = (sequenceB + 67) % 128;
                    return text;
                } catch (final IOException ex) {
                    sequenceA = (sequenceB + 67) % 128;
                    return "";
                }
            }
            case 5: {
                // Links a program from vertex and fragment shader sources; returns 0 on failure.
                final String vertexSource = (String) args[0];
                final String fragmentSource = (String) args[1];
                final int next = sequenceB + 1;
                sequenceA = next % 128;
                if (next % 2 == 0) {
                    // The sum 396225319 - 396225318 = 1 compiles the vertex source with type
                    // 35633. A result of 0 means compilation failed, and then no program is built.
                    final int vertexShader = ((Integer) dispatch(new Object[]{35633, vertexSource}, 396225319, -396225318, 35633)).intValue();
                    if (vertexShader == 0) {
                        final int check = sequenceA + 47;
                        sequenceB = check % 128;
                        if (check % 2 == 0) {
                            throw new NullPointerException();
                        }
                    } else {
                        // The fragment source is compiled the same way with 35632. If that fails,
                        // the vertex shader compiled just before is deleted so it does not leak.
                        final int fragmentShader = ((Integer) dispatch(new Object[]{35632, fragmentSource}, 396225319, -396225318, 35632)).intValue();
                        if (fragmentShader == 0) {
                            GLES20.glDeleteShader(vertexShader);
                            sequenceB = (sequenceA + 115) % 128;
                            final int check = sequenceA + 117;
                            sequenceB = check % 128;
                            if (check % 2 == 0) {
                                throw new ArithmeticException("/ by zero");
                            }
                            return 0;
                        }
                        // glCreateProgram returns 0 on failure, and that path ends in returning 0.
                        // Otherwise both shaders are attached before linking, because the link
                        // uses only the attached shaders.
                        final int program = GLES20.glCreateProgram();
                        if (program != 0) {
                            GLES20.glAttachShader(program, vertexShader);
                            GLES20.glAttachShader(program, fragmentShader);
                            GLES20.glLinkProgram(program);
                            final int[] linked = new int[1];
                            // 35714 is GL_LINK_STATUS; a program that failed to link is deleted.
                            GLES20.glGetProgramiv(program, 35714, linked, 0);
                            if (linked[0] == 0) {
                                GLES20.glDeleteProgram(program);
                                return 0;
                            }
                            final int check = sequenceB + 77;
                            sequenceA = check % 128;
                            if (check % 2 == 0) {
                                return program;
                            }
                            throw new ArithmeticException("/ by zero");
                        }
                        sequenceB = (sequenceA + 91) % 128;
                        final int check = sequenceB + 45;
                        sequenceA = check % 128;
                        if (check % 2 != 0) {
                            throw new ArithmeticException("/ by zero");
                        }
                    }
                    return 0;
                }
                ((Integer) dispatch(new Object[]{35633, vertexSource}, 396225319, -396225318, 35633)).intValue();
                throw new NullPointerException();
            }
            default: {
                // Builds a program from vertex and fragment shader raw resources.
                final Context context = (Context) args[0];
                final int vertexResId = ((Number) args[1]).intValue();
                final int fragmentResId = ((Number) args[2]).intValue();
                sequenceA = (sequenceB + 67) % 128;
                // The sum -81471666 + 81471670 = 4 reads each resource as text. An unreadable
                // resource gives "" as its source.
                final String vertexSource = (String) dispatch(new Object[]{context, vertexResId}, -81471666, 81471670, vertexResId);
                final String fragmentSource = (String) dispatch(new Object[]{context, fragmentResId}, -81471666, 81471670, fragmentResId);
                // The sum -1558914362 + 1558914367 = 5 links the two sources and returns the
                // program id, or 0 if any compile or link step fails.
                final int program = ((Integer) dispatch(new Object[]{vertexSource, fragmentSource}, -1558914362, 1558914367, (int) System.currentTimeMillis())).intValue();
                final int check = sequenceB + 37;
                sequenceA = check % 128;
                if (check % 2 == 0) {
                    return program;
                }
                throw new NullPointerException();
            }
        }
    }
}
