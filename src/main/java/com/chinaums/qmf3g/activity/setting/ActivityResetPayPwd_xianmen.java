/*
 * Collects a six-character PIN through six single-character fields, each paired with an image that
 * masks it. One text watcher stores each typed character in passwd at the current index, advances
 * index and moves focus to the next field. It also posts a HideRunnable that swaps the field for
 * its image after 500 ms. Delete keys are consumed both in the fields and in onKeyDown, so
 * characters can only be added. The next button shows the collected PIN masked as asterisks.
 */
package com.chinaums.qmf3g.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.xm.xmsmk.R;

import java.util.ArrayList;

public class ActivityResetPayPwd_xianmen extends BasicActivity
{

    /**
     * Pairs an input field with the image shown in its place once the character is hidden.
     */
    class PassWordItem
    {

        EditText pass;
        ImageView img;

        public PassWordItem(final EditText pass, final ImageView img)
        {
            this.pass = pass;
            this.img = img;
        }
    }

    /**
     * Keeps the slot number given when it is posted, so later changes to the activity's index
     * don't change which slot it hides.
     */
    class HideRunnable implements Runnable
    {

        private int index;

        public HideRunnable(final int index)
        {
            this.index = index;
        }

        @Override
        public void run()
        {
            items.get(index).pass.setVisibility(View.GONE);
            items.get(index).img.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The next slot to fill, from 0 up to 6; nothing in the shown code lowers it.
     */
    int index = 0;
    ArrayList<PassWordItem> items;
    CharSequence[] passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.activity_reset_paypwd_xianmen,
                null);
        enableTitleBar();
        items = new ArrayList<PassWordItem>();
        // One entry per field, matching the six items added in bindViews.
        passwd = new CharSequence[6];
        bindViews();
    }

    private void bindViews()
    {
        titleBar.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);

        items.add(new PassWordItem((EditText) findViewById(R.id.edt_pwd1),
                                   (ImageView) findViewById(R.id.img_pwd1)));
        items.add(new PassWordItem((EditText) findViewById(R.id.edt_pwd2),
                                   (ImageView) findViewById(R.id.img_pwd2)));
        items.add(new PassWordItem((EditText) findViewById(R.id.edt_pwd3),
                                   (ImageView) findViewById(R.id.img_pwd3)));
        items.add(new PassWordItem((EditText) findViewById(R.id.edt_pwd4),
                                   (ImageView) findViewById(R.id.img_pwd4)));
        items.add(new PassWordItem((EditText) findViewById(R.id.edt_pwd5),
                                   (ImageView) findViewById(R.id.img_pwd5)));
        items.add(new PassWordItem((EditText) findViewById(R.id.edt_pwd6),
                                   (ImageView) findViewById(R.id.img_pwd6)));

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(final View v)
            {
                // The regex "." matches every character, so a PIN of "4821" is shown as "****".
                showToast(getPassWord().replaceAll(".", "*"));
            }
        });

        for ( PassWordItem item : items )
        {
            item.pass.addTextChangedListener(watcher);
            item.pass.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(final View v, final int keyCode, final KeyEvent event)
                {
                    // Returning true consumes delete presses, so a stored character can't be
                    // cleared from its field.
                    return keyCode == KeyEvent.KEYCODE_DEL;
                }
            });
        }
    }

    private TextWatcher watcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
            // Once all six slots are filled, index equals items.size() and later input is no
            // longer stored.
            if ( !TextUtils.isEmpty(s) && index < items.size() )
            {
                passwd[index] = s.toString();
                // The title view's handler runs the hide 500 ms later, so each character is
                // briefly visible.
                titleBar.getTv_titleText().postDelayed(new HideRunnable(index), 500);
                index++;
                requestEditTextFocus();
            }
            // Shows the slot just filled; for example typing into slot 0 stores it, moves index to
            // 1, focuses slot 1, and slot 0 stays visible until its runnable hides it.
            if ( index > 0 )
            {
                items.get(index - 1).pass.setVisibility(View.VISIBLE);
                items.get(index - 1).img.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {

        }

        @Override
        public void afterTextChanged(final Editable s)
        {

        }
    };

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // the delete key is swallowed
        if ( keyCode == KeyEvent.KEYCODE_DEL )
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void requestEditTextFocus()
    {
        // When index reaches 6 nothing is focused, so the sixth field keeps focus.
        if ( index < items.size() && index > 0 )
        {
            items.get(index).pass.setVisibility(View.VISIBLE);
            items.get(index).img.setVisibility(View.GONE);
            items.get(index).pass.requestFocus();
        }
    }

    final String getPassWord()
    {
        StringBuilder sb = new StringBuilder();
        // Slots not yet filled are null and are skipped.
        for ( CharSequence c : passwd )
        {
            if ( c != null )
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
