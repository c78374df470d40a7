package com.chinaums.qmf3g.c;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis through (centerX, centerY) while moving it along Z. The camera
 * is created in initialize, so no frame can be applied before the framework has called initialize.
 */
public class Rotate3dAnimation extends Animation {

	protected final float fromDegrees;
	protected final float toDegrees;
	protected final float centerX;
	protected final float centerY;
	protected final float depth;
	protected final boolean reverse;
	/**
	 * Starts at 1 but is always overwritten from the display metrics in the constructor.
	 */
	protected float density = 1.0F;
	ContextThemeWrapper context;
	protected Camera camera;
	protected AnimationProgressListener listener;

	/**
	 * 
	 * Creates a new 3D rotation on the Y axis. The rotation is defined by its
	 * start angle and its end angle. Both angles are in degrees. The rotation
	 * is performed around a center point on the 2D space, definend by a pair of
	 * X and Y coordinates, called centerX and centerY. When the animation
	 * starts, a translation on the Z axis (depth) is performed. The length of
	 * the translation can be specified, as well as whether the translation
	 * should be reversed in time.
	 * 
	 * 
	 * 
	 * @param fromDegrees
	 *            the start angle of the 3D rotation
	 * @param toDegrees
	 *            the end angle of the 3D rotation
	 * @param centerX
	 *            the X center of the 3D rotation
	 * @param centerY
	 *            the Y center of the 3D rotation
	 * @param depthZ
	 *            the depth of the translation on the Z axis
	 * @param reverse
	 *            true if the translation should be reversed, false otherwise
	 */
	public Rotate3dAnimation(ContextThemeWrapper context, float fromDegrees,
			float toDegrees, float centerX, float centerY, float depthZ,
			boolean reverse) {
		this.context = context;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depthZ;
		this.reverse = reverse;
		// context must be non-null here, because its resources supply the density.
		this.density = context.getResources().getDisplayMetrics().density;
	}

	protected void applyRotation(float interpolatedTime, float degrees,
			Matrix matrix) {
		// save and restore bracket the per-frame changes, so translate and rotate never pile up
		// across frames.
		camera.save();

		// With depth 300 at interpolatedTime 0.25, reverse gives Z 75 (moving away from 0), and
		// forward gives 225 (moving toward 0).
		if (reverse)
			camera.translate(0.0F, 0.0F, depth * interpolatedTime);
		else
			camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));

		camera.rotateY(degrees);

		camera.getMatrix(matrix);

		camera.restore();

		float[] f = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		matrix.getValues(f);

		// 按屏幕密度缩放透视分量
		f[6] = f[6] / density;

		matrix.setValues(f);

		// Shifting to the origin first and back afterwards makes the centre point, not the
		// top-left corner, the pivot.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);

		if (listener != null) {
			// Called on every applied frame, after the matrix is final.
			listener.onProgress(interpolatedTime);
		}
	}

	public void setListener(AnimationProgressListener l) {
		this.listener = l;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		// Linear in interpolatedTime: from 0 to 90 at 0.5 gives 45.
		final float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final Matrix matrix = t.getMatrix();

		applyRotation(interpolatedTime, degrees, matrix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
}
