package com.chinaums.qmf3g.activity.functions;

import com.chinaums.qmf3g.model.bank.BindBankCard;

import java.util.Comparator;

class MarginDayComparator
    implements Comparator
{

    final ActivitySecondPaySelect outer;

    MarginDayComparator(ActivitySecondPaySelect activitysecondpayselect)
    {
        outer = activitysecondpayselect;
    }

    // Orders cards by margin days; null cards compare as equal
    public int compareMarginDay(BindBankCard bindbankcard, BindBankCard bindbankcard1)
    {
        // For two non-null cards the margin days are compared as numbers, so among overdue cards the
        // one most overdue comes first. For example, -5 vs -2 gives -1, 3 vs 5 gives -1, 3 vs 3 gives 0.
        int i = -1;
        if(bindbankcard != null && bindbankcard1 != null)
        {
            i = Integer.compare(bindbankcard.marginDay, bindbankcard1.marginDay);
        } else
        {
            i = 0;
        }
        return i;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareMarginDay((BindBankCard)obj, (BindBankCard)obj1);
    }
}
