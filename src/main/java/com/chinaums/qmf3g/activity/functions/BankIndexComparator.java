/*
 * Orders bank entry maps keyed by "indexNum" and "bankCode", comparing both as integers so that
 * "2" sorts before "10". Entries with an empty index come first.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Map;

public class BankIndexComparator
    implements Comparator
{

    final ActivitySupportCard outer;

    public BankIndexComparator(ActivitySupportCard activitysupportcard)
    {
        outer = activitysupportcard;
    }

    // Sorts by index number, then by bank code
    @Override
    public int compare(Object obj, Object obj1)
    {
        Map map = (Map)obj;
        Map map1 = (Map)obj1;
        String index = map.get("indexNum").toString();
        String index1 = map1.get("indexNum").toString();
        if(!TextUtils.isEmpty(index) && !TextUtils.isEmpty(index1))
            if(index.equals(index1))
            {
                String bankCode = map.get("bankCode").toString();
                String bankCode1 = map1.get("bankCode").toString();
                // Both values are parsed with Integer.valueOf, so non-numeric text throws
                // NumberFormatException.
                return Integer.valueOf(bankCode).intValue() - Integer.valueOf(bankCode1).intValue();
            } else
            {
                return Integer.valueOf(index).intValue() - Integer.valueOf(index1).intValue();
            }
        else
            return TextUtils.isEmpty(index) ? (TextUtils.isEmpty(index1) ? 0 : -1) : 1;
    }
}
