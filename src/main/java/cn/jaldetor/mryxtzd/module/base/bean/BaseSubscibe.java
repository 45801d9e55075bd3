/*
 * Contract for items identified by SKU whose subscribed flag can be set.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

public interface BaseSubscibe {
	public void setSubscibe(boolean isSubscribe);
	public String getSku();
}
