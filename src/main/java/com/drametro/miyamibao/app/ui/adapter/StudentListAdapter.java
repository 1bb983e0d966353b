/*
 * Shows a plain list of student names in a RecyclerView, one text row per string in the list
 * passed to the constructor.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;

import java.util.ArrayList;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder>{
    private Context mContext;
    private ArrayList<String> mStudentList;

    public StudentListAdapter(Context mContext, ArrayList<String> mStudentList){
        this.mContext = mContext;
        this.mStudentList = mStudentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_list_info,parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvShowClassStudentName.setText(mStudentList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return mStudentList == null ? 0 : mStudentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvShowClassStudentName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name TextView is looked up once when the holder is created and reused on every
            // bind.
            tvShowClassStudentName = (TextView) itemView.findViewById(R.id.tv_show_class_students_name);
        }
    }

}
