package com.mirera.userclient.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView inside a scrolling parent (e.g. a photo strip in a
 * ScrollView): with a wrap_content RecyclerView it measures all its items, so the list takes the
 * size of its content. LinearLayoutManager's auto-measure (support 23.2+) does that measuring.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
