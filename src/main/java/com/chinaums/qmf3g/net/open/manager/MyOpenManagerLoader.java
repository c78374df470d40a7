/*
 * Starts the open SDK once per process. It sets the SDK's current and backend environment and its
 * dialog delegate, then creates four Lifecycle managers in a fixed order and calls init on each
 * with the given Context. The isInited flag makes repeat initApp calls no-ops until destroy has
 * called destroy on each manager and cleared the flag. Both entry points synchronize on the class,
 * so init and teardown cannot interleave. The default host delegate supplies only client details
 * and the external session; every other member returns null or does nothing.
 */
package com.chinaums.qmf3g.net.open.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.cons.OpenEnv;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.cons.OpenOSType;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegate;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.manager.OpenEnvManager;
import com.chinaums.opensdk.manager.OpenHistoryDataManager;
import com.chinaums.opensdk.manager.Lifecycle;
import com.chinaums.opensdk.manager.IProcessDelegate;
import com.chinaums.opensdk.manager.SwipeCardLauncher;
import com.chinaums.opensdk.manager.ResourceDownloader;
import com.chinaums.opensdk.manager.PaymentDelegate;
import com.chinaums.opensdk.manager.InfoProvider;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.ui.delegate.DialogDelegate;
import com.chinaums.opensdk.webview.WebViewCallback;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.open.SessionInfoToOpenUtil;
import com.chinaums.qmf3g.util.DeviceUtils;

import java.util.Map;

/**
 * 全局加载实现类
 *
 */
public final class MyOpenManagerLoader {

	/**
	 * Filled by initApp in initialization order; destroy walks the same array.
	 */
	private static Lifecycle[] managers = null;
	private static boolean isInited = false;

	/**
	 * 全局系统释放类，释放应用中所有的系统管理类
	 */
	public static synchronized void destroy() {
		for (Lifecycle manager : managers) {
			manager.destroy();
		}
		// Clearing the flag lets the next initApp rebuild every manager.
		isInited = false;
	}

/**
 * The anonymous delegate keeps the Context so getClient can read app and device details on demand.
 */
private static IProcessDelegate getIProcessDelegate(final Context context){
		
		return new IProcessDelegate(){
			@Override
			public Class<? extends WebViewCallback> getOpenDynamicBizActivityClazz() {
				return null;
			}

			@Override
			public PaymentDelegate getOpenDynamicProcessorDelegate() {
				return null;
			}
			
			@Override
			public void getXmsmkToken(Activity activity, String url,
					ApiCallback callback) {
			}

			@Override
			public SwipeCardLauncher getDynamicUmsDeviceAndPay() {
				return null;
			}

			@Override
			public Map<String, Class<? extends Activity>> getDynamicOpenPageMap() {
				return null;
			}

			@Override
			public InfoProvider getDynamicResourceHistoryKeyGenerateRule() {
				return null;
			}

			@Override
			public Map<String, Class<? extends IDynamicProcessor>> getExtDynamicProcessorMap() {
				return null;
			}

			@Override
			public ResourceDownloader getDynamicUmsNet() {
				return null;
			}

			@Override
			public String getOpenConfigProperty(String name) {
				return null;
			}

			@Override
			public OpenDelegateDefined.Location getActiveLocation(String tag,
					Handler handler, ApiCallback callback) {
				return null;
			}

			@Override
			public void processUserInvalid(Context context) {
			}

			@Override
			public OpenDelegateDefined.Client getClient() {
				// Builds a new Client on each call.
				return MyOpenManagerLoader.getClientByAppClient(context);
			}

			@Override
			public OpenDelegateDefined.User getUser() {
				return null;
			}

			@Override
			public OpenDelegateDefined.Device getDevice() {
				return null;
			}

			@Override
			public OpenDelegateDefined.Location getLocation() {
				return null;
			}

			@Override
			public ExternalSession getExternalSessionBean() {
				// The external session is assembled from the app's own session data on each
				// request.
				return SessionInfoToOpenUtil.sessionInfoAssemble();
			}



		};
	}
	
	/**
	 * 获取当前环境
	 */
	private static  OpenEnvironment getOpenEnvironment(){
		// Compares the configured string with the enum names. Any other value, including a case
		// difference, falls through to TEST; for example "UAT" gives UAT, but "uat" gives TEST.
		if(QmfCommonUtils.environment.equals(OpenEnvironment.PROD.name())){
			return OpenEnvironment.PROD;
		}else if(QmfCommonUtils.environment.equals(OpenEnvironment.UAT.name())){
			return OpenEnvironment.UAT;
		}
		return OpenEnvironment.TEST;
	}
	
	/**
	 * 全局系统初始化类，初始化应用中所有的系统管理类
	 */
	public static synchronized void initApp(Context c) {
		// Uses the defaults: debug off, no backend environment, no dialog delegate and the
		// delegate built above.
		initApp(c, getOpenEnvironment(), false, null, null, getIProcessDelegate(c));
	}

	/**
	 * 全局系统初始化类，以宿主提供的环境、对话框与代理初始化
	 */
	public static synchronized void initApp(Context c, OpenEnvironment environment, boolean debug,
			String backendEnvironment, DialogDelegate dialogDelegate, OpenDelegate delegate) {
		// Only the first call takes effect; later calls are ignored, even if they pass a different
		// environment or delegate.
		if (!isInited) {
			/**
			 * 配置唯一环境，全局配置
			 */
			OpenEnv.setCurrentEnvironment(environment);
			// Environment and dialog settings are applied before any manager is created or
			// initialized.
			OpenEnv.setBackendEnvironment(backendEnvironment);
			OpenDialogManager.getInstance().setDialogDelegate(dialogDelegate);
			// The delegate manager comes first and receives the host delegate; the managers are
			// initialized in this array's order.
			managers = new Lifecycle[] {
					OpenDelegateManager.getInstance(delegate),
					OpenHistoryDataManager.getInstance(),
					OpenEnvManager.getInstance(),
					OpenConfigManager.getInstance(),
			};
			for (Lifecycle manager : managers) {
				manager.init(c);
			}
			// Set only after every init returns, so if one throws, the flag stays false and a
			// later call starts over.
			isInited = true;
		}
	}
	
	
	/**
	 * 根据Device信息来获取Client对象
	 */
	static OpenDelegateDefined.Client getClientByAppClient(Context context) {
		OpenDelegateDefined.Client client = new OpenDelegateDefined.Client();
		// Any exception while collecting details is logged, and a partly filled client is still
		// returned.
		try {

			if(QmfCommonUtils.environment.equals(OpenEnvironment.PROD.name())){
				client.setSysCode("59001000");	//正式环境编号
			}else{
				client.setSysCode("59001000");
			}
			client.setType(OpenOSType.ANDROID_PHONE);
			client.setVersion(DeviceUtils.getAppVersionName(context));
			client.setAppName("XMSMK");
			// IMEI and IMSI come straight from the device here, not through DataManager's stored
			// values or random fallback.
			client.setImei(DeviceUtils.getImei(context));
			client.setImsi(DeviceUtils.getImsi(context));
		} catch (Exception e) {
			Logger.error("", e);
		}
		return client;
	}

}
