package com.selvoza.tadbirenasir;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
