package com.platform.cjzx.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same grid as NoneScrollGridView (all rows measured, no scrolling of its own), under the
 * name the goods detail layout uses.
 */
public class GridViewForScrollView extends NoneScrollGridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
