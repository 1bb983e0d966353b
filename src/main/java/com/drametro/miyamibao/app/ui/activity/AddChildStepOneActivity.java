/*
 * First step of a child add or edit flow. It reads the gender, id, name, birthday and mode extras
 * from the launching intent, lets the user pick the boy or girl portrait, and passes every value
 * on to AddChildStepTwoActivity. Confirming only proceeds once a portrait counts as selected,
 * which edit mode presets. When step two finishes with one of three result codes, this screen
 * reports 10003 to its own caller and closes too, so both screens leave together.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

/**
 * 第一步：编辑角色，选择孩子性别
 */
public class AddChildStepOneActivity extends AbstractActivity {

    @BindView(R.id.ll_show_portrait)
    LinearLayout llShowPortait;
    @BindView(R.id.ll_show_boy_portrait)
    LinearLayout llShowBoyPortait;
    @BindView(R.id.ll_show_girl_portrait)
    LinearLayout llShowGirlPortait;
    @BindView(R.id.iv_show_boy_portrait)
    RoundedImageView ivShowBoyPortait;
    @BindView(R.id.iv_show_girl_portrait)
    RoundedImageView ivShowGirlPortait;
    @BindView(R.id.iv_child_step1_close)
    ImageView ivChildStep1Close;
    @BindView(R.id.tv_show_boy_name)
    TextView tvShowBoyName;
    @BindView(R.id.btn_portrait_confirm_step1)
    Button btnPortraitConfirm;
    @BindView(R.id.rl_portrait_confirm_step1)
    RelativeLayout rlPortraitConfirm;
    /**
     * Declared but not read or written by any code in this class.
     */
    private String startTime;
    private int childGender;               // 学生性别
    /**
     * Gates the confirm action. It is set by any portrait tap, or preset when the mode is "edit".
     */
    private boolean isPortraitSelected = false;
    /**
     * Extra keys used both to read this screen's intent and to build step two's intent, so each
     * value travels under the same name.
     */
    private static final String STUDENT_ID = "student_id";
    private static final String STUDENT_NAME = "student_name";
    private static final String STUDENT_BIRTHDAY = "student_birthday";
    private static final String CHILD_GENDER = "childGender";
    private static final String TYPE = "type";
    private String student_id;
    private String student_name;
    private String student_birthday;
    private String type; // "edit" when editing an existing student

    @Override
    protected Object getContentViewOrId() {
        // Layout inflated by the base activity. It must contain every id bound by the view
        // binding.
        return R.layout.activity_child_add_step_one;
    }

    @Override
    protected void setTitleBar() {
        // Hides the shared title bar from the base class, since this layout has its own close
        // icon.
        rlBaseTitleBar.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViewSetData() {
        if (getIntent() != null) {
            // getInt returns 0 when the extra is absent, and 0 matches neither portrait in the
            // check below.
            childGender = getIntent().getExtras().getInt(CHILD_GENDER);
            student_id = getIntent().getExtras().getString(STUDENT_ID);
            student_name = getIntent().getExtras().getString(STUDENT_NAME);
            student_birthday = getIntent().getExtras().getString(STUDENT_BIRTHDAY);
            type = getIntent().getExtras().getString(TYPE);

            // In edit mode the existing gender is accepted, so confirm is visible and allowed at
            // once. Otherwise INVISIBLE keeps the button's layout space until a portrait is
            // tapped.
            btnPortraitConfirm.setVisibility(type.equals("edit") ? View.VISIBLE : View.INVISIBLE);
            isPortraitSelected = type.equals("edit") ? true : false;

            // Only 1 (boy) and 2 (girl) change the images; any other value keeps the layout's
            // defaults. For example, childGender 1 shows the selected boy avatar next to the plain
            // girl avatar.
            if (childGender == 1 || childGender == 2)
            {
                ivShowGirlPortait.setImageDrawable(childGender == 1 ? getResources().getDrawable(R.mipmap.icon_avatar_girl) : getResources().getDrawable(R.mipmap.icon_avatar_girl_selected));
                ivShowBoyPortait.setImageDrawable(childGender == 1 ? getResources().getDrawable(R.mipmap.icon_avatar_boy_selected) : getResources().getDrawable(R.mipmap.icon_avatar_boy_default));
            }
        }

    }

    @OnClick({R.id.ll_show_girl_portrait,
            R.id.iv_child_step1_close,
            R.id.ll_show_boy_portrait,
            R.id.iv_show_boy_portrait,
            R.id.btn_portrait_confirm_step1,
            R.id.rl_portrait_confirm_step1,
            R.id.iv_show_girl_portrait})

    public void onStepOneClicked(View view) {
        // One handler for all seven bound views, switched on id. The button and its surrounding
        // layout both confirm, and each portrait's layout and image behave the same.
        switch (view.getId()) {
            case R.id.btn_portrait_confirm_step1:
            case R.id.rl_portrait_confirm_step1:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // For a new child with no portrait tapped, confirm only shows this toast.
                if (!isPortraitSelected) {
                    MToast.show("先选择您的性别");
                } else {
                    Intent intent = new Intent(this, AddChildStepTwoActivity.class);
                    intent.putExtra(CHILD_GENDER, childGender);
                    intent.putExtra(STUDENT_ID, student_id);
                    intent.putExtra(STUDENT_NAME, student_name);
                    intent.putExtra(STUDENT_BIRTHDAY, student_birthday);
                    intent.putExtra(TYPE, type);
                    // Request code 100 is sent, but onActivityResult checks only the result code.
                    startActivityForResult(intent, 100);
                }

                break;
            case R.id.iv_child_step1_close:
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                // Closes without setting a result.
                finish();
                break;
            case R.id.ll_show_boy_portrait:
            case R.id.iv_show_boy_portrait:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                btnPortraitConfirm.setVisibility(View.VISIBLE);
                isPortraitSelected = true;

                btnPortraitConfirm.setVisibility(View.VISIBLE);

                // On API levels below 16 the selection flag is still set, but childGender and the
                // images keep their earlier values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // 1 marks the boy, the same value initViewSetData checks. Both avatars are
                    // reset before the boy's is highlighted.
                    childGender = 1;
                    ivShowBoyPortait.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_boy_default));
                    ivShowGirlPortait.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_girl));
                    ivShowBoyPortait.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_boy_selected));
                }
                break;
            case R.id.ll_show_girl_portrait:
            case R.id.iv_show_girl_portrait:
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                btnPortraitConfirm.setVisibility(View.VISIBLE);
                isPortraitSelected = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // 2 marks the girl. Both avatars are reset before the girl's is highlighted.
                    childGender = 2;
                    ivShowBoyPortait.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_boy_default));
                    ivShowGirlPortait.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_girl));
                    ivShowGirlPortait.setImageDrawable(getResources().getDrawable(R.mipmap.icon_avatar_girl_selected));
                }
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of these three codes from step two closes this screen as well, passing a single
        // result code 10003 upward.
        if (resultCode == 10001 || resultCode == 10021 || resultCode == 10031) {
            setResult(10003);
            finish();
        } else if (resultCode == 10002) {
            btnPortraitConfirm.setVisibility(View.VISIBLE);
        }
    }

}
