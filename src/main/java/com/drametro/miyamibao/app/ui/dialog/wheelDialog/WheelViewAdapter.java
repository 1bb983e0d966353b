package com.drametro.miyamibao.app.ui.dialog.wheelDialog;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapter. Provides methods to get view items count and items.
 * <p>Wheel component uses adapter to get actual view to show, and to calculate the wheel dimensions.
 * Adapter uses such dynamic parameters like view for current element, number of elements, etc.</p>
 * <p>One view (wheel adapter) may contains many wheel views, adapter is the same.</p>
 * <p>Wheel views complete their measurement and layout tasks independently of each other.</p>
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an wheel item.
     *
     * @param index         the item index
     * @param convertView   the old view to reuse if possible
     * @param parent        the parent that this view will eventually be attached to for create new measurable instance of child
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Supplies the view for a position that has no item. convertView may be reused, as in getItem.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Wheel views register here to be told when the adapter's data changes. Each registration
     * should be matched by unregisterDataSetObserver.
     */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
