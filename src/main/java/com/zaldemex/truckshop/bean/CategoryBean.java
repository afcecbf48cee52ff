/*
 * A node of the category tree from api/category/list; the tree nests through childrenList, so its
 * depth comes from the response, not from the type.
 */
package com.zaldemex.truckshop.bean;

import java.util.List;

/**
 * A category with its sub-categories; url is the logo of a third-level category.
 */
public class CategoryBean {

    private String id;
    private String name;
    private String url;
    /**
     * Each child is itself a CategoryBean, so walking the tree means recursing through this field.
     */
    private List<CategoryBean> childrenList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<CategoryBean> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<CategoryBean> childrenList) {
        this.childrenList = childrenList;
    }
}
