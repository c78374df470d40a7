/*
 * RecyclerView adapter for IconPack lists that picks one ItemBinder kind for the whole list from
 * the type given at construction. Each binder's view is wrapped in a BinderViewHolder, and on bind
 * that same binder fills the view for the position. Clicks and long clicks on a row are forwarded
 * by position to an optional OnItemActionListener through ItemClickListener and
 * ItemLongClickListener.
 */
package com.chinaums.qmf3g.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.qmf3g.adapter.binder.BinderViewHolder;
import com.chinaums.qmf3g.adapter.binder.BizFunctionItem;
import com.chinaums.qmf3g.adapter.binder.ItemBinder;
import com.chinaums.qmf3g.adapter.binder.MineFunctionItem;
import com.chinaums.qmf3g.adapter.binder.SelectedServiceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* <p>标题: 我的、业务页的RecylerView Adapter。</p>
 */
public class FunctionAdapter<T extends IconPack>  extends RecyclerView.Adapter {
    /**
    * 数据列表
    * 类型为IconPack.
    */
    public List<T> items;

    private Context context;

    // 0表示mine,1表示biz,2表示已选服务
    private int viewType = -1;

    private final LayoutInflater inflater;

    /**
     * Package-visible so the click listeners can read it; while it is null, clicks are dropped and
     * long clicks return false.
     */
    OnItemActionListener itemListener = null;

    /**
     * A null list becomes an empty one so getItemCount has a list to read; this constructor leaves
     * the type at -1, which makes every row an empty NullItemBinder view.
     */
    public FunctionAdapter(Context context, List<T> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
        this.inflater = LayoutInflater.from(this.context);
    }

    public FunctionAdapter(Context context, List<T> items , int type) {
        this(context, items);
        this.viewType = type;
    }

    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Replaces the whole list, again swapping null for an empty list, and refreshes every row.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BinderViewHolder viewHolder = (BinderViewHolder) holder;
        // The item is read as IconPack and cast back to T for the binder, an unchecked cast.
        IconPack pack = items.get(position);
        ItemBinder<T> binder = viewHolder.getBinder();
        binder.bindData((T) pack);
        // New listeners are made on each bind and capture this position, which is the value the
        // callbacks receive.
        holder.itemView.setOnClickListener(new ItemClickListener(this , position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this , position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinder binder = null;
        // The viewType parameter is not used; the adapter's own type field decides, with 0 for
        // mine, 1 for biz, 2 for selected service and anything else an empty view.
        if (this.viewType == 0) {
            binder = new MineFunctionItem();
        } else if (this.viewType == 1) {
            binder = new BizFunctionItem();
        } else if (this.viewType == 2) {
            binder = new SelectedServiceItem();
        } else {
            binder = new NullItemBinder(this);
        }
        View view = binder.createView(inflater, parent);

        BinderViewHolder<T> holder = new BinderViewHolder<T>(view, binder);
        return holder;
    }

}
