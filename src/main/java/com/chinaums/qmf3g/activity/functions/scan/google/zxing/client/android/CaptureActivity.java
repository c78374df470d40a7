/*
 * Hosts a barcode and QR scanning screen: it opens the camera once the preview surface exists,
 * lets the scanner library's handler decode frames, draws the viewfinder overlay on each view
 * draw, and routes each decoded string to the caller through setResult with code GETERWEIMA.
 * Decoded text goes through handleDecode, which sends text straight back unless the screen was
 * opened with isFromHome. In that case it tries configured URL lists, a server lookup for codes
 * starting with "66", and signature checking for HTTP links, then local digit checks, and asks the
 * user through a dialog when nothing matches. mCodeScan holds the last decoded text and is shared
 * by the routing methods and by dealWithOnResume, which returns it at once on any later resume.
 */
package com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.qmf3g.activity.functions.common.util.AppConstants;
import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteConvertUtil;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.ScanFunctionAction;
import com.chinaums.qmf3g.net.action.QRCodeVerifySignAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.FormatValidator;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.shfft.android_scanner.View.ScannerView;
import com.shfft.android_scanner.camera.CameraManager;
import com.shfft.android_scanner.decoding.CaptureActivityHandler;
import com.xm.xmsmk.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Besides being the activity, it is the surface callback that delays camera start until a surface
 * exists, and the draw listener that paints the scanner overlay.
 */
