package cn.jaldetor.mryxtzd.module.mine.promocode.contract;

import cn.jaldetor.mryxtzd.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The promo code screen: the three codes, or nothing to show.
 */
public interface PromoCodeView extends IView {

    void onShowPromoCode(CodeInfoBean codeInfo);

    void showEmpty();

    void onComplete(String message);
}
