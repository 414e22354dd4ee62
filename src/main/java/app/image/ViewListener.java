/*
 * Callbacks for state, enabled and scale updates, plus a nested listener for animation start and
 * end.
 */
package app.image;

import app.camera3.ExifData;

public interface ViewListener {
    void setState(ExifData loc);
    void setEnabled(boolean on);
    void setScale(float scale);
    interface AnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
    }
}
