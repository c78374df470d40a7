/*
 * Shows the result layout and nothing more, with no logic or handling of its own.
 */
package com.dorsaza.openaccount.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorsaza.openaccount.LayoutIds;

public class OSignResultActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activityResult);
    }
}
