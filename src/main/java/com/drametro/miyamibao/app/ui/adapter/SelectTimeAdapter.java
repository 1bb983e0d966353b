/*
 * Shows a selectable list of time options from the newer settings data, each with a name and an
 * icon reflecting its ifCheck flag. upRestData replaces the list and redraws. A row tap plays a
 * click sound, passes the position to the registered listener, then redraws the list so the
 * listener's changes to the flags appear.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ParentNewIndexBean;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeAdapter extends BaseAdapter {
    /**
     * The wildcard type lets upRestData accept lists of ConfigExtBean or any subtype. Items are
     * only read here.
     */
    List<? extends ParentNewIndexBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean> config_ext = new ArrayList<>();
    private Context context;
    private SelectTimeAdapter.OnItemClickListener listener;
    public SelectTimeAdapter(Context context){
        this.context =context;
    }

    public void setOnItemClickListener(SelectTimeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return config_ext.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Views are inflated and looked up only for a new row; recycled rows get their Holder back
        // from the view's tag.
        if (convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_time_select,null);
            holder.tv_time_select = (TextView) convertView.findViewById(R.id.tv_time_select);
            holder.iv_time_select= (ImageView) convertView.findViewById(R.id.iv_time_select);
            holder.ll_time_select = (LinearLayout) convertView.findViewById(R.id.ll_time_select);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_time_select.setText(config_ext.get(position).getExt_name());
        // The icon is reset on every bind from the item's ifCheck value, so a recycled row shows
        // the current item's state.
        if (config_ext.get(position).isIfCheck()){
            holder.iv_time_select.setImageResource(R.mipmap.pic_time_selected_icon);
        }else {
            holder.iv_time_select.setImageResource(R.mipmap.pic_time_nor_selectes_icon);
        }

        // Rows are only made tappable once a listener has been set.
        if (listener != null && holder.ll_time_select != null) {
            holder.ll_time_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sound plays before the listener runs, so it is heard even if the
                    // listener's work takes time.
                    SoundPlayerManager.playSound(R.raw.game_btn_click);
                    listener.onClick(v, position);
                    // A full redraw after the listener shows any ifCheck changes it made.
                    notifyDataSetChanged();

                }
            });
        }
        return convertView;
    }
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
    class Holder{
        TextView tv_time_select;
        ImageView iv_time_select;
        LinearLayout ll_time_select;
    }
    /**
     * Stores the caller's list itself rather than a copy, then redraws.
     */
    public void upRestData( List<? extends ParentNewIndexBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean> config_ext){
        this.config_ext = config_ext;
        notifyDataSetChanged();
    }
}
