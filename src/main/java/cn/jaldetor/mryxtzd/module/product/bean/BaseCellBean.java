/*
 * Base for home-list cells: an int cell type taken from the TYPE_ constants, plus a background
 * colour, a background image and a second-group id, which AdvertProductBean and DoubleProductBean
 * copy when cloning. Subclasses override hasInfoList and isQualified. By default there is no info
 * list and every cell is accepted.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

public abstract class BaseCellBean {

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_BRANDS = 2;
    public static final int TYPE_TILE = 3;
    public static final int TYPE_LANTERN = 4;
    public static final int TYPE_TITLE = 5;
    public static final int TYPE_POPULAR = 6;
    public static final int TYPE_NORMAL_PRODUCT = 7;
    public static final int TYPE_HOT_RECOMMEND = 8;
    public static final int TYPE_SECOND_BANNER = 9;
    public static final int TYPE_BIG_PRODUCT = 10;
    public static final int TYPE_SECOND_GROUP = 11;
    public static final int TYPE_THEME = 12;
    public static final int TYPE_KINGKONG = 13;
    public static final int TYPE_REGULAR_TILE = 14;
    public static final int TYPE_CATEGORY = 15;
    public static final int TYPE_DOUBLE_PRODUCT = 16;
    public static final int TYPE_ADVERT_PRODUCT = 17;
    /**
     * The star-product type sits apart from the run of 1 to 17.
     */
    public static final int TYPE_STAR_PRODUCT = 10_001;

    private int cellType;
    private int bgColor;
    private String bgImage;
    private String secondGroupId;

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

    public void setSecondGroupId(String groupId) {
        this.secondGroupId = groupId;
    }

    public String getSecondGroupId() {
        return secondGroupId;
    }

    /**
     * 是否包含InfoList
     */
    public boolean hasInfoList() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the cell type, so two cells of the same type are equal whatever
        // their content; a null argument gives false.
        return obj != null && cellType == ((BaseCellBean) obj).getCellType();
    }

    @Override
    public int hashCode() {
        // Returns the cell type, so hash codes agree with equals.
        return cellType;
    }

    public boolean isQualified() {
        return true;
    }
}
