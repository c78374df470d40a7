/*
 * A full-screen keyboard screen that PEEditText opens. It reads the edit-text settings from its
 * intent extras and creates its own PEJNILib under the same name. It lays out a translucent
 * GLSurfaceView, drawn by KbdRenderer and touched through KbdTouchListener, with a hint TextView
 * on top. The layout variant depends on the platform level and the immersive flag. On start and on
 * back it broadcasts Send_msg intents naming the edit text. When it pauses while the app is not in
 * front, it shows a warning toast unless the back key closed it.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 安全键盘 Activity
 */
public class PEKbdActivity extends Activity {
	PEJNILib jnilib;
	Vibrator vibrator;//震动
	/**
	 * Only the back key clears this flag, so onPause warns for every other way of leaving.
	 */
	boolean showSecurityWarning = true;
	
	String saEditTextName;
	TextView hintView;
	
	int viewWidth;
	
	/**
	 * Filled from the display metrics in readIntentExtras; a width greater than the height means
	 * landscape.
	 */
	float screenWidth;
	float screenHeight;
	
	boolean whenMaxCloseKbd;
	boolean kbdVibrator;//设置触击按键时震动

	int maxLength;//设置此安全键盘对外提供加密内容的最大长度
	int keyboardType;

	private boolean immersiveStyle;		//设置是否开启沉浸式
	
	private GLSurfaceView glView;
	private RelativeLayout rootLayout;
	
    /**
     * The renderer and touch listener receive this activity while its other fields are still
     * unset; onCreate fills those fields afterwards.
     */
    private GLSurfaceView.Renderer renderer = new KbdRenderer(this);
	private View.OnTouchListener touchListener = new KbdTouchListener(this);
	
	/**
	 * Parses the legacy string SDK field into the API level as an int.
	 */
	public static int getSdkVersion() {
	    return Integer.valueOf(android.os.Build.VERSION.SDK);
	}
	
	//获取界面传递过来的值
	private void readIntentExtras() {
		// getExtras must not be null: the activity expects the bundle built by
		// PEEditText.buildKbdExtras.
		Bundle bundle = this.getIntent().getExtras();
		saEditTextName = bundle.getString("saEditTextName");
	    kbdVibrator = bundle.getBoolean("kbdVibrator");
	    whenMaxCloseKbd = bundle.getBoolean("whenMaxCloseKbd");
	    maxLength = bundle.getInt("maxLength");
	    immersiveStyle = bundle.getBoolean("immersiveStyle");
	    // Built under the same saEditTextName that the edit text used for its own module.
	    jnilib = new PEJNILib(bundle.getString("saEditTextName"));
	    
	    showSecurityWarning = true;
	    DisplayMetrics metrics = new DisplayMetrics();   
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    screenWidth = metrics.widthPixels;
	    screenHeight = metrics.heightPixels;
		// In landscape the soft keyboard type is forced to 0 on this activity's module.
		if(this.screenWidth>this.screenHeight){
			this.jnilib.setSoftKbdType((short)0);
		}
	}
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, which each branch below calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        
        readIntentExtras();
        //得到当前手机的SDK版本号 
        int deviceVersion = getSdkVersion();
        // There are three layout variants: API level exactly 10, level 19 or above with
        // immersiveStyle, and everything else. Each adds FLAG_SECURE, builds a full-screen
        // translucent GLSurfaceView and a hint TextView at the top, and posts a different task 20
        // ms later.
        if (deviceVersion == 10){
        	rootLayout = new RelativeLayout(this);
        	
        	//设置不允许截屏
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        	
        	setContentView(rootLayout);
        	
        	glView = new GLSurfaceView(this);
            // The surface sits above the window, with an RGBA8888 config, a 16-bit depth buffer
            // and a translucent holder format.
            glView.setZOrderOnTop(true); 
            glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0); 
	        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setRenderer(renderer);
    	    glView.setOnTouchListener(touchListener);
    	    glView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        	rootLayout.addView(glView);
        	
