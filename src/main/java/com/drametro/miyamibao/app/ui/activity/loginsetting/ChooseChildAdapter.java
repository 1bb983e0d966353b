/*
 * Feeds a ListView with one row per child record, showing the child's name, the class name or a
 * not-joined label, registration days and finished family tasks, plus a check mark on the selected
 * child. Callers hand over a list through update, which replaces the backing list and asks the
 * view to redraw. getView then reads each record by its position.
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

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildChoiceBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseChildAdapter extends BaseAdapter {
    private Context context;
    private List<ChildChoiceBean.DataBean> list = new ArrayList<ChildChoiceBean.DataBean>();
    String mTag;
    public ChooseChildAdapter(Context context, String tag) {
        super();
        this.context = context;
        this.mTag = tag;
    }

    @Override
    public int getCount() {
        return list != null&&list.size()>0 ? list.size() : list.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null instead of indexing into it.
        return list != null&&list.size()>0? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so the same id can refer to a different record after update
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the ListView has none to recycle. Recycled rows carry their
        // ViewHolder in the tag, which saves the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_child, parent, false);
            holder = new ViewHolder();
            holder.tv_choice_name = convertView.findViewById(R.id.tv_choice_name);
            holder.tv_choice_content = convertView.findViewById(R.id.tv_choice_content);
            holder.iv_choice_child = convertView.findViewById(R.id.iv_choice_child);
            holder.rl_choose_child = convertView.findViewById(R.id.rl_choose_child);
            holder.tv_choice_class = convertView.findViewById(R.id.tv_choice_class);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the visibility explicitly, because a recycled row may still show the
        // check mark of the record it displayed before.
        if (list.get(position).isIs_select()) {
            holder.iv_choice_child.setVisibility(View.VISIBLE);
        } else {//否则关闭小图标，不打小勾
            holder.iv_choice_child.setVisibility(View.GONE);
        }
        // An if_join of 0 shows the fixed not-joined-class label, and any other value shows the
        // class name.
        if (list.get(position).getIf_join() == 0) {
            holder.tv_choice_class.setText("未加入班级");
        } else {
            holder.tv_choice_class.setText(""+list.get(position).getClass_name());
        }
        holder.tv_choice_name.setText(""+list.get(position).getStudent_name());
        holder.tv_choice_content.setText("已注册"+list.get(position).getDuration_day()+"天，完成了"+list.get(position).getFinish_task()+"个家庭任务");
        return convertView;
    }

    static class ViewHolder {
        TextView tv_choice_name;
        TextView tv_choice_content;
        ImageView iv_choice_child;
        RelativeLayout rl_choose_child;
        TextView tv_choice_class;
    }


    /**
     * The given list is kept by reference, so edits the caller makes to it later appear on the
     * next redraw.
     */
    public void update(List<ChildChoiceBean.DataBean> modelArrayList, String tag) {
        this.list = modelArrayList;
        this.mTag = tag;
        notifyDataSetChanged();
    }
}
