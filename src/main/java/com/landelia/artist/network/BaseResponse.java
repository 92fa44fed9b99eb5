package com.landelia.artist.network;

/**
 * Every server reply: code 200 on success, another code with a message in msg otherwise.
 */
public class BaseResponse<T> {
    /**
     * Fields missing from a reply stay 0 or null after Gson parsing.
     */
    public int code;
    public String msg;
    public T data;
}
