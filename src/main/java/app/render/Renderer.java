/*
 * Declares fifteen no-argument void operations such as create, draw and dispose; nothing here
 * fixes their call order.
 */
package app.render;

public interface Renderer {
    void bind();

    void clear();

    void create();

    void dispose();

    void draw();

    void end();

    void finish();

    void flush();

    void hide();

    void init();

    void layout();

    void measure();

    void open();

    void reset();

    void start();
}
