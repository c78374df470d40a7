/*
 * Empty public class with no fields, methods or behavior of its own.
 */
package com.chinaums.opensdk.load.process.delegate;

public class DelegateStub {
}
