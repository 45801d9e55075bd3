/*
 * Holds the user's saved profile values and the areas and cities a picker offers. Area and City
 * both give a name and an id through SelectableItem, and each Area carries its own city list, so a
 * city is chosen within a chosen area.
 */
package cn.jaldetor.mryxtzd.module.user.login.bean;

import cn.jaldetor.mryxtzd.module.user.login.widget.SelectableItem;

import java.util.List;

/**
 * Reply of the user-info call: what the user has filled in so far, and the areas with their
 * cities to choose from.
 */
public class CompleteUserInfoBean {
    public String realName;
    public int areaId;
    public String areaName;
    public String cityName;
    public String wareCode;
    public String wareName;
    public List<Area> areaList;

    public List<Area> getAreaList() {
        return areaList;
    }

    /**
     * An area's areaId and areaName serve as its id and name in the picker.
     */
    public static class Area implements SelectableItem {
        public int areaId;
        public String areaName;
        public List<City> cityList;

        public List<City> getCityList() {
            return cityList;
        }

        @Override
        public String getName() {
            return areaName;
        }

        @Override
        public int getId() {
            return areaId;
        }
    }

    /**
     * A city's cityId and cityName serve as its id and name in the picker.
     */
    public static class City implements SelectableItem {
        public int cityId;
        public String cityName;

        @Override
        public String getName() {
            return cityName;
        }

        @Override
        public int getId() {
            return cityId;
        }
    }
}
