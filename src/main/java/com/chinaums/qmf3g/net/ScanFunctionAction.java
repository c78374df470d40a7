package com.chinaums.qmf3g.net;

/**
 * Groups ScanFunctionRequest and ScanFunctionResponse; it has no members of its own.
 */
public class ScanFunctionAction {
}
