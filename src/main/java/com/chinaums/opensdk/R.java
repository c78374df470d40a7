package com.chinaums.opensdk;

public final class R {
}
