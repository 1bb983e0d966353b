/*
 * Lists a week's game tasks, unlocks them in order, and opens a tapped game either from a locally
 * extracted copy served through the configured root URL or from its online URL. setNewData counts
 * finished tasks, and onBindViewHolder uses that count to light up only the next unfinished task;
 * its click handler calls openSomeGame. openSomeGame chooses between launching the local copy,
 * downloading and extracting the game zip with doGameZipDownLoadWork, and loadOnlineUrl. To
 * choose, it compares the task's updated_at with the value BoxInfoDB stored after the last
 * extraction. Download progress and completion are posted on EventBus as BtnCheckEvent, and the
 * context must be an Activity, since launches and UI-thread posts cast it.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.BoxInfoDB;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.gameCache.DownLoaderTask;
import com.drametro.miyamibao.app.utils.gameCache.ZipExtractorTask;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ren.yale.android.cachewebviewlib.utils.NetworkUtils;

/**
 * <p>desc:游戏任务列表
 */
public class GameTasksListAdapter extends RecyclerView.Adapter<GameTasksListAdapter.ViewHolder> {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private List<WeekAssignmentBean.DataBean.TasksBean> mDataList;
    /**
     * Id of the task most recently opened; openSomeGame sets it, and every local path it builds
     * comes from it.
     */
    private String game_id = "";
    /**
     * Zip file name without the .zip suffix, taken from the task's zip URL in openSomeGame.
     */
    private String zipId;
    /**
     * Number of tasks whose is_finish is 1; the unfinished task at this position is the one that
     * can be started.
     */
    private int mFinishedCount = 0;

