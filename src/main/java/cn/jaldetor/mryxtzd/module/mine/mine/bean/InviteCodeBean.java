package cn.jaldetor.mryxtzd.module.mine.mine.bean;

/**
 * An invite code and the picture that carries it. PromoCodeModel starts with an empty instance,
 * next to its ImageToken.
 */
public class InviteCodeBean {

    public String inviteCode;
    public String codeUrl;
}
