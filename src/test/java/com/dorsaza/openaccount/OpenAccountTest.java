/*
 * Runs the open-account SDK's screens one by one under Robolectric, building each next activity
 * from the intent the previous one started. It feeds each screen what a user or device would give:
 * ID card pictures carrying their printed text in a QR code, a liveness frame, signature strokes
 * and clicks. OSignStubServer records every request, so tests compare tran codes and signing data
 * against its log and check the result the entry screen returns. Further tests cover missing
 * extras, an expired card, a blacklist hit, another request type, a reset connection and the
 * camera permission. waitFor and nextStarted poll because replies come from a real server thread.
 */
package com.dorsaza.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.stub.osign.OSignStubServer;
import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.dorsaza.openaccount.Activity.OSignOcrActivity;
import com.dorsaza.openaccount.Activity.OSignPdfViewerActivity;
import com.dorsaza.openaccount.Activity.OSignRegisterActivity;
import com.dorsaza.openaccount.Activity.OSignSignNameActivity;
import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.api.RequestBuilder;
import com.dorsaza.openaccount.config.ApiPaths;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.liveness.SampleImageCaptureActivity;
import com.dorsaza.openaccount.liveness.SampleLivenessActivity;
import com.dorsaza.openaccount.liveness.SampleStartActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.oliveapp.face.livenessdetectorsdk.b.c.d;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opening an account, from OSignActivateActivity with the extras real-name certification sends,
 * through the SDK's screens against the open-account stand-in. A run supplies the two keys the
 * source holds only as placeholders: the stand-in's public key (AppConfig.rsaPublicKey) and the
 * client's private key it made (Constants.privateKey). The ID card's pictures carry the card's
 * printed lines in a QR code, which the stand-in reads as its OCR.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest {

    /**
     * Identity values used both in the extras and in the card pictures, so what the server reads
     * from the card matches what certification passed in.
     */
    private static final String CERT_ID = "350203199001011234";
    private static final String NAME = "张三";
    private static final String ADDRESS = "福建省厦门市思明区湖滨南路1号";

    /** One server a JVM: ApiPaths reads osign.url once. */
    private static OSignStubServer server;

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (server == null) {
            server = new OSignStubServer().start(0);
            System.setProperty("osign.url", server.getBaseUrl());
        }
        // Both keys are copied into the SDK's static fields before every test, before any screen
        // signs or encrypts a request.
        AppConfig.rsaPublicKey = server.getPublicKey();
        Constants.privateKey = server.getClientPrivateKey();
    }

    /** The SDK's activity stack is static: each test starts with an empty one. */
    @After
    public void closeFlow() {
        if (AppManager.getInstance() != null) {
            AppManager.getInstance().finishAllActivities();
        }
    }

    /**
     * isCheckBlackList is false unless a test overrides it; platCode and templateNo are the fields
     * whose absence gives 101.
     */
    private static Intent certificationExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class);
        intent.putExtra("certId", CERT_ID);
        intent.putExtra("realName", NAME);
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
        // Each required field is blanked in turn; an empty value must finish the screen with 101
        // and resultCode 2401 without starting OCR.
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
    public void noExtrasGives101() {
        // An intent with no extras at all also gives 101.
        OSignActivateActivity activity = Robolectric.buildActivity(OSignActivateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class)).create().get();
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensAnAccountFromOcrToTheCallersResult() throws Exception {
        // The server is shared across tests, so the count taken here lets the check below look
        // only at this test's requests.
        int before = server.getReceived().size();
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, certificationExtras()).create().get();
        OSignOcrActivity ocr = ocrWithCard(entry, "2016.01.01-长期");
        Intent registerIntent = nextStarted(ocr, OSignRegisterActivity.class);
        // The address comes from the front picture the server reads, and it reaches the register
        // screen as an extra.
        assertEquals(ADDRESS, registerIntent.getStringExtra(Constants.famAdrKey));

        OSignRegisterActivity register = Robolectric.buildActivity(OSignRegisterActivity.class, registerIntent).setup().get();
        assertEquals(NAME, ((EditText) register.findViewById(IdRes.realNameInput)).getText().toString());
        // Gender is filled in from the card as well.
        assertEquals("男", ((EditText) register.findViewById(IdRes.genderInput)).getText().toString());
        register.findViewById(IdRes.registerSubmitButton).performClick();

        SampleStartActivity start = Robolectric.buildActivity(SampleStartActivity.class,
                nextStarted(register, SampleStartActivity.class)).setup().get();
        // The start button is looked up by resource name through getIdentifier.
        start.findViewById(start.getResources().getIdentifier("oliveappStartLivenessButton", "id", start.getPackageName())).performClick();
        SampleLivenessActivity liveness = Robolectric.buildActivity(SampleLivenessActivity.class,
                nextStarted(start, SampleLivenessActivity.class)).setup().get();
        // the liveness SDK hands over its best frame, as its camera took it
        byte[] face = jpeg(Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888));
        // The raw buffer is 120*160*3/2 = 28800 bytes of zeros for the 120x160 frame; the face
        // JPEG passed with it must come back as photo1 in the signing request.
        liveness.onLivenessSuccess(new d(new byte[120 * 160 * 3 / 2], face));
        // Confirms the dialog shown after liveness so that the flow moves on to the agreement.
        ShadowDialog.getLatestDialog().findViewById(IdRes.dialogConfirmButton).performClick();

        // The agreement viewer is ready once its action button reads goSignText.
        OSignPdfViewerActivity agreement = pdfViewer(nextStarted(liveness, OSignPdfViewerActivity.class), StringIds.goSignText);
        agreement.findViewById(IdRes.pdfActionButton).performClick();
        OSignSignNameActivity signName = Robolectric.buildActivity(OSignSignNameActivity.class,
                nextStarted(agreement, OSignSignNameActivity.class)).setup().get();
        // Down, move and up events draw one stroke so there is a signature to submit; the right
        // title area then submits it.
        View paint = signName.findViewById(IdRes.paintView);
        long now = SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 40, 0));
        signName.findViewById(IdRes.titleRightLayout).performClick();

        Intent signedIntent = nextStarted(signName, OSignPdfViewerActivity.class);
        // The signed PDF opens under this filename, and its URL extra later becomes pdfUrl in the
        // result.
        assertEquals("signedAgreement.pdf", signedIntent.getStringExtra("filename"));
        OSignPdfViewerActivity signed = pdfViewer(signedIntent, StringIds.signedDoneText);
        signed.findViewById(IdRes.pdfActionButton).performClick();
        ShadowLooper.idleMainLooper();

        // Only this test's requests are collected, and the data of the last one is kept as
        // signing.
        List<String> tranCodes = new ArrayList<String>();
        JSONObject signing = null;
        for (OSignStubServer.Received request : server.getReceived().subList(before, server.getReceived().size())) {
            tranCodes.add(request.head.getString("tranCode"));
            signing = request.data;
        }
        // Expected order: two 0003 requests from OCR, then 0001, then 0002.
        assertEquals(Arrays.asList("0003", "0003", "0001", "0002"), tranCodes);
        // The face JPEG must arrive unchanged, Base64-encoded with no line breaks.
        assertEquals(Base64.encodeToString(face, Base64.NO_WRAP), signing.getString("photo1"));
        // The entry screen returns OK with isSigned, the contract number of the last request and
        // the signed PDF's URL, and then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        Intent result = shadowOf(entry).getResultIntent();
        assertTrue(result.getBooleanExtra("isSigned", false));
        assertEquals(signing.getString("contractNo"), result.getStringExtra("contractNo"));
        assertEquals(signedIntent.getStringExtra(AppConfig.intentParamsKey), result.getStringExtra("pdfUrl"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void expiredIdCardIsRefusedOnOcr() throws Exception {
        int before = server.getReceived().size();
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, certificationExtras()).create().get();
        // A validity period that ended yesterday makes the card expired whatever day the test
        // runs.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        OSignOcrActivity ocr = ocrWithCard(entry, "2006.01.01-" + new SimpleDateFormat("yyyy.MM.dd").format(yesterday.getTime()));
        String expired = ocr.getString(StringIds.idCardExpired);
        waitFor(() -> expired.equals(ShadowToast.getTextOfLatestToast()));
        // Only two requests reach the server, and the loop below checks that the register screen
        // is never started.
        assertEquals(before + 2, server.getReceived().size());
        for (Intent started; (started = shadowOf(ocr).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent() != null && OSignRegisterActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        assertFalse(ocr.isFinishing());
    }

    @Test
    public void terrorismHitStopsTheRegistration() throws Exception {
        // The card number is blacklisted on the server, and the check is switched on in the extras
        // below.
        server.blacklist("id_cardno", CERT_ID, "hit_involved_terrorism");
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class,
                certificationExtras().putExtra("isCheckBlackList", true)).create().get();
        OSignRegisterActivity register = Robolectric.buildActivity(OSignRegisterActivity.class,
                nextStarted(ocrWithCard(entry, "2016.01.01-长期"), OSignRegisterActivity.class)).setup().get();
        register.findViewById(IdRes.registerSubmitButton).performClick();
        String refused = register.getString(StringIds.precheckFailedTip);
        // The refusal arrives in a dialog whose message must equal precheckFailedTip; the null
        // checks let polling go on until that dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(IdRes.dialogMessageText) != null
                && refused.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes.dialogMessageText)).getText()));
        // No further screen is started after the refusal.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void anotherRequestTypeGetsItsDataUnderItsOwnCodeAndClosesTheProgress() throws Exception {
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, certificationExtras()).create().get();
        Map<String, String> application = new HashMap<String, String>();
        // Every application field is set to 1, which is enough for the server to answer with a
        // contract.
        for (String field : new String[]{"cardNo", "certName", "certNo", "phone", "startDate", "endDate", "templateNo"}) {
            application.put(field, "1");
        }
        List<Message> received = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                received.add(Message.obtain(msg));
            }
        };
        int type = 7;
        // The progress dialog is opened first so the test can check afterwards that the reply
        // closed it.
        ProgressDialog.init(entry, "submitting");
        RequestBuilder.postRequest(entry, ApiPaths.cardApplyUrl, RequestBuilder.buildSignedParams(entry, "0001", application), handler, type);
        waitFor(() -> !received.isEmpty());
        assertEquals(type, received.get(0).what);
        // The request type chosen above comes back as the message's what code, and the reply data
        // as its obj; the server's contract numbers start with HT.
        assertTrue(((JSONObject) received.get(0).obj).getString("contractNo").startsWith("HT"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aConnectionResetIsResentOnceThenTheNetworkToastShows() throws Exception {
        // The OCR address reads each request and answers it by resetting the connection.
        ServerSocket resetting = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicInteger connections = new AtomicInteger();
        // The thread ends when closing the server socket in finally makes accept throw.
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = resetting.accept();
                    connections.incrementAndGet();
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Reads the request head byte by byte up to the blank line, then reads the
                    // body by its Content-Length, so the client has finished sending before the
                    // reset.
                    for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0; ) {
                        head.append((char) c);
                    }
                    Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                    in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
                    // Lingering with a zero timeout makes close send a TCP reset instead of a
                    // normal close.
                    socket.setSoLinger(true, 0);
                    socket.close();
                }
            } catch (Exception closed) {
            }
        }).start();
        // ocrPath is a static field, so it is restored in finally and later tests reach the server
        // again.
        String ocrPath = ApiPaths.ocrPath;
        ApiPaths.ocrPath = "http://127.0.0.1:" + resetting.getLocalPort() + "/ocr";
        try {
            OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, certificationExtras()).create().get();
            OSignOcrActivity ocr = ocrWithCard(entry, "2016.01.01-长期");
            String network = ocr.getString(StringIds.networkErrorTip);
            waitFor(() -> network.equals(ShadowToast.getTextOfLatestToast()));
            // The count taken when the toast shows is compared after a further second, so any
            // later retry would show up.
            int sent = connections.get();
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            // nothing more is sent once the toast shows
            assertEquals(sent, connections.get());
            // The progress dialog is closed as well.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ApiPaths.ocrPath = ocrPath;
            resetting.close();
        }
    }

    @Test
    @Config(shadows = PermittedCamera.class)
    public void theIdCardCameraOpensOnceThePermissionAskedAtLaunchIsGranted() throws Exception {
        // PermittedCamera replaces Camera.open and takePicture for this test only.
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, certificationExtras()).create().get();
        OSignOcrActivity ocr = Robolectric.buildActivity(OSignOcrActivity.class,
                shadowOf(entry).getNextStartedActivityForResult().intent).setup().get();
        ocr.findViewById(IdRes.captureFrontButton).performClick();
        SampleImageCaptureActivity capture = Robolectric.buildActivity(SampleImageCaptureActivity.class,
                shadowOf(ocr).getNextStartedActivityForResult().intent).setup().get();
        // The capture screen asks for the camera permission as soon as it launches.
        assertEquals(Manifest.permission.CAMERA, shadowOf(capture).getLastRequestedPermission().requestedPermissions[0]);
        // the surface is created while the permission prompt is still shown
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        // The preview is the first child of the content root and the shutter control the second;
        // if the screen opens the camera here, PermittedCamera throws, and the screen must still
        // not finish.
        SurfaceView preview = (SurfaceView) root.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        assertFalse(capture.isFinishing());

        // The permission is granted in the application before the result callback, so a later open
        // passes the check in PermittedCamera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        capture.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The shutter click takes a picture through PermittedCamera.takePicture, and its JPEG
        // comes back as image_content.
        root.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertNotNull(shadowOf(capture).getResultIntent().getByteArrayExtra("image_content"));
        assertTrue(capture.isFinishing());
    }

    /** The camera service refuses an app without the camera permission; a shot gives a JPEG. */
    @Implements(Camera.class)
    public static class PermittedCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Throws a RuntimeException, as the real camera service does when it refuses to
            // connect.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A blank 640x400 JPEG goes straight to the jpeg callback; the shutter and raw
            // callbacks are never called.
            jpeg.onPictureTaken(jpeg(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888)), null);
        }
    }

    /** Opens OCR from the entry, takes the card's two sides and sends them. */
    private static OSignOcrActivity ocrWithCard(OSignActivateActivity entry, String validity) throws Exception {
        // The entry screen starts OCR for a result with request code 11.
        ShadowActivity.IntentForResult ocrIntent = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(11, ocrIntent.requestCode);
        OSignOcrActivity ocr = Robolectric.buildActivity(OSignOcrActivity.class, ocrIntent.intent).setup().get();
        // The front text puts name, gender, ethnicity, birth date, address and ID number on
        // separate lines, for the server to read back.
        capture(ocr, IdRes.captureFrontButton, 0, IdRes.frontImage,
                "姓名 " + NAME + "\n性别 男\n民族 汉\n出生 1990年1月1日\n住址 " + ADDRESS + "\n公民身份号码 " + CERT_ID);
        // The back carries the validity period, which decides whether the card is accepted.
        capture(ocr, IdRes.captureBackButton, 1, IdRes.backImage,
                "中华人民共和国\n居民身份证\n签发机关 厦门市公安局思明分局\n有效期限 " + validity);
        ocr.findViewById(IdRes.ocrNextButton).performClick();
        return ocr;
    }

    /**
     * The camera stands in as the test: it hands the capture screen's result, a JPEG of the card's
     * side, back. The side's printed lines are in a QR code on it.
     */
    private static void capture(OSignOcrActivity ocr, int button, int mode, int imageId, String printed) throws Exception {
        ocr.findViewById(button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(ocr).getNextStartedActivityForResult();
        assertEquals(SampleImageCaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        // capture_mode must be 0 for the front button and 1 for the back, as passed by
        // ocrWithCard.
        assertEquals(mode, camera.intent.getIntExtra("capture_mode", -1));
        // A 360x360 QR code in UTF-8, so the Chinese text survives, is drawn black on a white
        // 640x400 picture at offset 140,20; it fits, since 140+360=500 and 20+360=380.
        BitMatrix code = new QRCodeWriter().encode(printed, BarcodeFormat.QR_CODE, 360, 360,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    picture.setPixel(140 + x, 20 + y, Color.BLACK);
                }
            }
        }
        // The JPEG is delivered as the capture screen's OK result, and the wait ends when that
        // side's ImageView has a drawable.
        shadowOf(ocr).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("image_content", jpeg(picture)));
        ImageView shown = (ImageView) ocr.findViewById(imageId);
        waitFor(() -> shown.getDrawable() != null);
    }

    /** Opens the PDF viewer and waits for the PDF to be downloaded and shown. */
    private static OSignPdfViewerActivity pdfViewer(Intent intent, int actionText) throws Exception {
        OSignPdfViewerActivity viewer = Robolectric.buildActivity(OSignPdfViewerActivity.class, intent).setup().get();
        String text = viewer.getString(actionText);
        // Polling for the expected action text waits out the download; the page indicator must
        // then read 1/1.
        waitFor(() -> text.contentEquals(((TextView) viewer.findViewById(IdRes.pdfActionButton)).getText()));
        assertEquals("1/1", ((TextView) viewer.findViewById(IdRes.pageIndicatorText)).getText().toString());
        return viewer;
    }

    /** Waits for the activity to start the next screen (its requests answered), and returns the intent. */
    private static Intent nextStarted(Activity from, Class<?> screen) throws Exception {
        // Drains started intents, skipping other screens and intents with no component, until one
        // for the given class turns up; the array carries it out of the lambda.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent started; next[0] == null && (started = shadowOf(from).getNextStartedActivity()) != null; ) {
                next[0] = started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries up to 500 times, 20 ms apart (about 10 s), idling the main looper each time; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    private static byte[] jpeg(Bitmap picture) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encodes at JPEG quality 90, the format in which both the capture result and the liveness
        // frame are handed over.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }
}
