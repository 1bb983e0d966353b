/*
 * Screen for entering a child's details, where tapping the date field opens a year/month/day wheel
 * dialog and writes the picked date back as text. The dialog is built on the first tap by
 * initWheelYearMonthDayDialog and then reused, so a later tap opens the same instance. Its confirm
 * view plays a click sound, writes the date into tvDateTime and closes the dialog; its cancel view
 * plays a different sound and closes it without writing.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelYearMonthDayDialog;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.TimeUtil;

public class ChildInformationActivity extends NormalBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_boy)
    RoundedImageView ivBoy;
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.iv_girl)
    RoundedImageView ivGirl;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.btn_child_evaluate_landing)
    Button btnChildEvaluateLanding;
    /**
     * Null until the first tap on tv_date_time, then kept for every later tap.
     */
    private WheelYearMonthDayDialog mWheelDialog;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * When non-empty, childYear is parsed as an integer and passed to the dialog in place of the
     * current year; non-numeric text would make Integer.parseInt throw.
     */
    private String childYear;
    private String childMonth;
    private String childDay;



    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_child_information);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tv_date_time, R.id.tv_date, R.id.ll_boy, R.id.ll_girl,R.id.btn_child_evaluate_landing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date_time:
                // The null check makes construction happen once, so listeners are attached once
                // and the dialog is reused on later taps.
                if (mWheelDialog == null){

                    initWheelYearMonthDayDialog();
                }
                mWheelDialog.show();

                break;
            case R.id.tv_date:
                break;
            case R.id.ll_boy:
                break;
            case R.id.ll_girl:
                break;
            case R.id.btn_child_evaluate_landing:
                break;
        }
    }

    private void initWheelYearMonthDayDialog() {
        int currentYear = TimeUtil.getCurrentYear();

        if (!TextUtils.isEmpty(childYear)){
            currentYear = Integer.parseInt(childYear);

        }

        mWheelDialog = new WheelYearMonthDayDialog(this, 2000, currentYear, childMonth, childDay);

        mWheelDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // The three selector values are joined with Chinese year, month and day marks; for
                // example 2015, 6 and 1 give "2015年6月1日".
                tvDateTime.setText(mWheelDialog.getSelectorYear() + "年" + mWheelDialog
                        .getSelectorMonth() + "月" + mWheelDialog.getSelectorDay() + "日");

                // cancel() closes the dialog, but the instance stays in mWheelDialog for the next
                // tap.
                mWheelDialog.cancel();
            }
        });
        mWheelDialog.getCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                mWheelDialog.cancel();
            }
        });
    }
}
