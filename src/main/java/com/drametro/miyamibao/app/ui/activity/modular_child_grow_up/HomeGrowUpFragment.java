/*
 * Hosts three web page tabs (course, college and evaluate) in a pager and keeps the highlight on
 * the tab headers in step with the page shown. Taps on a header, the page-change callback and
 * String events from EventBus all end in selected or setTab, which share one index scheme: 0, 1
 * and 2 in the order of fragmentList. A tap on the header of the tab that mCurrentFrag already
 * marks as current reloads that page as well as selecting it. The scan icon starts a code scanner,
 * and its result is opened as a link.
 */
package com.drametro.miyamibao.app.ui.activity.modular_child_grow_up;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.BaseFragment;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.modular_family_task.ZbarScanActivity;
import com.drametro.miyamibao.app.ui.fragment.GrowCollegeFragment;
import com.drametro.miyamibao.app.ui.fragment.GrowCourseFragment;
import com.drametro.miyamibao.app.ui.fragment.GrowEvaluateFragment;
import com.drametro.miyamibao.app.ui.view.NoScrollViewPager;
import com.drametro.miyamibao.app.utils.U;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeGrowUpFragment extends BaseFragment {

    private LinearLayout llCourse;
    private TextView tvCourse;
    private View viewCourse;

    private LinearLayout llCollege;
    private TextView tvCollege;
    private View viewCollege;

    private LinearLayout llEvaluate;
    private TextView tvEvaluate;
    private View viewEvaluate;

    /**
     * These three fields start as the instances created in initView but are replaced by whichever
     * instance the pager actually attaches, so reloadFragData reaches the page on screen.
     */
    private HomeGrowUpAgentWebFragment growCourseFragment;
    private HomeGrowUpAgentWebFragment growEvaluateFragment;
    private HomeGrowUpAgentWebFragment growCollegeFragment;

    /**
     * Its order fixes the page index for the adapter, setTab and the event names: course 0,
     * college 1, evaluate 2.
     */
    private List<HomeGrowUpAgentWebFragment> fragmentList;

    private FragmentPagerAdapter mAdapter;
    private NoScrollViewPager mViewPager;
    public static int mCurrentFrag = 0;//当前页面[0:成长课程；1：成长学院；2：成长评测]
    private ImageView ivShowScanCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_grow_up, null, false);
        initView(view);
        initEvent();
        // Runs only after initView and initEvent have set up the views and pager that selected
        // uses.
        selected(0);
        MainActivity.isOpenedGrowUp = true;
        return view;
    }

    private void initView(View view) {
        // 注册订阅
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        modifyStatusBarColor(R.color.white);

        ivShowScanCode = view.findViewById(R.id.iv_show_scan_code);
        viewCourse = view.findViewById(R.id.ivCourse);
        viewCollege = view.findViewById(R.id.ivCollege);
        viewEvaluate = view.findViewById(R.id.ivEvaluate);

        tvCourse = view.findViewById(R.id.tv_course);
        tvCollege = view.findViewById(R.id.tv_college);
        tvEvaluate = view.findViewById(R.id.tv_evaluate);

        llCourse = view.findViewById(R.id.layout_course);
        llCollege = view.findViewById(R.id.layout_college);
        llEvaluate = view.findViewById(R.id.layout_evaluate);
        mViewPager = view.findViewById(R.id.vp_grow_up);
        growCourseFragment = new GrowCourseFragment();
        growCollegeFragment = new GrowCollegeFragment();
        growEvaluateFragment = new GrowEvaluateFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(growCourseFragment);
        fragmentList.add(growCollegeFragment);
        fragmentList.add(growEvaluateFragment);

        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the child FragmentManager already holds a fragment for this position, for
                // example after a restore, super returns that one instead of calling getItem;
                // storing it keeps the list and the fields pointing at the attached instance. The
                // cast requires every page to be a HomeGrowUpAgentWebFragment.
                HomeGrowUpAgentWebFragment fragment = (HomeGrowUpAgentWebFragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                // Any position other than 0 and 1 goes to the evaluate field.
                if (position == 0) growCourseFragment = fragment;
                else if (position == 1) growCollegeFragment = fragment;
                else growEvaluateFragment = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is
        // destroyed while switching tabs.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The highlight follows getCurrentItem rather than the position argument, which is
                // the leftmost visible page during a scroll, and setTab repeats on every scroll
                // callback.
                int currentItem = mViewPager.getCurrentItem();
                setTab(currentItem);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initEvent() {
        ivShowScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 301 is the one onActivityResult checks for the scan result.
                startActivityForResult(new Intent(getActivity(), ZbarScanActivity.class), 301);
            }
        });

        llCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading only when mCurrentFrag already names this tab makes a second tap on
                // the open tab refresh it; a tap on another tab only switches.
                if(mCurrentFrag == 0 && growCourseFragment != null)
                    growCourseFragment.reloadFragData();
                selected(0);
            }
        });
        llCollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentFrag == 1 && growCollegeFragment != null)
                    growCollegeFragment.reloadFragData();
                selected(1);
            }
        });
        llEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentFrag == 2 && growEvaluateFragment != null)
                    growEvaluateFragment.reloadFragData();
                selected(2);
            }
        });
    }

    //选择tab并切换页面
    private void selected(int position) {
        // The header is highlighted before the pager moves, so it changes at once; the scroll
        // callback then sets the same tab again.
        setTab(position);
        mViewPager.setCurrentItem(position);
    }

    //高亮选中的tab
    private void setTab(int position) {

        // Resetting all three first leaves exactly one tab highlighted; a position outside 0 to 2
        // leaves none highlighted.
        restImg();
        switch (position) {
            case 0:
                viewCourse.setVisibility(View.VISIBLE);
                tvCourse.setTextColor(getResources().getColor(R.color.col_fe9f56));
                break;

            case 1:
                viewCollege.setVisibility(View.VISIBLE);
                tvCollege.setTextColor(getResources().getColor(R.color.col_fe9f56));
                break;
            case 2:
                viewEvaluate.setVisibility(View.VISIBLE);
                tvEvaluate.setTextColor(getResources().getColor(R.color.col_fe9f56));
                break;
        }

    }

    /*
    * 重置所有tab为未选中状态
    */
    private void restImg() {

        tvCourse.setTextColor(Color.BLACK);
        viewCourse.setVisibility(View.INVISIBLE);

        tvCollege.setTextColor(Color.BLACK);
        viewCollege.setVisibility(View.INVISIBLE);

        tvEvaluate.setTextColor(Color.BLACK);
        viewEvaluate.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned code is a page link: a page of the app's server opens like the other links of
        // these pages; any other opens in the browser, without the token and the JS bridge.
        if (requestCode == 301 && resultCode == 5001 && !TextUtils.isEmpty(data.getStringExtra("QRResult"))) {
            if (U.isAppUrl(data.getStringExtra("QRResult"))) {
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("key_url", data.getStringExtra("QRResult")));
            } else {
                U.openBrowser(getActivity(), data.getStringExtra("QRResult"));
            }
        }
    }

    /**
     * Receives every String posted to the default EventBus; only the three exact names select a
     * tab, with the last digit as the page index, and any other string is ignored. In the default
     * posting thread mode it runs on the poster's thread, so these events must be posted from the
     * main thread because selected touches views.
     */
    @Subscribe
    public void onHomeGrowUpFragClick(String event) {
        if (!TextUtils.isEmpty(event) && event.equals("home_grow_up_fragment0"))
            selected(0);
        else if(!TextUtils.isEmpty(event) && event.equals("home_grow_up_fragment1"))
            selected(1);
        else if(!TextUtils.isEmpty(event) && event.equals("home_grow_up_fragment2"))
            selected(2);
    }
}
