/*
 * A Runnable that calls checkIsLocatedArea on the FragmentLocalBusinesses it was built with.
 */
package com.chinaums.qmf3g.fragment.biz;

class LocatedAreaCheckTask implements Runnable {
    final FragmentLocalBusinesses businesses;

    LocatedAreaCheckTask(FragmentLocalBusinesses fragment) {
        businesses = fragment;
    }

    @Override
    public void run() {
        businesses.checkIsLocatedArea();
    }
}
