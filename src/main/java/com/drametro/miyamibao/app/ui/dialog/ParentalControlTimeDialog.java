/*
 * A dialog that asks the user to press and hold one of four digit buttons; holding the right one
 * fills a progress bar, and when it is full the dialog copies a stored rest-reminder value and
 * finishes the host activity. onStart draws four distinct digits, shows them on the buttons and
 * names one of them in the prompt. onTouch starts or stops a Handler loop that adds 1 to the
 * progress every 30 ms, so an empty bar takes about 100 × 30 ms = 3 s to fill. A touch on any
 * other button dismisses the dialog at once.
 */
package com.drametro.miyamibao.app.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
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
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.fragment.BaseDialogFragment;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;

public class ParentalControlTimeDialog extends BaseDialogFragment implements View.OnTouchListener {

    String studentId;

    public Handler handler;

    /**
     * The four buttons are stored in sparseArray under keys 0–3 in this order, and both onStart
     * and onTouch find them by those keys.
     */
    AppCompatImageButton iv_1;//0
    AppCompatImageButton iv_2;//1
    AppCompatImageButton iv_3;//2
    AppCompatImageButton iv_4;//3
    TextView dialog_parental_control_text;
    ProgressBar dialog_parental_control;
    ImageView dialog_parental_control_close;

    private static final int START_TASK = 0;
    private static final int STOP_TASK = 1;
    private static final int FINISH_TASK = 2;

    /**
     * Index i holds the upper-case Chinese numeral for digit i, so a drawn digit indexes straight
     * into it for the prompt.
     */
    private String[] CN_UPPER_NUMBER = {"零", "壹", "贰", "叁", "肆",
            "伍", "陆", "柒", "捌", "玖"};

    /**
     * Holds the four drawn digits in insertion order, so the n-th element belongs to the button at
     * key n; once it holds four, later onStart calls keep the same digits.
     */
    public LinkedHashSet<Integer> integerHashSet = new LinkedHashSet<>();
    public Random random = new Random();
    public SparseArray<AppCompatImageButton> sparseArray = new SparseArray<>();
    /**
     * Position 0–3 of the target, used both as the sparseArray key of the button to hold and as
     * the index of its digit in integerHashSet.
     */
    public int selectRandomInt = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View rootView = inflater.inflate(R.layout.dialog_parental_control, container, true);

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // One tick: progress rises by 1 until it reaches 100, and then FINISH_TASK is
                    // sent instead of another tick.
                    case START_TASK:
                        int num = dialog_parental_control.getProgress();
                        if (num >= 100) {
                            handler.sendEmptyMessage(FINISH_TASK);
                            return;
                        }
                        num += 1;
                        dialog_parental_control.setProgress(num);
                        // Pending ticks are removed before the next is posted, so only one tick
                        // chain runs even if ACTION_DOWN posted a second one.
                        handler.removeMessages(START_TASK);
                        handler.sendEmptyMessageDelayed(START_TASK, 30);
                        break;
                    // On release the ticks stop. A bar that is already full still finishes;
                    // otherwise the progress drops to 0, so the hold must start over from empty.
                    case STOP_TASK:
                        handler.removeMessages(START_TASK);
                        int num1 = dialog_parental_control.getProgress();
                        if (num1 >= 100) {
                            handler.sendEmptyMessage(FINISH_TASK);
                            return;
                        }
                        dialog_parental_control.setProgress(0);
                        break;
                    // The value under "RestRemindTimeOrigin" (600, which is 10 × 60, if unset) is
                    // written to the per-user "RestRemindTime" key, and then the activity
                    // finishes.
                    case FINISH_TASK:
                        handler.removeMessages(START_TASK);
                        dismiss();
                        U.savePreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(),
                                U.getPreferences("RestRemindTimeOrigin", 10 * 60L));
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }
        };

        iv_1 = (AppCompatImageButton) rootView.findViewById(R.id.iv_1);
        iv_2 = (AppCompatImageButton) rootView.findViewById(R.id.iv_2);
        iv_3 = (AppCompatImageButton) rootView.findViewById(R.id.iv_3);
        iv_4 = (AppCompatImageButton) rootView.findViewById(R.id.iv_4);
        iv_1.setOnTouchListener(this);
        iv_2.setOnTouchListener(this);
        iv_3.setOnTouchListener(this);
        iv_4.setOnTouchListener(this);

        dialog_parental_control_text = (TextView) rootView.findViewById(R.id.dialog_parental_control_text);
        dialog_parental_control = (ProgressBar) rootView.findViewById(R.id.dialog_parental_control);
        dialog_parental_control_close = (ImageView) rootView.findViewById(R.id.dialog_parental_control_close);

        // Closing only dismisses; no preference is written and the activity stays.
        dialog_parental_control_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dismiss();
            }
        });

        sparseArray.put(0, iv_1);
        sparseArray.put(1, iv_2);
        sparseArray.put(2, iv_3);
        sparseArray.put(3, iv_4);

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        selectRandomInt = random.nextInt(4);
        if (selectRandomInt != -1) {
            // Digits 0–9 are drawn until four distinct ones are held; a repeated draw is skipped,
            // so this can take more than four draws.
            while (integerHashSet.size() < 4) {
                int randomInt = random.nextInt(10);
                if (!integerHashSet.contains(randomInt)) {
                    System.out.println("随机数：" + randomInt);
                    integerHashSet.add(randomInt);
                }
            }
            // For example, with digits [7, 2, 9, 4] and selectRandomInt 2, the prompt names 9 and
            // iv_3 is the button to hold.
            dialog_parental_control_text.setText("按住符号“" + CN_UPPER_NUMBER
                    [(int) integerHashSet.toArray()[selectRandomInt]] + "” 3秒");
            Iterator<Integer> in = integerHashSet.iterator();
            int num = 0;
            while (in.hasNext()) {
                int randomNum = in.next();
                System.out.println("num：" + num + " > randomNum：" + randomNum);
                // Each button's background is the drawable named "validate_number_" plus its
                // digit, found by name at run time.
                sparseArray.get(num).setBackgroundResource(getResources().getIdentifier("validate_number_"
                        + randomNum, "drawable", getContext().getPackageName()));
                num++;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped before the Handler is released, so no message reaches a
        // destroyed dialog.
        handler.removeMessages(START_TASK);
        handler.removeMessages(STOP_TASK);
        handler = null;
    }

    public static ParentalControlTimeDialog newInstance(String student_id) {
        ParentalControlTimeDialog mFragmentDialog = new ParentalControlTimeDialog();
        Bundle bundle = new Bundle();
        // The id travels in the arguments Bundle, which onCreate reads back into studentId.
        bundle.putString("KEY_STUDENT_ID", student_id);
        mFragmentDialog.setArguments(bundle);
        return mFragmentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.studentId = getArguments().getString("KEY_STUDENT_ID");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the target button drives the progress. Returning false leaves the event unconsumed.
        if (view.getId() == sparseArray.get(selectRandomInt).getId()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SoundPlayerManager.playSound(R.raw.game_btn_click);
                    System.out.println("ACTION_DOWN");
                    // The first tick comes 30 ms after the press, and each tick posts the next.
                    handler.sendEmptyMessageDelayed(START_TASK, 30);
                    break;
                case MotionEvent.ACTION_UP:
                    System.out.println("ACTION_UP");
                    handler.sendEmptyMessage(STOP_TASK);
                    break;
                default:
                    break;
            }
        } else {
            // Any touch event on a wrong button, including the first press, dismisses the dialog.
            SoundPlayerManager.playSound(R.raw.game_btn_click);
            dismiss();
        }
        return false;
    }


}
