/*
 * Plain data holder for an upload token and a file name.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.bean;

public class ImageToken {

    public String upload_token;
    public String filename;  //文件名
}
