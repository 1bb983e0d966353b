/*
 * Landing screen that asks the server about the logged-in user's children as soon as it is
 * created, then lets its one button route to the next setup screen based on the returned student
 * count. The network callback and the click handler share checkChildBean. A click does nothing
 * until a response with status 1 has been stored, and once a route is taken the screen finishes.
 */
package com.drametro.miyamibao.app.ui.activity.loginsetting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.CheckChildBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.NormalBaseActivity;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluationLandingActivity extends NormalBaseActivity {

    @BindView(R.id.btn_child_evaluate_landing)
    Button btnChildEvaluateLanding;
    /**
     * Stays null before the response arrives, when the body is null, after a non-1 status, or
     * after a transport failure; the click handler uses it as its ready flag.
     */
    private CheckChildBean checkChildBean;
    private String enter_type;

    @Override
    protected void getContentView() {
        setContentView(R.layout.activity_evaluation_landing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkChild();
    }

    /**
     * Asks the server about the logged-in user's children. A successful result is kept in checkChildBean,
     * and the button does nothing until it is set.
     */
    private void checkChild() {
        showRefreshProgress();
        RetrofitClient.createApi()
                .studentCheck(SaveUserInfo.getInstance().getUserInfo().getVerify_token())
                .enqueue(new Callback<CheckChildBean>() {
                    @Override
                    public void onResponse(Call<CheckChildBean> call, Response<CheckChildBean> response) {
                        hideRefreshProgress();
                        checkChildBean = response.body();
                        if (checkChildBean != null) {
                            // Any status other than 1 shows the server message, and codes 2 and 3
                            // also clear the saved user info; the bean is then reset so a click
                            // cannot route on a failed result.
                            if (checkChildBean.getStatus() != 1) {
                                Toast.makeText(EvaluationLandingActivity.this, checkChildBean.getMessage(), Toast.LENGTH_SHORT).show();
                                if (checkChildBean.getCode() == 2 || checkChildBean.getCode() == 3) {
                                    SaveUserInfo.getInstance().clearUserInfo();
                                }
                                checkChildBean = null;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckChildBean> call, Throwable t) {
                        // The bean is not touched here, and checkChild runs only from onCreate, so
                        // after a failure it stays null and the button stays inert.
                        hideRefreshProgress();
                        showOnFailtureNotice(t);
                    }
                });
    }


    @OnClick(R.id.btn_child_evaluate_landing)
    public void onViewClicked() {
        if(checkChildBean != null){
            // Example: student_count 0 opens EditPrepareChildActivity, while 1, 5 or any other
            // value opens ChooseChildActivity.
            if (checkChildBean.getStudent_count() == 0) {
                startActivity(new Intent(EvaluationLandingActivity.this, EditPrepareChildActivity.class));
            } else if (checkChildBean.getStudent_count() == 1) {
                startActivity(new Intent(EvaluationLandingActivity.this, ChooseChildActivity.class));
            } else {
                startActivity(new Intent(EvaluationLandingActivity.this, ChooseChildActivity.class));
            }
            // Reached only when a route was taken, so without a stored result the user stays on
            // this screen.
            finish();
        }
    }
}
