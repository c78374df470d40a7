package com.chinaums.qmf3g.common.cons;

/**
 * Tags which coordinate system a Location's latitude and longitude use.
 */
public enum Location$CoorType {
    GCJ, // 国测局坐标
    WGS, // gps设备或国际标准坐标轴
    BD  //百度地图坐标
}
