/*
 * Portrait variant of the multiplication check. Two random digits from 0 to 9 are shown, the
 * answer can only be entered through twelve image buttons in a three-column grid, and a text
 * watcher compares it with the product. A correct answer makes PostEventBus post an event chosen
 * by the "DialogData" argument. Then, 200 ms later, mHandler dismisses the dialog and posts
 * "stop_child_pic". A wrong answer makes mHandler draw new digits and clear the answer after 300
 * ms. newInstance passes the student id through the argument Bundle, and onStart sizes the window
 * by device type and screen shape.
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
import com.drametro.miyamibao.app.ui.adapter.ParentControlNumAdapter;
import com.drametro.miyamibao.app.ui.adapter.SpaceItemDecoration;
import com.drametro.miyamibao.app.ui.fragment.BaseDialogFragment;
import com.drametro.miyamibao.app.utils.BtnNumClickListener;
import com.drametro.miyamibao.app.utils.DeviceUtils;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * desc	            ： 执行数字运算弹窗
 */

public class ParentalControlMultiplicationPortraitDialog extends BaseDialogFragment {

    /**
     * Message codes passed from the text watcher to mHandler.
     */
    private final int MULTI_RESULT_FAILED = 0;
    private final int MULTI_RESULT_SUCCESS = 1;

    private RecyclerView rvShowNum;
    private TextView tvShowMultiNum1, tvShowMultiNum2;
    private EditText etShowMultiResult;
    private TextView dialog_parental_control_title;
    private ImageView dialog_parental_control_close;
    /**
     * Per instance, filled in onCreate from the "KEY_STUDENT_ID" argument.
     */
    private String studentId;

    private String enterType;

