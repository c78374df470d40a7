/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.chinaums.opensdk.load.process;

class ProcessStubEight {
}
