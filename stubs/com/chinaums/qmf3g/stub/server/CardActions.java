// Stands in for the gateway's bank-card actions: the banks' card register, card checks, supported banks, binding (real-name or not), public-service cards and the bound-card lists.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bank-card actions of the stand-in gateway. A bound card lives in the user's "cards" array in the
 * shape of the app's BindAllCard / BindBankCard (bankCode, bankName, bankCardNo, cardPhone,
 * debitCreditFlag, ...), so a card bound by one action is listed by the next. The cards the banks
 * have issued (holder, ID, phone, PIN, CVN2, expiry) are kept here; an unknown card number is 9999.
 */
public class CardActions {

    private static final Map<GatewayStore, CardActions> BY_STORE =
            Collections.synchronizedMap(new WeakHashMap<GatewayStore, CardActions>());

    final GatewayActions actions;

    /** card number -> the issuing bank's record */
    private final Map<String, JSONObject> issued = new ConcurrentHashMap<String, JSONObject>();

    /** bank code -> {bankName, indexNum, debit, credit} ("1" when cards of that kind can be bound) */
    final Map<String, JSONObject> banks = new ConcurrentHashMap<String, JSONObject>();

    /** licenseCode -> {usrsysid, card, holder, certNo} of a card checked before the account is set up */
    private final Map<String, JSONObject> licenses = new ConcurrentHashMap<String, JSONObject>();

    private CardActions(GatewayActions actions) {
        this.actions = actions;
    }

    /** The card actions installed on the gateway with this store. */
    public static CardActions of(GatewayStore store) {
        return BY_STORE.get(store);
    }

    static void install(GatewayActions actions) {
        CardActions cards = new CardActions(actions);
        BY_STORE.put(actions.store, cards);
        cards.register();
        PayCenterActions.install(actions); // pays from the cards bound here
    }

    /** A bank whose debit / credit cards can (true) or cannot be bound. */
    public void addBank(String bankCode, String bankName, int indexNum, boolean debit, boolean credit) {
        JSONObject bank = new JSONObject();
        bank.put("bankName", bankName);
        bank.put("indexNum", String.valueOf(indexNum));
        bank.put("debit", debit ? "1" : "0");
        bank.put("credit", credit ? "1" : "0");
        banks.put(bankCode, bank);
    }

    /** A card the bank issued: cardType "0" debit (pin) or "1" credit (cvn2, expire YYMM). */
    public JSONObject issue(String cardNo, String bankCode, String cardType, String holder, String certNo,
                            String phone, String pin, String cvn2, String expire) {
        JSONObject card = new JSONObject();
        card.put("cardNo", cardNo);
        card.put("bankCode", bankCode);
        card.put("cardType", cardType);
        card.put("holder", holder);
        card.put("certNo", certNo);
        card.put("phone", phone);
        card.put("pin", pin);
        card.put("cvn2", cvn2);
        card.put("expire", expire);
        issued.put(cardNo, card);
        return card;
    }

    /** The last code texted to this phone (by the store's 71000021), as its owner reads it. */
    public String lastSmsCode(String mobile) {
        return actions.store.lastSmsCode(mobile);
    }

    public JSONObject issuedCard(String cardNo) {
        return cardNo == null ? null : issued.get(cardNo);
    }

