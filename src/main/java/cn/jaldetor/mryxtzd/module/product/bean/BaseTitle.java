/*
 * Accessor contract for a section title: code, name, type, tags, banner carousel entries, font
 * colour, subtitle, activity end time, left, right and group images, and a seckill background
 * image. Every property except tags has a matching setter. The font colour and the end time are
 * plain ints.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;

import java.util.List;

public interface BaseTitle {
    String getCode();

    void setCode(String code);


    /**
     * 返回标题名
     */
    String getName();


    void setName(String name);

    /**
     * 分类id
     */
    String getType();

    void setType(String type);

    /**
     * 商品标签
     */
    String getTags();

    /**
     * banner轮播图数据
     */
    List<BannerEntity> getBanner();

    void setBanner(List<BannerEntity> banner);

    /**
     * 字体颜色
     */
    int getFont_color();
    void setFont_color(int font_color);

    /**
     * 副标题
     */
    String getSecond_title();

    void setSecond_title(String second_title);

    /**
     * 活动结束时间
     */
    int getAct_end_time();

    void setAct_end_time(int act_end_time);

    /**
     * 左侧图片
     */
    String getLeft_image();

    void setLeft_image(String left_image);

    /**
     * 右侧图片
     */
    String getRight_image();

    void setRight_image(String right_image);

    /**
     * 背景图片
     */
    String getGroup_img();

    void setGroup_img(String group_img);

    /**
     * 秒杀背景图
     */
    String getSeckill_bgimg_url();

    void setSeckill_bgimg_url(String seckill_bgimg_url);


}
