/*
 * Lets a parent pick their child from the students of one class before joining it. initView reads
 * the class id, name and code, the teacher name, the enter type and an old student id from intent
 * extras and attaches the list adapter. initData then fetches the class's students and fills the
 * list, and the item-click listener is installed only after a non-empty response. A click records
 * the chosen student's id and name, and the title's confirm text or the bottom button forwards
 * them with the class data to ClassInformationActivity. The screen also listens for EventBus
 * string events and closes itself on two of them.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ClassStudentIndexBean;
import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.bean.PrepareBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClaimChildActivity extends NormalBaseActivity {

    /**
     * Fields marked with BindView are assigned by ClaimChildActivity_ViewBinding, which throws if
     * the layout lacks any of these ids.
     */
    @BindView(R.id.iv_normal_base_title_left)
    ImageView ivNormalBaseTitleLeft;
    @BindView(R.id.tv_normal_base_title_name)
    TextView tvNormalBaseTitleName;
    @BindView(R.id.tv_normal_base_title_right)
    TextView tvNormalBaseTitleRight;
    @BindView(R.id.lv_claim_child)
    ListView lvClaimChild;
    @BindView(R.id.btn_child_evaluate_landing)
    Button btnChildEvaluateLanding;
    @BindView(R.id.tv_base_school_right)
    TextView tvBaseSchoolRight;
    private ClaimChildAdapter adapter;
    /**
     * Students of the class as returned by the server. The item listener indexes this list by row
     * position and changes the selection flags of its records in place.
     */
    private List<ClassStudentIndexBean.DataBean> beanList;
    private String class_id;
    private String class_name;
    /**
     * Holds the intent extra named enter_type. Picking a child is allowed only when its value is
     * prepare.
     */
    private String center_type;
    private String teacher_name;
    /**
     * Defaults to 0 when the intent has no class_code extra.
     */
    private int class_code;
    private PrepareBean prepareBean;
    private boolean if_select = false; //ifSelect是值用来判断点了哪个孩子
    private String child_id;
    /**
     * Id and name of the student picked in the list. Both stay null until a click in prepare mode,
     * and are then passed on as extras.
     */
    private String class_student_id;
    private String class_student_name;
    @BindView(R.id.rl_no_child)
    RelativeLayout rlNoChild;
    /**
     * Set to 1 once any returned student has a parent_status other than 1, and never reset
     * afterwards.
     */
    private int status;

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_claim_child);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the request reads class_id and class_code
        // from the intent extras and the response handler calls update on the adapter that
        // initView creates.
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent can close the screen at any
        // point while it exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Fetches the class's students with the stored verify token and chooses between showing the
     * list and showing the no-child placeholder. Any status other than 1 is handled as an error,
     * and its code decides the reaction.
     */
    private void initData() {
        RetrofitClient.createApi()
                .studentClassSelect(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), class_id, class_code)
                .enqueue(new Callback<ClassStudentIndexBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(Call<ClassStudentIndexBean> call, Response<ClassStudentIndexBean> response) {
                        ClassStudentIndexBean courseListBean = response.body();
                        // A null body, as Retrofit returns for an unsuccessful HTTP response,
                        // leaves the screen unchanged.
                        if (courseListBean != null) {
                            if (courseListBean.getStatus() == 1) {
                                beanList = courseListBean.getData();
                                // The list is shown only when there is at least one student. An
                                // empty list falls through to the "no child" placeholder.
                                if (beanList != null && beanList.size() > 0) {
                                    // Scans every student, and a single one whose parent_status is
                                    // not 1 is enough to show the list. For example, statuses 1,
                                    // 1, 0 set status to 1, while 1, 1, 1 leave it at 0 and show
                                    // the placeholder, although the data is still handed to the
                                    // adapter.
                                    for (int i = 0; i < beanList.size(); i++) {
                                        if (beanList.get(i).getParent_status() != 1) {
                                            status = 1;
                                        }
                                    }
                                    if (status == 1) {
                                        lvClaimChild.setVisibility(View.VISIBLE);
                                        rlNoChild.setVisibility(View.GONE);
                                    } else {
                                        lvClaimChild.setVisibility(View.GONE);
                                        rlNoChild.setVisibility(View.VISIBLE);
                                    }
                                    adapter.update(beanList, null);
                                    // The listener is attached only here, so rows become clickable
                                    // only after a non-empty response.
                                    initListener();
                                } else {
                                    lvClaimChild.setVisibility(View.GONE);
                                    rlNoChild.setVisibility(View.VISIBLE);
                                }

                            } else {
                                Log.d("onResponse", courseListBean.getCode() + "-" + courseListBean.getMessage());
                                // Codes 2 and 3 mean the session is no longer valid, so the stored
                                // user info is cleared and the login screen is opened. Any other
                                // code is shown to the user together with its message.
                                if (courseListBean.getCode() == 2 || courseListBean.getCode() == 3) {
                                    MToast.show("用户失效，请您重新登录");
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    Intent everyDayIntent = new Intent(ClaimChildActivity.this, LoginLandingActivity.class);
                                    startActivity(everyDayIntent);
                                } else {
                                    MToast.show(courseListBean.getCode() + "-" + courseListBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassStudentIndexBean> call, Throwable t) {
                        // Retrofit calls this for network or conversion failures, not for server
                        // status codes.
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    private void initListener() {
        lvClaimChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is allowed only when the enter type is prepare. In any other case a
                // toast tells the user they already have a child and must not choose again.
                if (!TextUtils.isEmpty(center_type) && TextUtils.equals(center_type, "prepare")) {
                    int i;
                    // Every flag is cleared before the clicked one is set, so at most one student
                    // is marked as selected. The adapter is then asked to redraw the rows.
                    for (i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setIs_select(false);
                    }
                    beanList.get(position).setIs_select(true);
                    class_student_id = beanList.get(position).getStudent_id();
                    class_student_name = beanList.get(position).getStudent_name();
                    if_select = true;
                    adapter.notifyDataSetChanged();
                } else {
                    MToast.show("您已有幼儿，请勿重复选择");
                }
            }
        });

    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        // Missing string extras come back as null.
        Intent intent = getIntent();
        class_id = intent.getStringExtra("class_id");
        class_name = intent.getStringExtra("class_name");
        center_type = intent.getStringExtra("enter_type");
        child_id = intent.getStringExtra("old_student_id");
        teacher_name = intent.getStringExtra("teacher_name");
        class_code = intent.getIntExtra("class_code", 0);
        ivNormalBaseTitleLeft.setVisibility(View.VISIBLE);
        tvNormalBaseTitleRight.setText("确定");
        tvNormalBaseTitleRight.setVisibility(View.VISIBLE);
        tvNormalBaseTitleRight.setTextColor(getResources().getColor(R.color.col_874));
        tvNormalBaseTitleName.setText("选择您的孩子");
        // Created before the request is sent, so the response handler always has an adapter to
        // update.
        adapter = new ClaimChildAdapter(this, null);
        lvClaimChild.setAdapter(adapter);
    }

    private void initPrepareSubmit() {
        if (!TextUtils.isEmpty(class_student_id) && !TextUtils.equals(class_student_id, "")) {
            prepareBean.getStudentInfo().setClass_student_name(class_student_name);
            prepareBean.getStudentInfo().setClass_student_id(class_student_id);
        }
        String dataBean = new Gson().toJson(prepareBean);
        Log.d("dataBean====", dataBean);

        String prepare_date = U.getBase64(dataBean);
        RetrofitClient.createApi()
                .prepareCreate(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), 5, prepare_date)
                .enqueue(new Callback<NormalBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                        NormalBean normalBean = response.body();
                        if (normalBean != null) {
                            if (normalBean.getStatus() == 1) {
                                MToast.show("加入成功");
                                Intent everyDayIntent = new Intent(ClaimChildActivity.this, MainActivity.class);
                                startActivity(everyDayIntent);
                                finish();
                            } else {
                                Log.d("onResponse", normalBean.getCode() + "-" + normalBean.getMessage());
                                if (normalBean.getCode() == 2 || normalBean.getCode() == 3) {
                                    MToast.show("用户失效，请您重新登录");
                                    SaveUserInfo.getInstance().clearUserInfo();
                                    Intent everyDayIntent = new Intent(ClaimChildActivity.this, LoginLandingActivity.class);
                                    startActivity(everyDayIntent);
                                } else {
                                    MToast.show(normalBean.getCode() + "-" + normalBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBean> call, Throwable t) {
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }

    private void makeSureQuitAppDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(ClaimChildActivity.this);
        dialogSureCancel.initSureView();
        dialogSureCancel.getTitleView().setVisibility(View.GONE);
        dialogSureCancel.setContent("您的孩子已有学习记录，是否直接创建您孩子的信息并加入该班级");
        dialogSureCancel.setSure("确定");
        dialogSureCancel.setCancel("取消");
        dialogSureCancel.getCancelView().setVisibility(View.VISIBLE);
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                //初始化班级信息
                PrepareBean.ClassInfoBean classInfoBean = new PrepareBean.ClassInfoBean();
                classInfoBean.setClass_code(class_code);
                classInfoBean.setClass_name(class_name);
                classInfoBean.setClass_id(class_id);
                prepareBean.setClassInfo(classInfoBean);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.show();
    }

    private void makeClassAppDialog() {
        final DialogSureCancel dialogSureCancel = new DialogSureCancel(ClaimChildActivity.this);
        dialogSureCancel.initSureView();
        dialogSureCancel.getTitleView().setVisibility(View.GONE);
        dialogSureCancel.setContent("您的孩子已有学习记录，是否直接创建您孩子的信息并加入该班级");
        dialogSureCancel.setSure("确定");
        dialogSureCancel.setCancel("取消");
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_click);
                if_select = false;
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerManager.playSound(R.raw.game_btn_cancel);
                dialogSureCancel.cancel();
            }
        });
        dialogSureCancel.show();
    }


    @OnClick({R.id.iv_normal_base_title_left, R.id.tv_normal_base_title_right, R.id.btn_child_evaluate_landing})
    public void onViewClicked(View view) {
        // The title's confirm text and the bottom button send the same class data and selected
        // student to ClassInformationActivity. Only the title path adds old_student_id. If no
        // child was picked, class_student_id and class_student_name are sent as null.
        switch (view.getId()) {
            case R.id.iv_normal_base_title_left:
                // The back arrow simply closes this screen.
                finish();
                break;
            case R.id.tv_normal_base_title_right:
                Intent joinIntent = new Intent(this, ClassInformationActivity.class);
                joinIntent.putExtra("class_id", class_id);
                joinIntent.putExtra("class_name", class_name);
                joinIntent.putExtra("class_code", class_code);
                joinIntent.putExtra("teacher_name", teacher_name);
                joinIntent.putExtra("enter_type", center_type);
                joinIntent.putExtra("old_student_id", child_id);
                joinIntent.putExtra("class_student_id", class_student_id);
                joinIntent.putExtra("class_student_name", class_student_name);
                startActivity(joinIntent);
                break;
            case R.id.btn_child_evaluate_landing:
                Intent claimIntent = new Intent(this, ClassInformationActivity.class);
                claimIntent.putExtra("class_id", class_id);
                claimIntent.putExtra("class_name", class_name);
                claimIntent.putExtra("class_code", class_code);
                claimIntent.putExtra("teacher_name", teacher_name);
                claimIntent.putExtra("enter_type", center_type);
                claimIntent.putExtra("class_student_id", class_student_id);
                claimIntent.putExtra("class_student_name", class_student_name);
                startActivity(claimIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String msg) {
        // Either message closes this screen, and any other string is ignored.
        if (TextUtils.equals(msg, "if_join_class_prepare")) {
            finish();
        } else if (TextUtils.equals(msg, "join_class")) {
            finish();
        }
    }
}
