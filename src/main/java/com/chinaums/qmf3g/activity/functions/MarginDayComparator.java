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

    // Orders cards by the absolute number of margin days; null cards compare as equal
    public int compareMarginDay(BindBankCard bindbankcard, BindBankCard bindbankcard1)
    {
        // Starts at -1. For two non-null cards the result is never 0. For example, -2 vs 5 gives 1
        // (|2| < |5|), and 3 vs 5 gives -1.
        int i = -1;
        if(bindbankcard != null && bindbankcard1 != null)
        {
            if(bindbankcard.marginDay <= 0)
            {
                if(Math.abs(bindbankcard.marginDay) < Math.abs(bindbankcard1.marginDay))
                    i = 1;
            } else
            if(Math.abs(bindbankcard.marginDay) >= Math.abs(bindbankcard1.marginDay))
                i = 1;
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
