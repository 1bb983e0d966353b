/*
 * Feeds medal rows to a grid: each row shows one medal's name and its thumbnail, which Glide loads
 * asynchronously. The owning screen pushes a fresh list through update, which triggers a redraw.
 * getView then binds each row from that list by position, reusing inflated rows through a holder
 * stored in the view's tag.
 */
package com.drametro.miyamibao.app.ui.activity.modular_family_task;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.AchievementBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchievementAdapter extends BaseAdapter {
    private Context mCtx;
    private List<AchievementBean.DataBean> mArrUserModel = new ArrayList<>();
    private String classCode;
    public AchievementAdapter(Context context, String class_Code) {
        mCtx = context;
        classCode = class_Code;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show through. The argument must not be null, because getCount calls size on it.
     */
    public void update(List<AchievementBean.DataBean> lists) {
        mArrUserModel = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArrUserModel.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's two child views so that recycled rows skip findViewById.
     */
    class Holder {
        TextView tv_achievement;
        ImageView iv_achievement;
    }

    protected static Map<String, String> countlyMap = new HashMap<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mCtx, R.layout.item_achievement, null);
            holder.tv_achievement = convertView.findViewById(R.id.tv_achievement);
            holder.iv_achievement = convertView.findViewById(R.id.iv_achievement);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Writes into the static map shared by every adapter instance, and does so again each time
        // a row is bound.
        countlyMap.put("user_id", "" + SaveUserInfo.getInstance().getUserInfo().getUser_id());
        countlyMap.put("platform", "android");
        countlyMap.put("app_type", "parent");

        holder.tv_achievement.setText(mArrUserModel.get(position).getName());
        Glide.with(mCtx).load(mArrUserModel.get(position).getThumb()).into(holder.iv_achievement);

        Log.d("pictrue=" , mArrUserModel.get(position).getThumb());
        return convertView;
    }
}
