/*
 * Supplies a list header row: a subject title bar above a grid of game entries. Binding picks the
 * title and backgrounds from the category id given at construction, builds a fresh
 * GameDatabaseClassifyDetailsAdapter in a grid and keeps the holder in mHolder. BtnCheckEvent
 * handling then works on that last bound holder and adapter: refresh and load-more events drive
 * the adapter, with data taken from GameDatabaseActivity.mDataList, and sub-category clicks
 * rewrite the title. The handler therefore expects a bind to have happened first, since mHolder
 * and the adapter are set only in onBindViewHolder.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.GameDatabaseActivity;
import com.drametro.miyamibao.app.ui.adapter.GameDatabaseClassifyDetailsAdapter;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.adapter.MusicListenPlaylistsAdapter;
import com.drametro.miyamibao.app.utils.DeviceUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Header item for one game category: a title bar above a grid of entries. Events update the views
 * of the holder last bound.
 */
public class GameDatabaseHeaderView extends ItemViewFactory<String, GameDatabaseHeaderView.Item1VH> {

    /**
     * Matched by exact string equality against "1", "2", "3", "4", "7" and "8", so "02" counts as
     * unmapped.
     */
    private String category_id;
    private String subTitleName;
    /**
     * Replaced by a new instance on every bind, so events always reach the adapter of the latest
     * bind.
     */
    private GameDatabaseClassifyDetailsAdapter mGameDatabaseClassifyDetailsAdapter;
    private MusicListenPlaylistsAdapter mMusicListenPlaylistsAdapter;
    private Context mCtx;
    /**
     * One shared decoration: removing it before adding on each bind keeps the spacing from
     * stacking when the same RecyclerView is bound again.
     */
    private final RvItemDecoration mPlaylistsDecoration = new RvItemDecoration(12, 0, 12, 28);
    /**
     * Holder of the latest bind; event handlers write to its views.
     */
    private Item1VH mHolder;

