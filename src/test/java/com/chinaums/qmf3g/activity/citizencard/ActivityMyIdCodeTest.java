/*
 * Checks the ID-code screen for a logged-in user with a real name and certificate number. The QR
 * bitmap shown is read back with ZXing and compared to the gateway's `idQrCode`. The name label
 * must not show the plain name, and the menu opens the instruction page, which must build without
 * error.
 */
package com.chinaums.qmf3g.activity.citizencard;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My ID code: the gateway's code drawn as a QR that reads back, and the instruction page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityMyIdCodeTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void theQrDrawnDecodesToTheGatewaysCode() throws Exception {
        AccountsTestSupport.gateway();
        // Name and certificate are stored before login, so the session taken at login carries
        // them.
        AccountsTestSupport.user.put("realName", "陈小鹭");
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.login();

        ActivityMyIdCode screen = Robolectric.buildActivity(ActivityMyIdCode.class).setup().get();
        ImageView qr = (ImageView) screen.findViewById(R.id.iv_id_qr);
        idleUntil(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // `RGBLuminanceSource` reads only the colour channels, so a fully transparent
            // 0x00000000 pixel would count as black. Each such pixel is made opaque white, giving
            // the reader a white quiet zone.
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i]; // transparent shows the white page
        }
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must equal the code the gateway returned for this user.
        assertEquals(AccountsTestSupport.user.getString("idQrCode"), read);
        // The label must differ from the plain name, which shows the name is masked.
        assertEquals(false, "陈小鹭".equals(((TextView) screen.findViewById(R.id.user_name)).getText().toString())); // masked

        AccountsTestSupport.titleBar(screen).getIv_menu().performClick();
        assertEquals(ActivityIdCodeInstruction.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(ActivityIdCodeInstruction.class).setup();
    }
}
