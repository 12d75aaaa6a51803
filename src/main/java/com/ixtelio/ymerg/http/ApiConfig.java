/*
 * Holds the two server base URLs, each read from a JVM system property with a fixed fallback.
 */
package com.ixtelio.ymerg.http;

public class ApiConfig {
    public static final String BASE_URL = System.getProperty("ymerg.api.url", "http://203.0.113.10:8081");
    public static final String BASE_URL2 = System.getProperty("ymerg.api.url2", "http://203.0.113.20:8081");

}
