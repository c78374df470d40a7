package com.fenbetor.ylzpayment.sdk.bean;

import java.io.Serializable;

/**
 * Description: 基础bean对象.
 */

public class BaseBean implements Serializable {
}
