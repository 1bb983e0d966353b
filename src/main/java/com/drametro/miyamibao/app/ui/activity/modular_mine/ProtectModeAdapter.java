/*
 * Supplies the rows of the eye-protection option list: each row shows an option name, and a check
 * icon appears only when that option's selected flag is non-zero. The adapter holds whatever list
 * update gives it and redraws on notifyDataSetChanged, reusing row views through a holder kept in
 * each view's tag.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MeFragmentBean;

import java.util.ArrayList;
import java.util.List;

public class ProtectModeAdapter extends BaseAdapter {
    /**
     * Set by the constructor and by update; the activity passes null both times.
     */
    String mTag;
    /**
     * Starts empty so the list view shows zero rows before update is called.
     */
    private List<MeFragmentBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean> list = new ArrayList<>();
    private Context context;

    public ProtectModeAdapter(Context context, String cateId) {
        this.context = context;
        this.mTag = cateId;
    }

    public int getCount() {
        // Both branches return the list size, so an empty list gives 0.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return list.size();

    }

    public Object getItem(int position) {
        // Returns null for an empty list rather than throwing.
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A recycled view already carries its holder in the tag, so the child lookups run only
        // when a row is first inflated.
        if(convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_protect_mode, parent, false);
            holder = new ViewHolder();
            holder.tv_protect_name = (TextView) convertView.findViewById(R.id.tv_protect_name);
            holder.rl_protect_mode = (RelativeLayout) convertView.findViewById(R.id.rl_protect_mode);
            holder.iv_protect_select = (ImageView) convertView.findViewById(R.id.iv_protect_select);
            holder.viewShowItemProtectModeLine = convertView.findViewById(R.id.view_show_item_protect_mode_line);
            convertView.setTag(holder);
        }
        if (list != null && list.size() > 0) {
            if (position == list.size() - 1) {
            } else {
            }
        }
        // String concatenation turns a null name into the text "null" instead of throwing.
        holder.tv_protect_name.setText("" + list.get(position).getExt_name());
        // A flag of 0 gives grey text and a hidden icon; any other value gives dark text and a
        // visible icon. Each branch sets both the colour and the icon, so a recycled row never
        // keeps the look of the row it showed before.
        if(list.get(position).getSelected()==0){
            //未选择
            holder.tv_protect_name.setTextColor(context.getResources().getColor(R.color.col_999999));
            holder.iv_protect_select.setVisibility(View.GONE);
        }else {
            //选择状态
            holder.iv_protect_select.setVisibility(View.VISIBLE);
            holder.tv_protect_name.setTextColor(context.getResources().getColor(R.color.col_333));
        }
        return convertView;
    }

    public void update(List<MeFragmentBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean> modelArrayList, String cateId) {
        // Stores the given list itself, so later flag changes on its items show up on the next
        // redraw.
        this.list = modelArrayList;
        this.mTag = cateId;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tv_protect_name;
        RelativeLayout rl_protect_mode;
        ImageView iv_protect_select;
        View viewShowItemProtectModeLine;
    }
}
