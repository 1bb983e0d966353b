/*
 * Binds a list of student entries to list rows for choosing a child to claim. update swaps in a
 * new backing list and triggers a redraw, and getCount and getItem read that list. getView
 * inflates a row or reuses a recycled one, keeping its child views in a ViewHolder stored as the
 * row's tag. Each row shows the student's name and thumbnail, hides one layout when parent_status
 * is 1, and shows a marker image when the entry's is_select flag is set.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ClassStudentIndexBean;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 认领孩子的adapter
 */

public class ClaimChildAdapter extends BaseAdapter {

   /**
    * Starts empty and is replaced by reference in update, not copied, so later changes the caller
    * makes to that list show up on the next redraw.
    */
   private List<ClassStudentIndexBean.DataBean> list = new ArrayList<>();
   String mTag;
   private Context context;

   public ClaimChildAdapter(Context context,String mTag) {
      this.context = context;
      this.mTag = mTag;
   }

   @Override
   public int getCount() {
      // A null list and an empty list both report zero rows, so getView is not called for either.
      if (list != null && list.size() > 0) {
         return list.size();
      }
      return 0;
   }

   @Override
   public Object getItem(int position) {
      // Returns null only for an empty or null list; an out-of-range position on a non-empty list
      // throws from List.get.
      if (list != null && list.size() > 0) {
         return list.get(position);
      } else {
         return null;
      }
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A recycled row already carries the holder set at creation, so no findViewById lookups
      // repeat.
      if (convertView != null) {
         holder = (ViewHolder) convertView.getTag();
      } else {
         convertView = LayoutInflater.from(context).inflate(R.layout.item_claim_child, parent, false);
         holder = new ViewHolder();
         holder.tv_claim_child_name = (TextView) convertView.findViewById(R.id.tv_claim_child_name);
         holder.iv_child_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_child_avatar);
         holder.iv_claim_child = (ImageView) convertView.findViewById(R.id.iv_claim_child);
         holder.rl_claim_child = (RelativeLayout) convertView.findViewById(R.id.rl_claim_child);
         convertView.setTag(holder);
      }


      // Both branches set visibility because a recycled row may still hold the previous entry's
      // state; only a status of exactly 1 hides the layout.
      if (list.get(position).getParent_status() == 1) {
         holder.rl_claim_child.setVisibility(View.GONE);
      } else {
         holder.rl_claim_child.setVisibility(View.VISIBLE);
      }
      // Concatenating with an empty string turns a null name into the text "null" rather than
      // throwing.
      holder.tv_claim_child_name.setText(list.get(position).getStudent_name() + "");
      // Glide ties the load to this image view, so a new request replaces any earlier one left on
      // a recycled row.
      Glide.with(context).load(list.get(position).getStudent_thumb()).into(holder.iv_child_avatar);

      if (list.get(position).isIs_select()) {
         holder.iv_claim_child.setVisibility(View.VISIBLE);
      } else {
         holder.iv_claim_child.setVisibility(View.GONE);
      }


      return convertView;
   }


   static class ViewHolder {
      TextView tv_claim_child_name;
      RoundedImageView iv_child_avatar;
      ImageView iv_claim_child;
      RelativeLayout rl_claim_child;
   }

   /**
    * Replaces both the data and the tag, then redraws every visible row.
    */
   public void update(List<ClassStudentIndexBean.DataBean> modelArrayList,String mTag) {
      this.list = modelArrayList;
      this.mTag = mTag;
      notifyDataSetChanged();
   }
}
