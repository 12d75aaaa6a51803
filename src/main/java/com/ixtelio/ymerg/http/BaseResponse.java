/*
 * Generic response envelope in which success means code equals 0; message and data are carried
 * unchecked.
 */
package com.ixtelio.ymerg.http;

public class BaseResponse<T> {

    public int code;
    public T data;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
