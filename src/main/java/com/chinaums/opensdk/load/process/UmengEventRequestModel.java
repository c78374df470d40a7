/*
 * Holds an event request's fields, read from the request JSON's data object: eventId as a string,
 * and eventParam, which arrives as a JSON string and is parsed into a string-to-string map.
 */
package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.util.UmsLog;

import java.util.HashMap;

class UmengEventRequestModel extends AbsWebRequestModel {
    final UmengEventProcessor processor;

	private String eventId;
    private HashMap<String, String> eventParam;

	public UmengEventRequestModel(UmengEventProcessor umengEventProcessor, JSONObject request) {
		super(request);
        this.processor=umengEventProcessor;
	}

	public String getEventId() {
		return eventId;
	}

	public HashMap<String,String> getEventParam() {
        return eventParam;
    }

	@Override
	protected void initByRequest() {
		// Any failure is only logged, so fields set before the throw stay set. For example, when
		// eventParam is malformed, eventId is already filled in while eventParam stays null.
		try {
			eventId = getRequest().getJSONObject("data").getString("eventId");
            // eventParam is stored as text inside data, so it is read as a string first and then
            // parsed with the type token to keep the String, String generic types.
            eventParam = JSON.parseObject(getRequest().getJSONObject("data").getString("eventParam"), 
            	new EventParamTypeToken(this));
        }catch(Exception e){
			UmsLog.e("",e);
		}
	}
}
