package com.melvitix.powerenter;

/**
 * JNI 接口,native c层次的的桥接
 */
public class PEJNILib {
	static {
		System.loadLibrary("csiipowerenter");
	}
	public int handle = -1;//安全键盘模块的编号，Edittext中的每个安全键盘模块都有唯一属于自己的编号。
	public PEJNILib(String tag){
		handle = createNativeKbdHandle(tag);
	}
	
	public String getCiphertext(String acce){
		return getNativeCiphertext(handle,acce);
	}
	
	public void setSurfaceCreated(){
		setNativeSurfaceCreated(handle);
	}
	
	public void setMaxLength(int maxLenght) {
		setNativeMaxlength(handle,maxLenght);
	}
	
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
	
	public void destroy(){
		onNativeDestroy(handle);
	}
	
	private native String getNativeCiphertext(int handle,String acce);
	
	
	private native void setNativeMaxlength(int handle,int maxlength);
	
	//创建新的软键盘模块
	private native int createNativeKbdHandle(String tag);

	private native void setNativePublicKeyType(int handle,String type);
	private native void setNativeSurfaceCreated(int id);
	
	private native void setNativeSurfaceChanged(int id,int width,int height);
	private native void setNativeKbdhoveType(int handle,int color,float x,float y);
	private native void setNativeSoftKbdType(int handle,short softKbdType);
	private native void setNativeKbdRandom(int handle,boolean random);
	
	private native int touchNativeEvent(int handle,int event,float x,float y);
	private native void setNativeMinlength(int handle,int minlength);
	private native void setNativeAcceptType(int handle,String type);
	private native void setNativeSoftKbdMode(int handle,short softKbdType);
	private native void clearNativePlaintext(int handle);
	private native int getNativePlaintextLenght(int handle);
	private native void setNativeEncryptType(int handle,int type);
	private native void setNativeEncryptFactor(int handle,String EncryptFactor);
	private native void setNativeDrawFrame(int id);
	private native void onNativeDestroy(int handle);

}
