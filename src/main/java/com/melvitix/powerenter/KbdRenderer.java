package com.melvitix.powerenter;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * KbdRenderer - OpenGL ES renderer for the secure keyboard view.
 * Delegates drawing operations to the native library via JNI.
 */
class KbdRenderer implements GLSurfaceView.Renderer {

	final PEKbdActivity activity;

	KbdRenderer(PEKbdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		activity.jnilib.drawFrame();
	}

@Override
public void onSurfaceChanged(GL10 gl, int width, int height) {
    // screenWidth > screenHeight = 1 (landscape)
    // screenWidth < screenHeight = 0 (portrait)
    
    if(activity.screenWidth < activity.screenHeight)
        activity.viewWidth = 0;
    else if(activity.screenHeight < activity.screenWidth)
        activity.viewWidth = 1;

    // The orientation flag goes to native code before the plain width and height call.
    activity.jnilib.setKbdHoverType(activity.viewWidth, width, height);
    
    activity.jnilib.setSurfaceChanged(width, height);
}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	    	activity.jnilib.setSurfaceCreated();
	}
}
