package com.chinaums.qmf3g.net.base;

import com.chinaums.qmf3g.net.Timeout;

import java.util.Map;

/**
 * http请求和接口的定义
 */
public interface IRequest {
    /**
     * 请求的次数
     */
    int[] getRequestingMsg();

    /**
     * 得到封装请求报文ENV部分
     * @return
     */
    Map<String, Object> getEnvMap();

    /**
     * ENV报文
     * @return
     */
    String getEnvJson();

    /**
     * PUB报文
     * @return
     */
    String getJson();

    /**
     * 交易标识
     * @return
     */
    String getActionCode();

    /**
     * 加密方式
     * @return
     */
    EncryType getEncryType();

    /**
     * 超时策略
     *
     */
    Timeout getTimeOut();

    /**
     * The encryption modes a request can report through getEncryType.
     */
    static enum EncryType {
        NONE, NORMAL, RSA
    }
}
