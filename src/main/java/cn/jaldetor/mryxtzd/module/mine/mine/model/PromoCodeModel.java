/*
 * Model holding an image token and an invite code object, both created empty in the constructor
 * and not reassigned or read anywhere else in the class.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.model;

import cn.jaldetor.mryxtzd.module.mine.mine.bean.ImageToken;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.InviteCodeBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;

public class PromoCodeModel extends MVPModel {

    private ImageToken imageToken;
    private InviteCodeBean inviteCode;

    public PromoCodeModel() {
        imageToken = new ImageToken();
        inviteCode = new InviteCodeBean();
    }
}