    public GameDatabaseHeaderView(Context context, String categoryID, String titleName) {
        // titleName is passed to the ItemViewFactory base as this item's data.
        super(context, titleName);
        mCtx = context;
        this.category_id = categoryID;
        this.subTitleName = titleName;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_game_database_header_view, parent, false));
    }

    /**
     * Ids 1, 2, 3, 4, 7 and 8 map to a subject title with transparent backgrounds. Another
     * non-empty id only clears the header background. An empty id skips all of this.
     */
    @Override
    public void onBindViewHolder(Context context, Item1VH holder, String info) {
        Log.w("onBindViewHolder2", "onBindViewHolder: " + info);
        mHolder = holder;
        // Every non-empty id clears the header background, mapped or not; an id of "5" leaves the
        // title text as the holder last had it but still turns the header transparent.
        if (!TextUtils.isEmpty(category_id)) {
            if (TextUtils.equals(category_id, "2")) {
                mHolder.tvShowDatabaseTitle.setText("英语");
                // 背景：
                mHolder.rlShowDatabaseTitle.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
                mHolder.rcyShowPlaylists.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
            } else if (TextUtils.equals(category_id, "4")) {
                mHolder.tvShowDatabaseTitle.setText("语言");
                // 背景：
                mHolder.rlShowDatabaseTitle.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
                mHolder.rcyShowPlaylists.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
            } else if (TextUtils.equals(category_id, "8")) {
                mHolder.tvShowDatabaseTitle.setText("社会");
                // 背景：
                mHolder.rlShowDatabaseTitle.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
                mHolder.rcyShowPlaylists.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
            } else if (TextUtils.equals(category_id, "7")) {
                mHolder.tvShowDatabaseTitle.setText("艺术");
                // 背景：
                mHolder.rlShowDatabaseTitle.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
                mHolder.rcyShowPlaylists.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
            } else if (TextUtils.equals(category_id, "3")) {
                mHolder.tvShowDatabaseTitle.setText("科学");
                // 背景：
                mHolder.rlShowDatabaseTitle.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
                mHolder.rcyShowPlaylists.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
            } else if (TextUtils.equals(category_id, "1")) {
                mHolder.tvShowDatabaseTitle.setText("数学");
                // 背景：
                mHolder.rlShowDatabaseTitle.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
                mHolder.rcyShowPlaylists.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
            }
            //头部背景：
            mHolder.rlShowHomeHeader.setBackgroundColor(mCtx.getResources().getColor(R.color.transparent));
        }

        /**
         * 创建布局管理器
         */
        GridLayoutManager monthWeekLayoutManager;
        // 判断是手机还是平板；
        if (DeviceUtils.isPadDevice(mCtx)) {
            // Three columns on pads and four on phones, decided again at every bind.
            monthWeekLayoutManager = new GridLayoutManager(mCtx, 3, RecyclerView.VERTICAL, false);
        } else {
            monthWeekLayoutManager = new GridLayoutManager(mCtx, 4, RecyclerView.VERTICAL, false);
        }
        // 设置布局管理器；
        mHolder.rcyShowPlaylists.setLayoutManager(monthWeekLayoutManager);
        // A new adapter replaces the old one on each bind, so rows put into the old one by earlier
        // events stay with it; the next refresh_current_database event fills this one.
        mGameDatabaseClassifyDetailsAdapter = new GameDatabaseClassifyDetailsAdapter(mCtx);
        // 设置Adapter
        mHolder.rcyShowPlaylists.setAdapter(mGameDatabaseClassifyDetailsAdapter);
        // 设置间距；
        mHolder.rcyShowPlaylists.removeItemDecoration(mPlaylistsDecoration);
        mHolder.rcyShowPlaylists.addItemDecoration(mPlaylistsDecoration);
    }

    /**
     * 点击分类项后，更新下面的列表；更新头部的文本
     */
    @Subscribe
    public void onItemDatabaseEvent(BtnCheckEvent btnCheckEvent) {
        String eventType = btnCheckEvent.getEventType();
        int position = btnCheckEvent.getPosition();
        // The event name, not the type, selects the title branch below; in that branch the type
        // carries the text to show.
        String task_name = btnCheckEvent.getEventName();
        // Each of the first four branches needs the exact event type and position 20001;
        // refresh_current_database arriving with position 5 matches none of them and falls through
        // to the event-name check.
        if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType
                , "refresh_current_database") && position == 20001) {
            // 刷新下半部列表：
            //更新数据：
            mGameDatabaseClassifyDetailsAdapter.setNewData(GameDatabaseActivity.mDataList);
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType
                , "refresh_current_database_loadMoreEnd") && position == 20001) {
            // 加载结束：
            mGameDatabaseClassifyDetailsAdapter.loadMoreEnd();
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType
                , "refresh_current_database_loadMoreComplete") && position == 20001) {
            // 加载完成：
            mGameDatabaseClassifyDetailsAdapter.loadMoreComplete();
        } else if (!TextUtils.isEmpty(eventType) && TextUtils.equals(eventType
                , "refresh_current_database_loadMoreFail") && position == 20001) {
            // 加载失败
            mGameDatabaseClassifyDetailsAdapter.loadMoreFail();
        } else if (!TextUtils.isEmpty(task_name) && (TextUtils.equals(task_name
                , "click_sub_classify") || TextUtils.equals(task_name, "click_sub_classify_name"))) {
            // 更新头部TextView的文本
            if (!TextUtils.isEmpty(eventType) && TextUtils.equals("全部", eventType)) {
                // 表示选择全部
                mHolder.tvShowDatabaseTitle.setText(getTitleName());
            } else {
                // Any type other than 全部 is shown as given; an empty type clears the title.
                mHolder.tvShowDatabaseTitle.setText(eventType);
            }
        }
    }

    /**
     * 获取Title的文本；
     */
    private String getTitleName() {
        // Uses the same id-to-subject table as binding, so the two must change together; when 全部
        // is chosen this restores the subject, so id "3" gives 科学, while null, empty or unmapped
        // ids keep 全部 itself.
        String title = "全部";
        if (!TextUtils.isEmpty(category_id)) {
            if (TextUtils.equals(category_id, "2")) {
                title = "英语";
            } else if (TextUtils.equals(category_id, "4")) {
                title = "语言";
            } else if (TextUtils.equals(category_id, "8")) {
                title = "社会";
            } else if (TextUtils.equals(category_id, "7")) {
                title = "艺术";
            } else if (TextUtils.equals(category_id, "3")) {
                title = "科学";
            } else if (TextUtils.equals(category_id, "1")) {
                title = "数学";
            }
        }
        return title;
    }

    /**
     * The views of one header row.
     */
    static class Item1VH extends RecyclerView.ViewHolder {
        // 找到游戏分类详情的recyclerView
        RecyclerView rcyShowPlaylists;
        RelativeLayout rlShowHomeHeader;
        RelativeLayout rlShowDatabaseTitle;
        TextView tvShowDatabaseTitle;

        /**
         * The four views are looked up once per holder and reused on every later bind.
         */
        public Item1VH(View itemView) {
            super(itemView);
            rcyShowPlaylists = (RecyclerView) itemView.findViewById(R.id.rcv_show_playlists);
            rlShowHomeHeader = (RelativeLayout) itemView.findViewById(R.id.rl_show_home_header);
            // The title bar and its text are the views with the play-all ids in this layout.
            rlShowDatabaseTitle = (RelativeLayout) itemView.findViewById(R.id.rl_show_playlist_play_all);
            tvShowDatabaseTitle = (TextView) itemView.findViewById(R.id.tv_show_playlist_play_all);
        }
    }
}
