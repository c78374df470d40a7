/*
 * An EditText that shows masking asterisks, one per character the native module reports. init
 * creates a PEJNILib module, pushes the KeyboardConfig settings into it, and registers a receiver
 * for the keyboard's Send_msg broadcasts. A tap or openKeyboard then starts PEKbdActivity with the
 * extras from buildKbdExtras. The public operations do nothing, or return a fixed value, until
 * init has run. release undoes init so that init can run again.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

public class PEEditText extends EditText{
	
	/**
	 * When true, opening the keyboard clears the native plaintext first, so the mask is rebuilt
	 * empty.
	 */
	boolean clearWhenOpenKbd;
	boolean keyboardActive = false;
	
	Activity activity;
	View view;
	PEJNILib jnilib;
	private KbdStateReceiver receiver;
	private String sendMsgAction = "com.melvitix.powerenter.action.Send_msg";
	
	private short softKbdType;
	private boolean kbdBusy;
	
	int keyboardOpened = 0;
	/**
	 * When true, a tap waits 100 ms and hands the launch to KeyboardLaunchTask instead of starting
	 * it inline.
	 */
	private boolean delayKbdOpen = false;
	
	private int textColor;		//设置软键盘的密码字符颜色
	private boolean kbdVibrator;	//设置触击按键是否震动
	public boolean enabled = true;
	String editTextName;
	int anchorX;
	int anchorY;
	
	private int maxLength;
	private boolean whenMaxCloseKbd;
	/**
	 * Guards the public operations; it is true between init and release.
	 */
	private boolean initialized = false;
	private boolean immersiveStyle;		//设置是否开启沉浸式
	
	private KeyboardConfig config;
	
	public Context context;
	
	public PEEditText(Context context){
		super(context);
		this.context = context;
	}
	
	public PEEditText(Context context,AttributeSet  attrs){
		super(context,attrs);
		this.context = context;
	}
	
	public PEEditText(Context context,AttributeSet  attrs,int defStyle){
		super(context,attrs,defStyle);
		this.context = context;
	}
	
	//默认展示
	final void fillMasked() {
		// Rebuilds the mask from scratch: a native length of 6 gives "******", and a length of 0
		// leaves the field empty. It needs jnilib, so it runs only after init.
		this.setText("");
		for (int i = 0; i < jnilib.getPlaintextLength(); i++) {
			this.append("*", 0, 1);
		}
	}
	
	/**
	 * Reads the platform's internal status_bar_height dimen id by reflection and resolves it to
	 * pixels. Any failure along the way is printed and yields 0.
	 */
	final int getStatusBarHeight() {   
		int result = 0;   
		try {
	        Class<?> forName = Class.forName("com.android.internal.R$dimen");   
	        Object obj = forName.newInstance();   
	        Field field = forName.getField("status_bar_height");  
	        int x = Integer.parseInt(field.get(obj).toString());  
	        result = getResources().getDimensionPixelSize(x);   
		} catch (Exception e1) {   
		        e1.printStackTrace();   
		}  
		return result;   
	}
	
	 /**
	  * Returns null before init; otherwise initVector goes to the native module unchanged.
	  */
	 public String getCiphertext(String initVector){
		 if (!initialized)
			 return null;
	    	return jnilib.getCiphertext(initVector);
	    }

	/**
	 * Acts only when initialized, so a second call does nothing. Clearing the flag lets a later
	 * init build a new native module and a new receiver.
	 */
	public void release() {
		if (initialized) {
			context.unregisterReceiver(receiver);
			jnilib.destroy();
			initialized = false;
			keyboardActive = false;
		}
	}
	
	public void init(KeyboardConfig cfg) {
		// Runs once per init/release cycle; repeat calls with another config are ignored.
		if (!initialized) {
			kbdBusy = false;
			config = cfg;

			// The module is created with kbdName. kbdName also becomes editTextName, and so
			// becomes the saEditTextName that PEKbdActivity receives.
			jnilib = new PEJNILib(config.kbdName);
			this.setSingleLine(true);
			this.setTextColor(config.textColor);
			
			// Config fields go to the native setters in the pairs shown, for example gravity as
			// the encrypt type and textSize as the max length. Keep these pairs in step with the
			// matching fields set below, such as softKbdType and maxLength.
			this.jnilib.setEncryptType(config.gravity);
			this.jnilib.setSoftKbdType(config.minLength);
			this.jnilib.setKbdRandom(config.enabled);
			this.jnilib.setMaxLength(config.textSize);
			this.jnilib.setMinLength(config.padding);
			this.jnilib.setSoftKbdMode(config.maxLength);
			this.jnilib.setAcceptType(config.allowedChars);
			
			this.delayKbdOpen = config.autoShift;
			this.editTextName = config.kbdName;
		
			this.textColor = config.textColor;
			this.kbdVibrator = config.vibrateOnTouch;
			this.softKbdType = config.minLength; 
			this.clearWhenOpenKbd = config.showCursor;
			this.whenMaxCloseKbd = config.passwordMode;
			this.maxLength = config.textSize;
			this.immersiveStyle = config.singleLine;
			
			initialized = true;
			
			// The mask starts at whatever length the new module reports.
			fillMasked();
		
			//启动广播接收器
			receiver = new KbdStateReceiver(this);
		
			// The filter accepts only the Send_msg action, which PEKbdActivity broadcasts on start
			// and on back.
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction(sendMsgAction);
			//注册广播  
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				context.registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(receiver, myIntentFilter);
		}
	}
	
	 /**
	  * Follows the same launch path as a tap without the delay: nothing happens before init or
	  * while kbdBusy is set.
	  */
	 public void openKeyboard() {
		if (initialized) {
			if(!kbdBusy){
				keyboardOpened = 1;
				if (clearWhenOpenKbd)
					jnilib.clearPlaintext();
				fillMasked();
				
				Intent intent = new Intent(context,PEKbdActivity.class);

		    	intent.putExtras(buildKbdExtras());
		    	context.startActivity(intent);
			}
		}
	}
	
	public void setPublicKeyType(String publicKeyType) {
		//设置公钥类型
		if(initialized)
			jnilib.setPublicKeyType(publicKeyType);
	}
	
	 /**
	  * These keys must match the names PEKbdActivity.readIntentExtras reads, such as
	  * saEditTextName, whenMaxCloseKbd and maxLength.
	  */
	 public Bundle buildKbdExtras() {
    	Bundle bundle = new Bundle();
    	bundle.putString("saEditTextName", editTextName);
    	bundle.putBoolean("kbdVibrator", kbdVibrator);
    	bundle.putInt("textColor", textColor);
    	bundle.putShort("softkbdType", softKbdType);
    	bundle.putBoolean("clearWhenOpenKbd", clearWhenOpenKbd);
    	bundle.putBoolean("whenMaxCloseKbd", whenMaxCloseKbd);
    	bundle.putInt("maxLength", maxLength);
    	bundle.putBoolean("immersiveStyle", immersiveStyle);
    	
    	return bundle;
    }
	
	public void setEncryptFactor(String factor){
		//设置加密因子
		if(initialized)
			jnilib.setEncryptFactor(factor);
	}
	
	/**
	 * Clears the shown mask and the native plaintext together, so the two stay in step.
	 */
	public void clearText(){
		if(initialized) {
			this.setText("");
			jnilib.clearPlaintext();
		}
	}
	
	/**
	 * Check for the -11 sentinel before using the value as a count.
	 */
	public int getPlaintextLength(){
		//键盘未初始化时返回 -11
		if (!initialized)
			return -11;
		return jnilib.getPlaintextLength();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onFocusChanged(boolean focused,int direction, Rect previouslyFocusedRect){
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// In both cases the system input method is hidden. Focus only decides cursor visibility,
		// and losing focus uses HIDE_NOT_ALWAYS instead of 0.
		if (focused) {  
	        InputMethodManager imm = (InputMethodManager) context  
	                .getSystemService(Context.INPUT_METHOD_SERVICE);  
	        imm.hideSoftInputFromWindow(getWindowToken(), 0);  
	        this.setCursorVisible(true);
	    } else {  
	        InputMethodManager imm = (InputMethodManager) context  
	                .getSystemService(Context.INPUT_METHOD_SERVICE);  
	        imm.hideSoftInputFromWindow(getWindowToken(),  
	                InputMethodManager.HIDE_NOT_ALWAYS);  
	        this.setCursorVisible(false);
	    }

	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event){  
		// Before init every event is consumed without reaching EditText, so the field does not
		// respond to touch.
		if (initialized) {
			switch (event.getAction()) {
			 
			 // A finger lift launches the keyboard unless kbdBusy is set. When busy, the event is
			 // consumed at once and skips the handling below.
			 case MotionEvent.ACTION_UP:
				 if (!kbdBusy) {
					 	keyboardOpened = 1;
					 	if (delayKbdOpen) {
					 		Handler handler = new Handler();
					 		// The delayed launch runs on a Handler for the current thread's
					 		// looper, and KeyboardLaunchTask is given this field.
					 		handler.postDelayed(new KeyboardLaunchTask(this), 100);
					 	} else {
							if (clearWhenOpenKbd)
								jnilib.clearPlaintext();
							fillMasked();
							Intent intent = new Intent(context,PEKbdActivity.class);
					    	intent.putExtras(buildKbdExtras());
					    	context.startActivity(intent);
					 	}
				 } else {
					 return true;
				 }
	            // The UP branch falls through into this case, whose break ends the switch.
	            case MotionEvent.ACTION_DOWN:
	                break;
	            default:
	                break;
			}
			// The base class still handles the event before the caret move and the input-method
			// hide that follow.
			super.onTouchEvent(event);
			
			//将光标停到输入框最后
			this.setSelection(this.length());
			
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			
		}
		// The event is reported as consumed whether or not the field is initialized.
		return true;
	}
}
