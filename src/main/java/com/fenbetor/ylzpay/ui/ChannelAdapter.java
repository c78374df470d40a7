/*
 * Supplies the rows of a payment channel list. Each row is built in code rather than from XML, and
 * its child views are kept in a ChannelViewHolder stored as the row's tag. getView fills a row
 * from its OrderChannel: the check flag picks a green or grey mark, empty texts become blank, and
 * the icon is fetched from the server or taken from bundled resources. Clicks go to a
 * ChannelClickListener, which updates the channels' check flags and selectedIndex, tells the
 * OnChannelSelectedListener and asks for a redraw. ChannelListView consumes these rows and relies
 * on their exact child layout.
 */
package com.fenbetor.ylzpay.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.bean.OrderChannel;
import com.fenbetor.ylzpay.core.ApiUrls;
import com.fenbetor.ylzpay.core.DensityUtil;
import com.fenbetor.ylzpay.core.ImageLoader;
import com.fenbetor.ylzpay.core.ResourceLoader;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    Context context;

    /**
     * The list is shared, not copied, so ChannelClickListener writes check flags into these same
     * objects.
     */
    List<OrderChannel> channels;

    public ChannelAdapter(Context context, List<OrderChannel> channels) {
        this.context = context;
        this.channels = channels;
        // imageLoader is static, so creating any adapter replaces the loader that every adapter
        // uses.
        imageLoader = new ImageLoader(this.context);
    }

    /**
     * Builds one row: a vertical root holds the horizontal row container and a 1px divider, and
     * the container holds the icon, the text column and the check mark in that order.
     * ChannelSelectionListener finds the check mark as child 2 of child 0, so changing this order
     * breaks it.
     */
    public View createItemView(ChannelViewHolder viewHolder) {

        LinearLayout rootContainer = new LinearLayout(context);
        {
            LinearLayout.LayoutParams rootContainerLp = new LinearLayout.LayoutParams(0, 0);
            rootContainerLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            rootContainerLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rootContainer.setLayoutParams(rootContainerLp);
            rootContainer.setOrientation(LinearLayout.VERTICAL);
        }

        viewHolder.container = new LinearLayout(context);
        {
            LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            viewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.container.setLayoutParams(containerLp);
            viewHolder.container.setOrientation(LinearLayout.HORIZONTAL);
        }

        viewHolder.iconView = new ImageView(context);
        {
            // The icon is a 45dp square with 8dp above and below and 12dp on each side, which
            // makes each row at least 45 + 8 + 8 = 61dp tall.
            LinearLayout.LayoutParams iconlp = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(context, 45),
                    DensityUtil.dip2px(context, 45)
            );
            iconlp.topMargin = DensityUtil.dip2px(context, 8);
            iconlp.leftMargin = DensityUtil.dip2px(context, 12);
            iconlp.rightMargin = DensityUtil.dip2px(context, 12);
            iconlp.bottomMargin = DensityUtil.dip2px(context, 8);

            viewHolder.iconView.setLayoutParams(iconlp);
        }

        LinearLayout infoContainer = new LinearLayout(context);
        {
            // A width of 0 with weight 1 lets the text column take whatever width the icon and
            // check mark leave.
            LinearLayout.LayoutParams infoContainerLp = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            infoContainerLp.weight = 1;
            infoContainer.setLayoutParams(infoContainerLp);
            infoContainer.setGravity(Gravity.CENTER_VERTICAL);
            infoContainer.setOrientation(LinearLayout.VERTICAL);
        }

        viewHolder.nameView = new TextView(context);
        {
            LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            viewHolder.nameView.setLayoutParams(titleViewLp);
            viewHolder.nameView.setTextColor(Color.parseColor("#1a1a1a"));
            viewHolder.nameView.setTextSize(16);
        }

        viewHolder.noteView = new TextView(context);
        {
            LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            titleViewLp.topMargin = DensityUtil.dip2px(context, 4);
            viewHolder.noteView.setLayoutParams(titleViewLp);
            viewHolder.noteView.setTextColor(Color.parseColor("#808080"));
            viewHolder.noteView.setTextSize(14);
        }


        viewHolder.checkView = new ImageView(context);
        {
            LinearLayout.LayoutParams checkViewLp = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(context, 22),
                    DensityUtil.dip2px(context, 22)
            );
            checkViewLp.gravity = Gravity.CENTER_VERTICAL;
            checkViewLp.leftMargin = DensityUtil.dip2px(context, 12);
            checkViewLp.topMargin = DensityUtil.dip2px(context, 8);
            checkViewLp.rightMargin = DensityUtil.dip2px(context, 12);
            checkViewLp.bottomMargin = DensityUtil.dip2px(context, 8);
            viewHolder.checkView.setLayoutParams(checkViewLp);
        }

        View lineView = new View(context);
        {
            LinearLayout.LayoutParams lineViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
            );
            lineView.setLayoutParams(lineViewLp);
            lineView.setBackgroundColor(Color.parseColor("#cccccc"));
        }


        infoContainer.addView(viewHolder.nameView);
        infoContainer.addView(viewHolder.noteView);

        viewHolder.container.addView(viewHolder.iconView);
        viewHolder.container.addView(infoContainer);
        viewHolder.container.addView(viewHolder.checkView);

        rootContainer.addView(viewHolder.container);
        rootContainer.addView(lineView);

        // getView reads the holder back from this tag when Android passes the row in for reuse.
        rootContainer.setTag(viewHolder);

        return rootContainer;
    }

    /**
     * -1 means nothing is selected yet. ChannelClickListener sets it to the position of the
     * clicked row.
     */
    int selectedIndex = -1;

    public OrderChannel getSelectedChannel() {
        // Returns null until a row has been clicked.
        return selectedIndex < 0 ? null : channels.get(selectedIndex);
    }

    /**
     * ChannelListView.setAdapter sets this so that the check marks of its already built rows stay
     * in step.
     */
    public OnChannelSelectedListener listener;

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes channels directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static ImageLoader imageLoader;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ChannelViewHolder viewHolder;
        // A null view means a fresh row must be built. Otherwise the holder is reused and every
        // field is overwritten below.
        if (view == null) {
            viewHolder = new ChannelViewHolder(this);
            view = createItemView(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) view.getTag();
        }


        final OrderChannel channel = channels.get(position);

        // A new listener is bound on each call because a reused row may now show a different
        // position.
        viewHolder.container.setOnClickListener(new ChannelClickListener(this, channel, position));

        // For a null channel, the row keeps whatever texts and images it showed before.
        if (channel != null) {

            if (channel.isCheck()) {
                // The mark bitmaps are decoded from resources again on every bind, through a new
                // ResourceLoader each time.
                viewHolder.checkView.setImageBitmap(new ResourceLoader().loadBitmap(context, "onepay_sdk_ylz_pay_check_green.png"));
            } else {
                viewHolder.checkView.setImageBitmap(new ResourceLoader().loadBitmap(context, "onepay_sdk_ylz_pay_check_grey.png"));
            }

            if (TextUtils.isEmpty(channel.getChannelName())) {
                viewHolder.nameView.setText("");
            } else {
                viewHolder.nameView.setText(channel.getChannelName());
            }

            if (TextUtils.isEmpty(channel.getChannelNote())) {
                viewHolder.noteView.setText("");
            } else {
                viewHolder.noteView.setText(channel.getChannelNote());
            }

            // Only null falls back to the bundled logo. Any other value, even an empty one, is
            // appended to ApiUrls.baseUrl as it stands at call time, so "/img/wx.png" becomes
            // baseUrl + "/img/wx.png".
            if (channel.getChannelImg() != null) {
                imageLoader.display(viewHolder.iconView, ApiUrls.baseUrl + channel.getChannelImg());
            } else {
                viewHolder.iconView.setImageBitmap(new ResourceLoader().loadBitmap(context, "onepay_sdk_ylz.png"));
            }
        }
        return view;
    }

}
