/*
 * Pairs an upload token with a file name in two public fields.
 */
package cn.jaldetor.mryxtzd.module.order.refund.bean;

public class ImageToken {
    public String upload_token;
    public String filename;
}
