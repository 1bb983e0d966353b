/*
 * Shows a playlist page: reads a playlist description from the intent extras, shows it in a
 * RecyclerView as a single header item, and fades in a toolbar as the list scrolls. The page data
 * comes from the "more" bundle when present, or else is copied field by field from the type bean
 * in the other bundle. On each scroll event the listener measures the offset and uses it to set
 * the toolbar's alpha, the toolbar's visibility, the visibility of the back and name views, and
 * the click listeners. String events from EventBus can also close the page or open the player.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenBean;
import com.drametro.miyamibao.app.bean.MusicListenMoreBean;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;
import com.drametro.miyamibao.app.ui.adapter.MultiTypeRecyclerAdapter;
import com.drametro.miyamibao.app.ui.view.MusicPlaylistsItemHeaderView;
import com.yanzhenjie.sofia.Sofia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 听音乐，所有的播放列表的页面
 */

public class MusicListenPlaylistsActivity extends IBaseActivity {


    @BindView(R.id.rcv_show_music_listen_playlists)
    RecyclerView rvShowMusicListenPlaylists;

    //标题栏
    @BindView(R.id.rl_show_education_title)
    Toolbar rlShowEducationTitle;

    //返回按钮
    @BindView(R.id.iv_back_playlists)
    ImageView ivBackPlaylists;

    //显示听音乐
    @BindView(R.id.iv_show_playlists)
    ImageView ivShowPlaylists;

    //显示顶部专辑文字
    @BindView(R.id.tv_show_playlists_name)
    TextView tvShowPlaylistsName;

    @BindView(R.id.rl_back_playlists) //返回,点歌按钮
    RelativeLayout rlBackPlaylists;

    /**
     * Read from the first bundle; used only as a fallback source for moreBean.
     */
    private MusicListenBean.DataBean.TypeBean typeBean;
    /**
     * Passed to the header view; stays null when neither bundle carries a bean.
     */
    private MusicListenMoreBean.DataBean moreBean;

    /**
     * 设置Adapter对象
     */
    private MultiTypeRecyclerAdapter mMultiTypeRecyclerAdapter;

    @Override
    protected Object getContentViewOrId() {
        return R.layout.activity_music_listen_playlists;
    }

