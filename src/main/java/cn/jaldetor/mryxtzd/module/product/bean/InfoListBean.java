/*
 * Cell base whose content is a typed info list; whether the cell is accepted depends on the list's
 * size and the cell type.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.product.utils.ScreenUtils;

import java.util.List;

/**
 * 数据类型中带有InfoList的base类
 */
public class InfoListBean<T extends BaseCellBean> extends BaseCellBean {

    private List<T> infoList;

    public List<T> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<T> infoList) {
        this.infoList = infoList;
    }

    @Override
    public boolean hasInfoList() {
        return !EmptyUtils.isEmpty(infoList);
    }

    @Override
    public int getBgColor() {
        int bgColor = super.getBgColor();
        // Any non-zero colour, negative ones included, is adapted.
        return bgColor != 0 ? ScreenUtils.adaptValue(bgColor) : bgColor;
    }

    @Override
    public boolean isQualified() {
        // A non-empty list is size-checked for two types only. A regular tile needs exactly 2 or 4
        // items and a kingkong cell needs 3 to 5, so 3 tiles or 6 kingkong items fail. Other types
        // pass, and an empty list falls back to the base check.
        if (hasInfoList()) {
            int size = infoList.size();
            if (getCellType() == TYPE_REGULAR_TILE) {
                return size == 2 || size == 4;
            } else if (getCellType() == TYPE_KINGKONG) {
                return size >= 3 && size <= 5;
            }
        } else {
            return super.isQualified();
        }
        return true;
    }
}
