/*
 * Success-or-failure callback pair; BidManager delivers either a parsed result or the exception
 * message.
 */
package com.polestar.core.base.net;

/** 通用请求回调 */
public interface ICommonRequestListener<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
