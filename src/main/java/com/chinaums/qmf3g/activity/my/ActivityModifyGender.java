/*
 * Lets the user pick a gender from a two-row list and send it to the server. onCreate builds the
 * list with a male row and then a female row, attaches a click listener that is handed this
 * activity, and works out selectedGenderIndex from the session's gender code. submitGender sends
 * selectedGender through RequestLauncher with a ModifyGenderCallback, and refuses to send while it
 * is empty. Both the row height and the separator height use screenDensity, which is set only in
 * initTitleBar.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ModifyGenderAction.ModifyGenderRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityModifyGender extends BasicActivity implements TitleBarInitializer {
	private ListView genderListView;
	GenderOptionAdapterBase genderAdapter;
	/**
	 * Starts empty. submitGender treats an empty value as no choice, shows a toast and returns
	 * without sending.
	 */
	String selectedGender = "";
	/**
	 * Row position matching the session gender: 0 for the first row, 1 for the second, -1 for
	 * none.
	 */
	int selectedGenderIndex;
	private float screenDensity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_modify_gender, this);
		bindViews();
		initAdapter();
		setListeners();
		initSelectedGender();
	}

	private void bindViews() {
		genderListView = (ListView)findViewById(R.id.lv_gender);
	}
	
	private void initAdapter() {

        List<GenderOption> models = new ArrayList<GenderOption>();
        models.add(new GenderOption(this, getString(R.string.male)));
        models.add(new GenderOption(this, getString(R.string.female)));

        // Row height is 48 times screenDensity, e.g. 48 × 3.0 = 144 px. Because screenDensity is
        // only assigned in initTitleBar, that method has to have run before this point.
        genderAdapter = new GenderOptionAdapter(this, this, models,
                R.layout.item_mine_gender, 48 * screenDensity);

        genderListView.setAdapter(genderAdapter);

    }
	
	private void setListeners() {
		genderListView.setOnItemClickListener(new GenderItemClickListener(this));
	}
	
	private void initSelectedGender() {
        // The session code maps to rows in the order they were added: "1" gives 0 (first row,
        // male) and "0" gives 1 (second row, female). Any other non-empty code leaves -1, as does
        // an empty or null one.
        selectedGenderIndex = -1;

        String gender = UserSession.qmfUser.gender;

        if (!TextUtils.isEmpty(gender))
        {
            if ("0".equals(gender))
            {
                selectedGenderIndex = 1;
            }
            if ("1".equals(gender))
            {
                selectedGenderIndex = 0;
            }
        }
        else
        {
            selectedGenderIndex = -1;
        }
    }
	
	protected void submitGender() {
        
        if (TextUtils.isEmpty(selectedGender))
        {
        	DialogUtils.showToast(this, "请选择性别");
            return;
        }

        ModifyGenderRequest requestData = new ModifyGenderRequest();
        requestData.newGender = selectedGender;
        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(requestData, requestTag, new ModifyGenderCallback(this, this, requestTag, false));
    }
	
	@Override
	public void initTitleBar(ActivityTitleBar actTitleBar) {
		screenDensity = DensityUtil.getDensity(getApplicationContext());
		actTitleBar.getIv_back().setImageResource(R.drawable.icon_back_arrows_orange);
		
		TextView titleView = actTitleBar.getTv_backText();
		titleView.setTextColor(Color.BLACK);
		titleView.setText("修改性别");
		
		View separator = actTitleBar.getV_separator();
		LayoutParams llp = separator.getLayoutParams();
		// Rounds 3 dp to whole pixels: density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, and density 2.0
		// gives 6.5, so 6 px.
		llp.height = (int)(3.0f * screenDensity + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
		
	}
}
