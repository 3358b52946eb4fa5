/*
 * Stand-in for the outside view SDK's title bar (com.youyi.yyviewsdklibrary), which no registry
 * serves here. Written from this app's calls: a back button, a title and a menu button.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout
{
    public interface onItemClickListener
    {
        void onBackClick(android.view.View v);

        void onMenuClick(android.view.View v);

        void onTitleClick(android.view.View v);
    }

    private TextView mBack;
    private TextView mTitle;
    private TextView mMenu;

    public TitleBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF0066CC);
        mBack = addPart("返回", 0);
        mTitle = addPart("", 1);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMenu = addPart("菜单", 0);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = array.getText(0);
        array.recycle();
        if (title != null)
        {
            mTitle.setText(title);
        }
    }

    private TextView addPart(String text, float weight)
    {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView part = new TextView(getContext());
        part.setText(text);
        part.setTextColor(Color.WHITE);
        part.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        part.setGravity(Gravity.CENTER);
        part.setPadding(padding, padding, padding, padding);
        addView(part, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return part;
    }

    public void setTitle(String title)
    {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(final onItemClickListener listener)
    {
        mBack.setOnClickListener(v -> listener.onBackClick(v));
        mMenu.setOnClickListener(v -> listener.onMenuClick(v));
        mTitle.setOnClickListener(v -> listener.onTitleClick(v));
    }
}
