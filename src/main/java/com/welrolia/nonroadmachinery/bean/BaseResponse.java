/*
 * Public fields let Gson fill code and message directly, without accessors.
 */
package com.welrolia.nonroadmachinery.bean;

/** Reply of the ydy user calls: {"code":200, "message":"..."}. */
public class BaseResponse {
    public int code;
    public String message;
}
