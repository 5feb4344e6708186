package com.obvario.spacelwp.pro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
