/*
 * Wraps one native keyboard module identified by an int handle. The constructor obtains the handle
 * from a tag. Each public method forwards that handle and its arguments to a private helper, which
 * calls the matching static method of CsiiPowerEnterLib. Nothing here checks the handle, so calls
 * made after destroy go through unchanged. Callers such as PEEditText keep their own initialized
 * flag.
 */
package com.melvitix.powerenter;

/**
 * JNI 接口,native c层次的的桥接
 */
public class PEJNILib {
	static {
		// the native keyboard library is stood in for by CsiiPowerEnterLib (stubs/)
	}
	/**
	 * The field is public and mutable; every forwarded call uses whatever value it holds at that
	 * moment.
	 */
	public int handle = -1;//安全键盘模块的编号，Edittext中的每个安全键盘模块都有唯一属于自己的编号。
	public PEJNILib(String tag){
		// The tag is passed to CsiiPowerEnterLib. PEEditText and PEKbdActivity each build a module
		// under the same edit-text name.
		handle = createNativeKbdHandle(tag);
	}
	
	/**
	 * acce is passed through unchanged; PEEditText hands its initVector here.
	 */
	public String getCiphertext(String acce){
		return getNativeCiphertext(handle,acce);
	}
	
	public void setSurfaceCreated(){
		setNativeSurfaceCreated(handle);
	}
	
	public void setMaxLength(int maxLenght) {
		setNativeMaxlength(handle,maxLenght);
	}
	
	/**
	 * The colour and coordinates go to the native hover setting as given.
	 */
	public void setKbdHoverType(int color,float x,float y) {
		setNativeKbdhoveType(handle,color,x,y);
	}
	
	public void setSurfaceChanged(int width,int height){
		setNativeSurfaceChanged(handle, width, height);
	}
	
	public void setSoftKbdType(short softKbdType) {
		setNativeSoftKbdType(handle,softKbdType);
	}
	
	public void setKbdRandom(boolean random) {
		setNativeKbdRandom(handle,random);
	}
	
	/**
	 * Returns the native result of the touch without interpreting it.
	 */
	public int touchEvent(int event,float x,float y){
		return touchNativeEvent(handle,event,x,y);
	}
	
	public void drawFrame(){
		setNativeDrawFrame(handle);
	}
	
	//设置最小输入长度
	public void setMinLength(int minLength) {
		setNativeMinlength(handle,minLength);
	}

	public void setAcceptType(String acceptType) {
		setNativeAcceptType(handle,acceptType);
	}
	
	/**
	 * Takes a short like setSoftKbdType, but calls the mode setter, not the type setter.
	 */
	public void setSoftKbdMode(short softKbdType) {
		setNativeSoftKbdMode(handle,softKbdType);
	}
	
	public void clearPlaintext(){
		clearNativePlaintext(handle);
	}
	
	public void setPublicKeyType(String type) {
		setNativePublicKeyType(handle,type);
	}
	
	//设置加密方式
	public void setEncryptType(int type) {
		setNativeEncryptType(handle, type);
	}
	
	public int getPlaintextLength(){
		return getNativePlaintextLenght(handle);
	}
	
	public void setEncryptFactor(String EncryptFactor){
		setNativeEncryptFactor(handle,EncryptFactor);
	}
	
	/**
	 * Ends the native module for this handle; the handle field keeps its value afterwards.
	 */
	public void destroy(){
		onNativeDestroy(handle);
	}
	
	/**
	 * Each private helper is a one-line pass-through to CsiiPowerEnterLib with the same arguments
	 * and return value.
	 */
	private String getNativeCiphertext(int handle,String acce){ return CsiiPowerEnterLib.getNativeCiphertext(handle,acce); }
	
	
	private void setNativeMaxlength(int handle,int maxlength){ CsiiPowerEnterLib.setNativeMaxlength(handle,maxlength); }
	
	//创建新的软键盘模块
	private int createNativeKbdHandle(String tag){ return CsiiPowerEnterLib.createNativeKbdHandle(tag); }

	private void setNativePublicKeyType(int handle,String type){ CsiiPowerEnterLib.setNativePublicKeyType(handle,type); }
	private void setNativeSurfaceCreated(int id){ CsiiPowerEnterLib.setNativeSurfaceCreated(id); }
	
	private void setNativeSurfaceChanged(int id,int width,int height){ CsiiPowerEnterLib.setNativeSurfaceChanged(id,width,height); }
	private void setNativeKbdhoveType(int handle,int color,float x,float y){ CsiiPowerEnterLib.setNativeKbdhoveType(handle,color,x,y); }
	private void setNativeSoftKbdType(int handle,short softKbdType){ CsiiPowerEnterLib.setNativeSoftKbdType(handle,softKbdType); }
	private void setNativeKbdRandom(int handle,boolean random){ CsiiPowerEnterLib.setNativeKbdRandom(handle,random); }
	
	private int touchNativeEvent(int handle,int event,float x,float y){ return CsiiPowerEnterLib.touchNativeEvent(handle,event,x,y); }
	private void setNativeMinlength(int handle,int minlength){ CsiiPowerEnterLib.setNativeMinlength(handle,minlength); }
	private void setNativeAcceptType(int handle,String type){ CsiiPowerEnterLib.setNativeAcceptType(handle,type); }
	private void setNativeSoftKbdMode(int handle,short softKbdType){ CsiiPowerEnterLib.setNativeSoftKbdMode(handle,softKbdType); }
	private void clearNativePlaintext(int handle){ CsiiPowerEnterLib.clearNativePlaintext(handle); }
	private int getNativePlaintextLenght(int handle){ return CsiiPowerEnterLib.getNativePlaintextLenght(handle); }
	private void setNativeEncryptType(int handle,int type){ CsiiPowerEnterLib.setNativeEncryptType(handle,type); }
	private void setNativeEncryptFactor(int handle,String EncryptFactor){ CsiiPowerEnterLib.setNativeEncryptFactor(handle,EncryptFactor); }
	private void setNativeDrawFrame(int id){ CsiiPowerEnterLib.setNativeDrawFrame(id); }
	private void onNativeDestroy(int handle){ CsiiPowerEnterLib.onNativeDestroy(handle); }

}
