/*
 * Orders sort items by catalog alone: "@" first, "#" last, other catalogs by String order, so
 * items with the same catalog compare equal.
 */
package com.chinaums.qmf3g.h;

import java.util.Comparator;

public class PinyinComparator<T> implements Comparator {

    public int compareItems(SortItem<T> o1, SortItem<T> o2) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序

        // "@"排在最前面，"#"排在最后面
        if(o1.getCatalog().equals(o2.getCatalog())){
            return 0;
        }
        // The equality check above must come first; otherwise "#" against "#" would reach this
        // branch and return -1.
        if(o1.getCatalog().equals("@")||o2.getCatalog().equals("#")){
            return -1;
        } else if(o1.getCatalog().equals("#") || o2.getCatalog().equals("@")){
            return 1;
        }else{
            return o1.getCatalog().compareTo(o2.getCatalog());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
        return compareItems((SortItem<T>) o1, (SortItem<T>) o2);
    }

}
