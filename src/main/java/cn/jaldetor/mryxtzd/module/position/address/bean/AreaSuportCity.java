package cn.jaldetor.mryxtzd.module.position.address.bean;

import java.util.List;

/**
 * One area of the supported-city list: its name and its cities.
 */
public class AreaSuportCity {
    private String name;
    private List<SupportCity> areas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SupportCity> getAreas() {
        return areas;
    }

    public void setAreas(List<SupportCity> areas) {
        this.areas = areas;
    }
}
