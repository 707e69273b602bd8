/*
 * A GridView that shows all its rows rather than scrolling itself. Every height spec is replaced
 * by AT_MOST with a very large size, and shifting right by two keeps it inside MeasureSpec's size
 * bits.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MGridView extends GridView {
    public MGridView(Context ctx) {
        super(ctx);
    }

    public MGridView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
