package com.ixtelio.ymerg.receiver.utils;

public class BuildConfig {
    public static Boolean DEBUG = true;
}
