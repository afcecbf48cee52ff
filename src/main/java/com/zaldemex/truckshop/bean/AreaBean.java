package com.zaldemex.truckshop.bean;

/**
 * One region of the area picker; its code lists the next level down.
 */
public class AreaBean {

    /**
     * Passed as areaCode to api/area/list to load the regions below this one.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
