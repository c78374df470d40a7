/*
 * Serializable holder of one attribute record: an id, a label and its content.
 */
package com.chinaums.qmf3g.model;

import java.io.Serializable;

public class PeopleCredit implements Serializable {

    private static final long serialVersionUID = 1L;

    public String attribute_id;

    public String attribute_cn;

    public String content;

}
