/*
 * Persists a single Order as Gson JSON under one key in a private SharedPreferences file and reads
 * it back. init must run before saveOrder or getOrder, because init is the only place the static
 * preferences field gets set.
 */
package com.fenbetor.ylzpay.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbetor.ylzpay.bean.Order;

public class OrderStorage {

    private static OrderStorage instance;

    private Context context;
    private static SharedPreferences preferences;

    private OrderStorage(Context context){
        this.context = context;
        preferences = context.getSharedPreferences("jkt_sdk_onepay_sp", Context.MODE_PRIVATE);
    }

    public static void init(Context context){
        instance = new OrderStorage(context);
    }

    public static void saveOrder(Order order){
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // The key is fixed, so each save replaces the order stored before it.
        editor.putString("order_info", gson.toJson(order));
        editor.apply();
    }

    public static Order getOrder(){
        // When nothing has been stored this reads an empty string, and getOrder then returns null.
        String os = preferences.getString("order_info", "");
        if(!TextUtils.isEmpty(os)){
            Gson gson = new Gson();
            return gson.fromJson(os, Order.class);
        }
        return null;
    }
}
