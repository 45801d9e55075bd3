package cn.jaldetor.mryxtzd.module.mine.promocode.bean;

/**
 * Data of the personal code upload; the callers only look at whether it succeeded.
 */
public class UploadPersonalCodeBean {
}
