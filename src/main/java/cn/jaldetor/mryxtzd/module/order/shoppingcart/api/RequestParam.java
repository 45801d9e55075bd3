/*
 * Generic holder for one request value; setParam returns the same holder so calls can be chained.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.api;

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
