package com.lanberix.chinaums;

public final class R {
    public R() {}
}