    public GameTasksListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Counts finished tasks before redrawing so that binding can tell which row is next. Example:
     * five tasks with the first two finished give a count of 2, so row 2 is playable and rows 3
     * and 4 are dimmed.
     */
    public void setNewData(List<WeekAssignmentBean.DataBean.TasksBean> dataList) {
        this.mDataList = dataList;
        mFinishedCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getIs_finish() == 1) {
                mFinishedCount++;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_tasks_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only positions inside the current list are bound; any other position leaves the row as
        // it was.
        if (mDataList != null && (mDataList == null || position < mDataList.size())) {

            final WeekAssignmentBean.DataBean.TasksBean tasksBean = mDataList.get(position);
            if (tasksBean != null) {
                final int is_finish = tasksBean.getIs_finish();
                if (is_finish == 0) {
                    // An unfinished task is playable only when its position equals the finished
                    // count: it gets the normal icon at full opacity, while later unfinished tasks
                    // get the dark icon.
                    if (position == mFinishedCount) {
                        Glide.with(mContext).load(tasksBean.getTask_icon()).into(holder.rivShowGameTasksItemIcon);
                        holder.tvShowGameTasksItemStatusStart.setAlpha(1);
                        holder.ivShowGameStatusComplete.setVisibility(View.INVISIBLE);
                    } else {
                        Glide.with(mContext).load(tasksBean.getTask_icon_dark()).into(holder.rivShowGameTasksItemIcon);
                        holder.tvShowGameTasksItemStatusStart.setAlpha(0.6f);//设置不可点击的透明度60%
                        holder.ivShowGameStatusComplete.setVisibility(View.INVISIBLE);
                    }
                } else if (is_finish == 1) {
                    // Finished tasks show the complete mark and stay playable.
                    Glide.with(mContext).load(tasksBean.getTask_icon()).into(holder.rivShowGameTasksItemIcon);
                    holder.tvShowGameTasksItemStatusStart.setAlpha(1);
                    holder.ivShowGameStatusComplete.setVisibility(View.VISIBLE);
                }
                holder.tvShowGameTasksItemName.setText(tasksBean.getTask_name());
                // The listener keeps is_finish and position from this bind but reads
                // mFinishedCount when tapped, so it uses the count from the latest setNewData.
                holder.rlShowGameTasksItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (is_finish == 0) {
                            if (position == mFinishedCount) {
                                openSomeGame(mDataList.get(position));
                            } else {
                                // A locked task calls SoundPlayerManager.initMusic with 5 instead
                                // of opening the game.
                                SoundPlayerManager.initMusic(5);
                            }
                        } else if (is_finish == 1) {
                            openSomeGame(mDataList.get(position));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }

    /**
     * Picks a launch path from server state, the task's zip URL, connectivity and what is on disk.
     * It sets game_id first, because the local paths and later launches depend on it. The online
     * URL is used when the server is marked failed, when the task has no zip, or when game_id does
     * not resolve to a folder inside games/.
     */
    private void openSomeGame(WeekAssignmentBean.DataBean.TasksBean gameBean) {
        game_id = gameBean.getTask_id();
        String task_zip = gameBean.getTask_zip();
        String task_url = gameBean.getTask_url();
        String task_thumb = gameBean.getTask_thumb();
        String task_name = gameBean.getTask_name();
        final String updated_at = gameBean.getUpdated_at();
        Log.d("Server_mRootUrl_status", "Server_mRootUrl_status-" + ApiConfig.IS_SERVER_FAIL);
        if (ApiConfig.IS_SERVER_FAIL) {
            loadOnlineUrl(task_url);
        } else {
            if (!TextUtils.isEmpty(task_zip)) {
                String gamesDir = "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/games/";
                // An empty game_id fails here: it resolves to the games folder itself, which lacks
                // the trailing separator isInsideFolder requires, so the online URL is used.
                if (!isInsideFolder(new File(gamesDir), new File(gamesDir + game_id))) {
                    loadOnlineUrl(task_url);
                    return;
                }
                // Example: a zip URL ending in /123.zip gives zipId 123. A last segment without
                // .zip leaves zipId as it was.
                if (task_zip.contains("zip")) {
                    String[] split = task_zip.split("/");
                    if (split != null && split.length > 0) {
                        String zipName = split[split.length - 1];
                        if (!TextUtils.isEmpty(zipName) && zipName.contains(".zip")) {
                            zipId = zipName.replace(".zip", "");
                        }
                    }
                }


                //点击任务
                if (NetworkUtils.isConnected(mContext)) {
                    String localXml = "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/games/" + game_id + "/index.html";
                    File file = new File(localXml);
                    // index.html marks a finished extraction; when it exists, the stored
                    // updated_at decides between launching and downloading again.
                    if (file != null && file.exists()) {
                        String oldUpdatedAt = BoxInfoDB.getInstance(mContext).queryInfoByID(SaveUserInfo.getInstance().getUserInfo().getUser_id(), game_id);
                        // When the stored updated_at differs from the task's, the local copy is
                        // outdated: the game folder and any leftover zip are deleted and a fresh
                        // download starts. Equal values launch the local copy.
                        if (!TextUtils.equals(updated_at, oldUpdatedAt)) {
                            String localGameFile = "/mnt/sdcard/Android/data/com.drametro.miyamibao.app/games/" + game_id;
                            File file1 = new File(localGameFile);
                            if (file1 != null && file1.exists()) {
                                U.delFile(file1);
                            }
                            String localXml3 = "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/" + game_id + ".zip";
                            File file3 = new File(localXml3);
                            if (file3 != null && file3.exists()) {
                                file3.delete();
                            }
                            // The download-start event carries the task thumb and name and is
                            // posted before the download begins.
                            EventBus.getDefault().post(new BtnCheckEvent("map_game_download_start_taskslist", 0, task_thumb, task_name));
                            doGameZipDownLoadWork(task_zip, updated_at, task_url);
                        } else {
                            Intent intent = new Intent(mContext, GamePlayActivity.class);
                            intent.putExtra("game_play_switch", U.getPreferences("game_play_swith", false));

                            Log.d("Server_mRootUrl_status", "Server_mRootUrl_status-" + ApiConfig.IS_SERVER_FAIL);
                            if (!ApiConfig.IS_SERVER_FAIL) {
                                // The local URL points at games/<game_id>/index.html under the
                                // configured root URL and port, and passes the upload host, the
                                // user's verify token and the student id as query parameters.
                                intent.putExtra("key_url", ApiConfig.mRootUrl + String.valueOf(ApiConfig.mRootPort)
                                        + "/games/" + game_id
                                        + "/index.html?hostURL=" + ApiConfig.mLocalUploadUrl + "&token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&student_id=" + SaveUserInfo.getInstance().getStudentInfo().getStudent_id());
                            } else {
                                intent.putExtra("key_url", task_url);
                            }

                            ((Activity) mContext).startActivityForResult(intent, 4001);
                            Log.d("mRootUrl", String.valueOf(ApiConfig.mRootPort));
                        }

                    } else {
                        // A game folder without index.html is opened online, and any leftover zip
                        // is removed; a missing folder starts a download instead.
                        String localXml2 = "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/games/" + game_id;
                        File file2 = new File(localXml2);
                        if (file2 != null && file2.exists()) {
                            loadOnlineUrl(task_url);
                            String localXml3 = "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/" + game_id + ".zip";
                            File file3 = new File(localXml3);
                            if (file3 != null && file3.exists()) {
                                file3.delete();
                            }
                        } else {
                            EventBus.getDefault().post(new BtnCheckEvent("map_game_download_start_taskslist", 0, task_thumb, task_name));
                            doGameZipDownLoadWork(task_zip, updated_at, task_url);
                        }
                    }
                } else {
                    // Offline, only a fully extracted local copy can be launched; without it, or
                    // when the server is marked failed, a network toast is shown.
                    String localXml = "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/games/" + game_id + "/index.html";
                    File file = new File(localXml);
                    if (file != null && file.exists()) {
                        Log.d("Server_mRootUrl_status", "Server_mRootUrl_status-" + ApiConfig.IS_SERVER_FAIL);
                        if (!ApiConfig.IS_SERVER_FAIL) {
                            Intent intent = new Intent(mContext, GamePlayActivity.class);
                            intent.putExtra("game_play_switch", U.getPreferences("game_play_swith", false));
                            intent.putExtra("key_url", ApiConfig.mRootUrl + String.valueOf(ApiConfig.mRootPort)
                                    + "/games/" + game_id
                                    + "/index.html?hostURL=" + ApiConfig.mLocalUploadUrl + "&token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&student_id=" + SaveUserInfo.getInstance().getStudentInfo().getStudent_id());
                            ((Activity) mContext).startActivityForResult(intent, 4001);
                        } else {
                            MToast.show(mContext.getResources().getString(R.string.network_is_stoped));
                        }
                        Log.d("mRootUrl", String.valueOf(ApiConfig.mRootPort));
                    } else {
                        MToast.show(mContext.getResources().getString(R.string.network_is_stoped));
                    }

                }
            } else {
                loadOnlineUrl(task_url);
            }
        }

    }

    /**
     * Needs connectivity. An empty task_url shows the coming-soon toast instead of opening the
     * game. Every game launch uses request code 4001 and the play-time limit the study map set.
     */
    private void loadOnlineUrl(String task_url) {
        if (NetworkUtils.isConnected(mContext)) {
            if (TextUtils.isEmpty(task_url)) {
                MToast.show(mContext.getResources().getString(R.string.coming_soon));
            } else {
                Intent i = new Intent(mContext, GamePlayActivity.class);
                i.putExtra("game_play_switch", U.getPreferences("game_play_swith", false));
                i.putExtra("key_url", task_url);
                ((Activity) mContext).startActivityForResult(i, 4001);
            }
        } else {
            MToast.show(mContext.getResources().getString(R.string.network_is_stoped));
        }
    }


    /**
     * Downloads the zip into the app data folder, extracts it into games/<game_id>, records
     * updated_at and then launches the local copy. A rejected path, onUnComplete and onUnZipFailed
     * each fall back to loadOnlineUrl instead.
     */
    private void doGameZipDownLoadWork(String downloadUrl, final String updated_at, final String task_url) {
        // Keep the id of the task this download belongs to, even if another task is tapped meanwhile.
        final String game_id = this.game_id;
        // The zip is downloaded into the app data folder and then extracted into games/<game_id>,
        // the folder the game is launched from.
        DownLoaderTask task = new DownLoaderTask(downloadUrl, "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/", mContext, new DownLoaderTask.OnResponseListener() {
            @Override
            public void onComplete(String zipFileName, int zipFileSize) {
                Log.d(TAG, "onComplete");

                String appDir = "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/";
                String gamesDir = appDir + "games/";
                // Both the zip path and the extraction target must resolve inside their folders.
                // Otherwise nothing is extracted and the online URL is used.
                if (zipFileName == null
                        || !isInsideFolder(new File(appDir), new File(appDir + zipFileName))
                        || !isInsideFolder(new File(gamesDir), new File(gamesDir + game_id))) {
                    loadOnlineUrl(task_url);
                    return;
                }

                ZipExtractorTask task = new ZipExtractorTask("/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/" + zipFileName,
                        "/mnt/sdcard/Android/data/" + ((Activity) mContext).getPackageName() + "/games/" + game_id,
                        mContext, true, new ZipExtractorTask.OnZipExtractorListener() {
                    @Override
                    public void onUnZipSuccess(File zipFile) {
                        Log.d(TAG, "onUnZipSuccess");

                        // Storing updated_at for this user and game lets the next tap with the
                        // same updated_at launch the extracted copy without downloading again.
                        BoxInfoDB.getInstance(mContext).insert(SaveUserInfo.getInstance().getUserInfo().getUser_id(), game_id, updated_at);

                        // Posts 100 so listeners see the work as done before the game opens. The
                        // zip is then deleted, because the extracted folder is what gets launched.
                        EventBus.getDefault().post(new BtnCheckEvent("map_game_download_unzip_complete_taskslist", 100));
                        if (zipFile != null && zipFile.exists()) {
                            zipFile.delete();
                        }
                        Intent intent = new Intent(mContext, GamePlayActivity.class);
                        intent.putExtra("game_play_switch", U.getPreferences("game_play_swith", false));

                        Log.d("Server_mRootUrl_status", "Server_mRootUrl_status-" + ApiConfig.IS_SERVER_FAIL);
                        if (!ApiConfig.IS_SERVER_FAIL) {
                            intent.putExtra("key_url", ApiConfig.mRootUrl + String.valueOf(ApiConfig.mRootPort)
                                    + "/games/" + game_id
                                    + "/index.html?hostURL=" + ApiConfig.mLocalUploadUrl + "&token=" + SaveUserInfo.getInstance().getUserInfo().getVerify_token() + "&student_id=" + SaveUserInfo.getInstance().getStudentInfo().getStudent_id());
                        } else {
                            intent.putExtra("key_url", task_url);
                        }

                        ((Activity) mContext).startActivityForResult(intent, 4001);
                        Log.d("mRootUrl", String.valueOf(ApiConfig.mRootPort));
                    }

                    @Override
                    public void onUnZipFailed() {
                        Log.d(TAG, "onUnZipFailed");
                        loadOnlineUrl(task_url);
                    }
                });
                task.execute();
            }

            @Override
            public void onUnComplete() {
                Log.d(TAG, "onUnComplete");
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new BtnCheckEvent("map_game_download_unzip_complete_taskslist", 100));
                        loadOnlineUrl(task_url);
                    }
                });
            }

            @Override
            public void onDownloading(int zipProgressSize, int zipTotalSize) {
                // A total of zero is skipped, so no percentage is computed from it. Example: 512
                // of 2048 gives 0.25, which rounds to 25.
                if (zipTotalSize != 0) {
                    double dResult = (double) zipProgressSize / zipTotalSize;
                    final int iResult = (int) Math.round(dResult * 100);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new BtnCheckEvent("map_game_download_progressing_taskslist", iResult));

                        }
                    });
                    Log.d(TAG, "onDownloading-progress-->mProgressiResult" + iResult);
                }

            }

            @Override
            public void onHaveDownloaded() {
                Log.d(TAG, "onHaveDownloaded");
            }
        });
        task.execute();
    }

    /**
     * Resolves both paths to canonical form, which removes . and .. segments, and requires the
     * target to start with the base plus a separator. Example: base /d/games and target
     * /d/games/../x resolve to /d/games/ and /d/x, so the result is false. /d/games2 and the base
     * itself are rejected too, and a path that cannot be resolved returns false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlShowGameTasksItem;
        private RoundedImageView rivShowGameTasksItemIcon;
        private TextView tvShowGameTasksItemName;
        private ImageView ivShowGameStatusComplete;
        private TextView tvShowGameTasksItemStatusStart;

        public ViewHolder(View itemView) {
            super(itemView);

            rlShowGameTasksItem = (RelativeLayout) itemView.findViewById(R.id.rl_show_game_tasks_item);
            rivShowGameTasksItemIcon = (RoundedImageView) itemView.findViewById(R.id.riv_show_game_tasks_item_icon);
            ivShowGameStatusComplete = (ImageView) itemView.findViewById(R.id.iv_show_game_status_complete);
            tvShowGameTasksItemName = (TextView) itemView.findViewById(R.id.tv_show_game_tasks_item_name);
            //未完成的
            tvShowGameTasksItemStatusStart = (TextView) itemView.findViewById(R.id.tv_show_game_tasks_item_status_start);

        }
    }
}
