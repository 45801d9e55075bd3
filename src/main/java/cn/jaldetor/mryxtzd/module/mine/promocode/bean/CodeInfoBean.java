/*
 * Payload of PromoCodeApi.code, holding three CodeBean entries: promo, personal and group.
 * PromoCodeActivityModel stores it and PromoCodeActivityPresenter passes it to the view.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.bean;

public class CodeInfoBean {
    private CodeBean promoCode;
    private CodeBean personalCode;
    private CodeBean groupCode;

    public CodeBean getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(CodeBean promoCode) {
        this.promoCode = promoCode;
    }

    public CodeBean getPersonalCode() {
        return personalCode;
    }

    public void setPersonalCode(CodeBean personalCode) {
        this.personalCode = personalCode;
    }

    public CodeBean getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(CodeBean groupCode) {
        this.groupCode = groupCode;
    }
}
