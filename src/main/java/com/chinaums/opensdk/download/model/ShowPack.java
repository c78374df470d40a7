package com.chinaums.opensdk.download.model;

/**
 * A business as shown in a list: its tip line, category and sort position.
 */
public class ShowPack extends BasePack {

    private String tip;
    private String categoryCode;
    private int sort;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
