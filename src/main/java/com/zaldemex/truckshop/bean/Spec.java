/*
 * Describes one spec group as a name and a list of choices, each choice a nested Value that pairs
 * a standardId with its display name. The list is stored and returned as the same reference.
 */
package com.zaldemex.truckshop.bean;

import java.util.List;

/**
 * A spec group of a product and its choices.
 */
public class Spec {

    private String name;
    private List<Value> value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Value> getValue() {
        return value;
    }

    public void setValue(List<Value> value) {
        this.value = value;
    }

    /**
     * One choice within a group. Its standardId is the kind of id that
     * CartPresenter.selectCartProductSpec sends, one per group; standardName is the text shown.
     */
    public static class Value {

        private String standardId;
        private String standardName;

        public String getStandardId() {
            return standardId;
        }

        public void setStandardId(String standardId) {
            this.standardId = standardId;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }
    }
}
