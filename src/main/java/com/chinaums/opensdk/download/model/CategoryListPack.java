/*
 * Holds the category file as Category entries, each with a code, a name and an ordered list of biz
 * codes, under the resource type "category". Both list setters replace null with an empty list, so
 * callers can iterate without null checks.
 */
package com.chinaums.opensdk.download.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The category file: which businesses each category holds, in order.
 */
public class CategoryListPack extends AbsPack {

    private List<Category> categories = new ArrayList<Category>();

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories == null ? new ArrayList<Category>() : categories;
    }

    @Override
    public String getResourceType() {
        return "category";
    }

    public static class Category implements java.io.Serializable {
        private String code;
        private String name;
        /**
         * The order of these codes becomes the sort position that
         * DynamicResourceManager.getIconPackByCategory assigns when no display list covers the
         * category.
         */
        private List<String> bizCodes = new ArrayList<String>();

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

        public List<String> getBizCodes() {
            return bizCodes;
        }

        public void setBizCodes(List<String> bizCodes) {
            this.bizCodes = bizCodes == null ? new ArrayList<String>() : bizCodes;
        }
    }
}
