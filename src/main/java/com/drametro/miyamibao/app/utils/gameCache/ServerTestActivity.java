/*
 * Screen for testing the local game server. It starts and stops the server through ServerManager
 * and downloads a game zip. It records the zip in a greenDAO table, lists or deletes records and
 * files, and unpacks the zip to open GamePlayActivity at a local URL. Browsing needs two
 * conditions: the public serverStart callback must have set mRootUrl, and a record with a non-zero
 * zip size must exist for cachedFileName. The serverStart, serverError and serverStop methods keep
 * button visibility and mRootUrl in step. The database is opened in onCreate and closed in
 * onDestroy.
 */
package com.drametro.miyamibao.app.utils.gameCache;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.greenbean.DaoMaster;
import com.drametro.miyamibao.app.greenbean.DaoSession;
import com.drametro.miyamibao.app.greenbean.GameDownload;
import com.drametro.miyamibao.app.greenbean.GameDownloadDao;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import java.io.File;
import java.util.List;

public class ServerTestActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private Button mBtnStart;
    private Button mBtnStop;
    private Button mBtnBrowser;
    private TextView mTvMessage;
    private TextView mTvDownload;
    private TextView mTvDownloadQuery;
    private TextView mTvDownloadDelete;
    /**
     * Holds the record most recently built for insertion.
     */
    private GameDownload game;
    private DaoSession daoSession;
    private GameDownloadDao gameDownloadDao;
    private DaoMaster daoMaster;
    private ServerManager mServerManager;
    /**
     * This is null until serverStart gets a non-empty ip, and it goes back to null on stop or
     * error. Browse does nothing while it is empty.
     */
    private String mRootUrl;
    /**
     * Serves both as the game_id key in the database and as the base name of the downloaded zip
     * file.
     */
    private String cachedFileName = "game_local_test";
    /**
     * The folder name expected inside the extracted archive. It is used to build the launch URL
     * and to delete the unpacked files.
     */
    private String cachedUnzippedFileName = "0e30195a0ed811e8bdc906a68d4af9d8";
    private TextView mTvDatabaseDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        mBtnStart = findViewById(R.id.btn_start);
        mBtnStop = findViewById(R.id.btn_stop);
        mBtnBrowser = findViewById(R.id.btn_browse);
        mTvMessage = findViewById(R.id.tv_course);
        mTvDownload = findViewById(R.id.tv_download);
        mTvDownloadQuery = findViewById(R.id.tv_download_query);
        mTvDownloadDelete = findViewById(R.id.tv_download_delete);
        mTvDatabaseDelete = findViewById(R.id.tv_database_delete);

        mBtnStart.setOnClickListener(this);
        mBtnStop.setOnClickListener(this);
        mBtnBrowser.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        mTvDownloadQuery.setOnClickListener(this);
        mTvDownloadDelete.setOnClickListener(this);
        mTvDatabaseDelete.setOnClickListener(this);

        // Registering before performClick means the start branch runs at once on every creation,
        // through the normal onClick path.
        mServerManager = new ServerManager(this);
        mServerManager.register();
        mBtnStart.performClick();

        getDao();
    }

    /**
     * 获取数据库的Dao
     */
    private void getDao() {
        // greenDAO's DevOpenHelper drops and recreates tables when the schema version changes, so
        // stored download records do not survive such an upgrade.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "gameDownloadDao.db", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        gameDownloadDao = daoSession.getGameDownloadDao();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mServerManager.unRegister();
        // This closes the database opened in getDao.
        daoMaster.getDatabase().close();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                mServerManager.startService();
                break;
            case R.id.btn_stop:
                mServerManager.stopService();
                break;
            case R.id.btn_browse:
                // Example: with the server up and a stored zipSize of 5242880, extraction starts.
                // With no row, queryZipByID returns 0 and only a toast appears.
                if (!TextUtils.isEmpty(mRootUrl)) {
                    if (queryZipByID(cachedFileName) > 0) {
                        doZipExtractorWork(cachedFileName);
                    } else {
                        Toast.makeText(this, "db没有缓存数据，去网络请求", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_download: {
                Toast.makeText(this, "开始下载...", Toast.LENGTH_SHORT).show();

                // The name is reset to the test game before each download, because the record and
                // file names derive from it.
                cachedFileName = "game_local_test";//每一次下载不同的软件的时候需要修改这个对应地址
                String zipUrl = "https://storage.example/games/zip/game_local_test.zip";
                doDownLoadWork(zipUrl);
                break;
            }

            case R.id.tv_download_query:
                try {
                    // One zip path, the one for cachedFileName, is checked. Every listed row
                    // therefore reports the same existence flag.
                    File zipFile = new File(Environment.getExternalStorageDirectory()
                            + "/Android/data/com.drametro.miyamibao.app/" + cachedFileName + ".zip");
                    // All rows are read and concatenated with no separator between them. An empty
                    // table leaves the text empty.
                    List<GameDownload> gameDownloadList = gameDownloadDao.queryBuilder().list();
                    if (gameDownloadList != null) {
                        String thisDown = "";
                        for (int i = 0; i < gameDownloadList.size(); i++) {
                            GameDownload queryDown = gameDownloadList.get(i);
                            thisDown += "id：" + queryDown.getGame_id() + "路径：" + queryDown.getGameURL() + "db记录的zip包大小：" + queryDown.getZipSize() + "<--本地实际zip文件是否存在呢？-->" + zipFile.exists();
                        }
                        Log.d("thisDown=", thisDown);
                        mTvDownloadQuery.setText(thisDown);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_download_delete:
                Toast.makeText(this, "开始删除...", Toast.LENGTH_SHORT).show();
                // This removes the unpacked folder and the zip file but leaves the database row.
                // That row is cleared by the tv_database_delete branch.
                deleteAllFiles(new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/com.drametro.miyamibao.app/" + cachedUnzippedFileName));
                deleteAllFiles(new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/com.drametro.miyamibao.app/" + cachedFileName + ".zip"));
                break;

            case R.id.tv_database_delete:
                Toast.makeText(this, "开始删除数据库字段...", Toast.LENGTH_SHORT).show();
                try {
                    // Only rows whose game_id equals cachedFileName are deleted; other rows stay.
                    List<GameDownload> gameDownloadList = gameDownloadDao.queryBuilder().list();
                    if (gameDownloadList != null) {
                        for (int i = 0; i < gameDownloadList.size(); i++) {
                            GameDownload queryDown = gameDownloadList.get(i);
                            String gameID = queryDown.getGame_id();
                            if (!TextUtils.isEmpty(gameID) && TextUtils.equals(gameID, cachedFileName)) {
                                gameDownloadDao.delete(queryDown);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 根据id查询数据库中记录的zip包大小
     *
     * @param cachedFileName
     * @return
     */
    public int queryZipByID(String cachedFileName) {
        // The raw where clause binds the id as a parameter. The method returns the zipSize of the
        // first match, or 0 when there is none, and callers treat 0 as not downloaded.
        int isDownload = 0;
        List<GameDownload> gameDownloadList = gameDownloadDao.queryRaw("where game_id=?", cachedFileName);
        if (gameDownloadList != null && gameDownloadList.size() > 0) {
            GameDownload queryDown = gameDownloadList.get(0);
            isDownload = queryDown.getZipSize();
        }
        return isDownload;
    }

    //递归删除文件及目录
    private void deleteAllFiles(File root) {
        try {
            File files[] = root.listFiles();
            if (files != null)
                for (File f : files) {
                    if (f.isDirectory()) { // 判断是否为文件夹
                        deleteAllFiles(f);
                        f.delete();
                    } else {
                        if (f.exists()) { // 判断是否存在
                            deleteAllFiles(f);
                            f.delete();
                        }
                    }
                }
            root.delete();
        } catch (Exception e) {
        }
    }

    /**
     * The buttons switch to the running state. With a prefix ending in ":" and port 8080, mRootUrl
     * becomes the prefix followed by "8080/".
     */
    public void serverStart(String ip) {
        mBtnStart.setVisibility(View.GONE);
        mBtnStop.setVisibility(View.VISIBLE);
        mBtnBrowser.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(ip)) {
            // ip is only tested for emptiness; the server listens on the loopback address.
            mRootUrl = ApiConfig.mRootUrl + ApiConfig.mRootPort + "/";
            mTvMessage.setText(mRootUrl);
        } else {
            mRootUrl = null;
            mTvMessage.setText("server_ip_error");
        }
    }

    /**
     * Clearing mRootUrl disables browsing, and the error text from the caller is shown as given.
     */
    public void serverError(String message) {
        mRootUrl = null;
        mBtnStart.setVisibility(View.VISIBLE);
        mBtnStop.setVisibility(View.GONE);
        mBtnBrowser.setVisibility(View.GONE);
        mTvMessage.setText(message);
    }

    /**
     * This matches serverError except for the fixed status text.
     */
    public void serverStop() {
        mRootUrl = null;
        mBtnStart.setVisibility(View.VISIBLE);
        mBtnStop.setVisibility(View.GONE);
        mBtnBrowser.setVisibility(View.GONE);
        mTvMessage.setText("server_stop_succeed");
    }

    //之下是下载zip包
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void doDownLoadWork(final String downloadZipUrl) {

        // The zip is saved into the directory CoreService serves. Only onComplete acts: it stores
        // a record with the reported zip size, and the other callbacks just log.
        DownLoaderTask downLoaderTask = new DownLoaderTask(
                downloadZipUrl,
                "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/", this,
                new DownLoaderTask.OnResponseListener() {
                    @Override
                    public void onHaveDownloaded() {
                        Log.d(TAG, "onHaveDownloaded");
                    }

                    @Override
                    public void onDownloading(int progressz, int totalz) {
                    }

                    @Override
                    public void onComplete(String filePath, final int zipSize) {
                        Log.d(TAG, "onComplete");
                        cacheDLDataToDB(zipSize, downloadZipUrl);
                    }

                    @Override
                    public void onUnComplete() {
                        Log.d(TAG, "onUnComplete");
                    }
                });
        downLoaderTask.execute();
    }

    /**
     * 将下载的游戏记录写入数据库
     *
     * @param zipSize
     * @param downloadZipUrl
     */
    private void cacheDLDataToDB(int zipSize, String downloadZipUrl) {
        // Only cachedFileName, the download URL and zipSize come from the download; the other
        // values are fixed strings. The first argument is null, so no key is supplied here.
        try {
            game = new GameDownload(null,
                    cachedFileName,//直接定义zip包的名字
                    downloadZipUrl,/**原来url*/
                    "qwer",
                    "1",
                    "qwer",
                    "2:12",
                    zipSize
            );
            long value = gameDownloadDao.insert(game);
            // The insert returns the new row id, and a positive value is logged as success.
            if (value > 0) {
                Log.d(TAG, cachedFileName + "新增成功");
            } else {
                Log.d(TAG, cachedFileName + "新增失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "id已经存在，添加id失败");
        }
    }

    //之下是解压缩
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void doZipExtractorWork(String fileName) {

        // The zip is read from the served data directory and extracted into that same directory.
        // On success, index.html inside the expected folder is opened through the local server
        // URL. A failed extraction does nothing.
        ZipExtractorTask task = new ZipExtractorTask(
                "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/" + fileName + ".zip",
                "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/",
                this,
                true,
                new ZipExtractorTask.OnZipExtractorListener() {
                    @Override
                    public void onUnZipSuccess(File zipFile) {
                        Intent intent = new Intent(ServerTestActivity.this, GamePlayActivity.class);
                        // The URL is built when extraction finishes, using mRootUrl as it is at
                        // that moment.
                        intent.putExtra("key_url", mRootUrl + cachedUnzippedFileName + "/index.html");
                        startActivity(intent);
                    }

                    @Override
                    public void onUnZipFailed() {

                    }
                });
        task.execute();
    }

}
