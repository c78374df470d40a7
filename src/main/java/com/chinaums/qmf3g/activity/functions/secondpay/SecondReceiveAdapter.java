/*
 * Backs a list of bound bank cards split into a credit section and a debit section, with a pinned
 * section header and a repayment summary on each credit card row. On construction or setCards,
 * today's day of month is captured, the cards are counted by debitCreditFlag, any empty section
 * gets an "add" placeholder row, and a StringSectionIndexer is rebuilt from those counts. getView
 * binds each row and attaches check-box, click and long-click listeners that share the cards list
 * and its select values with this adapter. configurePinnedHeader reads headerEnabled, headerType
 * and nextSectionPosition as getPinnedHeaderState leaves them, so the state call must come first
 * for the same position. The context must be an ActivitySecondPaySelect, since it is cast to one
 * to toggle views and send requests.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivitySecondPaySelect;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.UnbindCardAction.UnbindCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SecondReceiveAdapter extends BaseAdapter implements
        PinnedHeaderAdapter {
    /**
     * Must be an ActivitySecondPaySelect: prepareCardList, unbindCard and requestTimeStamp cast it
     * to one.
     */
    Context context;
    /**
     * Today's day of month as text without a leading zero, e.g. "7" on the 7th; updateRepayView
     * compares it with the statement and due days.
     */
    private String currentDay;
    /**
     * Maps list positions to the credit section (0) and the debit section (1); rebuilt each time
     * the card list is prepared.
     */
    private StringSectionIndexer sectionIndexer;
    /**
     * Colours for the repayment state: comingBgColor when due within 0 to 7 days, betweenBgColor
     * when further off, afterBgColor when overdue, normalBgColor for a statement countdown.
     */
    private int comingBgColor = R.color.coming_bg_color;
    private int betweenBgColor = R.color.between_bg_color;
    private int afterBgColor = R.color.after_bg_color;
    private int normalBgColor = R.color.normal_bg_color;
    /**
     * When false, getView leaves the second check box without a click listener.
     */
    private boolean clickEnabled = true;



    /**
     * The caller's list becomes the working list itself, so prepareCardList may insert placeholder
     * rows into it; the list must support add.
     */
    public SecondReceiveAdapter(Context context, List<BindBankCard> list) {
        super();
        this.context = context;
        cards = list;
        // get current day
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        java.text.DateFormat format1 = new java.text.SimpleDateFormat("MM-dd");
        String str = format1.format(date);
        // The date is formatted as MM-dd and only the day part is kept, without its leading zero:
        // "03-07" gives "7".
        String[] strings = str.split("-");
        currentDay = strings[1];
        if (currentDay.charAt(0) == '0') {
            currentDay = currentDay.charAt(1) + "";
        }
        // The indexer is built after prepareCardList because placeholders it adds change
        // cardTypeCounts.
        prepareCardList();
        sectionIndexer = new StringSectionIndexer(bankTypeNames, cardTypeCounts);
    }



    /**
     * Shows the repayment days, state and amount of a credit card.
     */
    private void updateRepayView(BindBankCard bindBankCard, View linearLayout) {
        TextView repayMentDay = (TextView) linearLayout
                .findViewById(R.id.repayMentDay);
        TextView repayMentState = (TextView) linearLayout
                .findViewById(R.id.repayMentState);
        TextView repayMent = (TextView) linearLayout.findViewById(R.id.repayMent);
        // settleDate is the statement day and dueDate the due day, both parsed as day-of-month
        // numbers; getView only calls this when both are non-empty.
        int accountDay = Integer.valueOf(bindBankCard.settleDate);
        int dueDay = Integer.valueOf(bindBankCard.dueDate);
        int curDay = Integer.valueOf(currentDay);
        // With no amount set, the row counts down either to the due day, when today is inside the
        // repayment window, or to the next statement day.
        if (TextUtils.isEmpty(bindBankCard.invoiceAmount)) { // amount empty
            repayMent.setText("未设置");
            // Today is inside the window when it lies between statement and due day of the same
            // month, or inside a window crossing month end: e.g. statement 20, due 5 and today 25
            // (second test) or today 3 (third test).
            if ((dueDay >= accountDay && curDay <= dueDay && curDay >= accountDay) || (accountDay <= curDay && dueDay <= accountDay) || (curDay <= dueDay && dueDay <= accountDay)) {
                long diff;
                // A due day still ahead this month gives a plain difference; otherwise the
                // calendar steps dueDay - curDay days and one month forward, e.g. today 25, due 5:
                // minus 20 days, then plus one month, reaching the 5th of next month, and
                // daysBetween counts to it.
                if (curDay <= dueDay) {
                    diff = dueDay - curDay;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, dueDay - curDay);
                    calendar.add(Calendar.MONTH, 1);
                    diff = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
                }
                // More than 7 days left uses betweenBgColor, 0 to 7 days comingBgColor.
                if (diff > 7) {
                    repayMentState.setTextColor(context.getResources().getColor(betweenBgColor));
                } else if (diff <= 7 && diff >= 0) {
                    repayMentState.setTextColor(context.getResources().getColor(comingBgColor));
                }
                repayMentDay.setText(diff + "天");
                repayMentState.setText("到期");
            } else {
                long diff;
                // Same scheme toward the statement day: statement 20 and today 10 give 10 days;
                // statement 5 and today 10 move to the 5th of next month.
                if (curDay <= accountDay) {
                    diff = (long) (accountDay - curDay);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, accountDay - curDay);
                    calendar.add(Calendar.MONTH, 1);
                    diff = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
                }
                repayMentDay.setText(diff + "天");
                repayMentState.setTextColor(context.getResources().getColor(normalBgColor));
                repayMentState.setText("出账");
            }
        } else { // amount not empty
            // The six branches below cover every ordering of today, statement day and due day; on
            // ties the first matching branch wins. In each, a positive amount shows the unpaid
            // sum, otherwise "已还清" with a statement countdown.
            double amount = Double.valueOf(bindBankCard.invoiceAmount);
            // Statement and due day in the same month and the due day already passed: e.g.
            // statement 5, due 20, today 23 shows "-3天" as overdue.
            if (curDay > dueDay && dueDay >= accountDay) { // 已逾期
                if (amount > 0) { // 未还
                    repayMent.setText(QmfCommonUtils.formatAmount(amount
                            + "", 1)
                            + "元未还");
                    repayMentState.setTextColor(context.getResources()
                            .getColor(afterBgColor));
                    repayMentState.setText("逾期");
                    repayMentDay.setText(-(curDay - dueDay)
                            + "天");
                } else { // 已还清
                    repayMent.setText("已还清");
                    // The statement day has passed this month, so the countdown targets the
                    // statement day of next month.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, accountDay - curDay);
                    calendar.add(Calendar.MONTH, 1);
                    repayMentDay.setText(daysBetween(System.currentTimeMillis(),
                            calendar.getTimeInMillis()) + "天");
                    repayMentState.setTextColor(context.getResources()
                            .getColor(normalBgColor));
                    repayMentState.setText("出账");
                }
            } else if (dueDay >= curDay && curDay >= accountDay) {
                if (amount > 0) { // 未还
                    repayMent.setText(QmfCommonUtils.formatAmount(amount
                            + "", 1)
                            + "元未还");
                    if (dueDay - curDay > 7) {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(betweenBgColor));
                        repayMentState.setText("到期");
                    } else if (dueDay - curDay <= 7
                            && dueDay - curDay >= 0) {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(comingBgColor));
                        repayMentState.setText("到期");
                    }
                    repayMentDay.setText(dueDay - curDay
                            + "天");
                } else { // 已还清
                    repayMent.setText("已还清");
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, accountDay - curDay);
                    calendar.add(Calendar.MONTH, 1);
                    repayMentDay.setText(daysBetween(System.currentTimeMillis(),
                            calendar.getTimeInMillis()) + "天");
                    repayMentState.setTextColor(context.getResources()
                            .getColor(normalBgColor));
                    repayMentState.setText("出账");
                }
            } else if (curDay >= accountDay && accountDay >= dueDay) {
                if (amount > 0) { // 未还
                    repayMent.setText(QmfCommonUtils.formatAmount(amount
                            + "", 1)
                            + "元未还");
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, dueDay - curDay);
                    calendar.add(Calendar.MONTH, 1);
                    long diff = daysBetween(System.currentTimeMillis(),
                            calendar.getTimeInMillis());
                    if (diff > 7) {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(betweenBgColor));
                        repayMentState.setText("到期");
                    } else if (diff <= 7 && diff >= 0) {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(comingBgColor));
                        repayMentState.setText("到期");
                    }
                    repayMentDay.setText(diff + "天");
                } else { // 已还清
                    repayMent.setText("已还清");
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, accountDay - curDay);
                    calendar.add(Calendar.MONTH, 1);
                    repayMentDay.setText(daysBetween(System.currentTimeMillis(),
                            calendar.getTimeInMillis()) + "天");
                    repayMentState.setTextColor(context.getResources()
                            .getColor(normalBgColor));
                    repayMentState.setText("出账");
                }
            } else if (accountDay >= curDay && curDay >= dueDay) {
                if (amount > 0) { // 未还清
                    repayMent.setText(QmfCommonUtils.formatAmount(amount
                            + "", 1)
                            + "元未还");
                    if (-(curDay - dueDay) == 0) { // 最后一天
                        repayMentState.setTextColor(context.getResources()
                                .getColor(comingBgColor));
                        repayMentState.setText("到期");
                    } else {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(afterBgColor));
                        repayMentState.setText("逾期");
                    }
                    repayMentDay.setText(-(curDay - dueDay) + "天");
                } else { // 已还清
                    repayMent.setText("已还清");
                    repayMentState.setTextColor(context.getResources()
                            .getColor(normalBgColor));
                    repayMentState.setText("出账");
                    repayMentDay.setText(accountDay - curDay + "天");
                }
            } else if (dueDay >= accountDay && accountDay >= curDay) {
                if (amount > 0) { // 未还
                    repayMent.setText(QmfCommonUtils.formatAmount(amount
                            + "", 1)
                            + "元未还");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                    String dateString = dateFormat
                            .format(System.currentTimeMillis());
                    // Single-digit days are padded so the text fits the yyyy-MM-dd HH:mm:ss
                    // pattern used by parseDate, e.g. due 8 appends "-08 00:00:01".
                    if (dueDay < 10) {
                        dateString += ("-0" + dueDay + " 00:00:01");
                    } else {
                        dateString += ("-" + dueDay + " 00:00:01");
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MONTH, 1);
                    long diff = daysBetween(parseDate(dateString).getTime(),
                            calendar.getTimeInMillis());
                    // Zero days means the last day and uses comingBgColor; any other count is
                    // shown as overdue.
                    if (-diff == 0) { // 最后一天
                        repayMentState.setTextColor(context.getResources()
                                .getColor(comingBgColor));
                        repayMentState.setText("到期");
                    } else {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(afterBgColor));
                        repayMentState.setText("逾期");
                    }
                    repayMentDay.setText(-diff + "天");
                } else { // 已还清
                    repayMent.setText("已还清");
                    repayMentState.setTextColor(context.getResources()
                            .getColor(normalBgColor));
                    repayMentState.setText("出账");
                    repayMentDay.setText(accountDay - curDay + "天");
                }
            } else if (accountDay >= dueDay && dueDay >= curDay) {
                if (amount > 0) { // 未还
                    repayMent.setText(QmfCommonUtils.formatAmount(amount
                            + "", 1)
                            + "元未还");
                    long diff = dueDay - curDay;
                    if (diff > 7) {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(betweenBgColor));
                        repayMentState.setText("到期");
                    } else if (diff <= 7 && diff >= 0) {
                        repayMentState.setTextColor(context.getResources()
                                .getColor(comingBgColor));
                        repayMentState.setText("到期");
                    }
                    repayMentDay.setText(diff + "天");
                } else { // 已还清
                    repayMent.setText("已还清");
                    repayMentState.setTextColor(context.getResources()
                            .getColor(normalBgColor));
                    repayMentState.setText("出账");
                    repayMentDay.setText(accountDay - curDay + "天");
                }
            }
        }
    }

    /**
     * 获取时间(毫秒数）之间相差的天数
     */
    public long daysBetween(long early, long late) {
        // Each instant is divided by dayMillis before subtracting, so this counts epoch-day
        // boundaries (UTC midnights) crossed, not whole 24-hour spans: 23:00 UTC to 01:00 UTC the
        // next day gives 1, while 01:00 to 23:00 on the same day gives 0.
        return late / dayMillis - early / dayMillis;
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 解析时间，失败时返回 null
     */
    public Date parseDate(String strDate) {
        Date addDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            addDate = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return addDate;
    }

    /**
     * 显示卡类型（信用卡/借记卡）
     */
    private void bindDebitCreditLabel(BindBankCard bindBankCard,
                                      ViewHolder holder) {
        // Placeholder flags share labels with real cards: "0" and "6" get the debit name
        // bankTypeNames[1], "1" and "5" the credit name bankTypeNames[0]; any other flag leaves
        // the text as it was.
        if (bindBankCard.debitCreditFlag.equals("0")
                || bindBankCard.debitCreditFlag.equals("6")) {
            holder.cardType.setText(bankTypeNames[1]);
        } else if (bindBankCard.debitCreditFlag.equals("1")
                || bindBankCard.debitCreditFlag.equals("5")) {
            holder.cardType.setText(bankTypeNames[0]);
        }
    }

    /**
     * 统计卡类型数量，缺少的类型补上"添加"项
     */
    private void prepareCardList() {
        // Index 0 counts credit ("1" and placeholder "5"), index 1 counts debit ("0" and
        // placeholder "6"); creditAddIndex and debitAddIndex count placeholders already in the
        // list.
        int size = cards.size();
        int creditAddIndex = 0;
        int debitAddIndex = 0;
        // Counts are reset so a repeated call from setCards does not add to the old values.
        cardTypeCounts[0] = 0;
        cardTypeCounts[1] = 0;
        for (int i = 0; i < size; i++) {
            if (cards.get(i).debitCreditFlag.equals("1")) {
                cardTypeCounts[0]++;
            } else if (cards.get(i).debitCreditFlag.equals("0")) {
                cardTypeCounts[1]++;
            } else if (cards.get(i).debitCreditFlag.equals("5")) {
                cardTypeCounts[0]++;
                creditAddIndex++;
            } else if (cards.get(i).debitCreditFlag.equals("6")) {
                cardTypeCounts[1]++;
                debitAddIndex++;
            }
        }
        // With no card of either kind, root_view is shown and the list is hidden.
        if (cardTypeCounts[0] == 0 && cardTypeCounts[1] == 0) { // 隐藏ListView
            ((ActivitySecondPaySelect) context).findViewById(R.id.root_view).setVisibility(View.VISIBLE);
            ((ActivitySecondPaySelect) context).findViewById(R.id.second_list)
                    .setVisibility(View.GONE);
        }
        // Exactly one placeholder of each kind also shows root_view and hides the list.
        if (debitAddIndex == 1 && creditAddIndex == 1) {
            ((ActivitySecondPaySelect) context).findViewById(R.id.root_view)
                    .setVisibility(View.VISIBLE);
            ((ActivitySecondPaySelect) context).findViewById(R.id.second_list)
                    .setVisibility(View.GONE);
        } else if (cardTypeCounts[0] == 0 || cardTypeCounts[1] == 0) {
            int len = 0;
            if (cardTypeCounts[0] == 0) {
                BindBankCard creditAdd = new BindBankCard();
                creditAdd.debitCreditFlag = "5";
                cards.add(0, creditAdd);
                cardTypeCounts[0]++;
                len++;
            }
            if (cardTypeCounts[1] == 0) {
                BindBankCard debitAdd = new BindBankCard();
                debitAdd.debitCreditFlag = "6";
                cards.add(debitAdd);
                cardTypeCounts[1]++;
                len++;
            }
            // Both placeholders were added, so both sections were empty and the empty view is
            // shown.
            if (len == 2) {
                ((ActivitySecondPaySelect) context).findViewById(R.id.root_view)
                        .setVisibility(View.VISIBLE);
                ((ActivitySecondPaySelect) context).findViewById(R.id.second_list)
                        .setVisibility(View.GONE);
            }
        }
    }


    /**
     * 解除绑卡
     */
    final void unbindCard() {
        // password, passwordEditText and selectedCard must be set before this call; the account
        // number is set as the encrypt factor before the ciphertext is taken, and the field is
        // cleared right after.
        passwordEditText.setEncryptFactor(UserSession.qmfUser.accountNo);
        String ciphertext = passwordEditText.getCiphertext(password);
        passwordEditText.clearText();
        UnbindCardRequest bindCardRequest = new UnbindCardRequest();
        bindCardRequest.accountNo = UserSession.qmfUser.accountNo;
        bindCardRequest.acctPIN = ciphertext;
        bindCardRequest.bankCode = selectedCard.bankCode;
        bindCardRequest.bizType = "A0";
        bindCardRequest.cardNo = selectedCard.bankCardNo;
        RequestTag tag = ((ActivitySecondPaySelect) context).getTag();
        // The reply is handled by UnbindCardCallback under the activity's request tag.
        RequestLauncher.doLoading(bindCardRequest, tag, new UnbindCardCallback(this, (ActivitySecondPaySelect) context, tag, false));
    }

    /**
     * 清除 select 为 1 的选择
     */
    final void clearFirstSelection() {
        // Called by CheckFirstListener before it marks its own row, so only one card holds select
        // 1 after a check.
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            if (cards.get(i).select == 1) {
                cards.get(i).select = 0;
            }
        }
    }

    /**
     * 清除借记卡中 select 为 2 的选择
     */
    final void clearSecondSelection() {
        // Only debit rows ("0") are reset; getView shows the second box only on those rows.
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            if (cards.get(i).debitCreditFlag.equals("0")
                    && cards.get(i).select == 2) {
                cards.get(i).select = 0;
            }
        }
    }

    /**
     * Working list shared with the row listeners; the constructor and setCards replace it with the
     * caller's list, which prepareCardList may extend with placeholders.
     */
    List<BindBankCard> cards = new ArrayList<>();
    /**
     * Card that unbindCard acts on; its bankCode and bankCardNo go into the request.
     */
    BindBankCard selectedCard = null;
    /**
     * Section titles; index 0 is credit and 1 is debit, matching cardTypeCounts.
     */
    String[] bankTypeNames = {"信用卡", "借记卡"};
    int[] cardTypeCounts = new int[2];
    private int lastHeaderPosition = -1;
    int lastSelectedPosition = -1;
    /**
     * Lets requestTimeStamp send one request until the flag is set true again.
     */
    boolean needTimeStamp = true;
    Handler refreshHandler = new SecondPayHandler(this);
    /**
     * Milliseconds per day, 86,400,000, which fits in an int; the divisor in daysBetween.
     */
    long dayMillis = 1000 * 60 * 60 * 24;
    /**
     * Header fields written by getPinnedHeaderState and read by configurePinnedHeader: headerType
     * is 0 where state 0 is returned and 2 where the next section starts at the position, and
     * headerEnabled is false only for state 1 at position 1.
     */
    int sectionIndex;
    int nextSectionPosition;
    int headerType = 1;
    boolean headerEnabled = true;
    /**
     * Plain PIN text that unbindCard encrypts with passwordEditText.
     */
    String password;
    PEEditText passwordEditText;

    @Override
    public int getPinnedHeaderState(int position) {
        int realPosition = position;
        headerEnabled = true;
        int state = 2;
        // Positions below 1 get state 0 and headerType 0.
        if (realPosition < 0) {
            headerType = 0;
            return 0;
        }
        if (realPosition - 1 < 0) {
            headerType = 0;
            return 0;
        }
        // Also state 0 when lastHeaderPosition equals position - 1.
        if (lastHeaderPosition != -1 && lastHeaderPosition == realPosition - 1) {
            headerType = 0;
            return 0;

        }
        lastHeaderPosition = -1;
        // Position 1 looks up the section of the position itself; if the next section starts at
        // position 1 the state is 2, otherwise it is 1 and headerEnabled is cleared so
        // configurePinnedHeader binds the title directly.
        if (realPosition - 1 == 0) {
            nextSectionPosition = sectionIndexer.getPositionForSection(sectionIndexer.getSectionForPosition(realPosition) + 1);
            if (nextSectionPosition != -1 && realPosition - 1 == nextSectionPosition - 1) {
                state = 2;
                headerType = 2;
            } else {
                headerType = 1;
                headerEnabled = false;
                state = 1;
            }
        } else {
            // Later positions use the section of the row above: state 2 when the next section
            // begins at the position, e.g. a section starting at 4 gives state 2 for position 4,
            // otherwise state 1.
            sectionIndex = sectionIndexer.getSectionForPosition(realPosition - 1);
            nextSectionPosition = sectionIndexer.getPositionForSection(sectionIndex + 1);
            if (nextSectionPosition != -1 && realPosition - 1 == nextSectionPosition - 1) {
                state = 2;
                headerType = 2;
            } else {
                headerType = 1;
                state = 1;
            }
        }
        return state;
    }

    public void requestTimeStamp() {

        // The flag is cleared before sending, so repeated calls issue a single request;
        // TimeStampCallback handles the reply.
        if (needTimeStamp) {
            needTimeStamp = false;
            //time stamp
            GetTimeStampRequest getTimeStampRequest = new GetTimeStampRequest();
            getTimeStampRequest.accountNo = UserSession.qmfUser.accountNo;
            getTimeStampRequest.pVer = "1.0";
            RequestTag tag = ((ActivitySecondPaySelect) context).getTag();
            RequestLauncher.doLoading(getTimeStampRequest, tag, new TimeStampCallback(this, (ActivitySecondPaySelect) context, tag, false));
        }
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        int section = sectionIndexer.getSectionForPosition(position);
        String title = "";
        // With headerEnabled false, the current section's title is bound and the method returns; a
        // negative section with headerEnabled true leaves the header unchanged.
        if (section < 0 || !headerEnabled) {
            if (!headerEnabled) {
                (title) = (String) (sectionIndexer.getSections()[section]);
                TextView headerText = ((TextView) v.findViewById(R.id.head_text));
                headerText.getPaint().setFakeBoldText(true);
                (headerText).setText(title);
            }
            return;

        }
        // At the start of the next section, headerType 0 keeps the header as it is; otherwise the
        // previous section's title stays while the header slides up.
        if (position == nextSectionPosition) {
            if (headerType == 0) {
                return;
            }
            //slide up
            title = (String) (sectionIndexer.getSections()[section - 1]);

        } else {
            title = (String) (sectionIndexer.getSections()[section]);
        }
        TextView headerText = ((TextView) v.findViewById(R.id.head_text));
        headerText.getPaint().setFakeBoldText(true);
        (headerText).setText(title);
    }

    public void setCards(List<BindBankCard> bindBankCards) {
        // Repeats the constructor's setup on a new list: today's day, placeholders and a new
        // section indexer; notifyDataSetChanged is not called here.
        cards = bindBankCards;
        // get current day
        java.util.Date dateT = new java.util.Date(System.currentTimeMillis());
        java.text.DateFormat format1 = new java.text.SimpleDateFormat("MM-dd");
        String str = format1.format(dateT);
        String[] strings = str.split("-");
        currentDay = strings[1];
        if (currentDay.charAt(0) == '0') {
            currentDay = currentDay.charAt(1) + "";
        }
        prepareCardList();
        sectionIndexer = new StringSectionIndexer(bankTypeNames,
                cardTypeCounts);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BindBankCard bindBankCard = cards.get(i);
        final ViewHolder holder;
        // A new row inflates the layout, hides the section header bar and sizes it to full screen
        // width and 6% of screen height, e.g. 1920 px tall gives 115 px.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.second_receive_layout, null);
            holder = new ViewHolder(this);
            holder.selectBox = (CheckBox) view.findViewById(R.id.receive_1);
            holder.defaultBox = (CheckBox) view.findViewById(R.id.receive_2);
            holder.icon = (ImageView) view.findViewById(R.id.receive_bank_icon);
            holder.cardNumber = (TextView) view
                    .findViewById(R.id.receive_bank_tail_number);
            holder.bankName = (TextView) view.findViewById(R.id.receive_bank);
            holder.cardType = (TextView) view
                    .findViewById(R.id.secondReceiveItemHead);
            holder.container = (LinearLayout) view
                    .findViewById(R.id.secondReceiveShow);
            holder.container.setVisibility(View.GONE);
            holder.cardType.getPaint().setFakeBoldText(true);
            int[] windowParam = DensityUtil.getScreenSize(context);
            holder.container.setLayoutParams(new LinearLayout.LayoutParams(windowParam[0], (int) (windowParam[1] * 0.06)));
            view.setTag(holder);
        } else {
            // A recycled row first gets back the defaults that placeholder rows change further
            // down.
            holder = (ViewHolder) view.getTag();
            holder.container.setVisibility(View.GONE);
            view.findViewById(R.id.add_bank_icon).setVisibility(View.GONE);
            view.findViewById(R.id.tv_add).setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.add_layout).setVisibility(View.VISIBLE);
        }
        // The divider under a row shows only when the next row has the same flag; the last row
        // never has one.
        if (i == cards.size() - 1) {
            view.findViewById(R.id.bottomLine1).setVisibility(View.GONE);
        } else if ((i + 1) < cards.size()) {
            if (!bindBankCard.debitCreditFlag
                    .equals(cards.get(i + 1).debitCreditFlag)) {
                view.findViewById(R.id.bottomLine1).setVisibility(View.GONE);
            } else if (bindBankCard.debitCreditFlag
                    .equals(cards.get(i + 1).debitCreditFlag)) {
                view.findViewById(R.id.bottomLine1).setVisibility(View.VISIBLE);
            }
        }
        // Credit rows show the first box and the repayment area; with neither due date nor amount
        // set, a prompt replaces the repayment area.
        if (bindBankCard.debitCreditFlag.equals("1")) {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.defaultBox.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bindBankCard.dueDate)
                    && TextUtils.isEmpty(bindBankCard.invoiceAmount)) {
                view.findViewById(R.id.repayMentLayout).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.waringSetting).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.repayMentLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.waringSetting).setVisibility(View.GONE);
                // updateRepayView needs both the due day and the statement day, since it parses
                // both as integers.
                if (!TextUtils.isEmpty(bindBankCard.dueDate)
                        && !TextUtils.isEmpty(bindBankCard.settleDate)) {
                    updateRepayView(bindBankCard, view);
                } else {
                    ((TextView) view.findViewById(R.id.repayMentDay)).setText("");
                    ((TextView) view.findViewById(R.id.repayMentState)).setText("");
                    ((TextView) view.findViewById(R.id.repayMent)).setText("");
                }
            }
            holder.icon.setBackgroundResource(BankCode.getBank(bindBankCard.bankCode).colorResId);
        } else if (bindBankCard.debitCreditFlag.equals("0")) {
            holder.selectBox.setVisibility(View.GONE);
            holder.defaultBox.setVisibility(View.VISIBLE);
            view.findViewById(R.id.repayMentLayout).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.waringSetting).setVisibility(View.INVISIBLE);
            holder.icon.setBackgroundResource(BankCode.getBank(bindBankCard.bankCode).colorResId);
        } else {
            view.findViewById(R.id.add_bank_icon).setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }
        // The section header bar shows on the first row and wherever the flag differs from the row
        // above, e.g. flags ["5","0","0"] show it on rows 0 and 1.
        if (i == 0) {
            holder.container.setVisibility(View.VISIBLE);
            bindDebitCreditLabel(bindBankCard, holder);
        } else if (!bindBankCard.debitCreditFlag
                .equals(cards.get(i - 1).debitCreditFlag)) {
            holder.container.setVisibility(View.VISIBLE);
            bindDebitCreditLabel(bindBankCard, holder);
        }

        // Placeholders are not long-clickable and show the add text; real cards get check states,
        // bank name, tail number and listeners.
        if (bindBankCard.debitCreditFlag.equals("5")
                || bindBankCard.debitCreditFlag.equals("6")) {
            view.findViewById(R.id.add_layout).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
            view.findViewById(R.id.clickLayout).setLongClickable(false);
        } else {
            view.findViewById(R.id.clickLayout).setLongClickable(true);
            // Both boxes carry the holder as their tag, which CheckFirstListener and
            // CheckSecondListener read back.
            holder.selectBox.setTag(holder);
            holder.defaultBox.setTag(holder);
            // select 0 checks neither box, 1 checks the first, any other value checks the second.
            if (bindBankCard.select == 0) {
                holder.selectBox.setChecked(false);
                holder.defaultBox.setChecked(false);
            } else if (bindBankCard.select == 1) {
                holder.selectBox.setChecked(true);
                holder.defaultBox.setChecked(false);
            } else {
                holder.defaultBox.setChecked(true);
                holder.selectBox.setChecked(false);
            }
            // Bank names are cut to four characters, and card numbers show only their last four,
            // which needs a bankCardNo of at least four characters.
            if (bindBankCard.bankName.length() >= 4) {
                holder.bankName.setText(bindBankCard.bankName.substring(0, 4));
            } else {
                holder.bankName.setText(bindBankCard.bankName);
            }
            String cardStr = "尾号 "
                    + bindBankCard.bankCardNo.substring((bindBankCard.bankCardNo
                    .length() - 4));
            holder.cardNumber.setText(cardStr);
            // Listeners are created on each bind with the current position i, so a recycled row's
            // first box and long-click act on the card now shown.
            holder.selectBox.setOnClickListener(new CheckFirstListener(this, i));
            if (clickEnabled) {
                holder.defaultBox
                        .setOnClickListener(new CheckSecondListener(this, i));
            }
            view.findViewById(R.id.clickLayout).setOnLongClickListener(new BankCardLongClickListener(this, i, bindBankCard));
        }
        /*********************************银行卡点击**********************************/
        view.findViewById(R.id.clickLayout).setOnClickListener(new BankCardClickListener(this, bindBankCard, i));
        return view;
    }

}