    private void register() {
        // bound cards (card bag, add-card check, credit/debit lists, pay choices): cardType "0" / "1" picks
        // debit / credit cards, "2" or none every card; businessType "03" the debit cards a withdrawal can go
        // to. vaBindCardDetail / localBindCardDetail: the bank cards (card-bag cards, bankCode 99xx, left out),
        // va-bound (boundSource "1") and the others
        GatewayActions.Action list = (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            boolean cashOut = "03".equals(biz.getString("businessType"));
            JSONArray cards = new JSONArray();
            JSONArray va = new JSONArray();
            JSONArray local = new JSONArray();
            for (Object o : user.getJSONArray("cards")) {
                JSONObject card = (JSONObject) o;
                String type = biz.getString("cardType");
                boolean bank = !String.valueOf(card.getString("bankCode")).startsWith("99");
                if (cashOut ? bank && "0".equals(card.getString("debitCreditFlag"))
                        : type == null || "2".equals(type) || type.equals(card.getString("debitCreditFlag"))) {
                    cards.add(card);
                    if (bank) { // copies: the same object twice would go out as a reference
                        ("1".equals(card.getString("boundSource")) ? va : local).add(card.clone());
                    }
                }
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("bindCardDetail", cards);
            answer.put("vaBindCardDetail", va);
            answer.put("localBindCardDetail", local);
            answer.put("itemCount", String.valueOf(cards.size()));
            return answer;
        };
        actions.register("mobile/generic/va#71000353", list);
        actions.register("mobile/generic/info#71000353", list);

        // verify a card number: its type, bank and the fields the bind step needs
        actions.register("mobile/generic/info#71000074", (biz, req) -> {
            JSONObject card = issuedCard(biz.getString("bankCardNo"));
            if (card == null) {
                return GatewayStubServer.error("9999", "银行卡号不存在");
            }
            JSONObject bank = banks.get(card.getString("bankCode"));
            boolean credit = "1".equals(card.getString("cardType"));
            JSONObject answer = GatewayActions.ok();
            answer.put("cardType", card.getString("cardType"));
            answer.put("bankCode", card.getString("bankCode"));
            answer.put("bankName", bank == null ? "" : bank.getString("bankName"));
            answer.put("canVerifyFlag", bank != null && "1".equals(bank.getString(credit ? "credit" : "debit")) ? "1" : "0");
            JSONObject elements = new JSONObject();
            elements.put("bankCode", card.getString("bankCode"));
            elements.put("certNo", "1".equals(biz.getString("subBizType")) ? "1" : "0");
            elements.put("bankCardPin", credit ? "0" : "1");
            elements.put("cvn2", credit ? "1" : "0");
            elements.put("cardExpire", credit ? "1" : "0");
            elements.put("cardPhone", "1");
            answer.put("dynamicElements", elements);
            return answer;
        });

        // a card number's bank and type, for paying by card number and for real-name certification
        actions.register("mobile/generic/info#79902188", (biz, req) -> {
            if (!String.valueOf(biz.getString("bankCard")).matches("\\d{14,19}")) {
                return GatewayStubServer.error("3010", "银行卡号有误");
            }
            JSONObject card = issuedCard(biz.getString("bankCard"));
            if (card == null) {
                return GatewayStubServer.error("9999", "银行卡号不存在");
            }
            JSONObject bank = banks.get(card.getString("bankCode"));
            boolean credit = "1".equals(card.getString("cardType"));
            JSONObject answer = GatewayActions.ok();
            answer.put("cardType", card.getString("cardType"));
            answer.put("bankCode", card.getString("bankCode"));
            answer.put("bankName", bank == null ? "" : bank.getString("bankName"));
            answer.put("canVerifyFlag", bank != null && "1".equals(bank.getString(credit ? "credit" : "debit")) ? "1" : "0");
            return answer;
        });

        // banks whose cards can be bound; cardType "" is either kind
        actions.register("mobile/generic/info#79901188", (biz, req) -> {
            String type = biz.getString("cardType");
            JSONArray supported = new JSONArray();
            JSONArray unsupported = new JSONArray();
            for (Map.Entry<String, JSONObject> e : banks.entrySet()) {
                for (String kind : new String[]{"0", "1"}) {
                    if (type != null && !type.isEmpty() && !type.equals(kind)) {
                        continue;
                    }
                    JSONObject info = new JSONObject();
                    info.put("bankCode", e.getKey());
                    info.put("bankName", e.getValue().getString("bankName"));
                    info.put("indexNum", e.getValue().getString("indexNum"));
                    info.put("cardType", kind);
                    boolean yes = "1".equals(e.getValue().getString("0".equals(kind) ? "debit" : "credit"));
                    info.put("supported", yes ? "1" : "0");
                    (yes ? supported : unsupported).add(info);
                }
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("supportBankDetail", supported);
            answer.put("unsupportBankList", unsupported);
            return answer;
        });

        // bind a card for a real-name user
        actions.register("mobile/generic/info#71000073", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject card = issuedCard(biz.getString("cardNo"));
            if (card != null && (!card.getString("holder").equals(user.getString("realName"))
                    || !card.getString("certNo").equalsIgnoreCase(String.valueOf(user.getString("certNo"))))) {
                return GatewayStubServer.error("7010", "仅支持本人银行卡");
            }
            JSONObject refused = check(user, card, biz, true);
            if (refused != null) {
                return refused;
            }
            bind(user, card, biz.getString("cardPhone"));
            JSONObject answer = GatewayActions.ok();
            answer.put("userJson", GatewayStore.userInfo(user));
            return answer;
        });

        // check a card: authBusiType "01" for a user not yet real-name verified, a licence for the next step;
        // "02" / "03" the user's real-name card (cardNo), a licence to reset the pay password under (71000648)
        actions.register("mobile/generic/info#79901647", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject card = issuedCard(biz.getString("cardNo"));
            boolean reset = !"01".equals(biz.getString("authBusiType"));
            if (reset && (card == null || !card.getString("cardNo").equals(user.getString("cardNo"))
                    || biz.getString("cardCvn2") != null && !card.getString("expire").equals(biz.getString("cardExpire")))) {
                return GatewayStubServer.error("3003", "银行卡信息与实名信息不符");
            }
            JSONObject refused = check(user, card, biz, !reset);
            if (refused != null) {
                return refused;
            }
            String license = UUID.randomUUID().toString().replace("-", "");
            if (reset) {
                user.put("licenseCode", license);
            } else {
                JSONObject pending = new JSONObject();
                pending.put("usrsysid", user.getString("usrsysid"));
                pending.put("cardNo", card.getString("cardNo"));
                pending.put("cardPhone", biz.getString("cardPhone"));
                pending.put("authCode", biz.getString("authCode"));
                licenses.put(license, pending);
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("licenseCode", license);
            answer.put("expirationTime", new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
            return answer;
        });

        // real-name the user with the licensed card, and set the pay password when one is sent
        actions.register("mobile/generic/info#71000072", (biz, req) -> {
            JSONObject pending = licenses.get(String.valueOf(biz.getString("licenseCode")));
            if (pending == null || !pending.getString("authCode").equals(biz.getString("authCode"))) {
                return GatewayStubServer.error("1203", "授权已失效，请重新验证");
            }
            JSONObject user = actions.store.findUserById(pending.getString("usrsysid"));
            if (biz.getString("accountPIN") != null) {
                String pin = unpack(user, biz.getString("accountPIN"));
                if (pin == null || !pin.matches("\\d{6}") || !pin.equals(unpack(user, biz.getString("confirmPIN")))) {
                    return GatewayStubServer.error("1002", "支付密码格式有误");
                }
                user.put("payPassword", pin);
            }
            licenses.remove(biz.getString("licenseCode"));
            bind(user, issuedCard(pending.getString("cardNo")), pending.getString("cardPhone"));
            JSONObject answer = GatewayActions.ok();
            answer.put("userJson", GatewayStore.userInfo(user));
            return answer;
        });

        // cards for transfer and repay between own cards, with their repayment settings
        actions.register("mobile/generic/info#79904310", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONArray cards = new JSONArray();
            for (Object o : user.getJSONArray("cards")) {
                JSONObject card = ((JSONObject) o).clone();
                if (!card.containsKey("limitDetail")) {
                    card.put("limitDetail", new JSONObject()); // no quota set by the bank
                }
                for (String notice : new String[]{"isDueDateNotice", "isSettleDateNotice"}) {
                    if (!card.containsKey(notice)) {
                        card.put(notice, "0"); // no reminder set
                    }
                }
                cards.add(card);
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("bindCardDetail", cards);
            return answer;
        });

        // repayment reminder of a bound credit card
        actions.register("mobile/generic/info#79901310", (biz, req) -> {
            JSONObject user = user(biz);
            JSONObject card = user == null ? null : boundCard(user, biz.getString("cardNo"));
            if (card == null) {
                return GatewayStubServer.error("1107", "未绑定该卡");
            }
            for (String day : new String[]{"dueDate", "settleDate"}) {
                String value = biz.getString(day);
                if (!empty(value) && !value.matches("[1-9]|1\\d|2[0-8]")) {
                    return GatewayStubServer.error("1108", "日期有误");
                }
            }
            for (String key : new String[]{"dueDate", "settleDate", "remindDay", "invoiceAmount", "isDueDateNotice", "isSettleDateNotice"}) {
                if (biz.containsKey(key)) {
                    card.put(key, biz.getString(key));
                }
            }
            return GatewayActions.ok();
        });

        // add an own credit card for repayment (a real-name user's card, no SMS step)
        actions.register("mobile/generic/info#79901066", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject card = issuedCard(String.valueOf(biz.getString("cardNo")).replace(" ", ""));
            if (card == null || !"1".equals(card.getString("cardType"))) {
                return GatewayStubServer.error("7009", "请输入本人信用卡卡号");
            }
            if (!card.getString("holder").equals(user.getString("realName"))) {
                return GatewayStubServer.error("7010", "仅支持本人信用卡");
            }
            if (boundCard(user, card.getString("cardNo")) != null) {
                return GatewayStubServer.error("7011", "该卡已添加");
            }
            bind(user, card, card.getString("phone"));
            return GatewayActions.ok();
        });

        // remove a credit card added for repayment
        actions.register("mobile/generic/info#79902056", (biz, req) -> {
            JSONObject user = user(biz);
            JSONObject card = user == null ? null : boundCard(user, biz.getString("cardNo"));
            if (card == null) {
                return GatewayStubServer.error("1107", "未绑定该卡");
            }
            user.getJSONArray("cards").remove(card);
            return GatewayActions.ok();
        });

        // unbind with the pay password
        actions.register("mobile/generic/info#79903056", (biz, req) -> {
            JSONObject user = user(biz);
            JSONObject card = user == null ? null : boundCard(user, biz.getString("cardNo"));
            if (card == null) {
                return GatewayStubServer.error("1107", "未绑定该卡");
            }
            String pin = unpack(user, biz.getString("acctPIN"));
            if (pin == null || !pin.equals(user.getString("payPassword"))) {
                return GatewayStubServer.error("1003", "支付密码错误");
            }
            user.getJSONArray("cards").remove(card);
            return GatewayActions.ok();
        });

        // bind a public-service card (social security, medical, library, health)
        actions.register("mobile/generic/info#77808153", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            String cardNo = biz.getString("bankCardNo");
            if (cardNo == null || cardNo.isEmpty()) {
                return GatewayStubServer.error("1101", "卡号不能为空");
            }
            if (boundCard(user, cardNo) != null) {
                return GatewayStubServer.error("1102", "该卡已绑定");
            }
            String pin = issuedCard(cardNo) == null ? null : issuedCard(cardNo).getString("pin"); // library, health: the issuer's password
            if ((pin != null || !empty(biz.getString("accountPIN"))) && !String.valueOf(pin).equals(biz.getString("accountPIN"))) {
                return GatewayStubServer.error("1103", "卡号或密码错误");
            }
            JSONObject bound = new JSONObject();
            bound.put("bankCode", biz.getString("bankCode"));
            bound.put("bankName", biz.getString("bankName"));
            bound.put("bankCardNo", cardNo);
            bound.put("debitCreditFlag", "0");
            bound.put("useType", biz.getString("cardType"));
            bound.put("bindDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            user.getJSONArray("cards").add(bound);
            return GatewayActions.ok();
        });
    }

    /**
     * The refusal for binding (or, not binding, checking the user's own card with) this card with what the
     * request says, or null when all matches. Binding sends the CVN2 as a keyboard ciphertext, a check for
     * the pay-password reset as typed.
     */
    private JSONObject check(JSONObject user, JSONObject card, JSONObject biz, boolean binding) {
        if (card == null) {
            return GatewayStubServer.error("9999", "银行卡号不存在");
        }
        String phone = biz.getString("cardPhone");
        String code = actions.store.lastSmsCode(phone);
        if (code == null || !code.equals(biz.getString("authCode"))) {
            return GatewayStubServer.error("9999", "短信验证码错误");
        }
        if (binding && boundCard(user, card.getString("cardNo")) != null) {
            return GatewayStubServer.error("1102", "该卡已绑定");
        }
        if (!card.getString("phone").equals(phone)
                || (!empty(biz.getString("userName")) && !card.getString("holder").equals(biz.getString("userName")))
                || (!empty(biz.getString("certNo")) && !card.getString("certNo").equalsIgnoreCase(biz.getString("certNo")))) {
            return GatewayStubServer.error("1104", "银行预留信息不符");
        }
        if ("1".equals(card.getString("cardType"))) {
            String cvn2 = biz.getString("cardCvn2");
            if (cvn2 != null && !cvn2.isEmpty() && !card.getString("cvn2").equals(binding ? unpack(user, cvn2) : cvn2)) {
                return GatewayStubServer.error("1105", "安全码错误");
            }
        } else if (!card.getString("pin").equals(unpack(user, biz.getString("bankCardPINForPayFront")))) {
            return GatewayStubServer.error("1106", "银行卡密码错误");
        }
        actions.store.takeSmsCode(phone, code);
        return null;
    }

    private void bind(JSONObject user, JSONObject card, String phone) {
        JSONObject bank = banks.get(card.getString("bankCode"));
        JSONObject bound = new JSONObject();
        bound.put("bankCode", card.getString("bankCode"));
        bound.put("bankName", bank == null ? "" : bank.getString("bankName"));
        bound.put("bankCardNo", card.getString("cardNo"));
        bound.put("cardPhone", phone);
        bound.put("debitCreditFlag", card.getString("cardType"));
        bound.put("bindDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        bound.put("signId", actions.store.nextId());
        user.getJSONArray("cards").add(bound);
        user.put("identityValidStat", "1");
        user.put("realName", card.getString("holder"));
        user.put("certType", "01");
        user.put("certNo", card.getString("certNo"));
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JSONObject boundCard(JSONObject user, String cardNo) {
        for (Object o : user.getJSONArray("cards")) {
            if (((JSONObject) o).getString("bankCardNo").equals(cardNo)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user the request is made for (userCode, or the customerId every request carries). */
    JSONObject user(JSONObject biz) {
        String id = biz.getString("userCode");
        if (id == null || id.isEmpty()) {
            id = biz.getString("customerId");
        }
        return id == null ? null : actions.store.findUserById(id);
    }

    /** A keyboard ciphertext unpacked under the factors the app's fields set ("0", "1" or the account number). */
    String unpack(JSONObject user, String cipherHex) {
        return actions.store.unpackPin(cipherHex, "0", "1", user.getString("accountNo"), "");
    }
}
