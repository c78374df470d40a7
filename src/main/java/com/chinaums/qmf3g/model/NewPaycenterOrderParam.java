/*
 * Models a pay-center order message as a Gson-mapped tree: the top object holds an info part, two
 * flags and a data part whose saleTypes list holds sale-type entries. Every class in the tree
 * carries the same four static parsers: two hand the whole string to Gson as one object or as a
 * list, and two first parse the string with org.json, take the text stored under a key and pass
 * that to Gson. The keyed parsers catch only JSONException, print it and return their starting
 * value, so callers must handle an empty list or null; errors raised by Gson itself are not caught
 * here.
 */
package com.chinaums.qmf3g.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPaycenterOrderParam {

    public InfoBean info;
    public boolean is3rdAppPay;
    public boolean is3rdPay;
    /**
     * Starts non-null so a hand-built instance can be filled in directly; Gson builds this class
     * through its no-argument constructor, so a parsed object keeps this empty DataBean when the
     * JSON has no data key.
     */
    public DataBean data = new DataBean();

    public static List<NewPaycenterOrderParam> arrayNewPaycenterOrderParamFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type
        // ArrayList<NewPaycenterOrderParam> past erasure; with a raw list type Gson would not know
        // to build NewPaycenterOrderParam elements.
        Type listType = new TypeToken<ArrayList<NewPaycenterOrderParam>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Reads a list stored under key; for example str {"orders":[{...},{...}]} with key "orders"
     * yields two parsed entries. A missing key or unparsable outer text throws JSONException
     * inside, and the method then returns the empty ArrayList created first.
     */
    public static List<NewPaycenterOrderParam> arrayNewPaycenterOrderParamFromData(String str, String key) {

        List<NewPaycenterOrderParam> newPaycenterOrderParamBeanList = new ArrayList<NewPaycenterOrderParam>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewPaycenterOrderParam>>() {
            }.getType();
            newPaycenterOrderParamBeanList = new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            // The stack trace is printed and the exception is not rethrown, so the caller sees
            // only the fallback value.
            e.printStackTrace();
        }
        return newPaycenterOrderParamBeanList;
    }

    public static NewPaycenterOrderParam objectFromData(String str) {

        return new Gson().fromJson(str, NewPaycenterOrderParam.class);
    }

    /**
     * Same keyed lookup for a single object; on JSONException the result stays null, so unlike the
     * list variant the failure value is null rather than an empty container.
     */
    public static NewPaycenterOrderParam objectFromData(String str, String key) {

        NewPaycenterOrderParam newPaycenterOrderParamBean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);

            newPaycenterOrderParamBean = new Gson().fromJson(jsonObject.getString(key), NewPaycenterOrderParam.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newPaycenterOrderParamBean;

    }

    /**
     * Header part of the message; its four parsers repeat the outer pattern with InfoBean as the
     * target type.
     */
    public static class InfoBean {

        public String requestId;
        public String action;
        public int type;

        public static List<InfoBean> arrayInfoBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<InfoBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<InfoBean> arrayInfoBeanFromData(String str, String key) {

            List<InfoBean> infoBeanList = new ArrayList<InfoBean>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<InfoBean>>() {
                }.getType();
                infoBeanList = new Gson().fromJson(jsonObject.getString(key), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return infoBeanList;
        }

        public static InfoBean objectFromData(String str) {

            return new Gson().fromJson(str, InfoBean.class);
        }

        public static InfoBean objectFromData(String str, String key) {

            InfoBean infoBean = null;
            try {
                JSONObject jsonObject = new JSONObject(str);

                infoBean = new Gson().fromJson(jsonObject.getString(key), InfoBean.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return infoBean;

        }
    }

    /**
     * Payload part with order, merchant, amount and capability fields, each filled by Gson from
     * the matching JSON key; amount is held as a string, so no numeric conversion happens in this
     * class.
     */
    public static class DataBean {

        public String hint;
        public String rePay;
        public boolean supportOffline;
        public boolean supportSaleSlip;
        public String orderJson;
        public boolean supportRevert;
        public String currencyCode;
        public boolean isNeedShowPayCompleteView;
        public String amount;
        public String userId;
        public String transactionType;
        public String signType;
        public String uri;
        public String merchantId;
        public String merOrderId;
        public String orderId;
        public boolean supportReversal;
        public String notifyUrl;
        public String orderMsgType;
        public String merchantUserId;
        public boolean supportDowngrade;
        public String billsTID;
        public String agentMID;
        public String title;
        public String msgType;
        public String sign;
        public boolean supportICCard;
        public boolean supportContactless;
        public String billsMID;
        /**
         * Has no initializer, so it is null when the JSON has no saleTypes key and iteration needs
         * a null check.
         */
        public List<SaleTypesBean> saleTypes;

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            List<DataBean> dataBeanList = new ArrayList<DataBean>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();
                dataBeanList = new Gson().fromJson(jsonObject.getString(key), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return dataBeanList;
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            DataBean dataBean = null;
            try {
                JSONObject jsonObject = new JSONObject(str);

                dataBean = new Gson().fromJson(jsonObject.getString(key), DataBean.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return dataBean;

        }

        /**
         * Static nested class, so it can be created without a DataBean instance; each entry names
         * a card type, channel and sale type plus a prepaid flag, and its parsers follow the same
         * four-method pattern.
         */
        public static class SaleTypesBean {

            public String cardType;
            public String payChannel;
            public String saleType;
            public boolean isPrepaidCard;

            public static List<SaleTypesBean> arraySaleTypesBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<SaleTypesBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<SaleTypesBean> arraySaleTypesBeanFromData(String str, String key) {

                List<SaleTypesBean> saleTypesBeanList = new ArrayList<SaleTypesBean>();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<SaleTypesBean>>() {
                    }.getType();
                    saleTypesBeanList = new Gson().fromJson(jsonObject.getString(key), listType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return saleTypesBeanList;
            }

            public static SaleTypesBean objectFromData(String str) {

                return new Gson().fromJson(str, SaleTypesBean.class);
            }

            public static SaleTypesBean objectFromData(String str, String key) {

                SaleTypesBean saleTypesBean = null;
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    saleTypesBean = new Gson().fromJson(jsonObject.getString(key), SaleTypesBean.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return saleTypesBean;

            }
        }
    }
}
