/*
 * Shows the class a child is about to join: it reads the school, city, teacher name and avatar
 * from the launching Intent and shows them under a title bar with a quit icon. Two buttons let the
 * user go back or confirm, each with a sound. Results from screens it starts decide whether it
 * simply closes or closes while passing 1008 back to its own caller.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

public class ConfirmInformationActivity extends AbstractActivity {


    @BindView(R.id.re_input)
    Button reInput;
    @BindView(R.id.sure_input)
    Button sureInput;

    private String class_id;
    private String address;
    private String school_city;
    private String childId;
    private String teacher_name;
    private String code;
    private String teacher_avatar;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_confirm_information;
    }

    @Override
    protected void setTitleBar() {
        // All seven values come from the Intent extras, so the launcher must supply a Bundle;
        // without one getExtras() returns null and these calls throw. A missing key only yields a
        // null string.
        class_id = getIntent().getExtras().getString("class_id");
        address = getIntent().getExtras().getString("address");
        school_city = getIntent().getExtras().getString("school_city");
        childId = getIntent().getExtras().getString("childId");
        teacher_name = getIntent().getExtras().getString("teacher_name");
        code = getIntent().getExtras().getString("code");
        teacher_avatar = getIntent().getExtras().getString("teacher_avatar");



        rlBaseTitleBar.setVisibility(View.VISIBLE);
        // Copies the current icon's layout params so its size is kept, then sets margins in
        // pixels: 32 on the left and 16 above and below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ivBaseTitleLeft.getLayoutParams());
        lp.setMargins(32, 16, 0, 16);
        ivBaseTitleLeft.setImageResource(R.mipmap.pic_quit_icon);
        ivBaseTitleLeft.setLayoutParams(lp);
        ivBaseTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvBaseTitleLeft.setText("加入班级");

        // City and address are joined with no separator, so "北京" and "朝阳区" give "北京朝阳区"; a null
        // part is printed as the text "null".
        tvAddress.setText(school_city + address);
        // Appending "" turns a null teacher name into the text "null" instead of passing null to
        // setText.
        tvTeacherName.setText(teacher_name+"");
        Glide.with(this).load(teacher_avatar).into(ivIcon);
    }

    @Override
    protected void initViewSetData() {

    }


    @OnClick({R.id.re_input, R.id.sure_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_input:
                SoundPlayerManager.playSound(R.raw.game_btn_back);
                finish();
                break;
            case R.id.sure_input:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1006 from a child screen just closes this one; 1007 closes it and reports 1008 to
        // the screen that started it, so the outcome travels back up the chain. Any other code
        // leaves this screen open.
        if (resultCode == 1006){
            finish();
        }else if (resultCode == 1007){
            setResult(1008);
            finish();
        }
    }
}
