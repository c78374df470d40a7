/*
 * Empty public interface with no methods, so implementing it requires nothing.
 */
package com.chinaums.opensdk.load.process;

public interface ProcessStubSeven {
}
