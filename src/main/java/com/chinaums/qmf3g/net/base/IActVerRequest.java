/*
 * Declares how a request names its action path and version.
 */
package com.chinaums.qmf3g.net.base;

public interface IActVerRequest{
    public String getActionUri(); //接口的唯一标识
    public String getActionVersion(); //接口的版本号
}
