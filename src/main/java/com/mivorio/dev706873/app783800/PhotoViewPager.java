/*
 * A ViewPager inflated from XML that carries a package-visible page listener field for other
 * classes to fill.
 */
package com.mivorio.dev706873.app783800;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    ViewPager.OnPageChangeListener pageListener;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
