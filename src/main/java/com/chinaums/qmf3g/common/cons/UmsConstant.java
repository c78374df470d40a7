package com.chinaums.qmf3g.common.cons;

/**
 * 客户端常量
 */
public class UmsConstant {
    //图形验证码状态,1打开 0关闭
    public static int codeMode = 1;
    // 卡支付
    public static String payTypeCard = "01";
    // 快捷支付
    public static String payTypeQuick = "02";
    // 其它支付
    public static String payTypeOther = "03";

    // 图片缩放比例
    public static float scaleFactor = 6.5f;

    /**
     * Public static and not final, so any assignment changes it for the whole process.
     */
    public static String defaultText = "";

}