    public ParentalControlMultiplicationPortraitDialog() {
        // The no-argument Handler binds to the creating thread's looper, so the delayed UI work
        // runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Dismisses and then broadcasts "stop_child_pic" on the default EventBus; the
                    // event from PostEventBus was already posted 200 ms earlier.
                    case MULTI_RESULT_SUCCESS:
                        dismiss();
                        EventBus.getDefault().post("stop_child_pic");
                        break;
                    case MULTI_RESULT_FAILED:
                        // Clearing the answer re-enters the watcher with an empty string, which
                        // both branches skip.
                        tvShowMultiNum1.setText(String.valueOf(new Random().nextInt(10)));
                        tvShowMultiNum2.setText(String.valueOf(new Random().nextInt(10)));
                        etShowMultiResult.setText("");
                        break;
                }
            }
        };
    }

    private List<Integer> itemNumList = new ArrayList<Integer>();
    private ParentControlNumAdapter parentControlNumAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //点击区域外不消失
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.dialog_parental_control_multiplication_portrait, container, true);
        // Reads from the Bundle built by newInstance, which holds only "KEY_STUDENT_ID". The
        // caller has to add "DialogData" to it, otherwise enterType is null and PostEventBus posts
        // nothing.
        enterType = getArguments().getString("DialogData");

        rvShowNum = (RecyclerView) rootView.findViewById(R.id.rv_show_num);

        tvShowMultiNum1 = (TextView) rootView.findViewById(R.id.tv_show_multi_num1);
        tvShowMultiNum2 = (TextView) rootView.findViewById(R.id.tv_show_multi_num2);
        tvShowMultiNum1.setText(String.valueOf(new Random().nextInt(10)));
        tvShowMultiNum2.setText(String.valueOf(new Random().nextInt(10)));

        etShowMultiResult = (EditText) rootView.findViewById(R.id.et_show_multi_result);
        // The field cannot be focused or show a cursor, so no keyboard opens and digits come only
        // from the button listener.
        etShowMultiResult.setCursorVisible(false);
        etShowMultiResult.setFocusableInTouchMode(false);
        etShowMultiResult.setFocusable(false);

        // 数字按钮
        for (int d : bgArr) {
            // The twelve entries fill four rows of three.
            itemNumList.add(d);
        }

        // 九宫格显示数字按钮adapter
        if (parentControlNumAdapter == null && getActivity() != null) {
            // The "portrait" flag is handed to the adapter for this layout.
            parentControlNumAdapter = new ParentControlNumAdapter(R.layout.layout_parent_control_num, null, "portrait");
        }
        rvShowNum.setAdapter(parentControlNumAdapter);
        parentControlNumAdapter.setNewData(itemNumList);

        // 数字点击事件-拼接运算结果
        parentControlNumAdapter.setBtnNumClickListener(new BtnNumClickListener() {
            @Override
            public void clickButton(int num) {
                // Value 11 is written as the digit 0 and any other value as its decimal text, so
                // taps 2 then 11 give "20". Every setText re-runs the watcher.
                String sResult = etShowMultiResult.getText().toString().trim();
                if (TextUtils.isEmpty(sResult)) {
                    etShowMultiResult.setText(num == 11 ? String.valueOf(0) : String.valueOf(num));
                } else {
                    etShowMultiResult.setText(num == 11 ? sResult + String.valueOf(0) : sResult + String.valueOf(num));
                }
            }
        });
        // Three columns give a keypad of four rows in bgArr order.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvShowNum.setLayoutManager(layoutManager);
        // Adds 10-unit spacing through SpaceItemDecoration in its "right_bottom" mode.
        rvShowNum.addItemDecoration(new SpaceItemDecoration(10, "right_bottom"));
        dialog_parental_control_title = (TextView) rootView.findViewById(R.id.dialog_parental_control_title);
        dialog_parental_control_close = (ImageView) rootView.findViewById(R.id.dialog_parental_control_close);
        dialog_parental_control_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the cancel sound and dismisses without posting "stop_child_pic" or any
                // other event.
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
                String multiNum1 = tvShowMultiNum1.getText().toString().trim();
                String multiNum2 = tvShowMultiNum2.getText().toString().trim();
                // Products of 10 or more are judged only at exactly two digits: for 9 × 9, "8"
                // waits and "81" succeeds, while "80" queues the reset.
                if (Integer.parseInt(multiNum1) * Integer.parseInt(multiNum2) > 9) {
                    String sResult = s.toString();
                    Log.d("afterTextChanged", "sResult-" + sResult);
                    if (!TextUtils.isEmpty(sResult) && sResult.length() == 1) {
                        Log.d("MultiplicationDialog", "还没有输入完成");
                    } else if (!TextUtils.isEmpty(sResult) && sResult.length() == 2) {
                        if (Integer.parseInt(multiNum1) * Integer.parseInt(multiNum2) == Integer.parseInt(sResult)) {
                            mHandler.sendEmptyMessageDelayed(MULTI_RESULT_SUCCESS, 200);
                            //跳转
                            PostEventBus();
                        } else {
                            mHandler.sendEmptyMessageDelayed(MULTI_RESULT_FAILED, 300);
                        }
                    }
                } else {
                    // Products from 0 to 9 are judged on the first digit: for 2 × 3 a tap of 6
                    // succeeds.
                    String sResult = s.toString();
                    Log.d("afterTextChanged", "sResult-" + sResult);
                    if (!TextUtils.isEmpty(sResult)) {
                        if (Integer.parseInt(multiNum1) * Integer.parseInt(multiNum2) == Integer.parseInt(sResult)) {
                            // PostEventBus runs now, before the delayed success message dismisses
                            // the dialog.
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
        // Maps four entry types to events. Any other value makes a correct answer only dismiss the
        // dialog and post "stop_child_pic".
        if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "ll_home_graden_contact")) {
            EventBus.getDefault().post("ll_home_graden_contact_eventbus");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "ll_mine")) {
            EventBus.getDefault().post("ll_mine_eventbus");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "ll_find")) {
            EventBus.getDefault().post("ll_find_eventbus");
        } else if (!TextUtils.isEmpty(enterType) && TextUtils.equals(enterType, "game_buy_multi_dialog_show")) {
            // The buy entry type posts an event with a different name.
            EventBus.getDefault().post("ll_game_buy_eventbus");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studentId = getArguments().getString("KEY_STUDENT_ID");
    }

    /**
     * 设置弹框的宽高
     */
    @Override
    public void onStart() {
        super.onStart();

        // Pixel sizes come from the display metrics, while the ratio uses DeviceUtils dimensions.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 当前设备的尺寸
        float currentScreenWidth = (float) DeviceUtils.getCurrentScreenWidth(getActivity());
        float currentScreenHeight = (float) DeviceUtils.getCurrentScreenHeight(getActivity());

        // 宽高比
        float radio = currentScreenWidth / currentScreenHeight;

        if (DeviceUtils.isPadDevice(getActivity())) {
            // Tablets get 80 % of the width and the full height times the ratio. On 2048 × 1536
            // that requests 1638 × 2048.
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) ((dm.heightPixels * 1) * radio));
        } else {

            // Phones get 90 % of the width, with 65 % of the height on an overall screen and 70 %
            // otherwise. For example, 1080 × 2160 on an overall screen gives 972 × 1404.
            if (DeviceUtils.isOverallScreen(getActivity())) {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.65));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.7));
            }

        }

    }

    /**
     * Twelve images: one to nine, then three zero images that fill the last grid row. The click
     * listener maps only value 11 to the digit 0.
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
            R.mipmap.validate_number_zero,
            R.mipmap.validate_number_zero,

    };

    /**
     * Assigned in the constructor, before any watcher can post to it.
     */
    private Handler mHandler;

    /**
     * Stores the id in the fragment arguments, which are kept across fragment re-creation, so
     * onCreate can read it back.
     */
    public static ParentalControlMultiplicationPortraitDialog newInstance(String student_id) {
        ParentalControlMultiplicationPortraitDialog fragment = new ParentalControlMultiplicationPortraitDialog();
        Bundle args = new Bundle();
        args.putString("KEY_STUDENT_ID", student_id);
        fragment.setArguments(args);
        return fragment;
    }
}
