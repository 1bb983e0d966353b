/*
 * Shows a two-page study progress screen in a NoScrollViewPager, where the pages change only
 * through two tab buttons. initViewSetData builds the page adapter, and the tab handler moves
 * between page 0 and page 1 and swaps the two tab backgrounds. onResume and onPause bracket each
 * visible stretch with timestamps that are reported through UT.event. Any key press or the close
 * button finishes the screen with no transition animation.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity;
import com.drametro.miyamibao.app.ui.adapter.MoreRecordingProgressFragmentAdapter;
import com.drametro.miyamibao.app.ui.view.NoScrollViewPager;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.UT;

public class MoreRecordingActivity extends AbstractActivity {
    /**
     * 关闭按钮
     */
    @BindView(R.id.iBtn_right_close)
    ImageButton ibtnRightClose;
    @BindView(R.id.vpMoreRecording)
    NoScrollViewPager vpMoreRecording;
    @BindView(R.id.tv_show_data)
    TextView tvShowData;
    @BindView(R.id.tv_show_progress)
    TextView tvShowProgress;
    private String startTime;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_more_recording;
    }

    @Override
    protected void setTitleBar() {
        rlBaseTitleBar.setVisibility(View.GONE);

    }

    @Override
    protected void initViewSetData() {
        // Page 0 is current at the start, and the _pressed background goes on the data tab;
        // throughout, the _pressed drawable sits on the tab of the page that is not shown.
        tvShowData.setBackgroundResource(R.drawable.item_corners_recording_blue_half_circle_pressed);
        final MoreRecordingProgressFragmentAdapter moreAdapter = new MoreRecordingProgressFragmentAdapter(getSupportFragmentManager(), vpMoreRecording);
        vpMoreRecording.setAdapter(moreAdapter);
    }


    @OnClick({R.id.iBtn_right_close, R.id.tv_show_progress, R.id.tv_show_data})
    public void onStepOneClicked(View v) {
        switch (v.getId()) {
            case R.id.iBtn_right_close:  // 关闭
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                MoreRecordingActivity.this.finish();
                // Passing 0 and 0 removes both the enter and the exit animation for this finish.
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_show_data:// 数据
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                // Each tab acts only when the other page is current, so tapping the tab of the
                // page already shown just plays the click sound.
                if (vpMoreRecording.getCurrentItem() == 0) {
                    vpMoreRecording.setCurrentItem(1);
                    tvShowProgress.setBackgroundResource(R.drawable.item_corners_recording_blue_half_circle_pressed);
                    tvShowData.setBackgroundResource(R.drawable.item_corners_recording_blue_half_circle);
                }
                break;
            case R.id.tv_show_progress:// 过程
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if (vpMoreRecording.getCurrentItem() == 1) {
                    vpMoreRecording.setCurrentItem(0);
                    tvShowProgress.setBackgroundResource(R.drawable.item_corners_recording_blue_half_circle);
                    tvShowData.setBackgroundResource(R.drawable.item_corners_recording_blue_half_circle_pressed);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept as epoch milliseconds in a decimal string, since the event map is filled with
        // strings.
        startTime = "" + System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause reports the last resume time as start and the current time as end, so every
        // visible stretch becomes one study_progress_page event; end and timestamp come from two
        // separate clock reads and can differ by a millisecond.
        countlyTimeMap.put("startTimeStamp", startTime);
        countlyTimeMap.put("endTimeStamp", "" + System.currentTimeMillis());
        countlyTimeMap.put("timestamp", "" + System.currentTimeMillis());
        UT.event(this, "study_progress_page", countlyTimeMap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, finishes the screen before the key is passed on to the base
        // handler.
        MoreRecordingActivity.this.finish();
        overridePendingTransition(0, 0);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the screen from the given context with no extras and returns nothing.
     */
    public static void createIntent(Context context) {
        Intent intent = new Intent(context, MoreRecordingActivity.class);
        context.startActivity(intent);
    }
}
