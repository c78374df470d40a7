/*
 * Plain result holder: a success flag, error text, and type, id and status strings.
 */
package com.chinaums.qmf3g.model;

public class CheckResult {

	public boolean isResult;
	public String error;

	public String type;
	public String id;
	public String status;

}
