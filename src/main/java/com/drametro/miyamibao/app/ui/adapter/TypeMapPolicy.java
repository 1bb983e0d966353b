/*
 * Maps item view factories to integer view types and back again.
 */
package com.drametro.miyamibao.app.ui.adapter;

public interface TypeMapPolicy {

   int toType(ItemViewFactory itemView);

   ItemViewFactory toItemView(int type);
}