public final class CaptureActivity extends BasicActivity
    implements SurfaceHolder.Callback, TitleBarInitializer,ScannerView.OnViewDrawListener {

  private static final String TAG = CaptureActivity.class.getSimpleName();

  private static final long VIBRATE_DURATION = 200L;

  /**
   * Created only after the camera opens successfully, and set back to null in onPause, so it is
   * null whenever no decoding is running.
   */
  private CaptureActivityHandler handler;
  /**
   * Tracks whether the preview surface currently exists, so onResume can either open the camera at
   * once or wait for surfaceCreated.
   */
  private boolean hasSurface;
  private InactivityTimer inactivityTimer;
  private BeepManager beepManager;
  private Vector<BarcodeFormat> decodeFormats;
  private String characterSet;
  private SurfaceHolder surfaceHolder;
  private TextView textResult;
  /**
   * Not opened here: doOpenLight reads the scanner library's own camera object into this field on
   * first use, so it stays null until the torch is first switched on.
   */
  private Camera camera;// 用于打开闪光灯
  /**
   * Current torch state that the light button toggles on; cleared in onDestroy.
   */
  boolean isLightOn = false;
  private boolean vibrate;
  Button btnTurnLight;// 控制闪光灯的按钮
  ImageView mQrcode_iv_lighting;// 闪光灯状态图片
  /**
   * Last decoded text, set only on the isFromHome path; once non-null, any later call to
   * dealWithOnResume returns it to the caller and closes the screen.
   */
  String mCodeScan;

  // add for new ui
  private static final int OPAQUE = 0xFF;
  ScannerView viewfinderView;
  private Paint paint;
  private int maskColor;
  private int resultColor;
  private static final int CORNER_WIDTH = 10;
  private static final int SPEEN_DISTANCE = 5;
  Paint textPaint;
  private static final long ANIMATION_DELAY = 10L;
  /**
   * Drawn as a bitmap by onViewDraw, which casts it to BitmapDrawable.
   */
  private Drawable scannerLineDrawable;
  /**
   * Y position of the moving scan line, advanced by SPEEN_DISTANCE pixels on every overlay draw.
   */
  private int slideTop;
  /**
   * Scanning rectangle from the camera manager, recomputed on each overlay draw; while it is null
   * getFItableLength re-reads the display size.
   */
  Rect frame;
  /**
   * Result code used for every scan result this screen hands back to its caller.
   */
  public static final int GETERWEIMA = 999;// 返回扫描结果时使用的结果码
  Point screenResolution;
  private SurfaceView mSurfaceView;
  
  /**
   * Request code that onActivityResult matches before passing RESULT_OK back up.
   */
  private static int REQUEST_CODE = 100;
  /**
   * Read from the launching intent's "isFromHome" extra and defaulting to false; it decides
   * whether handleDecode routes the text or just returns it.
   */
  private boolean mIsFromHome = false;
  private String mUmsQrcode;
  private String mUmsQrcodeSign;
  
  /**
   * onResume时的处理：已有扫描结果则直接返回结果，否则初始化预览
   */
  final void dealWithOnResume(){
	 // 如果有解析结果，那么当前界面直接退出， 并返回给上层调用者 
	  if(mCodeScan != null){
		  // Returning here without reopening the camera means that, after a result is known,
		  // coming back to this screen never scans again.
		  Intent localIntent = new Intent();
		  Bundle localBundle = new Bundle();
		  localBundle.putString("result", mCodeScan);
		  localBundle.putBoolean("isNeedCheckFftCode", false);
		  
		  localIntent.putExtras(localBundle);
		   setResult(GETERWEIMA, localIntent);
		   finish();
	  }else{
		  /** init new ui [begin] */
		  mSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
		  surfaceHolder = mSurfaceView.getHolder();
		  // The surface may survive a pause, in which case surfaceCreated will not fire again and
		  // the camera must be opened here.
		  if (hasSurface) {
		      initCamera(surfaceHolder);
		    } else {
		      // 等surface创建后再初始化摄像头
		      surfaceHolder.addCallback(this);
		      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		 }
		  // Null formats and charset are passed on to the decode handler in initCamera, so each
		  // resume starts with these defaults.
		  decodeFormats = null;
		  characterSet = null;
		  
		  vibrate = true;//这个变量当屏幕启动时是恢复振动状态，但是当程序退回到该屏幕在次启动时将被设置为true，无论上次是否为false。

		  /** init new ui [end] */
	  }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // FLAG_KEEP_SCREEN_ON stops the display from sleeping while the user aims the camera.
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The layout must be set before the findViewById calls below and in initComponent.
    setContentLayout(R.layout.qrcode, CaptureActivity.this);

    // camera
    CameraManager.init(getApplication());

    // ui
    paint = new Paint();

    // Alpha 100 of 255 darkens the area outside the frame during scanning; resultColor (alpha 50)
    // is used instead when a result bitmap is shown.
    maskColor = Color.argb(100, 0, 0, 0);
    resultColor = Color.argb(50, 0, 0, 0);
    viewfinderView = (ScannerView) findViewById(R.id.viewfinder_view);

    // 注册drawListener
    viewfinderView.setOnViewDrawListener(this);
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    hasSurface = false;
    inactivityTimer = new InactivityTimer(this);
    beepManager = new BeepManager(this);
    // 初始化按钮等
    initComponent();
    // 获取扫描线的drawable
    scannerLineDrawable = getResources().getDrawable(R.drawable.qrcode_scan_line);
    
    // 获取这个界面的参数，通过判断该值确定是首页还是选地址的界面
    Intent intent = getIntent();
    // Read last so that every view and helper above exists before scanning can begin.
    mIsFromHome = intent.getBooleanExtra("isFromHome", false);
  }

  @Override
  protected void onDestroy() {
    inactivityTimer.shutdown();
    isLightOn = false;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Camera and focus keys are consumed by returning true, so they never reach the superclass;
    // all other keys keep their default handling.
    switch (keyCode) {
      case KeyEvent.KEYCODE_CAMERA:
      case KeyEvent.KEYCODE_FOCUS:
        // 拍照键和对焦键不做处理
    	  break;
      default:
        return super.onKeyDown(keyCode, event);
    }
    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops the decode handler first so no frame is being decoded while the camera below is
    // released.
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }

    // Turns the torch off while the camera object is still held; doOffLight does nothing if the
    // torch was never used.
    doOffLight();
    if (camera != null) {
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
    // Closes the library's driver so that the next resume reopens it through initCamera.
    CameraManager.get().closeDriver();
  }

  @Override
  protected void onResume() {
	super.onResume();
	dealWithOnResume();
  }

  /**
   * Opens the camera on the given surface and then builds the decode handler; if opening throws an
   * IOException or RuntimeException, a toast is shown and no handler is created, so no decoding
   * runs until the next resume.
   */
  private void initCamera(SurfaceHolder surfaceHolder) {
    try {
      CameraManager.get().openDriver(surfaceHolder);// 打开摄像头
    } catch (IOException ioe) {
      ioe.printStackTrace();
      showToast("无法打开摄像头，请检查相机权限");
      return;
    } catch (RuntimeException e) {
      e.printStackTrace();
      showToast("无法打开摄像头，请检查相机权限");
      return;
    }
    // 创建一个handler
    handler =
        new CaptureActivityHandler(CaptureActivity.this, decodeFormats,
            viewfinderView, characterSet);

    // 设置监听
    handler.setOnDecodeListener(new CaptureActivityHandler.OnDecodeListener() {
      @Override
      public void onDecodeResult(Result rawResult, Bitmap barcode) {
        // 扫描结果监听
        handleDecode(rawResult, barcode);
      }

      @Override
      public void onRestartPreview() {
        // 重新启动预览监听
        viewfinderView.drawViewfinder();
      }
    });
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Only the first creation opens the camera; the hasSurface flag keeps a repeated callback from
    // opening it twice.
    if (!hasSurface) {
      hasSurface = true;
      this.surfaceHolder = holder;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Resetting the flag makes the next dealWithOnResume register the callback again instead of
    // opening the camera on a destroyed surface.
    hasSurface = false;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height) {

  }

  /**
   * 处理扫描结果
   */
  final void handleDecode(Result rawResult, Bitmap barcode) {
    // The beep and vibration only play when the library supplies a barcode bitmap.
    String resultString = rawResult.getText();
    if (barcode != null) {
      beepManager.playBeepSoundAndVibrate();
    }
    // Empty text shows a toast and keeps the screen open, with no result returned.
    if (resultString.equals("")) {
      Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
    } else {
      if (!TextUtils.isEmpty(resultString)) {
        // 保存扫描记录
        DbManager.saveScanHistory(this, String.valueOf(System.currentTimeMillis()), resultString);
      }
      // Routing for the home-screen entry runs in this order: payment URL lists, then bill URL
      // lists, then the server lookup for text starting with "66", and finally the URL and format
      // checks in noLoginLibrary.
      if (mIsFromHome) {
        mCodeScan = resultString;
        if (checkIsChinapayBusiness(mCodeScan)) {
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putString("result", mCodeScan);
          bundle.putBoolean("isNeedCheckFftCode", false);

          intent.putExtras(bundle);
          setResult(GETERWEIMA, intent);
          finish();
        } else {
          boolean urlMatch = false;
          int length = AppConstants.billUrls.length;
          // Has no break, so every bill URL is checked, but any single substring match is enough
          // to return the text.
          for (int i = 0; i < length; i++) {
            if (mCodeScan.contains(AppConstants.billUrls[i])) {
              urlMatch = true;
            }
          }
          if (urlMatch) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", mCodeScan);
            bundle.putBoolean("isNeedCheckFftCode", false);

            intent.putExtras(bundle);
            setResult(GETERWEIMA, intent);
            finish();
          } else if (mCodeScan.startsWith("66")) {
            identifyScan();
          } else {
            noLoginLibrary();
          }
        }
      } else {
        // Callers that are not the home screen receive only the raw text, with no
        // isNeedCheckFftCode flag.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", resultString);

        intent.putExtras(bundle);
        setResult(GETERWEIMA, intent);
        finish();
      }
    }
  }

  public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {

  }
  
  /**
   * Returns true only for all-digit text of length 24, 25, 28, 30 or 34 whose check passes; any
   * other length, or any non-digit character, gives false.
   */
  private boolean canSkipToLifeBizapp(String string)
  {
	  boolean result = false;
	  
	  if(!string.matches("[0-9]+")){
		  return false;
	  }
	  
	  char[] data = string.toCharArray();
	  int datalength = data.length;
	  if(datalength == 24 || datalength == 25){
		  // Lengths 24 and 25 use FormatValidator.verifyCheckDigit, while lengths 30 and 34 use
		  // verifyCheckCode with the app resources.
		  result = FormatValidator.verifyCheckDigit(data, datalength);
	  }else if(datalength == 28){
		 // For 28 digits, the first 27 digit values are XORed together and the result mod 10 must
		 // equal the last digit; for example, an XOR result of 13 needs a final digit of 3.
		 int nCheckVal = Integer.valueOf(String.valueOf(data[0]));
			for(int i = 1; i < 27; i++){
				nCheckVal = nCheckVal ^ Integer.valueOf(String.valueOf(data[i]));
			}
			
			if(String.valueOf(nCheckVal % 10).equals(String.valueOf(data[datalength-1]))){
				result = true;
			}
	  }else if(datalength == 30 || datalength == 34){
		 result = FormatValidator.verifyCheckCode(getResources(), data, string, datalength);
	  }
	  
	  return result;
  }
  
  /**
   * Returns true at the first payment URL that the text contains; returns false if no entry
   * matches or the list is empty.
   */
  private boolean checkIsChinapayBusiness(String aimUrl) {
	  boolean result = false;
	  int length = AppConstants.paymentUrls.length;
	  for(int i=0;i<length;i++) {
		  if(aimUrl.contains(AppConstants.paymentUrls[i])) {
			  result = true;
			  break;
		  }
	  }
	  return result;
  }
  
  /**
   * 向服务端识别扫描出来的码，根据业务类型返回结果或改用地址匹配
   */
  private void identifyScan()
  {
    	  ScanFunctionAction.ScanFunctionRequest request = new ScanFunctionAction.ScanFunctionRequest();
    	  request.qrCode = mCodeScan;
    	  
    	  // One synchronized request tag is shared by the request and its loading dialog.
    	  RequestTag reqTag = getSynchronizedTag();

    	  RequestLauncher.doLoading(request,reqTag,new DefaultRequestDialog(this, reqTag , false){

              @Override
              public void onSuccess(BaseResponse response) {

                  ScanFunctionAction.ScanFunctionResponse scanFunctionRes = response.fromJsonString(ScanFunctionAction.ScanFunctionResponse.class);

                  // When the response reports an error, this callback does nothing further.
                  if(!scanFunctionRes.hasError())
                  {
                      // Only bizType "101" or "102" returns the code with isLoginLibrary set; any
                      // other type falls back to local matching.
                      if("101".equals(scanFunctionRes.bizType)||"102".equals(scanFunctionRes.bizType))
                      {
                          Intent intent = new Intent();
                          Bundle bundle = new Bundle();
                          bundle.putString("result", mCodeScan);
                          bundle.putBoolean("isNeedCheckFftCode", false);
                          bundle.putBoolean("isLoginLibrary", true);

                          intent.putExtras(bundle);
                          setResult(GETERWEIMA, intent);
                          finish();
                      }
                      else
                      {
                    	  noLoginLibrary();
                      }
                  }
              }

              @Override
              public void onError(BaseResponse response, String errorCode, String errorInfo) {

                  // Error code "405" still returns the code to the caller, with the server's
                  // errorInfo attached; any other error falls back to local matching.
                  if(TextUtils.equals(errorCode,"405"))
                  {
                      Intent intent = new Intent();
                      Bundle bundle = new Bundle();
                      bundle.putString("result", mCodeScan);
                      bundle.putBoolean("isNeedCheckFftCode", false);
                      bundle.putBoolean("isLoginLibrary", true);
                      bundle.putString("errorInfo", errorInfo);

                      intent.putExtras(bundle);
                      setResult(GETERWEIMA, intent);
                      finish();
                  }
                  else
                  {
                	  noLoginLibrary();
                  }
              }
          });
  }
  
  /**
   * 使用地址匹配处理扫描结果
   */
  final void noLoginLibrary(){
	  // Checks in this order: issue API paths, then server URLs, then HTTP links that may carry a
	  // signed code, then all-digit or QMF codes; each stage runs only if the ones before it found
	  // no match.
	  boolean urlMatch = false;
	  int length = AppConstants.issueApiPaths.length;
	  for (int i = 0; i < length;i++) {
		  String pathSubUrl = AppConstants.issueApiPaths[i];
		  if (mCodeScan.contains(pathSubUrl)) {
			  urlMatch = true;
		  }
	  }
	  if (urlMatch) {
		  Intent intent = new Intent();
		  Bundle bundle = new Bundle();
		  bundle.putString("result", mCodeScan);
		  bundle.putBoolean("isNeedCheckFftCode", false);
		  
		  intent.putExtras(bundle);
		  setResult(GETERWEIMA, intent);
		  finish();
	  } else {
		  int length2 = AppConstants.serverUrls.length;
		  for (int j = 0; j < length2; j++) {
			  String urlTemp = AppConstants.serverUrls[j];
			  if (mCodeScan.contains(urlTemp)) {
				  urlMatch = true;
			  }
		  }
		  // This branch finishes the screen, and the !urlMatch check below keeps the later checks
		  // from also running.
		  if (urlMatch) {
			  Intent intent = new Intent();
			  Bundle bundle = new Bundle();
			  bundle.putString("result", mCodeScan);
			  bundle.putBoolean("isNeedCheckFftCode", false);
			  
			  intent.putExtras(bundle);
			  setResult(GETERWEIMA, intent);
			  finish();
		  }
		  
		  if (!urlMatch) {
			  if (TextUtil.isHttpUrl(mCodeScan)) {
				  
				  // 带有ums_qrcode及其签名时先验签
				  int codeIndex = mCodeScan.lastIndexOf("ums_qrcode=");
				  // The code must come before the signature: for
				  // "…?ums_qrcode=ABC&ums_qrcode_sign=XYZ", codeIndex is smaller than signIndex,
				  // mUmsQrcode becomes "ABC" and mUmsQrcodeSign becomes "XYZ", the signature
				  // running to the end of the text.
				  int signIndex = mCodeScan.lastIndexOf("&ums_qrcode_sign");
				  if(mCodeScan.contains("ums_qrcode") && mCodeScan.contains("ums_qrcode_sign=") && codeIndex >= 0 && signIndex > codeIndex) {
					  mUmsQrcode = mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode="), mCodeScan.lastIndexOf("&ums_qrcode_sign")).replace("ums_qrcode=", "");
					  mUmsQrcodeSign = mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode_sign="), mCodeScan.length()).replace("ums_qrcode_sign=", "");
					  // 加签验证
					  verifyMyQRCodeSign(mUmsQrcode, mUmsQrcodeSign);
				  }else {
					  // Links without the pair go to a dialog whose confirm button returns the
					  // link with isSkipToBrowser set.
					  showAlertDialog(mCodeScan, getResources().getString(R.string.activity_home_barcode_skip_prompt));
				  } 
		      } else {
	  	     // 判断是否是可跳转到生活类应用的码
	    	  if (!canSkipToLifeBizapp(mCodeScan) && !(mCodeScan.startsWith("QMF") && mCodeScan.length() == 32)) {
		              showAlertDialog(mCodeScan, getResources().getString(R.string.activity_home_barcode_copy_prompt));
		          } else {
		        	  	Intent intent = new Intent();
			  			Bundle bundle = new Bundle();
			  			bundle.putString("result", mCodeScan);
			  			bundle.putBoolean("isNeedCheckFftCode", false);
			  			
			  			intent.putExtras(bundle);
			  			setResult(GETERWEIMA, intent);
			  			finish();
		          }
		      }
		  }
		  
	  }
  }
  
  /**
   * 提示框
   * @param aimString 提示内容
   * @param btnTitle 确认按钮文字
   */
  final void showAlertDialog(final String aimString, final String btnTitle) {
	  // The confirm action depends on comparing btnTitle with the string resources: the skip title
	  // returns the text with isSkipToBrowser, the copy title puts aimString on the clipboard, and
	  // any other title, such as the verify failure text, only closes the screen.
	  DialogUtils.createCommonDialog(CaptureActivity.this,
			  		getResources().getString(R.string.prompt), aimString, btnTitle,
			  		getResources().getString(R.string.cancel),
			  		Gravity.CENTER,
			  		true,
			  		new Runnable(){
			  				public void run(){
			  					if (btnTitle.equals(getResources().getString(R.string.activity_home_barcode_skip_prompt))) {
			  						Intent intent = new Intent();
						  			Bundle bundle = new Bundle();
						  			bundle.putString("result", mCodeScan);
						  			bundle.putBoolean("isSkipToBrowser", true);
						  			
						  			intent.putExtras(bundle);
						  			setResult(GETERWEIMA, intent);
			  					} else if (btnTitle.equals(getResources().getString(R.string.activity_home_barcode_copy_prompt))) {
			  						ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			  		    			cm.setText(aimString);
			  		    			 showToast("复制成功");
			  					}
			  					// Runs after either branch, so every confirm closes the screen,
			  					// even when no result was set.
			  					finish();
			  				}
			  		},
			  		new Runnable() {
			  			public void run() {
			  				// Because mCodeScan is already set when this dialog appears,
			  				// dealWithOnResume returns the text with isNeedCheckFftCode false and
			  				// finishes.
			  				dealWithOnResume();
			  			}
			  		}).show();
  }
  
  /**
   * Sends the extracted code as sourceData and its signature as signData; qrCodeInfo is the code
   * and qrCode is the signature.
   */
  private void verifyMyQRCodeSign(String qrCodeInfo, String qrCode) {
	  	QRCodeVerifySignAction.QRCodeVerifySignRequest request = new QRCodeVerifySignAction.QRCodeVerifySignRequest();
	  	
	  	// Each value is turned into bytes by ByteConvertUtil and then rebuilt into a String using
	  	// the platform default charset before it is sent.
	  	byte[] qrCodeTemp = ByteConvertUtil.toBytes(qrCodeInfo);
	  	String s1 = new String(qrCodeTemp);
	  	byte[] qrCodeTemp2 = ByteConvertUtil.toBytes(qrCode);
        request.signData = new String(qrCodeTemp2);
        request.sourceData = s1;
        
        RequestLauncher.doLoading(request, getSynchronizedTag(), new ActivityLoadingView(this) {
			@Override
			public void onError(BaseResponse response, String errorCode, String errorInfo) {
				// A request failure is treated like an unsigned link: the user is offered the
				// browser skip dialog.
				showAlertDialog(mCodeScan,
						getResources().getString(
								R.string.activity_home_barcode_skip_prompt));
			}

			@Override
			public void onSuccess(BaseResponse response) {
				QRCodeVerifySignAction.QRCodeVerifySignResponse res = response
						.fromJsonString(QRCodeVerifySignAction.QRCodeVerifySignResponse.class);
				
				// Success needs both a response without error and a verifyState of exactly "true";
				// anything else shows the failure dialog.
				if (!res.hasError() && !TextUtils.isEmpty(res.verifyState)
						&& res.verifyState.equals("true")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", mCodeScan);
					bundle.putBoolean("isNeedVerifySign", false);// 验签成功
					
					intent.putExtras(bundle);
					setResult(GETERWEIMA, intent);
					finish();
				} else {
					showAlertDialog(mCodeScan, "数据处理失败");
				}
			}
		});
  }
	
  private void vibrate() {
    // vibrate is set back to true on every resume by dealWithOnResume.
    if (vibrate) {
      Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
      vibrator.vibrate(VIBRATE_DURATION);
    }
  }

  // 关闭闪光灯
  public void doOffLight() {
      // Does nothing until doOpenLight has obtained the camera object.
      if (camera != null) {
          Camera.Parameters parameter = camera.getParameters();
          parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
          camera.setParameters(parameter);
      }
  }

  // 打开闪光灯，通过反射取得扫描库中的摄像头对象
  public void doOpenLight() {
      // The scanner library keeps its camera in a private field named "camera", which is read once
      // by reflection and cached; if that fails, the trace is printed and the torch stays off.
      if (camera == null) {
          try {
              Class object = Class
                      .forName("com.shfft.android_scanner.camera.CameraManager");
              Field field = object.getDeclaredField("camera");
              field.setAccessible(true);
              camera = (Camera)field.get(CameraManager.get());
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      if (camera != null) {
          Camera.Parameters parameter = camera.getParameters();
          parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
          camera.setParameters(parameter);
      }
  }

  private void initComponent() {
      btnTurnLight = (Button) findViewById(R.id.btn_switch_light);// 按钮
      mQrcode_iv_lighting = (ImageView) findViewById(R.id.qrcode_iv_lighting);// 灯泡按钮

      btnTurnLight.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              // The label, icon and isLightOn are updated even if the camera could not be reached.
              if (isLightOn) {
                  doOffLight();
                  btnTurnLight.setText(R.string.open_the_flash_to_turn_off_the_lights);
                  mQrcode_iv_lighting.setImageResource(R.drawable.lighting_open);
                  isLightOn = false;
              } else {
                  doOpenLight();
                  btnTurnLight.setText(R.string.close_the_flash_to_turn_off_the_lights);
                  mQrcode_iv_lighting.setImageResource(R.drawable.lighting_off);
                  isLightOn = true;
              }
          }
      });
  }

  /**
   * Returns the side length of the square scan frame: 7/10 of the display width, kept between 240
   * and 1200 pixels, or 0 if the display size is unknown; once frame is set, the cached
   * screenResolution is used.
   */
  public int getFItableLength() {
    if (null == frame) {
      screenResolution = initFromCameraParameters();
      if (screenResolution == null) {
        // Called early, before init even finished
        return 0;
      }
    }
    int finderTableLength = findDesiredDimensionInRange(screenResolution.x, 240, 1200);
    return finderTableLength;
  }

  Point initFromCameraParameters() {
    WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    Display display = manager.getDefaultDisplay();
    // Stores the display width and height in screenResolution as well as returning them, so
    // getFItableLength can reuse the value.
    screenResolution = new Point(display.getWidth(), display.getHeight());
    Point screenResolutionForCamera = new Point();// 竖屏
    screenResolutionForCamera.x = screenResolution.x;
    screenResolutionForCamera.y = screenResolution.y;
    if (screenResolution.x < screenResolution.y) { // 横屏
      screenResolutionForCamera.x = screenResolution.y;
      screenResolutionForCamera.y = screenResolution.x;
    }
    return screenResolution;
  }

  private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
    // Integer math: a width of 1080 gives 756; a width of 300 gives 210, raised to 240; a width of
    // 2000 gives 1400, lowered to 1200.
    int dim = 7 * resolution / 10; // Target 7/10 of the dimension
    if (dim < hardMin) {
      return hardMin;
    }
    if (dim > hardMax) {
      return hardMax;
    } else {
      return dim;
    }
  }
  
  /**
   * @see com.shfft.android_scanner.View.ScannerView.OnViewDrawListener#onViewDraw(android.graphics.Canvas, android.graphics.Bitmap)
   */
  @Override
  public void onViewDraw(Canvas canvas, Bitmap resultBitmap){
    // The margin is 100 dp in pixels, for example 300 at density 3, and is passed to the camera
    // manager along with the frame size.
    int margin = (int) (getResources().getDisplayMetrics().density * 100);//外边距
    int widthOrHeight = getFItableLength();
    frame = CameraManager.get().getFramingRect(margin, widthOrHeight, widthOrHeight);
    
    // The frame can be null before the camera is ready, so nothing is drawn until it exists.
    if (frame == null) {
      return;
    }

    // The view's first-draw flag makes the scan line start at the frame top only once; later draws
    // keep moving it.
    if(!viewfinderView.isFirst()){
      viewfinderView.setFirst(true);
      slideTop = frame.top;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    // 画取景框外的部分,绘制遮掩层
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    // Four rectangles cover everything outside the frame; the +1 offsets leave the frame's right
    // and bottom edge pixels uncovered.
    canvas.drawRect(0, 0, width, frame.top, paint);// 最上边的框
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);// 左边的框
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);// 右边的框
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);// 底部的框
    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(OPAQUE);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {
      // Each corner is two bars, 30 pixels long and 3 pixels thick, one along each edge meeting at
      // the corner.
      paint.setColor(Color.parseColor("#EA5A18"));
      // 画四个小边角
      canvas.drawRect(frame.left + 1, frame.top, frame.left + 1 + 30, frame.top + 3, paint);
      canvas.drawRect(frame.left, frame.top + 1, frame.left + 3, frame.top + 1 + 30, paint);

      canvas.drawRect(frame.right - 30 - 1, frame.top, frame.right - 1, frame.top + 3, paint);
      canvas.drawRect(frame.right - 3, frame.top + 1, frame.right, frame.top + 30 + 1, paint);

      canvas.drawRect(frame.left, frame.bottom - 1 - 30, frame.left + 3, frame.bottom - 1, paint);
      canvas.drawRect(frame.left + 1, frame.bottom - 3, frame.left + 30 + 1, frame.bottom, paint);

      canvas.drawRect(frame.right - 3, frame.bottom - 30 - 1, frame.right, frame.bottom - 1, paint);
      canvas.drawRect(frame.right - 30 - 1, frame.bottom - 3, frame.right - 1, frame.bottom, paint);   
    	
      // Text size is 3.5% of the screen width, for example 37.8 pixels on a screen 1080 wide; the
      // tip is centred and drawn 100 pixels below the frame.
      float textWidth = QmfCommonUtils.getScreenSize(this).x * 35 / 1000;
      
      textPaint.setTextSize(textWidth);
      textPaint.setColor(Color.WHITE);
      String strTip = getResources().getString(R.string.activity_scan_tips);
      float w = textPaint.measureText(strTip);
      canvas.drawText(strTip, width / 2 - w / 2.0f,frame.bottom + 100, textPaint); 
      

      // 绘制中间的线，每次刷新界面，中间的线往下移动SPEEN_DISTANCE
      slideTop += SPEEN_DISTANCE;
      // Once the line reaches the frame bottom it jumps back to the top, so it loops within the
      // frame.
      if (slideTop >= frame.bottom) {
        slideTop = frame.top;
      }
      if (scannerLineDrawable != null) {
        Rect lineRect = new Rect();
        lineRect.left = frame.left;
        lineRect.right = frame.right;
        lineRect.top = slideTop;
        // The line bitmap is stretched to the frame width and SPEEN_DISTANCE (5) pixels high.
        lineRect.bottom = slideTop + SPEEN_DISTANCE;
        canvas.drawBitmap(((BitmapDrawable) scannerLineDrawable).getBitmap(), null, lineRect, paint);
      }


      viewfinderView.drawResultPoint(margin, widthOrHeight, widthOrHeight,canvas); // 画小圆点

      // Request another update at the animation interval, but only
      // repaint the laser line,
      // not the entire viewfinder mask.

      viewfinderView.postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right,frame.bottom);
    }
    return ;
  }
  
  
  public void drawViewfinder() {
     
  }

  /**
   * Null between onPause and the next successful camera start.
   */
  public Handler getHandler() {
    return handler;
  }

  CameraManager getCameraManager() {
    return CameraManager.get();
  }

  ScannerView getViewfinderView() {
    return (ScannerView) findViewById(R.id.viewfinder_view);
  }

  @Override
  public void initTitleBar(ActivityTitleBar titleBar) {
	  float density = DensityUtil.getDensity(getApplicationContext());
	  titleBar.getIv_title().setImageResource(R.drawable.icon_back);
	  TextView tv_titleText = titleBar.getTv_titleText();
	  tv_titleText.setTextColor(Color.BLACK);
	  tv_titleText.setText("扫一扫");
	  View v_separator = titleBar.getV_separator();
	  ViewGroup.LayoutParams l = v_separator.getLayoutParams();
	  // Separator height is 3 dp rounded to the nearest pixel, for example 3 × 2.75 + 0.5 = 8.75,
	  // truncated to 8.
	  l.height = (int) (3 * density + 0.5);
	  v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
  }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	
	// Only a RESULT_OK answer to REQUEST_CODE (100) is passed on, as a plain RESULT_OK with no
	// data, and the screen closes.
	if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
		setResult(RESULT_OK);
		finish();
	}
}
}
