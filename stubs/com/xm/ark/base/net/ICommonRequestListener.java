// Stand-in for the maker's ad SDK (com.xm.ark, not served): the answer of a request to the ad service.
package com.xm.ark.base.net;

public interface ICommonRequestListener<T> {
    void onSuccess(T result);

    void onFail(String error);
}
