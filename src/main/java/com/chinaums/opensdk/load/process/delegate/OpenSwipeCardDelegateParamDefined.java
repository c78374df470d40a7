package com.chinaums.opensdk.load.process.delegate;

/**
 * Declares no members; OpenSwipeCardResponse carries the swipe result.
 */
public class OpenSwipeCardDelegateParamDefined {
}
