/*
 * Handles the supported-card reply for ActivitySupportCard by merging the unsupported banks into
 * the supported list and filtering them by card type. It turns them into maps, sorts them with
 * BankIndexComparator and shows them through SupportCardAdapter on supportCardList. An empty
 * result at either step shows the no-card toast, and an error reply shows its errInfo when
 * present.
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.qmf3g.activity.functions.secondpay.model.BankInfo;
import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.GetSupportCardAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class SupportCardCallback extends ActivityLoadingView
{

    final ActivitySupportCard outer;

    SupportCardCallback(ActivitySupportCard activitysupportcard, Activity activity)
    {
        super(activity);
        outer = activitysupportcard;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        GetSupportCardAction.GetSupportCardResponse getsupportcardresponse = baseresponse.fromJsonString(GetSupportCardAction.GetSupportCardResponse.class);
        if(!getsupportcardresponse.hasError())
        {
            ArrayList arraylist = getsupportcardresponse.supportBankDetail;
            BankInfo bankinfo;
            // The loop appends each unsupported BankInfo to the supportBankDetail list itself, so
            // that response list grows in place and both kinds go through the same filter.
            for(Iterator iterator = getsupportcardresponse.unsupportBankList.iterator(); iterator.hasNext(); arraylist.add(bankinfo))
                bankinfo = (BankInfo)iterator.next();

            // filterByCardType and buildBankMaps belong to the activity, and a null or empty
            // result from either step shows the same toast.
            ArrayList arraylist1 = outer.filterByCardType(arraylist);
            if(arraylist1 != null && arraylist1.size() > 0)
            {
                ArrayList arraylist2 = outer.buildBankMaps(arraylist1);
                // The comparator ranks maps by their "indexNum" values and then their "bankCode"
                // values, both as integers.
                Collections.sort(arraylist2, new BankIndexComparator(outer));
                if(arraylist2 != null && arraylist2.size() > 0)
                {
                    SupportCardAdapter supportcardadapter = new SupportCardAdapter(outer, outer, arraylist2);
                    outer.supportCardList.setAdapter(supportcardadapter);
                    return;
                } else
                {
                    outer.showToast(R.string.ppplugin_no_supportcard_list);
                    return;
                }
            } else
            {
                outer.showToast(R.string.ppplugin_no_supportcard_list);
                return;
            }
        } else
        if(!TextUtils.isEmpty(getsupportcardresponse.errInfo))
        {
            outer.showToast(getsupportcardresponse.errInfo);
            return;
        }
    }
}
