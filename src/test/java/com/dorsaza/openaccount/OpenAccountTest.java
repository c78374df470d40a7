package com.dorsaza.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;

import com.chinaums.qmf3g.stub.osign.OSignStubServer;
import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.dorsaza.openaccount.Activity.OSignOcrActivity;
import com.dorsaza.openaccount.Activity.OSignRegisterActivity;
import com.dorsaza.openaccount.Services.TimerService;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.liveness.SampleImageCaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * Opening an account, from OSignActivateActivity with the extras real-name certification sends,
 * against the open-account stand-in. The OCR request is built, encrypted with the server key
 * (AppConfig.rsaPublicKey, the stand-in's) and sent; its signature needs Constants.privateKey,
 * which the source holds only as a placeholder, so the request goes unsigned, the stand-in refuses
 * it with a signed answer, and the flow stops there, on the OCR screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest {

    private OSignStubServer server;

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new OSignStubServer().start(0);
        System.setProperty("osign.url", server.getBaseUrl());
        AppConfig.rsaPublicKey = server.getPublicKey();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("osign.url");
    }

    private static Intent certificationExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class);
        intent.putExtra("certId", "350203199001011234");
        intent.putExtra("realName", "张三");
        intent.putExtra("bankCardNo", "6222021234567890123");
        intent.putExtra("phone", "13800000000");
        intent.putExtra("platCode", "9005");
        intent.putExtra("isCheckBlackList", false);
        intent.putExtra("templateNo", "712429");
        intent.putExtra("isOfferOtherInfo", true);
        return intent;
    }

    @Test
    public void missingPlatCodeOrTemplateNoGives101() {
        for (String missing : new String[]{"platCode", "templateNo"}) {
            Intent intent = certificationExtras();
            intent.putExtra(missing, "");
            OSignActivateActivity activity = Robolectric.buildActivity(OSignActivateActivity.class, intent).create().get();
            ShadowActivity shadow = shadowOf(activity);
            assertEquals(101, shadow.getResultCode());
            assertEquals("2401", shadow.getResultIntent().getStringExtra("resultCode"));
            assertTrue(activity.isFinishing());
            assertNull(shadow.getNextStartedActivity());
        }
    }

    @Test
    public void ocrRequestGoesOutUnsignedAndIsRefused() throws Exception {
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, certificationExtras()).create().get();
        assertEquals(TimerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ShadowActivity.IntentForResult ocrIntent = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(OSignOcrActivity.class.getName(), ocrIntent.intent.getComponent().getClassName());
        assertEquals(11, ocrIntent.requestCode);

        OSignOcrActivity ocr = Robolectric.buildActivity(OSignOcrActivity.class, ocrIntent.intent).setup().get();
        ocr.findViewById(IdRes.ocrNextButton).performClick();
        assertEquals(ocr.getString(StringIds.frontImageMissing), ShadowToast.getTextOfLatestToast());

        capture(ocr, IdRes.captureFrontButton, 0, IdRes.frontImage, Color.BLUE);
        capture(ocr, IdRes.captureBackButton, 1, IdRes.backImage, Color.RED);

        ocr.findViewById(IdRes.ocrNextButton).performClick();
        for (int i = 0; i < 200 && server.getReceived().isEmpty(); i++) {
            Thread.sleep(20);
        }
        String refused = "签名验证失败";
        for (int i = 0; i < 200 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        List<OSignStubServer.Received> received = server.getReceived();
        assertEquals(1, received.size());
        OSignStubServer.Received request = received.get(0);
        assertTrue(request.path.endsWith("/ocr"));
        assertEquals("0003", request.head.getString("tranCode"));
        assertEquals("9005", request.head.getString("platCode"));
        assertFalse(request.head.has("signature"));
        JSONObject data = request.data;
        assertNotNull(data);
        assertEquals("2", data.getString("ImgAcsTp"));
        assertEquals("1", data.getString("CnlInd"));
        assertEquals(Base64.encodeToString(read(new File(AppConfig.secondaryText)), Base64.DEFAULT).replaceAll("\\s", ""),
                data.getString("FileNmN").replaceAll("\\s", ""));

        Intent next = shadowOf(ocr).getNextStartedActivity();
        assertTrue(next == null || !OSignRegisterActivity.class.getName().equals(next.getComponent().getClassName()));
        assertFalse(ocr.isFinishing());
    }

    /** The camera stands in as the test: it hands the capture screen's result, a JPEG, back. */
    private static void capture(OSignOcrActivity ocr, int button, int mode, int imageId, int colour) throws Exception {
        ocr.findViewById(button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(ocr).getNextStartedActivityForResult();
        assertEquals(SampleImageCaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(mode, camera.intent.getIntExtra("capture_mode", -1));
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(ocr).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("image_content", jpeg.toByteArray()));
        ImageView shown = (ImageView) ocr.findViewById(imageId);
        for (int i = 0; i < 200 && shown.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(shown.getDrawable());
    }

    private static byte[] read(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        byte[] data = new byte[(int) file.length()];
        int off = 0;
        for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
            off += n;
        }
        in.close();
        return data;
    }
}
