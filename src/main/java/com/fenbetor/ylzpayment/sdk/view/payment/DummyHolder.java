/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

class DummyHolder {
}
