/*
 * Starts a payment through a separate payment app on behalf of one BasicActivity. pay first checks
 * that app with QmfCommonUtils.isAppTrusted. If the check fails, it installs the plugin APK,
 * either copied from the bundled assets or taken from storage or a browser download. If the check
 * passes, it runs level-4 account checks and, when they all pass, requests a sign from the server;
 * PluginSignCallback then hands the sign to sendSignToPay, which launches the payment app. Failed
 * checks show dialogs whose confirm action opens the add-bank-card screen, and release cancels
 * requests and drops the activity.
 */
package com.chinaums.qmf3g.session;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;

import com.chinaums.idcardrecognition.ControlAssets;
import com.chinaums.opensdk.util.ToastUtil;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.action.PluginSignAction.PluginSignRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.StorageUtil;
import com.xm.xmsmk.R;

import java.io.File;
import java.io.IOException;

public class PluginPayHelper {
	/**
	 * Package-private so the dialog handlers can start activities from it; release sets it to
	 * null.
	 */
	BasicActivity activity;
	private final String pluginFileName = "ppplugin.apk";
	
	private String pluginFilePath;
	
	private boolean downloading;

	public PluginPayHelper(BasicActivity activity) {
		this.activity = activity;
		// The plugin APK is copied to and looked for at this path; the file name is appended
		// directly to the root path.
		pluginFilePath = StorageUtil.getRootPath() + pluginFileName;
	}

	/**
	 * Only the asset copy can throw IOException.
	 */
	public void installPlugin() throws IOException {
		if (ControlAssets.fileIsExistInAsset(MyApplication.getInstance(), pluginFileName)) {
			copyAssetAndInstall();
		} else {
			downloadPlugin();
		}
	}

	private void downloadPlugin() {
		// An APK already in storage is installed directly. Otherwise, a pending download only
		// shows a wait toast, and with none pending a browser view intent opens the download
		// address.
		if (new File(pluginFilePath).exists()) {
			launchInstaller();
		}else if (downloading) {
			ToastUtil.show(activity, "下载中，请稍后");
		} else {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://downloads.example/app/download/ppplugin.apk"));
			activity.startActivity(i);
		}
	}

	private void copyAssetAndInstall() throws IOException {
		// Copies the asset to the same path downloadPlugin checks, then opens the installer on
		// that copy.
		ControlAssets.copyFile(MyApplication.getInstance(), pluginFileName, StorageUtil.getRootPath(), true);
		launchInstaller();
	}

	private void launchInstaller() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The APK MIME type on a file URI lets the system package installer handle this view
		// intent.
		intent.setDataAndType(Uri.parse("file://" + pluginFilePath), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

	}

	public void pay() {
		// Entry point; every later step follows from the plugin check.
		checkPluginInstalled();
	}

	private void requestPluginSign() {
		PluginSignRequest req = new PluginSignRequest();
		req.merchantId = "000000000000000";
		// Both user fields fall back to empty strings when no user is in session.
		req.merchantUserId = UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;
		req.mobile = UserSession.qmfUser == null ? "" : UserSession.qmfUser.mobile;
		req.termId = "";

		// The response goes to PluginSignCallback, which passes the sign to sendSignToPay.
		RequestLauncher.doLoading(req, activity.getSynchronizedTag(), new PluginSignCallback(this, activity));
	}

	private void checkPluginInstalled() {
		// Passes the payment app's package name and a fixed hex string to isAppTrusted; a false
		// result leads to installing the plugin.
		if (QmfCommonUtils.isAppTrusted(activity, "com.chinaums.pppay",
				"308202bf308201a7a003020102020420741661300d06092a864886f70d01010b0500300f310d300b060355040313045169616e3020170d3134313130363035353533305a180f32313134313031333035353533305a300f310d300b060355040313045169616e30820122300d06092a864886f70d01010105000382010f003082010a0282010100b39c49501c25231967f4ef41cbbed3659a3a7499a103826f62e943b8f334978dd1fb59a22b8ae8015c84f9d56efdd0995bc7be663529f0403e3438e0074d46ccb06cba640156a2a947a26e70a9faadda63c24d267021f8ad0816b8506afd71843183b98fdbe8f7e875efecbb9c0d1bb50ac85f80e010bbcfa52956880d0b433bf83977c7ebeaf307a14919a2b2095577872ce24fa173d59aa362248d96617d5aec6491098cafc2cb65eaafdbf8806371ba855f0ff1506e0a089b07cb4e44c697d089f7c66ee9a77f3bc0fcf1069348b542ae7881cb443365c16e8de77541f409135f1adac4357471aed95b8858db0e2b767ae43526c48deba73f4f181c4924850203010001a321301f301d0603551d0e04160414cade6cc4a4ed6647e3ddc1d5d03edb33c09460ad300d06092a864886f70d01010b050003820101008ee28c91ed39be71db6d50b82558b1ccc3b00b4e8ec3147bbf3c5dcab5bda1bd7a87ffad63638987e4c96c764309e4a25eb0fd23ecf27944cbc3cd80e426847698fbe0db710149e967fa22f9abbefa5e38b710bd32510019587a7da7884cf3f43c1b1b5cada1879a34c2818921221ac3e8749dd0b445504bf83fd91fc3314c8b282060d6163ac6c0b9a46c0c891badd3318c5b360bb85c9439b4c47a6f362bf367b632c0de939331aab38ae7f0e3dd313ef375a403dd495aa61e043fe8f3fb9ca1be21f9db3c4cc557fcc6b7f22142096667c62e052a5a2e6f8221704f8dab1615346e380c9f24fc210b960b7ec064d27dc62d721c6d3a7ff72509f6c3a68103")) {
			// Always uses level 4, so a usable account, an activated account and verified identity
			// are all required before signing.
			checkAccountStatus("4");
		} else {
			try {
				installPlugin();
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.show(activity, "插件安装失败，请稍后重试");
			}
		}
	}

