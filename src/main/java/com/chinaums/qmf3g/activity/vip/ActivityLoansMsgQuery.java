/*
 * Shows a single loan record for the logged-in user. onCreate binds 25 labelled TextViews and then
 * sends one query built from the session user's real name and certificate number, with certificate
 * type "A". LoansMsgQueryCallback receives the response and is handed this activity. No login
 * redirect is made here, unlike the other screens in this package, so the query relies on
 * UserSession.qmfUser already being set.
 */
package com.chinaums.qmf3g.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansQAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 贷款信息查询
 */
public class ActivityLoansMsgQuery extends BasicActivity implements TitleBarInitializer {
    private TextView titleView;// 标题View
    /**
     * These 25 views are package-visible, unlike titleView, so classes in this package can write
     * to them directly.
     */
    TextView contIdView; // 合同编号
    TextView identityTypeView; // 身份类型
    TextView certifTypeView; // 证件类型
    TextView certifIdView; // 证件号码
    TextView certifNameView; // 姓名
    TextView addrView; // 所属分行
    TextView bankNameView; // 银行名称
    TextView applyStatusView; // 申请状态
    TextView productView; // 产品代码
    TextView repayTypeView; // 还款方式
    TextView repayCntView; // 还款期数
    TextView accountView; // 贷款账号
    TextView loanStatusView; // 贷款状态
    TextView loanAmtView; // 贷款金额
    TextView grantDateView; // 放款日
    TextView loanRateView; // 贷款利率
    TextView loanBalanceView; // 贷款余额
    TextView clearDateView; // 结清日期
    TextView corpusAmtView; // 累计欠本
    TextView accrualAmtView; // 累计欠息
    TextView curCntView; // 已还期数
    TextView overCntView; // 累计逾期期数
    TextView overdueCorpusView; // 逾期本金
    TextView overdueAccrualView; // 逾期利息
    TextView overdueCntView; // 逾期期数



    /**
     * Views are bound before the query is sent, so the fields are non-null by the time anything
     * handles the response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_loans_query, this);
        setTitleBarBackground(R.color.white);
        initViews();
        queryLoans();
    }

    /**
     * Binds one view per field, each to the layout id of the same name; a view missing from the
     * layout would leave its field null.
     */
    private void initViews(){
        contIdView= (TextView) findViewById(R.id.tv_loans_contId);// 合同编号
        identityTypeView= (TextView) findViewById(R.id.tv_loans_identityType);// 身份类型
        certifTypeView= (TextView) findViewById(R.id.tv_loans_certifType);// 证件类型
        certifIdView= (TextView) findViewById(R.id.tv_loans_certifId);// 证件号码
        certifNameView= (TextView) findViewById(R.id.tv_loans_certifName);// 姓名
        addrView= (TextView) findViewById(R.id.tv_loans_addr);// 所属分行
        bankNameView= (TextView) findViewById(R.id.tv_loans_bankName);// 银行名称
        applyStatusView= (TextView) findViewById(R.id.tv_loans_applyStatus);// 申请状态
        productView= (TextView) findViewById(R.id.tv_loans_product);// 产品代码
        repayTypeView= (TextView) findViewById(R.id.tv_loans_repayType);// 还款方式
        repayCntView= (TextView) findViewById(R.id.tv_loans_repayCnt);// 还款期数
        accountView= (TextView) findViewById(R.id.tv_loans_account);// 贷款账号
        loanStatusView= (TextView) findViewById(R.id.tv_loans_loanStatus);// 贷款状态
        loanAmtView= (TextView) findViewById(R.id.tv_loans_loanAmt);// 贷款金额
        grantDateView= (TextView) findViewById(R.id.tv_loans_grantDate);// 放款日
        loanRateView= (TextView) findViewById(R.id.tv_loans_loanRate);// 贷款利率
        loanBalanceView= (TextView) findViewById(R.id.tv_loans_loanBalance);// 贷款余额
        clearDateView= (TextView) findViewById(R.id.tv_loans_clearDate);// 结清日期
        corpusAmtView= (TextView) findViewById(R.id.tv_loans_corpusAmt);// 累计欠本
        accrualAmtView= (TextView) findViewById(R.id.tv_loans_accrualAmt);// 累计欠息
        curCntView= (TextView) findViewById(R.id.tv_loans_curCnt);// 已还期数
        overCntView= (TextView) findViewById(R.id.tv_loans_overCnt);// 累计逾期期数
        overdueCorpusView= (TextView) findViewById(R.id.tv_loans_overdueCorpus);// 逾期本金
        overdueAccrualView= (TextView) findViewById(R.id.tv_loans_overdueAccrual);// 逾期利息
        overdueCntView= (TextView) findViewById(R.id.tv_loans_overdueCnt);// 逾期期数
    }

    /**
     * Reads realName and certNo from UserSession.qmfUser, so it needs that session user to be
     * present. The certificate type is the fixed code "A". The request tag is shared by the
     * launcher and the callback.
     */
    private void queryLoans() {
        RequestTag tag = getSynchronizedTag();
        XmAccumFundLoansQAction.XmPersonQRequest request = new XmAccumFundLoansQAction.XmPersonQRequest();
        request.certName = UserSession.qmfUser.realName;
        request.certNo = UserSession.qmfUser.certNo;
        request.certType = "A";
        RequestLauncher.doLoading(request, tag, new LoansMsgQueryCallback(this, this, tag, false));
    }

    /**
     * Unlike the history screens, the title comes from a string resource rather than from an
     * intent extra.
     */
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        titleView = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.loans_msg_query));
        titleView.setTextColor(getResources().getColor(R.color.black_4c5858));
    }
}
