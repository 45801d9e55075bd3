package cn.jaldetor.mryxtzd.module.base.network;

/**
 * The same callback as {@link ResponseCallback}, under the name the withdraw models use.
 */
public abstract class ApiObserver<T> extends ResponseCallback<T> {
}
