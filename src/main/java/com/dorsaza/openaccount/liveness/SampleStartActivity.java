/*
 * Entry screen for the liveness check. It loads its layout and start button by resource name, sets
 * up the title bar, and routes both the start button and the title back button to its own onClick.
 * Back finishes with an exit transition; any other click launches SampleLivenessActivity.
 */
package com.dorsaza.openaccount.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.IdResourceIds;
import com.dorsaza.openaccount.StringIds;

public class SampleStartActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private final static String logTag = SampleStartActivity.class.getSimpleName();

    private Button startButton;

    private View.OnClickListener clickListener = new StartClickListener(this);

    /**
     * Returns true unconditionally, so every click that is not the back button launches the
     * liveness screen.
     */
    private boolean isLivenessEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The back check runs first and returns, so the launch below is reached only by other
        // views.
        if (view.getId() == IdRes.titleBackButton) {
            finish();
            overridePendingTransition(IdResourceIds.dialogIdOne, IdResourceIds.dialogIdTwo);
            return;
        }
        if (this.isLivenessEnabled()) {
            startActivity(new Intent(this, SampleLivenessActivity.class));
            overridePendingTransition(IdResourceIds.dialogIdThree, IdResourceIds.dialogIdFour);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 for a name it cannot find, after which the layout and button
        // lookups fail, so these resource names must exist in the package.
        setContentView(getResources().getIdentifier("osign_activity_sample_start", "layout", getPackageName()));

        startButton = ((Button) findViewById(getResources().getIdentifier("oliveappStartLivenessButton",
                "id", getPackageName())));
        startButton.setOnClickListener(this);

        initTitleBar(getString(StringIds.livenessTitle), 0, -1, true, false);
        findViewById(IdRes.titleBackButton).setOnClickListener(this);
    }
}