	/**
	 * Each level adds a check. Level 0 or an unknown value signs at once; 2 needs a usable
	 * account; 3 also needs an activated one; 4 also needs verified identity. For example, level 3
	 * with a usable but inactive account shows the user_no_active prompt and sends no request.
	 */
	private void checkAccountStatus(String checkSts) {
		if (checkSts.equals("0")) {
			requestPluginSign();
		} else if (checkSts.equals("2")) {
			if (!QmfCommonUtils.isAccountUsable()) {
				showPrompt(checkSts, activity.getString(R.string.user_no_open_an_account));
			} else {
				requestPluginSign();
			}
		} else if (checkSts.equals("3")) {
			if (!QmfCommonUtils.isAccountUsable()) {
				showPrompt(checkSts, activity.getString(R.string.user_no_open_an_account));
			} else if (!QmfCommonUtils.isAccountActivated()) {
				showPrompt(checkSts, activity.getString(R.string.user_no_active));
			} else {
				requestPluginSign();
			}
		} else if (checkSts.equals("4")) {
			if (!QmfCommonUtils.isAccountUsable()) {
				showPrompt(checkSts, activity.getString(R.string.user_no_open_an_account));
			} else if (!QmfCommonUtils.isAccountActivated()) {
				showPrompt(checkSts, activity.getString(R.string.user_no_active));
			} else if (!QmfCommonUtils.isIdentityVerified()) {
				showRealNameRequiredDialog(checkSts);
			} else {
				requestPluginSign();
			}
		} else {
			requestPluginSign();
		}
	}

	private void showRealNameRequiredDialog(String checkSts) {
		// Confirming opens the add-bank-card screen; cancelling does nothing.
		QmfCommonUtils.showTwoButtonDialog(activity, activity.getResources().getString(R.string.prompt), "您的账户还没有实名认证，请先实名认证", "确定", "取消", Gravity.CENTER, new AddBankCardRealNameHandler(this), new RealNameCancelHandler(this));
	}


	/**
	 * The prompt text depends on which check failed, but confirming always leads to the
	 * add-bank-card screen.
	 */
	private void showPrompt(String checkSts, String prompt) {
		QmfCommonUtils.showTwoButtonDialog(activity, "提示", prompt, "确定", "取消", Gravity.CENTER,
				new AddBankCardConfirmHandler(this),
				new NoOpHandler(this));
	}

	public void release() {
		// Cancelling must come first, because the tag is read from the activity that is cleared
		// next.
		RequestLauncher.cancleByTag(activity.getTag());
		activity = null;
	}

	/**
	 * Bundles the sign with the user's mobile and id, a fixed merchant id, mode 1 and the RSA sign
	 * type, then opens the payment app's welcome activity by explicit component.
	 */
	public final void sendSignToPay(String sign) {
		Bundle b = new Bundle();
		b.putString("sign", sign);
		b.putString("mobile", UserSession.qmfUser == null ? "" : UserSession.qmfUser.mobile);
		b.putString("merchantId", "000000000000000");
		b.putString("merchantUserId", UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid);
		b.putString("mode", "1");
		b.putString("signType", "RSA");

		Intent i = new Intent();

		ComponentName cn = new ComponentName("com.chinaums.pppay", "com.chinaums.pppay.WelcomeActivity");
		if (b != null) {
			i.putExtras(b);
		}
		i.setComponent(cn);
		// After release there is no activity, so the launch goes through the application context
		// and no result comes back; otherwise request code 100 returns the result to the activity.
		if (activity == null) {
			MyApplication.getInstance().startActivity(i);
		} else {
			activity.startActivityForResult(i, 100);
		}
	}
}
