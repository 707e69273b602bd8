/*
 * Makes the ListView measure to its full content height. Any height spec becomes AT_MOST with a
 * size large enough for all rows, which still fits MeasureSpec's size bits.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MListView extends ListView {

    public MListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
