package com.chinaums.qmf3g.common.cons;

public class Location {
    public double latitude; // 纬度

    public double longitude; // 经度

    public String address; // 位置地址

    /**
     * Defaults to BD, so set it whenever the coordinates come from another system.
     */
    public Location$CoorType coordType = Location$CoorType.BD; // 坐标
}
