package com.drametro.miyamibao.app.utils.gameCache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.GameWeekZipsBean;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.GameMapActivity;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameTasksListActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opening the games of an assignment, and the background download of the week's game zips into
 * the local game cache.
 */
public class NetUtils {

    /**
     * Request code of the game screens started here; the weekly map refreshes the tapped
     * assignment's finish state when it gets it back.
     */
    public static final int REQUEST_PLAY_ASSIGNMENT = 4001;

    /**
     * A tap on an assignment of the weekly map: an open one is played (openAssignment) and its id
     * kept in GameMapActivity.mAssignmentID for the refresh on return; a locked one only plays the
     * "later" sound when the class has paid, otherwise the lock sound and the order page.
     */
    public static void gameClick(Context ctx, WeekAssignmentBean.DataBean dataBean) {
        if (!U.notFastClick()) {
            return;
        }
        if (dataBean.getIs_open() == 1) {
            SoundPlayerManager.playSound(R.raw.game_btn_click);
            GameMapActivity.mAssignmentID = dataBean.getId();
            openAssignment(ctx, dataBean);
        } else if (GameMapActivity.is_pay == 1) {
            SoundPlayerManager.initMusic(5);
        } else {
            SoundPlayerManager.initMusic(8);
            ctx.startActivity(new Intent(ctx, WebActivity.class).putExtra("key_url",
                    ApiConfig.getServerUrl() + "v4/parent/order/index?token="
                            + SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
        }
    }

    /**
     * Plays an open assignment: one with a single game goes straight to GamePlayActivity (its
     * task as "tasks_details_bean", the play-time limit on when the study map turned it on);
     * one with several goes to GameTasksListActivity ("tasks_list", "tasks_id", "tasks_name"),
     * which unlocks them in order. From an activity the screen is started for
     * REQUEST_PLAY_ASSIGNMENT.
     */
    public static void openAssignment(Context ctx, WeekAssignmentBean.DataBean dataBean) {
        List<WeekAssignmentBean.DataBean.TasksBean> tasks = dataBean.getTasks();
        if (tasks == null || tasks.isEmpty()) {
            MToast.show("无效的数据!");
            return;
        }
        Intent intent;
        if (tasks.size() == 1) {
            WeekAssignmentBean.DataBean.TasksBean task = tasks.get(0);
            intent = new Intent(ctx, GamePlayActivity.class);
            intent.putExtra("key_url", task.getTask_url());
            intent.putExtra("tasks_details_bean", task);
            intent.putExtra("game_play_switch", U.getPreferences("game_play_swith", false));
        } else {
            intent = new Intent(ctx, GameTasksListActivity.class);
            intent.putExtra("tasks_list", new ArrayList<>(tasks));
            intent.putExtra("tasks_id", dataBean.getId());
            intent.putExtra("tasks_name", dataBean.getName());
        }
        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, REQUEST_PLAY_ASSIGNMENT);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /**
     * Downloads zip number index of the week's list into the app's data folder and unpacks it
     * into games/&lt;task_id&gt;, where the game screens look for a cached game; the zip is then
     * deleted. When done, successful or not, posts
     * BtnCheckEvent("home_game_download_unzip_complete", index), on which the home feed starts
     * the next zip.
     */
    public static void doHomeGameZipDownLoadWork(Context ctx, String url, final int index,
                                                 List<GameWeekZipsBean.DataBean> list) {
        final String appDir = "/mnt/sdcard/Android/data/" + U.getPackageName() + "/";
        final String gameDir = appDir + "games/" + list.get(index).getTask_id();
        final Context appContext = ctx.getApplicationContext();
        new DownLoaderTask(url, appDir, appContext, new DownLoaderTask.OnResponseListener() {
            @Override
            public void onHaveDownloaded() {
            }

            @Override
            public void onDownloading(int downloadedBytes, int totalBytes) {
            }

            @Override
            public void onComplete(String fileName, int fileSize) {
                new ZipExtractorTask(appDir + fileName, gameDir, appContext, true,
                        new ZipExtractorTask.OnZipExtractorListener() {
                            @Override
                            public void onUnZipSuccess(File zipFile) {
                                zipFile.delete();
                                postDone(index);
                            }

                            @Override
                            public void onUnZipFailed() {
                                postDone(index);
                            }
                        }).execute();
            }

            @Override
            public void onUnComplete() {
                postDone(index);
            }
        }).execute();
    }

    private static void postDone(int index) {
        EventBus.getDefault().post(new BtnCheckEvent("home_game_download_unzip_complete", index));
    }
}
