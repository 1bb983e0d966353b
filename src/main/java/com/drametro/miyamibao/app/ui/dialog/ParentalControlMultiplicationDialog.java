/*
 * Shows a modal multiplication check with two random digits from 0 to 9. The answer can only be
 * entered by tapping image number buttons in a five-column grid, and a text watcher compares the
 * entered digits with the product. A correct answer runs an action chosen by the "DialogData"
 * argument through PostEventBus, and mHandler dismisses the dialog 200 ms later. A wrong answer
 * makes mHandler draw two new digits and clear the answer after 300 ms. The student id given to
 * newInstance passes through a static field and becomes the title text, and onStart sizes the
 * window from the display metrics.
 */
package com.drametro.miyamibao.app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.adapter.ParentControlNumAdapter;
import com.drametro.miyamibao.app.ui.fragment.BaseDialogFragment;
import com.drametro.miyamibao.app.utils.BtnNumClickListener;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * desc	            ： 执行数字运算弹窗
 */

public class ParentalControlMultiplicationDialog extends BaseDialogFragment {

    /**
     * Message codes that the text watcher sends to mHandler; the handler's switch dispatches on
     * them.
     */
    private final int MULTI_RESULT_FAILED = 0;
    private final int MULTI_RESULT_SUCCESS = 1;

    private RecyclerView rvShowNum;
    private TextView tvShowMultiNum1, tvShowMultiNum2;
    private EditText etShowMultiResult;
    private TextView dialog_parental_control_title;
    /**
     * Static so that newInstance can set it before the instance exists; it holds the value from
     * the latest newInstance call for every instance, and onCreateView copies it into the title.
     */
    private static String studentId;
    private ImageView dialog_parental_control_close;

    /**
     * Value of the "DialogData" argument; PostEventBus matches it against fixed strings to pick
     * what happens after a correct answer.
     */
    private String enterType;

