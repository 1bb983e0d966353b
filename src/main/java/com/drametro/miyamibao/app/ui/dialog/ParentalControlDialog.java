/*
 * A parental gate: on start it picks four distinct digits from 0 to 9, draws them as images on
 * four buttons, and asks the user to press and hold the button whose digit matches a Chinese
 * numeral in the prompt. Holding that button posts START_TASK ticks to a Handler, and each tick
 * raises the progress bar by one. Releasing or cancelling posts STOP_TASK, which resets the bar
 * unless it has already reached 100. At 100, FINISH_TASK dismisses the dialog and, based on the
 * "DATA" argument, posts an EventBus string or starts an activity. Any touch on another button
 * closes the dialog at once.
 */
package com.drametro.miyamibao.app.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.ChildCenterActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsSettingActivity;
import com.drametro.miyamibao.app.ui.activity.record.HomeRecordActivity;
import com.drametro.miyamibao.app.ui.activity.record.VerifyCodeActivity;
import com.drametro.miyamibao.app.ui.fragment.BaseDialogFragment;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 家长控制
 */
public class ParentalControlDialog extends BaseDialogFragment implements View.OnTouchListener {

    /**
     * Indexed by digit value 0 to 9, so the digit chosen in onStart selects the numeral shown in
     * the prompt.
     */
    private String[] CN_UPPER_NUMBER = {"零", "壹", "贰", "叁", "肆",
                                        "伍", "陆", "柒", "捌", "玖"};
    AppCompatImageButton iv_1;
    AppCompatImageButton iv_2;
    AppCompatImageButton iv_3;
    AppCompatImageButton iv_4;
    ProgressBar dialog_parental_control;
    /**
     * Message codes for the handler: START_TASK is one progress tick, STOP_TASK is a release, and
     * FINISH_TASK is a completed hold.
     */
    private static final int START_TASK = 0;
    private static final int STOP_TASK = 1;
    private static final int FINISH_TASK = 2;
    /**
     * Created in onCreateView and set to null in onDestroy, so touches must arrive between those
     * two calls.
     */
    public Handler handler;
    String studentId;
    /**
     * Read from the "DATA" argument, it picks both the title text and what happens after a
     * successful hold.
     */
    private String enterIntentType;
    /**
     * Holds the four distinct digits in insertion order; position i in this order is the digit
     * drawn on the button stored at key i of sparseArray.
     */
    public LinkedHashSet<Integer> integerHashSet = new LinkedHashSet<>();
    public Random random = new Random();
    public SparseArray<AppCompatImageButton> sparseArray = new SparseArray<>();
    /**
     * Position 0 to 3 of the target button and digit; it stays -1 until onStart picks one.
     */
    public int selectRandomInt = -1;
    TextView dialog_parental_control_text;
    TextView dialog_parental_control_title;
    ImageView dialog_parental_control_close;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_parental_control, container, true);
        final Bundle bundle = getArguments();
        // The arguments must carry a "DATA" entry; its string form becomes enterIntentType.
        enterIntentType=bundle.get("DATA").toString();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int num;
                switch (msg.what) {
                    case START_TASK:
                        // One tick every 30 ms with a step of 1 reaches 100 on the 100th tick,
                        // about 3000 ms after ACTION_DOWN. The next tick, near 3030 ms, sees 100
                        // and sends FINISH_TASK, which matches the "3 秒" in the prompt.
                        num = dialog_parental_control.getProgress();
                        if (num >= 100) {
                            handler.sendEmptyMessage(FINISH_TASK);
                            return;
                        }
                        num++;
                        dialog_parental_control.setProgress(num);

                        // Removing pending START_TASK messages before reposting keeps
                        // one tick chain, so a second ACTION_DOWN cannot double the fill speed.
                        handler.removeMessages(START_TASK);
                        handler.sendEmptyMessageDelayed(START_TASK, 30);
                        break;
                    // Cancelling the pending tick first means no further increment can land after
                    // the release is handled.
                    case STOP_TASK:
                        handler.removeMessages(START_TASK);

                        num = dialog_parental_control.getProgress();
                        // A bar already at 100 when the finger lifts still counts as a pass.
                        // Anything less resets to 0, so a partial hold must start over.
                        if (num >= 100) {
                            handler.sendEmptyMessage(FINISH_TASK);
                            return;
                        }
                        dialog_parental_control.setProgress(0);
                        break;
                    case FINISH_TASK:
                        // Dropping the queued tick stops it from firing after the dialog is
                        // dismissed.
                        handler.removeMessages(START_TASK);

                        // 通过后跳转
                        dismiss();
                        // Five types post an EventBus string named after the type with "_intent"
                        // appended. "LandingToChildCenter", "Tv_Edit_Class" and "game_btn_click"
                        // open activities using extras taken from the same arguments bundle. Any
                        // other value, including "Landing", opens ParentsSettingActivity.
                        if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "iv_show_game_home_new_lock")) {
                            EventBus.getDefault().post("iv_show_game_home_new_lock_intent");
                        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "iv_show_game_home_math")) {
                            EventBus.getDefault().post("iv_show_game_home_math_intent");
                        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "iv_show_game_home_cognition")) {
                            EventBus.getDefault().post("iv_show_game_home_cognition_intent");
                        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "iv_show_game_home_english")) {
                            EventBus.getDefault().post("iv_show_game_home_english_intent");
                        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "iv_show_game_home_literacy")) {
                            EventBus.getDefault().post("iv_show_game_home_literacy_intent");
                        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "LandingToChildCenter")) {
                            ChildCenterActivity.createIntent(getActivity(),bundle.getString("currentChildName"));
                        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "Tv_Edit_Class")) {
                            // The result for request code 1091 is delivered to this fragment's
                            // onActivityResult, because the fragment's own startActivityForResult
                            // is used.
                            startActivityForResult(new Intent(getActivity(), VerifyCodeActivity.class)
                                    .putExtra("childId", bundle.getString("childId"))
                                    .putExtra("classId", bundle.getString("classId"))
                                    .putExtra("childName", bundle.getString("childName"))
                                    .putExtra("classCode", bundle.getInt("classCode")), 1091);
                        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "game_btn_click")) {
                            startActivity(new Intent(getActivity(), HomeRecordActivity.class)
                                    .putExtra("childId",bundle.getString("childId"))
                                    .putExtra("childName", bundle.getString("childName")));
                        }  else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "iv_shopping_locked")) {
                            EventBus.getDefault().post("iv_shopping_locked_intent");
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), ParentsSettingActivity.class));
                        }
                        break;
                }
            }
        };

        iv_1 = (AppCompatImageButton) view.findViewById(R.id.iv_1);
        iv_2 = (AppCompatImageButton) view.findViewById(R.id.iv_2);
        iv_3 = (AppCompatImageButton) view.findViewById(R.id.iv_3);
        iv_4 = (AppCompatImageButton) view.findViewById(R.id.iv_4);

        // All four buttons share one listener; onTouch decides at touch time which one is correct
        // by comparing against selectRandomInt.
        iv_1.setOnTouchListener(this);
        iv_2.setOnTouchListener(this);
        iv_3.setOnTouchListener(this);
        iv_4.setOnTouchListener(this);

        dialog_parental_control_text=(TextView)view.findViewById(R.id.dialog_parental_control_text);
        dialog_parental_control = (ProgressBar) view.findViewById(R.id.dialog_parental_control);
        dialog_parental_control_title = (TextView) view.findViewById(R.id.dialog_parental_control_title);
        dialog_parental_control_close = (ImageView) view.findViewById(R.id.dialog_parental_control_close);
        dialog_parental_control_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dismiss();
            }
        });
        // Keys 0 to 3 must follow the iteration order of integerHashSet, because onStart assigns
        // the digit images by position through these keys.
        sparseArray.put(0, iv_1);
        sparseArray.put(1, iv_2);
        sparseArray.put(2, iv_3);
        sparseArray.put(3, iv_4);

        // Only these five types get the parent-facing title. Every other value gets the Wi-Fi data
        // warning, including the game-home types.
        if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "Landing")) {
            dialog_parental_control_title.setText("针对家长");
        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "LandingToChildCenter")) {
            dialog_parental_control_title.setText("针对家长");
        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "Tv_Edit_Class")) {
            dialog_parental_control_title.setText("针对家长");
        }  else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "game_btn_click")) {
            dialog_parental_control_title.setText("针对家长");
        } else if (!TextUtils.isEmpty(enterIntentType) && TextUtils.equals(enterIntentType, "iv_shopping_locked")) {
            dialog_parental_control_title.setText("针对家长");
        } else {
            dialog_parental_control_title.setText("您没有连接wifi,继续使用会消耗流量");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // For the four game-home types listed, the window becomes 75% of the screen width, and -2
        // keeps the height at wrap-content. For example, a 1920 px wide screen gives 1440 px.
        if (!TextUtils.isEmpty(enterIntentType) && (TextUtils.equals(enterIntentType, "iv_show_game_home_math")
                || TextUtils.equals(enterIntentType, "iv_show_game_home_cognition")
                || TextUtils.equals(enterIntentType, "iv_show_game_home_english")
                || TextUtils.equals(enterIntentType, "iv_show_game_home_literacy"))) {
            if (getDialog() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.75), -2);
            }
        }

        // The target position is chosen again on every onStart.
        selectRandomInt = random.nextInt(4);

        if (selectRandomInt != -1) {
            // Draws digits until four distinct ones are collected, skipping repeats. The
            // LinkedHashSet keeps insertion order, so toArray index and iterator position agree.
            // Once the set holds four digits, later onStart calls skip this loop and keep the same
            // digits, changing only the target position.
            while (integerHashSet.size() < 4) {
                int randomInt = random.nextInt(10);

                if (!integerHashSet.contains(randomInt)) {
                    System.out.println("随机数：" + randomInt);
                    integerHashSet.add(randomInt);
                }
            }

            // For example, with the set in order 7, 2, 9, 4 and selectRandomInt equal to 2, the
            // target digit is 9, and the prompt shows CN_UPPER_NUMBER[9].
            dialog_parental_control_text.setText("按住符号“" +CN_UPPER_NUMBER[(int) integerHashSet.toArray()[selectRandomInt]] + "” 3秒");

            Iterator<Integer> iterator = integerHashSet.iterator();
            int num = 0;
            while (iterator.hasNext()) {
                int randomNum = iterator.next();
                System.out.println("num：" + num + " > randomNum：" + randomNum);

                // Resolves a drawable by name at runtime, for example "validate_number_9" for
                // digit 9. getIdentifier returns 0 when no resource has that name.
                sparseArray.get(num).setBackgroundResource(getResources().getIdentifier("validate_number_" + randomNum, "drawable", getContext().getPackageName()));

                num++;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued ticks and releases before the handler reference is dropped.
        handler.removeMessages(START_TASK);
        handler.removeMessages(STOP_TASK);
        handler = null;
    }

    /**
     * Stores only the student id under KEY_STUDENT_ID, which onCreate reads back into studentId.
     */
    public static ParentalControlDialog newInstance(String student_id){
        ParentalControlDialog fragment = new ParentalControlDialog();
        Bundle args = new Bundle();
        args.putString("KEY_STUDENT_ID", student_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        studentId = arguments.getString("KEY_STUDENT_ID");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Matches by view id against the target button. This relies on onStart having set
        // selectRandomInt before any touch arrives.
        if (v.getId() == sparseArray.get(selectRandomInt).getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SoundPlayerManager.playSound(R.raw.game_btn_click);

                    System.out.println("ACTION_DOWN");
                    // Starts the tick chain after 30 ms. If another ACTION_DOWN arrives, it is
                    // absorbed because START_TASK removes pending ticks before reposting.
                    handler.sendEmptyMessageDelayed(START_TASK, 30);

                    break;
                case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is handled like a release, so a gesture taken over by the system
                // also stops and resets the hold.
                case MotionEvent.ACTION_CANCEL:
                    System.out.println("ACTION_UP");
                    handler.sendEmptyMessage(STOP_TASK);

                    break;
            }
        } else {
            // Any touch event on a wrong button, even ACTION_DOWN, closes the dialog without
            // running the success branch.
            SoundPlayerManager.playSound(R.raw.game_btn_click);
            dismiss();
        }

        // Returning false lets the button's own touch handling run. For a clickable button, that
        // keeps later events such as ACTION_UP flowing to this listener.
        return false;
    }
}
