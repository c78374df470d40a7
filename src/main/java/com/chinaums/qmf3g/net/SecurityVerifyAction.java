package com.chinaums.qmf3g.net;

/**
 * Groups the security verify request and response; it has no members of its own.
 */
public class SecurityVerifyAction {
}
