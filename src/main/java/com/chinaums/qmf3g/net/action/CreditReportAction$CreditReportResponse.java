package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.PeopleCredit;
import com.chinaums.qmf3g.net.NormalBaseResponse;

import java.util.List;

/**
 * detail holds one PeopleCredit per entry and is null if the reply has no such list.
 */
public class CreditReportAction$CreditReportResponse extends NormalBaseResponse {
    public List<PeopleCredit> detail;
}
