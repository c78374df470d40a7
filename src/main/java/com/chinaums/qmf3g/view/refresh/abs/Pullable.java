package com.chinaums.qmf3g.view.refresh.abs;

/**
 * A scrolling view that can tell whether it sits at its top or its end.
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
