package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh header whose background takes the colour of the page it refreshes.
 */
public class RecyclerViewRefreshHeader extends ClassicsHeader {

    public RecyclerViewRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param primaryColor the colour value (not a resource id) of the header's background
     */
    public void setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
    }
}
