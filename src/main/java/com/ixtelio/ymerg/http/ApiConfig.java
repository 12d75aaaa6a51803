package com.ixtelio.ymerg.http;

public class ApiConfig {
    public static final String BASE_URL = "http://203.0.113.10:8081";
    public static final String BASE_URL2 = "http://203.0.113.20:8081";

}
