/*
 * Lists UserCode entries as two kinds of row: entries with dataDetail use a PaymentItem binder,
 * and those without use a PaymentAddItem binder. On first creation the binder builds the view, is
 * stored as its tag, and the view is scaled by AutoUtils. A recycled row gets its binder back from
 * the tag, and that binder binds the new entry.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chinaums.qmf3g.adapter.binder.ItemBinder;
import com.chinaums.qmf3g.adapter.binder.PaymentAddItem;
import com.chinaums.qmf3g.adapter.binder.PaymentItem;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.model.UserCode;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCodeAdapter extends BaseAdapter
{

    public UserCodeAdapter(Context context, List<UserCode> userCodes)
    {
        // A null context falls back to the application instance and null userCodes to an empty
        // list, so the constructor leaves neither field null.
        if(context != null)
            this.context = context;
        else
            this.context = MyApplication.getInstance();
        if(userCodes != null)
            this.userCodes = userCodes;
        else
            this.userCodes = new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return userCodes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return userCodes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 0 selects PaymentAddItem and type 1 selects PaymentItem. With getViewTypeCount
        // returning 2, the list hands back only rows of the same type, which the tag cast in
        // getView relies on.
        return userCodes.get(position).dataDetail != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemBinder itemBinder;
        if(convertView == null)
        {
            if(getItemViewType(position) == 0)
                itemBinder = new PaymentAddItem();
            else
                itemBinder = new PaymentItem();
            convertView = itemBinder.createView(LayoutInflater.from(context), parent);
            convertView.setTag(itemBinder);
            AutoUtils.autoSize(convertView);
        } else
        {
            itemBinder = (ItemBinder)convertView.getTag();
        }
        itemBinder.bindData(userCodes.get(position));
        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    private Context context;
    public List<UserCode> userCodes;
}
