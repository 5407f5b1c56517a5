/*
 * Rotates a view about its X axis, or its Y axis once enableRotateY is called, while moving it
 * along the camera's Z axis, giving a 3D flip. Each frame interpolates the angle, builds a matrix
 * from a camera translation and rotation, and shifts that matrix so the turn pivots on the given
 * centre point.
 */
package com.brinetor.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
	private boolean rotateAroundY;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }
    
    /**
     * Call this before the animation runs; rotateAroundY starts false, so frames turn about X by
     * default.
     */
    public final void enableRotateY()
    {
    	rotateAroundY = true;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation reads this camera, so it needs initialize to have run first.
        camera = new Camera();
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: with fromDegrees 0 and toDegrees 180, interpolatedTime 0.5 gives
        // 90.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore stop each frame's translation and rotation from piling onto the next
        // frame's.
        camera.save();
        // Without reverse the Z offset shrinks from depth to 0 over the run; with reverse it grows
        // from 0 to depth.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }        
        if(rotateAroundY)
        {
        	camera.rotateY(degrees);
        }else
        {
        	camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the centre to the origin before the camera transform and back after it makes the
        // rotation pivot on (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
