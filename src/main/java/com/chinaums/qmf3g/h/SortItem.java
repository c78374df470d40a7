/*
 * Pairs a wrapped item with its display name, its catalog letter used for grouping and sorting,
 * and its pinyin, which has no getter.
 */
package com.chinaums.qmf3g.h;

public class SortItem<T> {

    private String name;

    private String catalog;

    private String pinyin;

    private T item;

    public SortItem() {
        //empty
    }

    public SortItem(String name, String catalog, String pinyin, T item) {
        this.name = name;
        this.catalog = catalog;
        this.pinyin = pinyin;
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public String getCatalog() {
        return catalog;
    }

}
