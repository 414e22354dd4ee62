/*
 * Animates a CircleView's angle from the angle it had when the animation was created to a target
 * angle. On each frame it sets the linearly interpolated angle and requests a new layout.
 */
package vn.renrirex.ekyc.views.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import vn.renrirex.ekyc.views.CircleView;

public class CircleAngleAnimation extends Animation {

    private CircleView circle;

    private float oldAngle;
    private float newAngle;

    public CircleAngleAnimation(CircleView circle, int newAngle) {
        // The start angle is read once here, so changes made to the circle's angle before the
        // animation starts are not seen.
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
        this.circle = circle;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation: going from 30 to 90 at interpolatedTime 0.5 gives 30 + 60 × 0.5 =
        // 60.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        circle.setAngle(angle);
        circle.requestLayout();
    }

}
