/*
 * Base for feed-module models. Every cell carries a type code from the TYPE_ constants, a
 * background color and image, and a second-level channel id. Subclasses can override hasInfoList
 * and isQualified, whose defaults are false and true. Equality and hashing use only the type code.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

public abstract class BaseCellBean {
    
    private String bgImage; 
    private int cellType; // 模块类型
    private int bgColor;  // 模块背景色
    private String secondGroupId; // 二级渠道ID
    
    /**
     * 10001 sits apart from the 1 to 17 sequence of the other codes.
     */
    public static final int TYPE_STAR_PRODUCT = 10001;
    public static final int TYPE_BANNER = 1; // 顶部banner
    public static final int TYPE_BRANDS = 2; // 品牌
    public static final int TYPE_TILE = 3; // 图块
    public static final int TYPE_LANTERN = 4; // 走马灯
    public static final int TYPE_TITLE = 5; // 标题
    public static final int TYPE_POPULAR = 6; // 热销单品
    public static final int TYPE_NORMAL_PRODUCT = 7; // 普通商品列表
    public static final int TYPE_HOT_RECOMMEND = 8; // 热销推荐
    public static final int TYPE_SECOND_BANNER = 9; // 二级渠道banner
    public static final int TYPE_BIG_PRODUCT = 10; // 大图片商品
    public static final int TYPE_SECOND_GROUP = 11; // 二级渠道组
    public static final int TYPE_THEME = 12; // 千人千面分地区的主题
    public static final int TYPE_KINGKONG = 13; // 分类查看 - 金刚区
    public static final int TYPE_REGULAR_TILE = 14; // 普通 tile 样式
    public static final int TYPE_CATEGORY = 15; // 类目入口
    public static final int TYPE_DOUBLE_PRODUCT = 16; // 双列商品展现
    public static final int TYPE_ADVERT_PRODUCT = 17; // 广告位单个直接购买展现
    
    public int getCellType() {
        return cellType;
    }
    
    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setSecondGroupId(String secondGroupId) {
        this.secondGroupId = secondGroupId;
    }

    public String getSecondGroupId() {
        return secondGroupId;
    }

    /**
     * Default answer; subclasses may override it to report that they carry a list.
     */
    public boolean hasInfoList() {
        return false;
    }

    /**
     * Compares only cellType: two cells of type 7 with different backgrounds or channel ids count
     * as equal, so a HashSet or List.remove treats them as the same entry.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        return cellType == ((BaseCellBean) o).getCellType();
    }

    /**
     * Returns cellType, so cells that equals treats as equal share a hash, as HashMap and HashSet
     * require.
     */
    @Override
    public int hashCode() {
        return cellType;
    }

    /**
     * Default answer; subclasses may override it.
     */
    public boolean isQualified() {
        return true;
    }

}
