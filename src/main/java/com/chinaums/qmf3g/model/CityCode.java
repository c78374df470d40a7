/*
 * City record with name, city code and province code. It can be built from an area tree, looked up
 * by name in bundled JSON, or saved to and read from preferences as one semicolon-joined string.
 */
package com.chinaums.qmf3g.model;

import android.text.TextUtils;

import com.chinaums.common.io.DataReader;
import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CityCode extends BasicModle{

	private static final long serialVersionUID = 1L;
	
	public String city_name;
	public String city_code;
	public String province_code;
	
	public CityCode(){}
	
	/**
	 * Starts from the area's own name and code, then walks up the parents. Each city or province
	 * level overwrites the matching field, so a district under a city ends with the city's code.
	 * setNames runs before setCodes at each level because both write province_code, and setCodes
	 * leaves the code there.
	 */
	public CityCode(AreaListPack.Area area){
		city_code=area.getAreaCode();
		city_name=area.getAreaName();
		setNames(area);
		setCodes(area);
		
		while(area.getParent()!=null){
			setNames(area.getParent());
			setCodes(area.getParent());
			area=area.getParent();
		}
		
	}
	
	private void setCodes(AreaListPack.Area area) {
		if(area.getAreaType().equals("city")){
			city_code=area.getAreaCode();
		}else if(area.getAreaType().equals("province")){
			province_code=area.getAreaCode();
		}
	}
	
	private void setNames(AreaListPack.Area area) {
		if(area.getAreaType().equals("city")){
			city_name=area.getAreaName();
		}else if(area.getAreaType().equals("province")){
			province_code=area.getAreaName();
		}
	}

	/**
	 * Returns the first entry whose name contains cityName, e.g. "上海" matches "上海市"; no match or
	 * any read or parse exception gives null.
	 */
	public static CityCode getCityCodeByName(String cityName){
		try{
			String ss = DataReader.readString(MyApplication.getInstance(), "citycode");
			List<CityCode> cityArray = GsonHolder.GSON.fromJson(ss, new TypeToken<List<CityCode>>(){}.getType());
			if (cityArray != null && cityArray.size() > 0) {
				for(CityCode cityCode:cityArray){
					if(cityCode.city_name.contains(cityName)){
						return cityCode;
					}
				}
			}
		}catch(Exception e){
			Logger.log(e.toString());
		}
		return null;
		
	}

	public static CityCode getDefaultCity(){
		CityCode cc = new CityCode();
		cc.city_name = "上海市";
		cc.city_code = "310100";
		cc.province_code = "31";
		return cc;
	}
	
	/**
	 * Expects name;code;province. An empty pref gives null, and fewer than three parts throws
	 * inside the try, also giving null.
	 */
	public static CityCode getSelectedCity(){
		CityCode cc = null;
		try{
			String cityStr = PrefsHelper.getStringPref(MyApplication.getInstance(), "key_selected_city");
			if(!TextUtils.isEmpty(cityStr)){
				String[] ccArr = cityStr.split(";");
				CityCode selected = new CityCode();
				selected.city_name = ccArr[0];
				selected.city_code = ccArr[1];
				selected.province_code = ccArr[2];
				cc = selected;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return cc;
	}
	
	/**
	 * Saving null writes an empty string, which getSelectedCity reads back as null.
	 */
	public static void saveSelectedCity(CityCode cc){
		String cityStr = cc == null ? "" :cc.city_name + ";" + cc.city_code + ";" + cc.province_code;
		PrefsHelper.putStringPref(MyApplication.getInstance(), "key_selected_city", cityStr);
	}
		
	
}
