package cn.jaldetor.mryxtzd.module.mine.promocode.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.util.ArrayList;

/**
 * The poster screen: the poster pictures made for a code.
 */
public interface GeneratePosterView extends IView {

    void onShowPic(ArrayList<String> pictureUrls);

    void showEmpty();

    void onComplete(String message);
}