    @Override
    protected void initViewSetData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Both bundles store their bean under the same inner key, "music_play_list_bean".
            Bundle musicListPlaylistsBundle0 = getIntent().getExtras().getBundle("music_play_list_bundle0");//传过来的音乐列表的Bundle
            Bundle musicListPlaylistsBundle = getIntent().getExtras().getBundle("music_play_list_bundle");//更多部分的列表
            if (musicListPlaylistsBundle0 != null) {
                typeBean = musicListPlaylistsBundle0.getParcelable("music_play_list_bean");
            }
            if (musicListPlaylistsBundle != null) {
                moreBean = musicListPlaylistsBundle.getParcelable("music_play_list_bean");
            }
            // When only the type bean arrived, five fields are copied into a new moreBean so that
            // the header still receives data; a bean from the "more" bundle always takes priority.
            if (moreBean == null && typeBean != null) {
                moreBean = new MusicListenMoreBean.DataBean();
                moreBean.setType_name(typeBean.getType_name());
                moreBean.setIntroduce(typeBean.getIntroduce());
                moreBean.setListen_count(typeBean.getListen_count());
                moreBean.setThumb(typeBean.getThumb());
                moreBean.setType_id(typeBean.getType_id());
            }
        }
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.white)) // 设置 status bar 背景颜色
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.white)) // 设置 navigation bar 背景颜色
                .invasionStatusBar();// 内容延伸到状态栏下方
        // Alpha 0 keeps the status bar fully transparent, so the content drawn beneath it by
        // invasionStatusBar shows through.
        Sofia.with(this).statusBarBackgroundAlpha(0);//状态栏透明度
        //隐藏外层的标题栏
        rlShowBaseTitle.setVisibility(View.GONE);

        setRecyclerView();


        rvShowMusicListenPlaylists.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored in a static field, so its value is shared by every instance of this
                // activity.
                scollYDistance = getScollYDistance() - 0;
                //以下用来设置透明度
                if (scollYDistance <= 80) {
                    // Linear fade from 0 to 80 px; for example, 40 px gives 40/80*255 = 127.5,
                    // which truncates to 127. mutate() keeps the alpha change from reaching other
                    // drawables that share the same state.
                    int statusAlpha = (int) (scollYDistance / 80f * 255);
                    rlShowEducationTitle.getBackground().mutate().setAlpha(statusAlpha);
                    // These click listeners are attached only once a scroll event reports 80 px or
                    // less, and they are set again on each such event.
                    rlBackPlaylists.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeCurrentAct();//点击关闭当前页面
                        }
                    });
                    ivShowPlaylists.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActMediaplayer();//点击打开播放页面
                        }
                    });
                } else {
                    // Above 80 px the toolbar is fully opaque, and only ivBackPlaylists loses its
                    // listener; rlBackPlaylists keeps the one set earlier.
                    rlShowEducationTitle.getBackground().mutate().setAlpha(255);
                    ivBackPlaylists.setOnClickListener(null);
                }
                //这个值一旦达到标题栏透明度开始显示，就一定让标题栏显示出来
                if (scollYDistance >= 70) {
                    rlShowEducationTitle.setVisibility(View.VISIBLE);
                } else {
                    rlShowEducationTitle.setVisibility(View.GONE);
                }
                //用来控制隐藏返回键的，当标题栏不显示的情况下，关闭返回键
                if (scollYDistance <= 80) {
                    ivBackPlaylists.setVisibility(View.INVISIBLE);
                    tvShowPlaylistsName.setVisibility(View.INVISIBLE);
                    rlBackPlaylists.setVisibility(View.INVISIBLE);
                } else {
                    ivBackPlaylists.setVisibility(View.VISIBLE);
                    tvShowPlaylistsName.setVisibility(View.VISIBLE);
                    rlBackPlaylists.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void openActMediaplayer() {
        //进入到播放页面
        Intent toMediaPlayer = new Intent(this, MusicPlayActivity.class);
        startActivity(toMediaPlayer);
    }

    //关闭当前页面
    private void closeCurrentAct() {
        // The isFinishing check keeps a second close request, whether from a click or an event,
        // from calling finish again.
        if (MusicListenPlaylistsActivity.this != null && !isFinishing()) {
            MusicListenPlaylistsActivity.this.finish();
        }

    }

    /*列表当前滑动距离*/
    public static int scollYDistance;

    //自定义方法，动态获取RecyclerView滑动的距离
    public int getScollYDistance() {
        // Estimates the offset by treating every item as the same height as the first visible one:
        // position*height - top. For example, position 2, height 300 and top -40 give 600 + 40 =
        // 640.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvShowMusicListenPlaylists.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * 设置RecyclerView
     */
    private void setRecyclerView() {
        // Must stay a LinearLayoutManager, because getScollYDistance casts the layout manager to
        // that type.
        LinearLayoutManager musicListenListManager = new LinearLayoutManager(this);
        musicListenListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowMusicListenPlaylists.setLayoutManager(musicListenListManager);
        mMultiTypeRecyclerAdapter = new MultiTypeRecyclerAdapter();
        rvShowMusicListenPlaylists.setAdapter(mMultiTypeRecyclerAdapter);
        List<ItemViewFactory> data = new ArrayList<>();

        // The only item in the list is the header, built from moreBean.
        data.add(new MusicPlaylistsItemHeaderView(this, moreBean));

        mMultiTypeRecyclerAdapter.setData(data);

        // Runs 200 ms after the data is set, on the thread that created the Handler. It scrolls
        // back to the top, resets the toolbar to fully transparent, and hides the progress
        // indicator.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvShowMusicListenPlaylists.scrollToPosition(0);
                //更新透明度的值
                rlShowEducationTitle.getBackground().mutate().setAlpha(0);
                hideRefreshProgress();//隐藏进度条
            }
        }, 200);
    }


    /**
     * Receives every String posted on the bus; only the two exact values below trigger an action,
     * and all others are ignored.
     */
    @Subscribe
    public void onMusicListenPlaylistsEvent(String event) {
        if (!TextUtils.isEmpty(event) && TextUtils.equals(event, "close_current_act_playlists")) {
            closeCurrentAct();//关闭当前页面
        } else if (!TextUtils.isEmpty(event) && TextUtils.equals(event, "open_act_mediaplayer")) {
            openActMediaplayer();//打开播放页面
        }
    }
}