        	hintView = new TextView(this);
        	hintView.setFocusable(false);
			hintView.setGravity(Gravity.TOP);
        	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        			ViewGroup.LayoutParams.FILL_PARENT,
        			ViewGroup.LayoutParams.WRAP_CONTENT);
        	hintView.setLayoutParams(layoutParams);
            hintView.setText(" ");
            rootLayout.addView(hintView);
            
            Handler handler = new Handler();
     		// PadInputTask runs 20 ms later on this thread's looper, after the content view has
     		// been set.
     		handler.postDelayed(new PadInputTask(this), 20);
		} else if (deviceVersion >= 19 && immersiveStyle) {
			rootLayout = new RelativeLayout(this);
			
			Window window = getWindow();
			//设置不允许截屏
			window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			// Translucent status lets the layout extend under the status bar; fitsSystemWindows
			// with clip-to-padding then pads the content below it.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			rootLayout.setFitsSystemWindows(true);
			rootLayout.setClipToPadding(true);
			
			setContentView(rootLayout);
        	
        	glView = new GLSurfaceView(this);
            glView.setZOrderOnTop(true); 
            glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0); 
	        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setRenderer(renderer);
    	    glView.setOnTouchListener(touchListener);
    	 
    	    // Added without explicit layout params, unlike in the other two branches.
    	    rootLayout.addView(glView);
    	    
    	    hintView = new TextView(this);
    	    hintView.setFocusable(false);
			hintView.setGravity(Gravity.TOP);
        	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        			ViewGroup.LayoutParams.FILL_PARENT,
        			ViewGroup.LayoutParams.WRAP_CONTENT);
        	hintView.setLayoutParams(layoutParams);
            hintView.setText(" ");
            rootLayout.addView(hintView);
            
            Handler handler = new Handler();
     		// This variant posts PadInputResetTask instead.
     		handler.postDelayed(new PadInputResetTask(this), 20);
		} else {
			rootLayout = new RelativeLayout(this);
			
			//设置不允许截屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			// Fits system windows, but without the translucent status flag that the immersive
			// branch adds.
			rootLayout.setFitsSystemWindows(true);
			
			setContentView(rootLayout);
        	
        	glView = new GLSurfaceView(this);
            glView.setZOrderOnTop(true); 
            glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0); 
	        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setRenderer(renderer);
    	    glView.setOnTouchListener(touchListener);
    	    
    	    glView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        	
    	    rootLayout.addView(glView);
    	    
    	    hintView = new TextView(this);
    	    hintView.setFocusable(false);
			hintView.setGravity(Gravity.TOP);
        	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        			ViewGroup.LayoutParams.FILL_PARENT,
        			ViewGroup.LayoutParams.WRAP_CONTENT);
        	hintView.setLayoutParams(layoutParams);
            hintView.setText(" ");
            rootLayout.addView(hintView);
            
            Handler handler = new Handler();
     		// The default variant posts PadInputRefreshTask.
     		handler.postDelayed(new PadInputRefreshTask(this), 20);
		} 
    }

	@Override
    protected void onDestroy(){
    	super.onDestroy();
    }
	
	// 捕获返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts; held-key repeats fall through to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Cleared first so the onPause that follows finish shows no background warning.
			showSecurityWarning = false;
		    //发送关闭广播信息
		    Intent mIntent = new Intent();
  			mIntent.setAction("com.melvitix.powerenter.action.Send_msg");
  			// PEKbdName lets receivers match the edit text this keyboard belongs to. CloseInfo is
  			// the value on which PEKeyBoard.MyReceiver releases.
  			mIntent.putExtra("PEKbdName",saEditTextName);
  			mIntent.putExtra("PEKbdInfo","CloseInfo");
  			mIntent.putExtra("PEKbdTouch", false);
  			this.sendBroadcast(mIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The toast appears only when the screen is left without the back key and ForegroundDetector
	 * reports that this app is not in front.
	 */
	protected void onPause() {
		// 安全键盘切换到后台，给用户警告
		if (showSecurityWarning) {
			if (!new ForegroundDetector(this).isForegroundApp(this))
				Toast.makeText(getApplicationContext(), "安全键盘已进入后台，为保障您的安全，请关闭安全键盘", Toast.LENGTH_LONG).show();
		}
        // glView.onPause follows super.onPause; GLSurfaceView needs the activity to forward its
        // pause and resume, as onResume does.
        super.onPause();
        glView.onPause();
    }
    
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }
    
    protected void onStart() {
    	super.onStart();
    	
    	 //发送激活广播信息
        Intent mIntent = new Intent();
 		// Sent on every start, so returning from the background announces StartInfo again under
 		// the same name.
 		mIntent.setAction("com.melvitix.powerenter.action.Send_msg");
 		mIntent.putExtra("PEKbdName",saEditTextName);
 		mIntent.putExtra("PEKbdInfo","StartInfo");
 		this.sendBroadcast(mIntent);
    }
    
    protected void onStop() {
    	super.onStop();
    	
    }
}
