/*
 * Gson-mapped model of a signing request with an info part (action, request id, type) and a data
 * part (origin string and private key). Each of the three classes has the same four static
 * parsers: a JSON array to a list, a JSON object to one bean, and keyed variants that first open
 * the outer JSON with org.json, take the string at the key and hand it to Gson.
 */
package com.chinaums.qmf3g.model.open;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySignatureRequestBean {

    public InfoBean info;
    public DataBean data;

    /**
     * The TypeToken subclass keeps the ArrayList element type at runtime, so Gson builds beans
     * instead of maps; null input gives null, and malformed JSON throws Gson's unchecked
     * JsonSyntaxException.
     */
    public static List<QuerySignatureRequestBean> arrayShowPinInputReqestBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<QuerySignatureRequestBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<QuerySignatureRequestBean> arrayShowPinInputReqestBeanFromData(String str, String key) {

        // getString throws JSONException when the key is absent or str is not a JSON object; that
        // is caught and yields a new empty list, while Gson errors still propagate.
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<QuerySignatureRequestBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * Fields missing from the JSON keep Java defaults: null for strings, 0 for an int.
     */
    public static QuerySignatureRequestBean objectFromData(String str) {

        return new Gson().fromJson(str, QuerySignatureRequestBean.class);
    }

    /**
     * Same key lookup as the list variant, but a JSONException yields null, not an empty list, so
     * callers must check for null.
     */
    public static QuerySignatureRequestBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), QuerySignatureRequestBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the JSON info object; Gson matches the names action, requestId and type exactly, and a
     * non-integer type fails parsing.
     */
    public static class InfoBean {

        public String action;
        public String requestId;
        public int type;

        /**
         * Same four parsers as the outer class, typed to InfoBean, with the same null and empty
         * list results.
         */
        public static List<InfoBean> arrayInfoBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<InfoBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<InfoBean> arrayInfoBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<InfoBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public static InfoBean objectFromData(String str) {

            return new Gson().fromJson(str, InfoBean.class);
        }

        public static InfoBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), InfoBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Maps the JSON data object as two plain strings; its parsers repeat the outer class's pattern
     * for DataBean.
     */
    public static class DataBean {

        public String originStr;
        public String privateKey;

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
