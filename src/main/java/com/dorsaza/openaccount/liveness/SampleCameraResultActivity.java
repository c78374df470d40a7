/*
 * Builds a screen in code: the image decoded from the "image_content" bytes fills the space above
 * a retake and a finish button. The retake listener receives the "capture_mode" extra, defaulting
 * to 0 when absent.
 */
package com.dorsaza.openaccount.liveness;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a captured image ("image_content") with retake and finish buttons.
 */
public class SampleCameraResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        byte[] content = getIntent().getByteArrayExtra("image_content");
        // decodeByteArray returns null for bytes it cannot decode, and the view then stays empty;
        // without the extra nothing is decoded.
        if (content != null) {
            image.setImageBitmap(BitmapFactory.decodeByteArray(content, 0, content.length));
        }
        // Height 0 with weight 1 gives the image all the height the two buttons leave.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button retake = new Button(this);
        retake.setText("重拍");
        retake.setOnClickListener(new RetakeClickListener(this, getIntent().getIntExtra("capture_mode", 0)));
        root.addView(retake);
        Button finish = new Button(this);
        finish.setText("完成");
        finish.setOnClickListener(new FinishClickListener(this));
        root.addView(finish);
        setContentView(root);
    }
}
