/*
 * Stand-in for the outside view SDK's name/detail row (com.youyi.yyviewsdklibrary), which no
 * registry serves here. Written from this app's calls: a name from the layout and a detail text.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout
{
    public interface onItemClickListener
    {
        void onItemClick(android.view.View v);

        void onChecked(boolean isChecked);
    }

    private TextView mDetail;

    public MyNameDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView name = new TextView(context);
        name.setText(array.getText(0));
        array.recycle();
        name.setTextColor(0xFF333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setTextColor(0xFF999999);
        mDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mDetail);
    }

    public void setDetail(String detail)
    {
        mDetail.setText(detail);
    }

    public void setOnItemClickListener(final onItemClickListener listener)
    {
        setOnClickListener(v -> listener.onItemClick(v));
    }
}
