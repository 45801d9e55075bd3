package cn.jaldetor.mryxtzd.module.mine.mine.bean;

/**
 * The invite code data PromoCodeModel starts with; nothing reads it yet.
 */
public class InviteCodeBean {
}
