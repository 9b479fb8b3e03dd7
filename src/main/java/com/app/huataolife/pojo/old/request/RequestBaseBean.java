package com.app.huataolife.pojo.old.request;

/**
 * The body of a call that needs nothing but the caller's token (sent as a header), e.g. user
 * info, account info, lists without paging. It is sent as "{}". T only names what the call is
 * about for callers that type it.
 */
public class RequestBaseBean<T> {
}
