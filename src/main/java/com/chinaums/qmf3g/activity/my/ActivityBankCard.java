/*
 * Lists the user's bound bank cards. onCreate creates the list and its adapter, then sends a
 * request with cardType "2" to BankCardListCallback. That callback receives this activity, which
 * exposes the package-private refreshCards and updateStateView. Tapping a card opens its detail
 * screen for request code 1 and remembers the position, and RESULT_OK from that screen removes the
 * card locally. RESULT_OK for request code 2 reloads the whole list instead.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MyBankCardAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.MyBankCardItemBean;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 -> 银行卡
 */
public class ActivityBankCard extends BasicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TitleBarInitializer {
	
	private ListView cardListView;
	private TextView emptyView;
	private LinearLayout reloadLayout;
	private Button reloadButton;
	
	/**
	 * The height is the screen height minus three status-bar heights, e.g. 1920 − 3×60 = 1740. It
	 * is applied to the reload layout in state 3.
	 */
	private LinearLayout.LayoutParams listLayoutParams;
	
	private MyBankCardAdapter cardAdapter;

	private List<MyBankCardItemBean> cards;

	private boolean requesting = false;
	/**
	 * 进入详情页面时被选中的银行卡位置，返回后用于移除列表数据
	 */
	private int selectedIndex;

	private void initViews() {
		cardListView = (ListView) this.findViewById(R.id.lv_cards);
		emptyView = (TextView) this.findViewById(R.id.tv_default);
		reloadLayout = (LinearLayout) this.findViewById(R.id.ll_reload);
		reloadButton = (Button) this.findViewById(R.id.btn_reload);

		listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getScreenHeight() - getStatudHeight() * 3);
	}
	
	/**
	 * 更新状态布局
	 * @param state
	 * <li>1，代表显示默认布局；</li>
	 * <li>2，代表显示列表；</li>
	 * <li>3，代表显示网络异常布局。</li>
	 */
	void updateStateView(int state) {
		// States 1, 2 and 3 each show exactly one of the three views, and any other value hides
		// all of them.
		cardListView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		reloadLayout.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
		
		if(state == 1) {
			// The empty-state text is stretched to the screen height minus one status-bar height.
			emptyView.setHeight(getScreenHeight() - getStatudHeight());
		} else if(state == 3) {
			reloadLayout.setLayoutParams(listLayoutParams);
		}
	}

	
	/**
	 * 绑定点击监听器
	 */
	private void bindListeners() {
		reloadButton.setOnClickListener(this);
		cardListView.setOnItemClickListener(this);
	}

	/**
	 * 刷新数据
	 */
	void refreshCards(List<BindBankCard> bcList) {
		// 先清空列表
		if(cards!=null&&cards.size()>0){
			cards.clear();
		}
		// 添加数据
		if(bcList != null && bcList.size() > 0) {
			MyBankCardItemBean card;
			// Cards are added to the same list instance given to the adapter in onCreate, and
			// notifyDataSetChanged then redraws it. A null or empty bcList still triggers that
			// refresh, leaving the list empty.
			for (BindBankCard bankCard : bcList) {
				card = new MyBankCardItemBean();
				card.setBankName(bankCard.bankName);
				// boundSource "1" maps to 已认证 and any other value to 实名认证. Likewise,
				// debitCreditFlag "1" maps to 信用卡 and anything else to 借记卡.
				card.setAuthenticationState("1".equals(bankCard.boundSource) ? "已认证" : "实名认证");
				card.setCardType("1".equals(bankCard.debitCreditFlag) ? "信用卡" : "借记卡");
				card.setCardNumber(bankCard.bankCardNo);
				// Color.parseColor throws IllegalArgumentException if the bank's primaryColor is
				// not a color string it accepts, such as "#RRGGBB".
				card.setPrimaryColor(Color.parseColor(BankCode.getBank(bankCard.bankCode).primaryColor));
				card.setLogoId(BankCode.getBank(bankCard.bankCode).colorResId);
				card.setBankCode(bankCard.bankCode);
				cards.add(card);
			}
		}
		// 刷新界面
		cardAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 发送请求获取银行卡列表
	 */
	private void requestBankCards() {
		ElectronVipCardDetailAction.BankCardRelatedRequest req = new ElectronVipCardDetailAction.BankCardRelatedRequest();
		req.cardType = "2";
		// The request goes through RequestLauncher.doLoading with this activity's synchronized
		// tag. The callback receives this activity for both of its parameters.
		RequestLauncher.doLoading(req, getSynchronizedTag(), new BankCardListCallback(this, this));
	}


	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bank_card, this);

		// 初始化界面控件
		initViews();

		// 初始化列表
		cards = new ArrayList<MyBankCardItemBean>();
		cardAdapter = new MyBankCardAdapter(getApplicationContext(), cards);
		cardListView.setAdapter(cardAdapter);
		
		// 发起请求获取银行卡列表
		requestBankCards();

		bindListeners();
	}

	/**
	 * @see com.chinaums.qmf3g.base.TitleBarInitializer#initTitleBar(com.chinaums.qmf3g.view.ActivityTitleBar)
	 */
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		// 获取屏幕密度
		float density = DensityUtil.getDensity(getApplicationContext());
		// 四舍五入取整
		int titleBarHeight = (int) (25 * density + 0.5);

		titleBar.getIv_back().setImageResource(R.drawable.icon_back);

		TextView tv_title = titleBar.getTv_titleText();
		tv_title.setTextColor(Color.BLACK);
		tv_title.setText("银行卡");

		ImageView iv_menu = titleBar.getIv_menu();
		iv_menu.setVisibility(View.VISIBLE);
		iv_menu.setImageResource(R.drawable.icon_add);
		iv_menu.setOnClickListener(new AddBankCardClickListener(this));
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			// The reload layout is hidden before re-requesting, and the callback's state update
			// decides what shows next.
			reloadLayout.setVisibility(View.GONE);
			requestBankCards();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// 点击其中一张银行卡，进入该卡的详情页面
		Intent intent = new Intent(getApplicationContext(),
				ActivityBankCardDetail.class);
		intent.putExtra("card",
				(MyBankCardItemBean) parent.getAdapter().getItem(position));
		// 保存当前选中银行卡之index
		selectedIndex = position;
		// Request code 1 is matched by the card-detail case in onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:	// 添加银行卡
			// 成功后重新请求列表数据
			if(resultCode == RESULT_OK){
				requestBankCards();
			}
			break;
		case 1:	// 银行卡详情
			// 移除列表，判空，刷新列表
			if(resultCode == RESULT_OK) {
				// remove(int) removes by position, so a selectedIndex of 2 drops the third card.
				// An emptied list then switches to the empty state.
				cards.remove(selectedIndex);
				cardAdapter.notifyDataSetChanged();
				if(cards == null || cards.size()==0){
					updateStateView(1);
				}
			}
			break;
		default:
			break;
		}
	}
}
