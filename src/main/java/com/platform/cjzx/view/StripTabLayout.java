package com.platform.cjzx.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the older design library's TabLayout, whose tab row was the private field
 * "mTabStrip": the screens' setIndicator reads that field by reflection from the TabLayout's own
 * class. The design library 28 names it otherwise; this TabLayout keeps the row (its first child)
 * under the old name.
 */
public class StripTabLayout extends TabLayout {

    private final LinearLayout mTabStrip;

    public StripTabLayout(Context context) {
        this(context, null);
    }

    public StripTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabStrip = (LinearLayout) getChildAt(0);
    }
}
