/*
 * Accessor contract for a section title: code, name, subtitle, font color, title and countdown
 * background images, remaining countdown, banner list, side icons, tags and source type. Each
 * property has both a getter and a setter except tags, which implementations expose only for
 * reading.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import java.util.List;

public interface BaseTitle {
	//code
	public String getCode();
	public void setCode(String code);
	// 名称
	public String getName();
	public void setName(String name);
	// 副标题
	public String getSecond_title();
	public void setSecond_title(String second_title);
	// 字体颜色
	public int getFont_color();
	public void setFont_color(int font_color);
	// 标题背景图
	public String getGroup_img();
	public void setGroup_img(String group_img);
	// 秒杀背景图
	public String getSeckill_bgimg_url();
	public void setSeckill_bgimg_url(String seckill_bgimg_url);
	// 秒杀剩余时间
	public int getAct_end_time();
	public void setAct_end_time(int act_end_time);
	// banner列表
	public List<BannerEntity> getBanner();
	public void setBanner(List<BannerEntity> list);
	// 左侧图标
	public String getLeft_image();
	public void setLeft_image(String left_image);
	// 右侧图标
	public String getRight_image();
	public void setRight_image(String right_image);
	// 标签
	public String getTags();
	// 标题来源
	public String getType();
	public void setType(String type);
}
