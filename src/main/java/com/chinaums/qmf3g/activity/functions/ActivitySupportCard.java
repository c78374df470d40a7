/*
 * Screen that asks the server which bank cards a business supports, plus helpers that reshape a
 * bank list. onCreate sets the layout and then calls readIntentExtras. That method binds the list
 * view, reads pageFrom, businessType and cardType (defaults "10" and "2") and calls
 * requestSupportCards. requestSupportCards maps those values into a GetSupportCardRequest and
 * hands it to RequestLauncher with a SupportCardCallback. filterByCardType keeps only credit and
 * debit entries, and buildBankMaps turns banks into per-bank maps, merging entries that share a
 * bank code.
 */
package com.chinaums.qmf3g.activity.functions;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.model.BankInfo;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetSupportCardAction.GetSupportCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySupportCard extends BasicActivity implements TitleBarInitializer{

	/**
	 * Bound in readIntentExtras, so it stays null until that call.
	 */
	ListView supportCardList;

	private String pageFrom = "";
	private String businessType="";
	private String cardType="";//请求数据里的类型传值

	/**
	 * 通过card type筛选，只留下标识为借记和信用的
	 */
	final ArrayList<BankInfo> filterByCardType(ArrayList<BankInfo> origin) {
		// Codes "1", "c" and "C" count as credit, and "0", "d" and "D" as debit; any other code is
		// dropped and input order is kept, so codes ["1","2","D"] keep the first and third banks.
		ArrayList<BankInfo> target = new ArrayList<BankInfo>();
		for (BankInfo bank : origin) {
			// This local cardType shadows the field; it holds the bank's own code.
			String cardType = bank.cardType;
			if (cardType.equals("1")
					|| cardType.equalsIgnoreCase("c")) {
				target.add(bank);
			} else if (cardType.equals("0")
					|| cardType.equalsIgnoreCase("d")) {
				target.add(bank);
			}
		}
		return target;
	}

    /**
	 * 读入intent携带的参数
	 */
	private void readIntentExtras(){
		supportCardList=(ListView)findViewById(R.id.ppplugin_support_card_list);

		// getStringExtra returns null when the extra is absent, which replaces the "" initializer.
		pageFrom = getIntent().getStringExtra("pageFrom");

		businessType = getIntent().hasExtra("businessType") ? getIntent()
				.getStringExtra("businessType")
				: "10";
		cardType = getIntent().hasExtra("cardType") ? getIntent().getStringExtra("cardType")
				:"2";

		// Must come after the fields above are set, since requestSupportCards reads businessType
		// and cardType.
		requestSupportCards();
	}



	/**
	 * 构造银行字段
	 */
	final ArrayList<Map<String, Object>> buildBankMaps(ArrayList<BankInfo> banks) {
		// Null or empty input gives an empty list; on any exception the maps built so far are
		// returned.
		ArrayList<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		try {
			if (banks != null && (banks.size() > 0)) {
				int length = banks.size();
				List<String> lstCode = new ArrayList<String>();//放置所有银行代码
				List<Map<String, Object>> lstClassDuplicate = new ArrayList<Map<String, Object>>();//放置所有重复的（借贷分离后）
				for (int i = 0; i < length; i++) {
					BankInfo bank = banks.get(i);
					String bankCode = bank.bankCode;

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("bankCode", bankCode);
					map.put("bankName", bank.bankName);
					map.put("indexNum", bank.indexNum);
					String cardType = bank.cardType;
					map.put("cardType", cardType);
					map.put("supported", bank.supported);
					String supportedValue = bank.supported;
					// Only banks whose supported value is "1" get a flag: isSupportDaiji for
					// credit codes, isSupportJieji for debit codes.
					if(!TextUtils.isEmpty(supportedValue)&&supportedValue.equals("1")){
						if (cardType.equals("1")
								|| cardType.equalsIgnoreCase("c")) {
							map.put("isSupportDaiji", "1");
						} else if (cardType.equals("0")
								|| cardType.equalsIgnoreCase("d")) {
							map.put("isSupportJieji", "1");
						}
					}
					// The first bank for each bankCode is kept in maps in input order; later ones
					// with the same code go to lstClassDuplicate.
					if (!lstCode.contains(bankCode)) {
						lstCode.add(bankCode);
						maps.add(map);
					} else {
						//重复的放入重复集合中
						lstClassDuplicate.add(map);
					}
				}
				//合并重复，如果其中一个的支持列表是1，那么支持类型都改成1
				int lstMapSize=maps.size();
				int lstClassDuplicateSize=lstClassDuplicate.size();
				// Example: bank A debit with supported "1", then bank A credit with supported "1".
				// The kept map has isSupportJieji and the duplicate has isSupportDaiji, and this
				// loop copies that flag onto the kept map, which then carries both. The kept map's
				// own "supported" value is not changed.
				for(int k=0;k<lstMapSize;k++){
					for(int n=0;n<lstClassDuplicateSize;n++){
						String supported=lstClassDuplicate.get(n).get("supported").toString();
						if(!TextUtils.isEmpty(supported)&&supported.equals("1")&&lstClassDuplicate.get(n).get("bankCode").toString().equals(maps.get(k).get("bankCode").toString())){
							if(lstClassDuplicate.get(n).containsKey("isSupportDaiji")){
								maps.get(k).put("isSupportDaiji", "1");
							}
							if(lstClassDuplicate.get(n).containsKey("isSupportJieji")){
								maps.get(k).put("isSupportJieji", "1");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return maps;
		}
		return maps;
	}

	/**
	 * 请求业务支持的银行卡列表信息
	 */
	private void requestSupportCards() {
		GetSupportCardRequest request = new GetSupportCardRequest();
		// Business type "99" is sent as "10"; every other value passes through unchanged.
		if ("99".equals(businessType)) {
			request.bizType = "10";
		} else {
			request.bizType = businessType;
		}

		// Credit codes "c", "C" and "1" become "1"; other values, such as "0" or "d", are sent as
		// they are.
		if ("2".equals(cardType)) {
			request.cardType ="";//2情况不传cardType
		} else if ("c"
				.equalsIgnoreCase(cardType)
				|| "1".equals(cardType)) {
			request.cardType ="1";
		} else {
			request.cardType = cardType;
		}

		RequestTag synchronizedTag = getSynchronizedTag();
		RequestLauncher.doLoading(request, synchronizedTag,
				new SupportCardCallback(this, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_cardlist_support_copy,this);

		readIntentExtras();

	}

	@Override
	public void initTitleBar(ActivityTitleBar bar) {
		float density = DensityUtil.getDensity(getApplicationContext());

		bar.getIv_back().setImageResource(R.drawable.icon_back);
		TextView tv_titleText = bar.getTv_titleText();
		tv_titleText.setText(R.string.ppplugin_fittable_bankcardlist_title);
		tv_titleText.setTextColor(Color.BLACK);
		View v_separator = bar.getV_separator();
		// Three density units rounded to the nearest pixel: at density 2.0 this gives 6.5, cast to
		// 6.
		v_separator.getLayoutParams().height = (int) ((density * 3) + 0.5);
		v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

}
