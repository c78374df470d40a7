/*
 * Screen that offers two ways to reset the pay password: message and security-question
 * verification, or bank card details. On create it inflates the layout with itself as the
 * title-bar initializer, shows a prompt built around the masked mobile number, and asks the server
 * for security questions. The answer sets UserSession.qmfUser.isQuestionExist, stores the first
 * question in preferences under "question", and shows or hides the message-and-question row. A
 * true "isFinish" intent extra makes the screen finish as soon as it is created.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.action.QuerySecurityQuestionAction.QuerySecurityQuestionRequest;
import com.chinaums.qmf3g.net.action.QuerySecurityQuestionAction.QuerySecurityQuestionResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

@SuppressWarnings("unused")
public class ActivityRetrievePayPW extends BasicActivity implements OnClickListener, TitleBarInitializer {

    private TextView tv_statu;
    /**
     * Kept as a field because the asynchronous question query toggles its visibility after the
     * response arrives.
     */
    View             messageAndQuestion;

    private void initView() {
        tv_statu = (TextView)findViewById(R.id.tv_statu);
        messageAndQuestion = findViewById(R.id.ll_messageAndQuestion);
        messageAndQuestion.setOnClickListener(this);
        findViewById(R.id.ll_realName).setOnClickListener(this);
        // Reads UserSession.qmfUser.mobile, so qmfUser must already be set when this screen opens;
        // the masked number sits between two string resources.
        tv_statu.setText(getString(R.string.you_are_for_the_account)
            + QmfCommonUtils.maskPhone(UserSession.qmfUser.mobile)
            + getString(R.string.to_reset_your_password));
    }

    private void queryQuestions() {
        QuerySecurityQuestionRequest request = new QuerySecurityQuestionRequest();
        RequestLauncher.doLoading(request, getTag(), new ActivityLoadingView(ActivityRetrievePayPW.this) {
            @Override
            public void onSuccess(BaseResponse response) {
                QuerySecurityQuestionResponse cases = response
                    .fromJsonString(QuerySecurityQuestionResponse.class);
                if (cases.hasError()) {
                    // On a server error the loading view's onError gets the code and info, and the
                    // flag and row visibility keep their current values.
                    onError(response, cases.getErrorCode(), cases.getErrorInfo());
                } else {
                    // A null or empty list counts as no question: the flag becomes "0" and the row
                    // is hidden. With questions present only index 0 is stored, so a list of three
                    // keeps just the first.
                    if (null != cases.questions && cases.questions.size() > 0) {
                        UserSession.qmfUser.isQuestionExist = "1";
                        String questionStr = cases.questions.get(0);
                        PrefsHelper.putStringPref(ActivityRetrievePayPW.this, "question", questionStr);
                        messageAndQuestion.setVisibility(View.VISIBLE);
                    } else {
                        UserSession.qmfUser.isQuestionExist = "0";
                        messageAndQuestion.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBarHost) {
        TextView tv_backText = titleBarHost.getTv_backText();
        tv_backText.setTextColor(Color.BLACK);
        tv_backText.setText(R.string.pay_back_the_password);
        View v_separator = titleBarHost.getV_separator();
        // Converts 3 dp to pixels and rounds by adding 0.5 before the int cast; at density 2.0, 3
        // × 2.0 + 0.5 = 6.5 gives 6 px.
        v_separator.getLayoutParams().height = (int)(3 * getDensity() + 0.5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_messageAndQuestion:
                intent = new Intent(this, ActivitySecurityVerify.class);
                startActivity(intent);
                break;
            case R.id.ll_realName:
                intent = new Intent(this, ActivityBankCardInfo.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting_retrievepaypw, this);
        // finish() only schedules closing, so initView and queryQuestions below still run for that
        // instance.
        if (getIntent().getBooleanExtra("isFinish", false)) {
            finish();
        }
        initView();
        queryQuestions();
    }

}
