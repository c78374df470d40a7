/*
 * Backs the add-card grid in the dialog that FragmentCardBag opens, showing one label per entry of
 * items. Rows at positions 0 to 4 get blue text on a selectable background and later rows are
 * greyed, which matches FragmentCardBag.onItemClick acting only on positions up to 4. Views are
 * recycled through an AddCardViewHolder kept as the view's tag.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm.xmsmk.R;

class AddCardGridAdapter extends BaseAdapter {

	final FragmentCardBag cardBag;
	Context context;
	String[] items;

	public AddCardGridAdapter(final FragmentCardBag cardBag, final Context context, final String[] items) {
		this.cardBag = cardBag;
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddCardViewHolder holder;
		if (convertView == null) {
			holder = new AddCardViewHolder();
			// With a null parent the root layout parameters declared in the item XML are not
			// applied; the grid supplies its own.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_card, null);
			holder.background = convertView.findViewById(R.id.background);
			holder.label = (TextView) convertView.findViewById(R.id.ItemText);

			// The tag lets a recycled convertView skip the findViewById lookups on later binds.
			convertView.setTag(holder);
		} else {
			holder = (AddCardViewHolder) convertView.getTag();
		}

		holder.label.setText(items[position]);

		// A new listener is attached on every bind because a recycled view can now show a
		// different position.
		holder.label.setOnTouchListener(new AddCardTouchListener(this, position, holder));
		// 前5项可添加，其余置灰
		if (position <= 4) {
			holder.label.setTextColor(Color.parseColor("#3a9aff"));
			holder.label.setBackgroundResource(R.drawable.selector_item_bg);
		} else {
			holder.label.setTextColor(Color.parseColor("#4c5858"));
			holder.label.setBackgroundResource(R.drawable.shape_item_bg_enable);
		}
		return convertView;
	}

}
