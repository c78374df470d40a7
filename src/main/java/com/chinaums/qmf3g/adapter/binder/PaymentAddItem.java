/*
 * Binds a UserCode to a payment row that shows its type icon and title plus an add label.
 * Supported codes get a clickable container whose tap goes to AddPaymentListener. Unsupported ones
 * show a no-support label, hide the arrow and turn clickability off.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.model.UserCode;
import com.xm.xmsmk.R;

/**
 * 添加跳转Item。
 * 
* <p> PaymentAddItem</p>
 */
public class PaymentAddItem extends ItemBinder<UserCode> {
    TextView title;
    TextView addText;
    ImageView icon;
    ImageView arrow;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_payment, parent,false);
        title = (TextView) view.findViewById(R.id.tv_payment);
        addText = (TextView) view.findViewById(R.id.tv_add);
        icon = (ImageView) view.findViewById(R.id.icon_payment);
        arrow = (ImageView) view.findViewById(R.id.arrow_right);

        return view;
    }

    @Override
    public void bindData(UserCode code) {
        PaymentIcons.showPaymentIcon(code, icon, title);

        // The add label's parent is the click target, and the cast requires that parent to be a
        // View.
        View container = (View) addText.getParent();
        // isSupport decides the label text, the arrow's visibility and whether the row reacts to
        // taps.
        if (code.isSupport) {
            addText.setText(R.string.add);
            arrow.setVisibility(View.VISIBLE);
            container.setClickable(true);
            container.setOnClickListener(new AddPaymentListener(this, code));
        } else {
            addText.setText(R.string.no_support);
            arrow.setVisibility(View.INVISIBLE);
            container.setClickable(false);
        }

    }
}