    public ParentalControlMultiplicationDialog() {
        // A Handler built with the no-argument constructor binds to the looper of the thread that
        // creates the fragment, so the delayed dismiss and view updates run back on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MULTI_RESULT_SUCCESS:
                        dismiss();
                        break;
                    case MULTI_RESULT_FAILED:
                        // New operands are drawn before the answer is cleared. Clearing fires
                        // afterTextChanged with an empty string, which both watcher branches skip,
                        // so no extra message is queued.
                        tvShowMultiNum1.setText(String.valueOf(new Random().nextInt(10)));
                        tvShowMultiNum2.setText(String.valueOf(new Random().nextInt(10)));
                        etShowMultiResult.setText("");
                        break;
                }
            }
        };
    }

    /**
     * Resource ids handed to the adapter as its data; onCreateView appends every entry of bgArr
     * here.
     */
    private List<Integer> itemNumList = new ArrayList<Integer>();
    private ParentControlNumAdapter parentControlNumAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //点击区域外不消失
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches do not close the dialog; only a correct answer or the
        // close button dismisses it.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.dialog_parental_control_multiplication, container, true);
        // newInstance sets no arguments, so the caller must attach a Bundle carrying "DialogData"
        // before the dialog is shown.
        enterType = getArguments().getString("DialogData");

        rvShowNum = (RecyclerView) rootView.findViewById(R.id.rv_show_num);

        tvShowMultiNum1 = (TextView) rootView.findViewById(R.id.tv_show_multi_num1);
        tvShowMultiNum2 = (TextView) rootView.findViewById(R.id.tv_show_multi_num2);
        tvShowMultiNum1.setText(String.valueOf(new Random().nextInt(10)));
        tvShowMultiNum2.setText(String.valueOf(new Random().nextInt(10)));

        etShowMultiResult = (EditText) rootView.findViewById(R.id.et_show_multi_result);
        // The field can neither take focus nor show a cursor, so no keyboard opens and text
        // arrives only through the button listener below.
        etShowMultiResult.setCursorVisible(false);
        etShowMultiResult.setFocusableInTouchMode(false);
        etShowMultiResult.setFocusable(false);

        // 十个数字按钮
        for (int d : bgArr) {
            itemNumList.add(d);
        }

        // 显示数字按钮adapter
        if (parentControlNumAdapter == null && getActivity() != null) {
            // An empty string is passed as the adapter's third argument here, where the portrait
            // dialog passes "portrait".
            parentControlNumAdapter = new ParentControlNumAdapter(R.layout.layout_parent_control_num, null, "");
        }
        rvShowNum.setAdapter(parentControlNumAdapter);
        parentControlNumAdapter.setNewData(itemNumList);

        // 数字点击事件-拼接运算结果
        parentControlNumAdapter.setBtnNumClickListener(new BtnNumClickListener() {
            @Override
            public void clickButton(int num) {
                // Appends the tapped value to the trimmed current answer: 10 is written as the
                // digit 0 and any other value as its decimal text, so taps 4 then 10 give "40".
                // Each setText triggers the watcher below.
                String sResult = etShowMultiResult.getText().toString().trim();
                if (TextUtils.isEmpty(sResult)) {
                    etShowMultiResult.setText(num == 10 ? String.valueOf(0) : String.valueOf(num));
                } else {
                    etShowMultiResult.setText(num == 10 ? sResult + String.valueOf(0) : sResult + String.valueOf(num));
                }
            }
        });
        // Five columns lay the ten buttons out in two rows in bgArr order: one to five, then six
        // to nine and zero.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        rvShowNum.setLayoutManager(layoutManager);
        dialog_parental_control_title = (TextView) rootView.findViewById(R.id.dialog_parental_control_title);
        dialog_parental_control_title.setText(studentId);
        dialog_parental_control_close = (ImageView) rootView.findViewById(R.id.dialog_parental_control_close);
        dialog_parental_control_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing plays the cancel sound and dismisses without posting any event.
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dismiss();
            }
        });
        etShowMultiResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Operands are re-read from the text views on every change, so they match whatever
                // the failure handler last drew.
                String multiNum1 = tvShowMultiNum1.getText().toString().trim();
                String multiNum2 = tvShowMultiNum2.getText().toString().trim();
                // Products of 10 or more need two digits. A single digit is ignored and the answer
                // is judged at exactly two. For 7 × 8, typing "5" waits, then "56" succeeds while
                // "54" queues the failure reset.
                if (Integer.parseInt(multiNum1) * Integer.parseInt(multiNum2) > 9) {
                    String sResult = s.toString();
                    Log.d("afterTextChanged", "sResult-" + sResult);
                    if (!TextUtils.isEmpty(sResult) && sResult.length() == 1) {
                        Log.d("MultiplicationDialog", "还没有输入完成");
                    } else if (!TextUtils.isEmpty(sResult) && sResult.length() == 2) {
                        if (Integer.parseInt(multiNum1) * Integer.parseInt(multiNum2) == Integer.parseInt(sResult)) {
                            // The event is posted at once, and the dismissal follows 200 ms later,
                            // so PostEventBus runs before the dialog closes.
                            mHandler.sendEmptyMessageDelayed(MULTI_RESULT_SUCCESS, 200);
                            //跳转
                            PostEventBus();
                        } else {
                            mHandler.sendEmptyMessageDelayed(MULTI_RESULT_FAILED, 300);
                        }
                    }
                } else {
                    // Products from 0 to 9 are judged on the first digit: for 3 × 2 a tap of 6
                    // succeeds and any other tap queues the reset.
                    String sResult = s.toString();
                    Log.d("afterTextChanged", "sResult-" + sResult);
                    if (!TextUtils.isEmpty(sResult)) {
                        if (Integer.parseInt(multiNum1) * Integer.parseInt(multiNum2) == Integer.parseInt(sResult)) {
                            mHandler.sendEmptyMessageDelayed(MULTI_RESULT_SUCCESS, 200);
                            //跳转
                            PostEventBus();
                        } else {
                            mHandler.sendEmptyMessageDelayed(MULTI_RESULT_FAILED, 300);
                        }
                    }
                }

            }
        });
        return rootView;
    }

    private void PostEventBus() {
        // Maps each known entry type to one action. With an unknown or null enterType, a correct
        // answer only dismisses the dialog.
        if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "iv_show_game_home_new_lock")) {
            EventBus.getDefault().post("iv_show_game_home_new_lock_intent");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_portrait_info_enter_type")) {
            EventBus.getDefault().post("iv_show_game_home_portrait_info");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_present_enter_type")) {
            EventBus.getDefault().post("iv_show_game_home_present");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_vip_enter_type")) {
            EventBus.getDefault().post("iv_show_game_home_vip");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_setting_enter_type")) {
            EventBus.getDefault().post("iv_show_game_home_setting");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_notice_enter_type")) {
            EventBus.getDefault().post("iv_show_game_home_notice");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_homework_enter_type")) {
            EventBus.getDefault().post("iv_show_game_home_homework");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_record_enter_type")) {
            EventBus.getDefault().post("iv_show_game_home_record");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_home_rest_enter_type")) {
            // Copies the "RestRemindTimeOrigin" preference (default 600) into the current user's
            // "RestRemindTime" key, then finishes the host activity instead of posting an event.
            U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), U.getPreferences("RestRemindTimeOrigin", 600L));
            getActivity().finish();
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "iv_show_game_map_base_lock")) {
            // The map lock entry posts an event whose name differs from the entry type.
            EventBus.getDefault().post("not_wifi_go_study_library");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置弹框的宽高
     */
    @Override
    public void onStart() {
        super.onStart();

        // Display metrics give the pixel base for the window size, while DeviceUtils supplies the
        // dimensions used for the width-to-height ratio.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 当前设备的尺寸
        float currentScreenWidth = (float) DeviceUtils.getCurrentScreenWidth(getActivity());
        float currentScreenHeight = (float) DeviceUtils.getCurrentScreenHeight(getActivity());

        // 宽高比
        float radio = currentScreenWidth / currentScreenHeight;

        // Tablets get 80 % of the width and half the height scaled by the ratio. On 2000 × 1200
        // that is 1600 × (600 × 1.667) ≈ 1000. Phones get 70 % of the width by 80 % of the height.
        if (DeviceUtils.isPadDevice(getActivity())) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) ((dm.heightPixels * 0.5) * radio));
        } else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), (int) (dm.heightPixels * 0.8));
        }

    }

    /**
     * Ten number images in button order, one to nine then zero; the click listener turns value 10
     * into the digit 0.
     */
    int[] bgArr = new int[]{
            R.mipmap.validate_number_one,
            R.mipmap.validate_number_two,
            R.mipmap.validate_number_three,
            R.mipmap.validate_number_four,
            R.mipmap.validate_number_five,
            R.mipmap.validate_number_six,
            R.mipmap.validate_number_seven,
            R.mipmap.validate_number_eight,
            R.mipmap.validate_number_nine,
            R.mipmap.validate_number_zero,
    };

    /**
     * Assigned in the constructor, before onCreateView can schedule any message on it.
     */
    private Handler mHandler;

    /**
     * Stores the id in the static field and returns a new dialog without arguments.
     */
    public static ParentalControlMultiplicationDialog newInstance(String student_id) {
        studentId = student_id;
        return new ParentalControlMultiplicationDialog();
    }
}
