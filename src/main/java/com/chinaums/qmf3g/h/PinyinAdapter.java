/*
 * Backs a list view with named items grouped under pinyin initial letters. The constructor
 * converts each name to pinyin once, files it under an uppercase letter or "#", and keeps the
 * sorted result as the full list. filter narrows that list and hands the result to setItems, which
 * swaps the visible list and refreshes the view. getView pairs getSectionForPosition with
 * getPositionForSection to show a catalog header only on the first row of each letter group, and
 * only when headers are switched on.
 */
package com.chinaums.qmf3g.h;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PinyinAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortItem<NamedItem>> allItems;
    private List<SortItem<NamedItem>> visibleItems;
    private Context context;

    public PinyinAdapter(Context context, ArrayList<NamedItem> items) {
        this.context = context;

        // buildItems returns null for a null or empty list, so visibleItems can start null;
        // getCount then reports 0 rows.
        allItems = buildItems(items);
        visibleItems = allItems;
    }

    private PinyinConverter converter = new PinyinConverter();

    /**
     * Build sort items from given namedItems
     */
    private List<SortItem<NamedItem>> buildItems(List<NamedItem> namedItems) {
        List<SortItem<NamedItem>> result = null;
        if (namedItems != null && namedItems.size() > 0) {
            result = new ArrayList<SortItem<NamedItem>>();

            for (NamedItem namedItem : namedItems) {
                //汉字转换成拼音
                String name = namedItem.getName();
                String pinyin = converter.toPinyin(name);
                // substring(0, 1) needs the converter to return at least one character for every
                // name.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // Only A to Z become a catalog letter; a name whose pinyin starts with a digit or
                // symbol, such as "3", is filed under "#", which the comparator puts last.
                if (sortString.matches("[A-Z]")) {
                    result.add(new SortItem<NamedItem>(namedItem.getName(), sortString.toUpperCase(), pinyin, namedItem));
                } else {
                    result.add(new SortItem<NamedItem>(namedItem.getName(), "#", pinyin, namedItem));
                }

                // The comparator looks only at the catalog, and Collections.sort is stable, so
                // items sharing a letter keep their input order.
                Collections.sort(result, new PinyinComparator());
            }
        }
        return result;
    }

    public void filter(String filterStr) {
        List<SortItem<NamedItem>> filterList = new ArrayList<SortItem<NamedItem>>();

        // An empty filter restores the full list, which may be null; setItems turns null into an
        // empty list.
        if (TextUtils.isEmpty(filterStr)) {
            filterList = allItems;
        } else if (allItems != null) {
            filterList.clear();
            for (SortItem<NamedItem> s : allItems) {
                String name = s.getName();
                // A row matches if its name contains the filter literally (case-sensitive), or if
                // its pinyin starts with the filter ignoring case, so "zh" and "ZH" both match
                // names whose pinyin begins with zh.
                if (name.indexOf(filterStr) != -1 ||
                        converter.toPinyin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    filterList.add(s);
                }
            }
        }
        if (filterList != null) {
            Collections.sort(filterList, new PinyinComparator());
        }

        setItems(filterList);
    }

    public void setItems(List<SortItem<NamedItem>> items) {
        visibleItems = items;
        if (visibleItems == null)
            visibleItems = new ArrayList<SortItem<NamedItem>>();
        notifyDataSetChanged();
    }

    /**
     * Changing this does not call notifyDataSetChanged, so it shows on the next redraw.
     */
    private boolean showCatalog = false;

    public void setShowCatalog(boolean show) {
        showCatalog = show;
    }


    @Override
    public int getCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // section is a character code, such as 66 for 'B'; the linear scan returns the first row
        // whose catalog starts with it, or -1 if none does.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = visibleItems.get(i).getCatalog();
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the catalog's first character as an int, the same code getPositionForSection
        // searches for.
        return visibleItems.get(position).getCatalog().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_pinyin_sort, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView
                    .findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int section = getSectionForPosition(position);

        // With catalogs A, A, B the header appears on rows 0 and 2, because only they are the
        // first row of their section.
        if (showCatalog && position == getPositionForSection(section)) {
            SortItem<NamedItem> sortItem = visibleItems.get(position);
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(sortItem.getCatalog());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.titleView.setText(visibleItems.get(position).getName());

        return convertView;
    }

}
