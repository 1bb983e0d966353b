/*
 * Splits a flat list of weekly assignment entries into horizontal pages of six and shows each page
 * as one row of an outer RecyclerView. setNewData stores the list and works out the size and index
 * of the last, partly filled page. getItemCount turns the list size into a page count.
 * onBindViewHolder picks a background and width for each page, then fills the page's inner
 * horizontal RecyclerView through getMap1Data on even pages or getMap2Data on odd pages. The
 * background family depends on ApiConfig.MAP_TYPE, so that value must be set before pages are
 * bound; each entry keeps its index in the whole list when it is handed to an item view.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.ui.view.ItemView1;
import com.drametro.miyamibao.app.ui.view.ItemView10;
import com.drametro.miyamibao.app.ui.view.ItemView11;
import com.drametro.miyamibao.app.ui.view.ItemView12;
import com.drametro.miyamibao.app.ui.view.ItemView2;
import com.drametro.miyamibao.app.ui.view.ItemView3;
import com.drametro.miyamibao.app.ui.view.ItemView4;
import com.drametro.miyamibao.app.ui.view.ItemView5;
import com.drametro.miyamibao.app.ui.view.ItemView6;
import com.drametro.miyamibao.app.ui.view.ItemView7;
import com.drametro.miyamibao.app.ui.view.ItemView8;
import com.drametro.miyamibao.app.ui.view.ItemView9;
import com.drametro.miyamibao.app.utils.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class GameMapSceneAdapter extends RecyclerView.Adapter<GameMapSceneAdapter.ViewHolder> {


    /**
     * Assigned as given by setNewData; every page reads its entries from it by offset page * 6.
     */
    private List<WeekAssignmentBean.DataBean> mDataList;

    /**
     * Replaced by a new adapter each time a page is bound, so it only refers to the inner adapter
     * of the most recently bound page.
     */
    private MultiTypeRecyclerAdapter mMultiTypeRecyclerAdapter;
    private GameMapSceneDetailAdapter mGameMapSceneDetailAdapter;
    /**
     * Used to reach the window service for the screen height and passed to every item view.
     */
    private Context mContext;
    private int mRemainedItemChildCount;
    private int mRemainedItem;
    /**
     * Written by getItemCount with the same page count that it returns.
     */
    private int mCurrentItemCount;

    public GameMapSceneAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list and refreshes every page. A null or empty list leaves the two last-page
     * fields as they were, but getItemCount then reports zero pages, so no bind reads those stale
     * values.
     */
    public void setNewData(List<WeekAssignmentBean.DataBean> dataList) {
        mDataList = dataList;
        if (mDataList != null && mDataList.size() > 0) {
            // Both fields describe the last, partly filled page: mRemainedItemChildCount is how
            // many entries it holds and mRemainedItem is its page index. With 14 entries that is 2
            // entries on page 2. They are only written for a non-empty list, otherwise they keep
            // their earlier values. mRemainedItem is 0 when the size is a multiple of six.
            mRemainedItemChildCount = mDataList.size() % 6;
            if (mRemainedItemChildCount > 0) {
                mRemainedItem = mDataList.size() / 6;
            } else {
                mRemainedItem = 0;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GameMapSceneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every page inflates the same row layout, and the holder looks up the inner RecyclerView
        // once.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_map_scene, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GameMapSceneAdapter.ViewHolder holder, final int position) {
        // Returns before touching the holder when there is no data, so the row keeps whatever
        // background, width and adapter it last had.
        if (mDataList == null || (mDataList != null && mDataList.size() == 0)) {
            return;
        }
        Log.d("GameMapSceneAdapter", "GameMapSceneAdapter" + "-position" + position);

        // A new horizontal layout manager is set on every bind, because recycled holders move
        // between pages; the entries of one page are laid out left to right.
        LinearLayoutManager gameMapListManager = new LinearLayoutManager(mContext);
        gameMapListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rcyShowGameMapScene.setLayoutManager(gameMapListManager);

        // Even pages use the first background set and ItemView1 to ItemView6, odd pages the second
        // set and ItemView7 to ItemView12, so consecutive pages alternate. With 14 entries, pages
        // 0 and 2 are even and page 1 is odd.
        if (position % 2 == 0) {
            // MAP_TYPE values 0 to 3 each select a family of backgrounds; any other value sets no
            // background, so a recycled row keeps its previous one.
            if (ApiConfig.MAP_TYPE == 0) {

                // Page 0 is tested first, so with fewer than six entries, where mRemainedItem is
                // 0, the first page gets this full background rather than a short one.
                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map01);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    // The short background is chosen by how many entries the last page holds, 1 to
                    // 5; with 14 entries page 2 holds 2 and gets the 012 image in map type 0.
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map011);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map012);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map013);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map014);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map015);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map01);
                }

            } else if (ApiConfig.MAP_TYPE == 1) {

                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map11);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map111);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map112);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map113);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map114);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map115);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map11);
                }

            } else if (ApiConfig.MAP_TYPE == 2) {
                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map21);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map211);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map212);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map213);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map214);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map215);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map21);
                }
            } else if (ApiConfig.MAP_TYPE == 3) {

                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map31);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map311);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map312);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map313);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map314);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map315);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map31);
                }
            }

            // The row width comes from the display height, not from the parent's width, so a full
            // page is as wide as a 16:9 area of the screen's height.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            // Starts from MATCH_PARENT in both directions; only the width is overwritten below, so
            // the row keeps the parent's height.
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            //16:9 的宽度，每个子项占六分之一
            double itemWidth = 0.2962962962962963;
            // itemWidth equals screenScale divided by 6 (16 / 9 / 6), so six entries together span
            // exactly one full page width.
            double screenScale = 1.7777777777777777;
            // Only the last, partly filled page is narrowed. With a height of 1080 and 14 entries,
            // pages 0 and 1 are about 1920 wide and page 2, holding 2 entries, about 640. The
            // mRemainedItem != 0 test keeps a list of fewer than six entries at full width.
            if (mRemainedItem != 0 && position == mRemainedItem) {
                layoutParams.width = (int) (itemWidth * height * mRemainedItemChildCount);
            } else {
                layoutParams.width = (int) (height * screenScale);
            }
            holder.rcyShowGameMapScene.setLayoutParams(layoutParams);

            //初始化里面的六个ItemView，总共12个
            mMultiTypeRecyclerAdapter = new MultiTypeRecyclerAdapter();
            holder.rcyShowGameMapScene.setAdapter(mMultiTypeRecyclerAdapter);
            // getMap1Data may return fewer than six item views on the last page, or none for a
            // page past the end of the list.
            List<ItemViewFactory> data = getMap1Data(position);
            mMultiTypeRecyclerAdapter.setData(data);

        } else if (position % 2 == 1) {
            if (ApiConfig.MAP_TYPE == 0) {

                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map02);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map021);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map022);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map023);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map024);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map025);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map02);
                }
            } else if (ApiConfig.MAP_TYPE == 1) {
                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map12);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map121);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map122);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map123);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map124);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map125);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map12);
                }

            } else if (ApiConfig.MAP_TYPE == 2) {
                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map22);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map221);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map222);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map223);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map224);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map225);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map22);
                }

            } else if (ApiConfig.MAP_TYPE == 3) {

                if (position == 0) {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map32);
                } else if (position == mRemainedItem) { //不满6个正常显示
                    if (mRemainedItemChildCount == 1) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map321);
                    } else if (mRemainedItemChildCount == 2) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map322);
                    } else if (mRemainedItemChildCount == 3) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map323);
                    } else if (mRemainedItemChildCount == 4) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map324);
                    } else if (mRemainedItemChildCount == 5) {
                        holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map325);
                    }
                } else {
                    holder.rcyShowGameMapScene.setBackgroundResource(R.mipmap.bg_game_map32);
                }
            }

            // Same width rule as for even pages: with a height of 1080 and 10 entries, page 1
            // holds 4 entries and is about 1280 wide.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();

            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            double itemWidth = 0.2962962962962963;
            double screenScale = 1.7777777777777777;
            if (mRemainedItem != 0 && position == mRemainedItem) {
                layoutParams.width = (int) (itemWidth * height * mRemainedItemChildCount);
            } else {
                layoutParams.width = (int) (height * screenScale);
            }
            holder.rcyShowGameMapScene.setLayoutParams(layoutParams);

            // As on even pages, the inner adapter is replaced on each bind and gets its entries
            // from getMap2Data.
            mMultiTypeRecyclerAdapter = new MultiTypeRecyclerAdapter();
            holder.rcyShowGameMapScene.setAdapter(mMultiTypeRecyclerAdapter);
            List<ItemViewFactory> data = getMap2Data(position);
            mMultiTypeRecyclerAdapter.setData(data);
        }

    }

    /**
     * Builds the item views for an even page: entries page * 6 to page * 6 + 5 go to ItemView1 to
     * ItemView6 in that order, each with its index in the whole list. Each add is skipped once the
     * index passes the end of the list, so page 2 of 14 entries makes only ItemView1 (index 12)
     * and ItemView2 (index 13).
     */
    public List<ItemViewFactory> getMap1Data(int mCurrentPosition) {
        List<ItemViewFactory> data = new ArrayList<>();

        int offset = mCurrentPosition * 6;

        if (mDataList != null && mDataList.size() > offset + 0) {
            data.add(new ItemView1(mContext, mDataList.get(offset + 0), offset + 0));
        }

        if (mDataList != null && mDataList.size() > offset + 1) {
            data.add(new ItemView2(mContext, mDataList.get(offset + 1), offset + 1));
        }

        if (mDataList != null && mDataList.size() > offset + 2) {
            data.add(new ItemView3(mContext, mDataList.get(offset + 2), offset + 2));
        }

        if (mDataList != null && mDataList.size() > offset + 3) {
            data.add(new ItemView4(mContext, mDataList.get(offset + 3), offset + 3));
        }

        if (mDataList != null && mDataList.size() > offset + 4) {
            data.add(new ItemView5(mContext, mDataList.get(offset + 4), offset + 4));
        }

        if (mDataList != null && mDataList.size() > offset + 5) {
            data.add(new ItemView6(mContext, mDataList.get(offset + 5), offset + 5));
        }

        return data;
    }

    /**
     * Same slicing for odd pages, mapped to ItemView7 to ItemView12; page 1 of 10 entries yields
     * ItemView7 to ItemView10 for indexes 6 to 9.
     */
    public List<ItemViewFactory> getMap2Data(int mCurrentPosition) {
        List<ItemViewFactory> data = new ArrayList<>();

        int offset = mCurrentPosition * 6;

        if (mDataList != null && mDataList.size() > offset + 0) {
            data.add(new ItemView7(mContext, mDataList.get(offset + 0), offset + 0));
        }

        if (mDataList != null && mDataList.size() > offset + 1) {
            data.add(new ItemView8(mContext, mDataList.get(offset + 1), offset + 1));
        }

        if (mDataList != null && mDataList.size() > offset + 2) {
            data.add(new ItemView9(mContext, mDataList.get(offset + 2), offset + 2));
        }

        if (mDataList != null && mDataList.size() > offset + 3) {
            data.add(new ItemView10(mContext, mDataList.get(offset + 3), offset + 3));
        }

        if (mDataList != null && mDataList.size() > offset + 4) {
            data.add(new ItemView11(mContext, mDataList.get(offset + 4), offset + 4));
        }

        if (mDataList != null && mDataList.size() > offset + 5) {
            data.add(new ItemView12(mContext, mDataList.get(offset + 5), offset + 5));
        }

        return data;
    }

    @Override
    public int getItemCount() {

        int size = 0;

        if (mDataList != null && mDataList.size() > 0) {
            if (mDataList.size() % 6 < 6 && mDataList.size() % 6 > 0) {
                mCurrentItemCount = mDataList.size() / 6 + 1;
                size = mDataList.size() / 6 + 1;
            } else {
                mCurrentItemCount = mDataList.size() / 6;
                size = mDataList.size() / 6;
            }
        } else {
            size = 0;
        }

        return size;
    }

    /**
     * Holds the inner horizontal RecyclerView that shows one page's entries.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rcyShowGameMapScene;

        public ViewHolder(View itemView) {
            super(itemView);
            rcyShowGameMapScene = itemView.findViewById(R.id.rcv_show_game_map_scene);
        }
    }

}
