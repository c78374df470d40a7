package com.chinaums.qmf3g.common.cons;

public class Location {
    public double latitude; // 纬度

    public double longitude; // 经度

    public String address; // 位置地址

    /**
     * Defaults to BD, so set it whenever the coordinates come from another system.
     */
    public CoorType coordType = CoorType.BD; // 坐标

    /**
     * Tags which coordinate system a Location's latitude and longitude use.
     */
    public enum CoorType {
        GCJ, // 国测局坐标
        WGS, // gps设备或国际标准坐标轴
        BD  //百度地图坐标
    }
}
