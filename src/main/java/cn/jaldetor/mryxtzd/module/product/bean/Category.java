/*
 * Data holder for one category, read from and written to JSON with fastjson: a display name, group
 * type, internal id, ordering, images, name colour, home and new-user page flags, and an icon.
 * toString renders the object as a JSON string with the same library.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class Category {

    /**
     * The JSON key "default" is a Java keyword, so the field has a different name and the
     * annotation maps it back.
     */
    @JSONField(name = "default")
    public int isDefault;
    private String name;
    private String group_type;
    private String internal_id;
    private int ordering;
    private String category_image;
    private String group_bottom_img;
    private int name_colour;
    private int is_home;
    private String icon;
    private int isNewUserPage;


    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String route_path) {
        this.group_type = route_path;
    }

    /**
     * Leaves every field at its Java default: ints are 0 and strings are null until set.
     */
    public Category() {
    }

    /**
     * Sets only the name and the group type; the flags and the ordering stay 0 and the other
     * strings stay null.
     */
    public Category(String name, String group_type) {
        this.name = name;
        this.group_type = group_type;
    }

    public int getIsNewUserPage(){
        return isNewUserPage;
    }

    public void setIsNewUserPage(int isNewUserPage){
        this.isNewUserPage = isNewUserPage;
    }

    public String getGroup_bottom_img() {
        return group_bottom_img;
    }

    public void setGroup_bottom_img(String group_bottom_img) {
        this.group_bottom_img = group_bottom_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInternal_id() {
        return internal_id;
    }

    public void setInternal_id(String internal_id) {
        this.internal_id = internal_id;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public int getName_colour() {
        return name_colour;
    }

    public void setName_colour(int name_colour) {
        this.name_colour = name_colour;
    }

    public int getIs_home() {
        return is_home;
    }

    public void setIs_home(int is_home) {
        this.is_home = is_home;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }


   
}
