/*
 * Sets up a full-screen activity with no title bar from the payment-business layout, then looks up
 * its area text and main section grid.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.xm.xmsmk.R;

public class MyPaymentBizActivity extends BasicActivity {
        
        private TextView areaText;
        private GridView mainSectionGrid;

        private void stubInit() {
        	
        }
        
        private void bindViews() {
                areaText = (TextView) findViewById(R.id.tv_area);
                mainSectionGrid = (GridView) findViewById(R.id.gridview_main_section);
        }
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        	// Window features must be requested before any content is set, so this call comes
        	// before super.onCreate and setContentView.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.activity_my_payment_biz);
        	// findViewById only finds these views once setContentView has inflated the layout.
        	bindViews();
        	stubInit();
        }
}
