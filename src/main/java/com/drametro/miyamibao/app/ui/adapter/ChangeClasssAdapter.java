package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.TeacherStudentsInfoBean;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Shows the teachers of the class, one avatar and name each.
 */
public class ChangeClasssAdapter extends BaseQuickAdapter<TeacherStudentsInfoBean.DataBean.TeachersInfoBean, BaseViewHolder> {

    private Context mCtx;

    public ChangeClasssAdapter(Context context) {
        super(R.layout.item_change_class_teacher);
        mCtx = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherStudentsInfoBean.DataBean.TeachersInfoBean item) {
        helper.setText(R.id.tv_show_teacher_name, item.getTeacher_name());
        RoundedImageView rivShowTeacherAvatar = helper.getView(R.id.riv_show_teacher_avatar);
        // The default picture shows while the avatar loads and when it has none.
        Glide.with(mCtx).load(item.getTeacher_avatar()).placeholder(R.mipmap.icon_avatar_mschen)
                .error(R.mipmap.icon_avatar_mschen).into(rivShowTeacherAvatar);
    }
}
