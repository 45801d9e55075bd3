/*
 * Generic holder for one request payload; setParam returns the same instance, so a payload can be
 * set while building.
 */
package cn.jaldetor.mryxtzd.module.order.api.params;

public class RequestParam<T> {
    T param;

    public T getParam() {
        return param;
    }

    public RequestParam<T> setParam(T param) {
        this.param = param;
        return this;
    }

    public RequestParam setDefaultParam() {
        this.param = (T) new Object();
        return this;
    }
}
