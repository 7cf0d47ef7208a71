package com.dalbefen.minitaskbar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
