/*
 * Robolectric tests that drive the child and class screens against the test server and then check
 * what the server and the stored preferences hold afterwards. Each test signs a parent in, opens a
 * screen with open(), taps and types through it, and hands results between screens by hand with
 * returnResult, because no real activity stack carries them. Server state is read back through
 * RetrofitClient calls, such as serverChildren, serverChild and myIndex, and not only through the
 * views. The helpers at the end share the Robolectric shadows of the main looper, the latest
 * dialog and the started-for-result queue, so their calls have to follow the order in which the
 * screens open.
 */
package com.drametro.miyamibao.app.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AddChildStepOneActivity;
import com.drametro.miyamibao.app.ui.activity.AddChildStepTwoActivity;
import com.drametro.miyamibao.app.ui.activity.ChildCenterActivity;
import com.drametro.miyamibao.app.ui.activity.ChildCompleteActivity;
import com.drametro.miyamibao.app.ui.activity.CompleteChildInfoActivity;
import com.drametro.miyamibao.app.ui.activity.JoinClassInfoActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ChangeClassActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ChildInformationActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ClaimChildActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ClassInformationActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.StudentListActivity;
import com.drametro.miyamibao.app.ui.activity.modular_mine.EditChildInformationActivity;
import com.drametro.miyamibao.app.ui.activity.modular_mine.EditNameActivity;
import com.drametro.miyamibao.app.ui.activity.modular_mine.EditUserInformationActivity;
import com.drametro.miyamibao.app.ui.dialog.wheelDialog.WheelView;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The child centre, adding/editing/deleting children, the first child, the child
 * profile with its avatar, joining and changing class, classmates, and the edit screens of the Me tab.
 */
public class ChildrenAndClassesTest extends AppTestSupport {

    /** Seeded parent with 乐乐 (401, paid, class 101) and 安安 (402, unpaid, no class). */
    private static final String SEEDED = "13800000001";
    /**
     * Counter behind newPhone; it is only ever incremented and never reset in this class, so
     * within one run each call yields a phone number no earlier call produced.
     */
    private static int phones;

    // ---- the jobs ----

    @Test
    public void childCentreListsChildrenAndStoresThePick() throws IOException {
        // The seeded parent has two children, so the centre should list both rows without any
        // setup.
        UserInfoBean.DataBean user = signIn(SEEDED);
        ChildCenterActivity centre = open(ChildCenterActivity.class, new Intent(app(), ChildCenterActivity.class)
                .putExtra("current_child_name", "安安"));
        // showing blocks until the adapter holds exactly these names in this order, so the rows
        // read below are already bound data.
        RecyclerView list = showing(centre, "乐乐", "安安");

        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("乐乐", text(first, R.id.tv_child_center_name));
        assertEquals(R.mipmap.icon_avatar_girl_selected, imageOf(first, R.id.iv_child_center_portrait));
        assertEquals("安安", text(second, R.id.tv_child_center_name));
        assertEquals(R.mipmap.icon_avatar_boy_selected, imageOf(second, R.id.iv_child_center_portrait));
        // Before any tap, the preference keyed by the user id already holds the first child's id.
        assertEquals("nothing picked yet: the first child is the selection", "401", U.getPreferences(user.getUser_id(), ""));

        // Tapping the second row's container must write its id under both the user-id key and the
        // shared current-child key.
        second.findViewById(R.id.rl_show_child_center).performClick();
        assertEquals("402", U.getPreferences(user.getUser_id(), ""));
        assertEquals("402", U.getPreferences("user_child_id", ""));
    }

    @Test
    public void addEditAndDeleteAChildInTwoSteps() throws IOException {
        // signInWithChild leaves one boy on the server, so the centre starts with a single row.
        UserInfoBean.DataBean user = signInWithChild("大宝");
        ChildCenterActivity centre = open(ChildCenterActivity.class);
        showing(centre, "大宝");

        // Add: title "添加孩子" → gender → nickname and birthday.
        click(centre, R.id.tv_base_title_right);
        // Gender 2 picks the girl portrait in addThroughSteps; its asserts check result codes
        // 10001 and 10003 on the way back.
        addThroughSteps(centre, nextForResult(centre), 2, "小雨", 2019, 3, 15);
        // serverChild fails the test if the add never reached the server.
        ChildCenterListBean.DataBean added = serverChild(user, "小雨");
        assertEquals(2, added.getStudent_gender());
        assertEquals("2019-03-15", added.getStudent_birthday());
        RecyclerView list = showing(centre, "大宝", "小雨");

        // Edit the new child from its row: same gender, new name, a birthday after its birth year.
        row(list, 1).findViewById(R.id.btn_child_center_edit).performClick();
        // The edit button starts step one for a result with the extra "type" set to "edit", which
        // tells it apart from an add.
        ShadowActivity.IntentForResult edit = nextForResult(centre);
        assertEquals("edit", edit.intent.getStringExtra("type"));
        AddChildStepOneActivity one = open(AddChildStepOneActivity.class, edit.intent);
        click(one, R.id.btn_portrait_confirm_step1);
        ShadowActivity.IntentForResult second = nextForResult(one);
        AddChildStepTwoActivity two = open(AddChildStepTwoActivity.class, second.intent);
        // Step two opens with the stored birthday already shown in its long form, zero-padded:
        // 2019-03-15 shows as 2019年03月15日.
        assertEquals("2019年03月15日", text(two, R.id.tv_show_child_birthday));
        type(two, R.id.et_show_child_nickname, "小雪");
        click(two, R.id.tv_show_child_birthday);
        // The year wheel's items start at 2000, so the stored year 2019 should sit at item 19.
        assertEquals(2019 - 2000, ((WheelView) waitForDialog(R.id.wv_year).findViewById(R.id.wv_year)).getCurrentItem());
        pickDate(2023, 3, 15);
        click(two, R.id.btn_portrait_confirm_step2);
        waitFor("edit saved", two::isFinishing);
        // An edit finishes with 10021, where an add finishes with 10001 (see addThroughSteps).
        assertEquals(10021, shadowOf(two).getResultCode());
        // Results go back innermost first, step two to step one and then step one to the centre,
        // the same order in which a real stack would unwind.
        returnResult(one, second, two);
        returnResult(centre, edit, one);
        assertEquals("2023-03-15", serverChild(user, "小雪").getStudent_birthday());
        // The current child the server reports must still be the first child after both the add
        // and the edit.
        assertEquals("adding and editing leave the current child", "大宝", RetrofitClient.createApi()
                .myIndex(user.getVerify_token()).execute().body().getData().getStudentInfo().getStudent_name());

        // Delete it: confirm in the dialog, the row goes and the first child is the selection.
        list = showing(centre, "大宝", "小雪");
        row(list, 1).findViewById(R.id.btn_child_center_delete).performClick();
        // The delete button opens a confirmation dialog, and only its confirm button removes the
        // child.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        showing(centre, "大宝");
        assertEquals(1, serverChildren(user).size());
        // After the delete, the selection preference falls back to the id of the one remaining
        // child.
        assertEquals(serverChildren(user).get(0).getStudent_id(), U.getPreferences(user.getUser_id(), ""));

        // The deleted child's name is free again.
        click(centre, R.id.tv_base_title_right);
        // Re-adding under the deleted name must pass the repeated-name check that
        // addingAChildRefusesNoGenderEmptyFieldsAndRepeatedNames exercises.
        addThroughSteps(centre, nextForResult(centre), 2, "小雪", 2019, 3, 15);
        showing(centre, "大宝", "小雪");
    }

    /**
     * A brand-new parent has no child, so ChildCompleteActivity creates the first one.
     */
    @Test
    public void firstChildAfterSignInSelectsTheTappedGirl() throws IOException {
        UserInfoBean.DataBean user = signIn(newPhone());
        ChildCompleteActivity screen = open(ChildCompleteActivity.class);
        click(screen, R.id.iv_complete_sex_girl);
        // The tapped girl icon switches to its selected image while the boy icon stays at its
        // default image.
        assertEquals(R.mipmap.icon_avatar_girl_selected, imageOf(screen.getWindow().getDecorView(), R.id.iv_complete_sex_girl));
        assertEquals(R.mipmap.icon_avatar_boy_default, imageOf(screen.getWindow().getDecorView(), R.id.iv_complete_sex_boy));
        type(screen, R.id.et_show_child_nickname, "妞妞");
        click(screen, R.id.tv_show_child_birthday);
        pickDate(2021, 6, 1);
        click(screen, R.id.bt_confirm);

        // Confirming starts GameHomeActivity with identity "user"; the server then holds the child
        // with gender 2 and a dashed birthday.
        Intent home = nextStarted(GameHomeActivity.class);
        assertEquals("user", home.getStringExtra("identity"));
        ChildCenterListBean.DataBean child = serverChild(user, "妞妞");
        assertEquals(2, child.getStudent_gender());
        assertEquals("2021-06-01", child.getStudent_birthday());
    }

    @Test
    public void completeProfileWithCroppedAvatarUploadedAndSaved() throws Exception {
        UserInfoBean.DataBean user = signIn(newPhone());
        // CompleteChildInfoActivity takes the signed-in child and class beans as extras straight
        // from the sign-in result.
        CompleteChildInfoActivity screen = open(CompleteChildInfoActivity.class, new Intent(app(), CompleteChildInfoActivity.class)
                .putExtra("studentInfoBean", user.getStudent_info()).putExtra("classInfoBean", user.getClass_info()));
        type(screen, R.id.et_edit_child_name, "可可");
        click(screen, R.id.rl_show_gender_girl);
        // Five distinct bytes are enough to prove that the stored avatar is the exact file handed
        // back as the crop.
        byte[] picture = {1, 2, 3, 4, 5};
        cropAvatar(screen, R.id.ll_edit_child_info, picture);
        // The toast text is the signal that the upload thread has finished.
        waitFor("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload thread keeps the URL just after posting that toast; a parent's tap comes later.
        Thread.sleep(100);

        // Completing the profile moves on to JoinClassInfoActivity.
        click(screen, R.id.tv_edit_child_info_complete);
        nextStarted(JoinClassInfoActivity.class);
        ChildCenterListBean.DataBean child = serverChild(user, "可可");
        assertEquals(2, child.getStudent_gender());
        // The thumb URL saved locally in SaveUserInfo must match the one on the server.
        assertEquals(child.getStudent_thumb(), SaveUserInfo.getInstance().getStudentInfo().getStudent_thumb());
        // The uploaded URL is fetched over HTTP and its bytes are compared with the crop.
        assertArrayEquals("the saved avatar is the uploaded crop", picture, fetch(child.getStudent_thumb()));
    }

    @Test
    public void joinClassByCodeThenChangeItFromTheContactTab() throws IOException {
        UserInfoBean.DataBean user = signInWithChild("二宝");
        JoinClassInfoActivity join = open(JoinClassInfoActivity.class);
        // Code 2468 is the test server's code for the class whose names the confirmation dialog
        // shows below.
        type(join, R.id.et_edit_class_code, "2468");
        click(join, R.id.tv_edit_class_info_complete);
        Dialog confirm = waitForDialog(R.id.tv_show_class_name);
        assertEquals("大一班", text(confirm.findViewById(R.id.tv_show_class_name)));
        assertEquals("阳光幼儿园", text(confirm.findViewById(R.id.tv_show_school_name)));
        assertEquals("王老师", text(confirm.findViewById(R.id.tv_show_teacher_name)));
        // Confirming in the dialog joins the class, starts MainActivity, sets the if_join_class
        // flag and stores the class in SaveUserInfo.
        confirm.findViewById(R.id.tv_sure).performClick();
        nextStarted(MainActivity.class);
        assertTrue(U.getPreferences("if_join_class", false));
        assertEquals("大一班", SaveUserInfo.getInstance().getClassInfo().getClass_name());

        // The contact tab opens the same screen in change mode and expects 3007 with the new class.
        JoinClassInfoActivity change = open(JoinClassInfoActivity.class,
                new Intent(app(), JoinClassInfoActivity.class).putExtra("mChangeClass", "mChangeClass"));
        // In change mode the new code 1357 finishes the screen and does not start MainActivity.
        type(change, R.id.et_edit_class_code, "1357");
        click(change, R.id.tv_edit_class_info_complete);
        waitForDialog(R.id.tv_show_class_name).findViewById(R.id.tv_sure).performClick();
        waitFor("class changed", change::isFinishing);
        assertEquals(3007, shadowOf(change).getResultCode());
        // The result intent carries the new class id under new_class_id, and the server's record
        // of the child moves to that class.
        assertEquals("102", shadowOf(change).getResultIntent().getStringExtra("new_class_id"));
        assertEquals("中二班", SaveUserInfo.getInstance().getClassInfo().getClass_name());
        assertEquals("102", serverChild(user, "二宝").getClass_id());
    }

    @Test
    public void classDetailsClassmatesAndChangeClass() throws IOException {
        signInWithChild("三宝");
        ChangeClassActivity details = open(ChangeClassActivity.class,
                new Intent(app(), ChangeClassActivity.class).putExtra("class_id", "103"));
        // The page loads asynchronously, so the test waits for the student count to be filled
        // before reading anything.
        waitFor("class loaded", () -> !text(details, R.id.tv_show_class_students_num).isEmpty());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_show_teacher_info)).getAdapter().getItemCount());
        assertEquals("1人", text(details, R.id.tv_show_class_students_num));
        // The classmates line shows the single name followed by two spaces.
        assertEquals("甜甜  ", text(details, R.id.tv_show_class_students));

        click(details, R.id.ll_show_students_list);
        // The classmate names travel to StudentListActivity as a string list extra, mStudentList.
        Intent classmates = nextForResult(details).intent;
        assertEquals(Arrays.asList("甜甜"), classmates.getStringArrayListExtra("mStudentList"));
        StudentListActivity students = open(StudentListActivity.class, classmates);
        assertEquals(1, ((RecyclerView) students.findViewById(R.id.rv_show_student_list_info)).getAdapter().getItemCount());

        // Change: the join screen in change mode, then the page shows the new class.
        click(details, R.id.tv_change_class);
        ShadowActivity.IntentForResult changeIntent = nextForResult(details);
        // The change button reuses JoinClassInfoActivity, marked by the mChangeClass extra.
        assertEquals("mChangeClass", changeIntent.intent.getStringExtra("mChangeClass"));
        JoinClassInfoActivity change = open(JoinClassInfoActivity.class, changeIntent.intent);
        // 9753 is the code of class 103 itself (ClaimChildActivity gets the same pair below), so
        // the child joins the class being viewed.
        type(change, R.id.et_edit_class_code, "9753");
        click(change, R.id.tv_edit_class_info_complete);
        waitForDialog(R.id.tv_show_class_name).findViewById(R.id.tv_sure).performClick();
        waitFor("joined", change::isFinishing);
        // Handing the join result back makes the details page reload; the count then rises from 1
        // to 2 and the list includes the new child.
        returnResult(details, changeIntent, change);
        waitFor("reloaded with the new classmate", () -> text(details, R.id.tv_show_class_students_num).equals("2人"));
        assertTrue(text(details, R.id.tv_show_class_students).contains("三宝"));
    }

    @Test
    public void childInformationDatePicker() throws IOException {
        signIn(SEEDED);
        ChildInformationActivity screen = open(ChildInformationActivity.class);
        click(screen, R.id.tv_date_time);
        pickDate(2018, 2, 28);
        // pickDate(2018, 2, 28) sets the wheels to items 18, 1 and 27, and the field shows the
        // zero-padded long form.
        assertEquals("2018年02月28日", text(screen, R.id.tv_date_time));
    }

    @Test
    public void editChildInformationFromTheMeTab() throws IOException {
        UserInfoBean.DataBean user = signInWithChild("四宝");
        // A second child, made current on the server: the Me tab hands on its id.
        RetrofitClient.createApi().addUserStudents(user.getVerify_token(), "五宝", 1, "2021-01-01").execute();
        EditChildInformationActivity screen = open(EditChildInformationActivity.class, new Intent(app(),
                EditChildInformationActivity.class).putExtra("student_id", serverChild(user, "五宝").getStudent_id()));
        // The screen shows the first child even though the extra names the second child's id.
        assertEquals("四宝", text(screen, R.id.tv_edit_name));
        assertEquals("男", text(screen, R.id.tv_edit_sex));

        click(screen, R.id.ll_edit_sex);
        // The sex choice comes from an action sheet; the field updates once the save returns.
        chooseInSheet("女");
        waitFor("sex saved", () -> "女".equals(text(screen, R.id.tv_edit_sex)));
        click(screen, R.id.ll_edit_birthday);
        pickDate(2020, 12, 24);
        // On this screen the birthday shows in dashed form, not in the long form of the add
        // screens.
        waitFor("birthday saved", () -> "2020-12-24".equals(text(screen, R.id.tv_edit_birthday)));

        click(screen, R.id.ll_edit_name);
        ShadowActivity.IntentForResult rename = nextForResult(screen);
        // EditNameActivity opens with the current name filled in; confirming saves it and finishes
        // the screen.
        EditNameActivity name = open(EditNameActivity.class, rename.intent);
        assertEquals("四宝", text(name, R.id.tv_edit_name));
        type(name, R.id.tv_edit_name, "思思");
        click(name, R.id.rl_show_make_sure);
        waitFor("name saved", name::isFinishing);
        returnResult(screen, rename, name);
        // The new name appears on the caller only after the result is handed back by hand.
        assertEquals("思思", text(screen, R.id.tv_edit_name));

        ChildCenterListBean.DataBean child = serverChild(user, "思思");
        assertEquals(2, child.getStudent_gender());
        assertEquals("2020-12-24", child.getStudent_birthday());
        // The screen edits the child it shows: the other keeps its own.
        ChildCenterListBean.DataBean other = serverChild(user, "五宝");
        assertEquals(1, other.getStudent_gender());
        assertEquals("2021-01-01", other.getStudent_birthday());
    }

    @Test
    public void editParentNameAndAvatar() throws IOException {
        UserInfoBean.DataBean user = signIn(newPhone());
        EditUserInformationActivity screen = open(EditUserInformationActivity.class,
                new Intent(app(), EditUserInformationActivity.class).putExtra("user_name", user.getReal_name())
                        .putExtra("user_avatar", "").putExtra("nickname", ""));

        click(screen, R.id.ll_user_name);
        ShadowActivity.IntentForResult rename = nextForResult(screen);
        // Renaming from the parent screen passes enter_type "parent" to EditNameActivity.
        assertEquals("parent", rename.intent.getStringExtra("enter_type"));
        EditNameActivity name = open(EditNameActivity.class, rename.intent);
        type(name, R.id.tv_edit_name, "张爸爸");
        click(name, R.id.rl_show_make_sure);
        waitFor("name saved", name::isFinishing);
        returnResult(screen, rename, name);
        assertEquals("张爸爸", text(screen, R.id.tv_user_name));
        // myIndex reads the parent info back from the server, so this checks the saved name, not
        // just the label.
        assertEquals("张爸爸", myIndex(user).getParent_name());

        byte[] picture = {9, 8, 7};
        // The parent avatar goes through the same gallery and crop path as the child avatar.
        cropAvatar(screen, R.id.iv_icon, picture);
        // A finished avatar save closes the screen.
        waitFor("avatar saved", screen::isFinishing);
        assertArrayEquals(picture, fetch(myIndex(user).getParent_avatar()));
        // The avatar save must not reset the name saved just before it.
        assertEquals("张爸爸", myIndex(user).getParent_name());
    }

    // ---- rules and error paths ----

    @Test
    public void guestAddsPicksAndDeletesChildren() throws IOException {
        // The guest session token is kept so the server's guest list can be queried at the end.
        String guest = guestSession();
        ChildCenterActivity centre = open(ChildCenterActivity.class);
        // A guest starts with one default child, whose name is also kept in the guest_child_name
        // preference.
        showing(centre, "宝宝");
        assertEquals("宝宝", U.getPreferences("guest_child_name", ""));

        // For a guest, adding starts from iv_add_child, not from the title-bar button used for
        // parents.
        click(centre, R.id.iv_add_child);
        addThroughSteps(centre, nextForResult(centre), 1, "游游", 2022, 8, 8);
        RecyclerView list = showing(centre, "宝宝", "游游");
        row(list, 1).findViewById(R.id.rl_show_child_center).performClick();
        // Picking a guest child writes its name and id to the guest preferences, not to the
        // user-id key.
        assertEquals("游游", U.getPreferences("guest_child_name", ""));
        String added = U.getPreferences("guest_child_id", "");

        // Deleting the first row, which is not the picked child, must leave guest_child_id on the
        // child picked before.
        row(list, 0).findViewById(R.id.btn_child_center_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        showing(centre, "游游");
        assertEquals(added, U.getPreferences("guest_child_id", ""));
        // The server's guest list confirms that one child is left and that it is the added one.
        List<ChildCenterListBean.DataBean> left = RetrofitClient.createApi()
                .getGuestStudentsList(guest).execute().body().getData();
        assertEquals(1, left.size());
        assertEquals("2022-08-08", left.get(0).getStudent_birthday());
    }

    @Test
    public void addingAChildRefusesNoGenderEmptyFieldsAndRepeatedNames() throws IOException {
        UserInfoBean.DataBean user = signInWithChild("大宝");
        ChildCenterActivity centre = open(ChildCenterActivity.class);
        showing(centre, "大宝");
        click(centre, R.id.tv_base_title_right);
        ShadowActivity.IntentForResult first = nextForResult(centre);
        AddChildStepOneActivity one = open(AddChildStepOneActivity.class, first.intent);
        // Confirming step one without a gender only shows a toast; the check below proves no
        // step-two screen was started.
        click(one, R.id.rl_portrait_confirm_step1);
        assertEquals("先选择您的性别", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(one).getNextStartedActivityForResult());

        click(one, R.id.ll_show_boy_portrait);
        click(one, R.id.btn_portrait_confirm_step1);
        AddChildStepTwoActivity two = open(AddChildStepTwoActivity.class, nextForResult(one).intent);
        // A nickname of only spaces counts as empty, and the birthday is still unset, so both trip
        // the same toast.
        type(two, R.id.et_show_child_nickname, "   ");
        click(two, R.id.btn_portrait_confirm_step2);
        assertEquals("昵称、生日不能为空", ShadowToast.getTextOfLatestToast());

        // Reusing the existing child's name opens a notice dialog, the screen stays open and the
        // server keeps one child.
        type(two, R.id.et_show_child_nickname, "大宝");
        click(two, R.id.tv_show_child_birthday);
        pickDate(2020, 1, 1);
        click(two, R.id.btn_portrait_confirm_step2);
        Dialog repeated = waitForDialog(R.id.tv_notice_content);
        assertEquals("您已经添加了一个叫\"大宝\"的孩子, 请确认没有重复添加。", text(repeated.findViewById(R.id.tv_notice_content)));
        assertFalse(two.isFinishing());
        assertEquals(1, serverChildren(user).size());
    }

    @Test
    public void aCancelledDateWheelLeavesTheConfirmedBirthday() throws IOException {
        // Add a child: confirm a date, then turn the wheel and cancel; the confirmed date is sent.
        UserInfoBean.DataBean user = signInWithChild("大宝");
        ChildCenterActivity centre = open(ChildCenterActivity.class);
        showing(centre, "大宝");
        click(centre, R.id.tv_base_title_right);
        AddChildStepOneActivity one = open(AddChildStepOneActivity.class, nextForResult(centre).intent);
        click(one, R.id.ll_show_girl_portrait);
        click(one, R.id.btn_portrait_confirm_step1);
        AddChildStepTwoActivity two = open(AddChildStepTwoActivity.class, nextForResult(one).intent);
        type(two, R.id.et_show_child_nickname, "小雨");
        click(two, R.id.tv_show_child_birthday);
        pickDate(2019, 3, 15);
        // Reopening the wheel, turning it and cancelling must leave the field at the date
        // confirmed before.
        click(two, R.id.tv_show_child_birthday);
        cancelDate(2021, 7, 7);
        assertEquals("2019年03月15日", text(two, R.id.tv_show_child_birthday));
        click(two, R.id.btn_portrait_confirm_step2);
        waitFor("child added", two::isFinishing);
        assertEquals("2019-03-15", serverChild(user, "小雨").getStudent_birthday());

        // The first child after sign-in, the same way.
        UserInfoBean.DataBean parent = signIn(newPhone());
        ChildCompleteActivity first = open(ChildCompleteActivity.class);
        click(first, R.id.iv_complete_sex_boy);
        type(first, R.id.et_show_child_nickname, "壮壮");
        click(first, R.id.tv_show_child_birthday);
        pickDate(2020, 5, 20);
        click(first, R.id.tv_show_child_birthday);
        cancelDate(2022, 1, 1);
        click(first, R.id.bt_confirm);
        nextStarted(GameHomeActivity.class);
        assertEquals("2020-05-20", serverChild(parent, "壮壮").getStudent_birthday());
    }

    @Test
    public void childCentreFromSettingsPaidChildAndExpiredSession() throws IOException {
        // Parent settings opens the centre without the child-name extra; four children scroll.
        UserInfoBean.DataBean user = signInWithChild("一一");
        // Three more children through the API make four, which is more than one screen of rows, so
        // showing checks the full adapter list.
        for (String name : new String[]{"二二", "三三", "四四"}) {
            RetrofitClient.createApi().addUserStudents(user.getVerify_token(), name, 2, "2021-01-01").execute();
        }
        showing(open(ChildCenterActivity.class), "一一", "二二", "三三", "四四");

        // A paid child can't be deleted.
        signIn(SEEDED);
        RecyclerView list = showing(open(ChildCenterActivity.class), "乐乐", "安安");
        // The paid child's delete button is disabled; the unpaid child's stays enabled.
        assertFalse(row(list, 0).findViewById(R.id.btn_child_center_delete).isEnabled());
        assertTrue(row(list, 1).findViewById(R.id.btn_child_center_delete).isEnabled());

        // An ended session: told, signed out, sent to sign in.
        RetrofitClient.createApi().logout(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).execute();
        // Opening the centre with that dead token must send the parent to LoginLandingActivity,
        // show a toast and clear the stored token.
        open(ChildCenterActivity.class);
        nextStarted(LoginLandingActivity.class);
        assertEquals("用户失效，请您重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SaveUserInfo.getInstance().getUserInfo().getVerify_token());
    }

    @Test
    public void joinClassRefusesShortAndUnknownCodes() throws IOException {
        UserInfoBean.DataBean user = signInWithChild("五宝");
        JoinClassInfoActivity join = open(JoinClassInfoActivity.class);
        // The error label reuses a view whose id names a phone number, but here it shows the
        // class-code error.
        View error = join.findViewById(R.id.app_input_correct_phone_no);
        assertEquals("加入班级", text(join, R.id.tv_edit_class_info_complete));
        assertEquals(View.INVISIBLE, error.getVisibility());
        // Spaces around two digits are not a valid code, so the error shows at once.
        type(join, R.id.et_edit_class_code, " 24 ");
        click(join, R.id.tv_edit_class_info_complete);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请输入正确的班级码", text(join, R.id.app_input_correct_phone_no));

        type(join, R.id.et_edit_class_code, "1111");
        // Typing a new code hides the error again before anything is submitted.
        assertEquals(View.INVISIBLE, error.getVisibility());
        click(join, R.id.tv_edit_class_info_complete);
        // An unknown code of the right form shows the error only after the server answers.
        waitFor("unknown code refused", () -> error.getVisibility() == View.VISIBLE);
        assertFalse(U.getPreferences("if_join_class", false));
        // The child's class_id on the server stays an empty string.
        assertEquals("", serverChild(user, "五宝").getClass_id());
    }

    @Test
    public void claimingListsTheOnlyChildOfAClass() throws IOException {
        signInWithChild("七宝");
        ClaimChildActivity claim = open(ClaimChildActivity.class, new Intent(app(), ClaimChildActivity.class)
                .putExtra("class_id", "103").putExtra("class_name", "小一班").putExtra("class_code", 9753)
                .putExtra("enter_type", "prepare"));
        ListView children = claim.findViewById(R.id.lv_claim_child);
        // The list fills asynchronously; one child makes the list visible and hides the no-child
        // placeholder.
        waitFor("the class's child", () -> children.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, children.getVisibility());
        assertEquals(View.GONE, claim.findViewById(R.id.rl_no_child).getVisibility());
    }

    @Test
    public void classInformationMarksTheClassJoinedOnlyWhenTheJoinSucceeds() throws IOException {
        signInWithChild("六宝");
        Intent intent = new Intent(app(), ClassInformationActivity.class)
                .putExtra("class_id", "101").putExtra("class_name", "大一班").putExtra("teacher_name", "王老师");
        // Each screen gets its own copy of the base intent, so the class_code put on one never
        // leaks into the other.
        ClassInformationActivity wrong = open(ClassInformationActivity.class, new Intent(intent).putExtra("class_code", 1111));
        click(wrong, R.id.btn_information_submit);
        // String.valueOf protects against a null toast while waiting; a refused join shows a toast
        // starting with "9-".
        waitFor("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("9-"));
        assertFalse(U.getPreferences("if_join_class", false));
        assertFalse(wrong.isFinishing());

        ClassInformationActivity right = open(ClassInformationActivity.class, new Intent(intent).putExtra("class_code", 2468));
        // A join the server fails takes the spinner away and leaves the screen to try again.
        server.failNext("join", 500);
        click(right, R.id.btn_information_submit);
        // The latest dialog here is the progress spinner, and it must be dismissed after the
        // failure.
        waitFor("spinner gone", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(U.getPreferences("if_join_class", false));
        assertFalse(right.isFinishing());
        // The same screen, submitted again, now joins, finishes and sets the flag.
        click(right, R.id.btn_information_submit);
        waitFor("joined", right::isFinishing);
        assertTrue(U.getPreferences("if_join_class", false));
    }

    @Test
    public void profileScreensRefuseMissingFields() throws IOException {
        UserInfoBean.DataBean user = signIn(newPhone());
        ChildCompleteActivity first = open(ChildCompleteActivity.class);
        type(first, R.id.et_show_child_nickname, "妞妞");
        click(first, R.id.tv_show_child_birthday);
        pickDate(2021, 6, 1);
        // Name and birthday without a gender are refused with a toast.
        click(first, R.id.bt_confirm);
        assertEquals("性别、昵称、生日不能为空", ShadowToast.getTextOfLatestToast());

        CompleteChildInfoActivity profile = open(CompleteChildInfoActivity.class, new Intent(app(), CompleteChildInfoActivity.class)
                .putExtra("studentInfoBean", user.getStudent_info()).putExtra("classInfoBean", user.getClass_info()));
        type(profile, R.id.et_edit_child_name, "可可");
        click(profile, R.id.rl_show_gender_boy);
        // Gender works as a toggle, so two taps on the same option clear it.
        click(profile, R.id.rl_show_gender_boy);
        click(profile, R.id.tv_edit_child_info_complete);
        assertEquals("gender tapped twice is no gender", "先完善孩子信息!", ShadowToast.getTextOfLatestToast());
        // studentCheck confirms that neither refusal created a child on the server.
        assertEquals(0, RetrofitClient.createApi().studentCheck(user.getVerify_token()).execute().body().getStudent_count());
    }

    @Test
    public void editNameRefusesAnEmptyNameAndBackKeepsTheOldOne() throws IOException {
        UserInfoBean.DataBean user = signIn(newPhone());
        String before = myIndex(user).getParent_name();
        EditNameActivity name = open(EditNameActivity.class, new Intent(app(), EditNameActivity.class)
                .putExtra("student_name", before).putExtra("enter_type", "parent").putExtra("user_avatar", ""));
        type(name, R.id.tv_edit_name, "");
        click(name, R.id.rl_show_make_sure);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());

        type(name, R.id.tv_edit_name, "没保存");
        // The back key goes through onKeyDown and finishes the screen without saving the typed
        // name.
        name.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(name.isFinishing());
        // 3008 is the code a save would finish with, so any other code means no save was reported.
        assertFalse("back is not a save", shadowOf(name).getResultCode() == 3008);
        assertEquals(before, myIndex(user).getParent_name());
    }

    // ---- helpers ----

    private static String newPhone() {
        // Pre-increment comes first, so the first call gives 7101 and "%08d" pads it to eight
        // digits, making 13900007101.
        return String.format("139%08d", 7100 + ++phones);
    }

    /** A new parent whose one child (a boy, born 2020-05-20) is the signed-in child. */
    private static UserInfoBean.DataBean signInWithChild(String name) throws IOException {
        String phone = newPhone();
        UserInfoBean.DataBean user = signIn(phone);
        RetrofitClient.createApi().addUserStudents(user.getVerify_token(), name, 1, "2020-05-20").execute();
        return signIn(phone);
    }

    private static List<ChildCenterListBean.DataBean> serverChildren(UserInfoBean.DataBean user) throws IOException {
        // getUserStudentsList returns the server's current list for this parent's token, so
        // results reflect edits made through any screen.
        return RetrofitClient.createApi().getUserStudentsList(user.getVerify_token()).execute().body().getData();
    }

    /**
     * Scans the server's list for the first child with this exact name; duplicate names yield the
     * earliest one, and a missing name fails the test.
     */
    private static ChildCenterListBean.DataBean serverChild(UserInfoBean.DataBean user, String name) throws IOException {
        for (ChildCenterListBean.DataBean child : serverChildren(user)) {
            if (name.equals(child.getStudent_name())) {
                return child;
            }
        }
        // The failure names the child, so a lost add or rename is clear from the test report.
        throw new AssertionError("the server has no child named " + name);
    }

    private static com.drametro.miyamibao.app.bean.MeFragmentBean.DataBean.ParentInfoBean myIndex(UserInfoBean.DataBean user) throws IOException {
        // Takes the parent part of the myIndex response, the same endpoint used for the current
        // child's name.
        return RetrofitClient.createApi().myIndex(user.getVerify_token()).execute().body().getData().getParentInfo();
    }

    private static byte[] fetch(String url) throws IOException {
        // try-with-resources closes the response after its body has been read into memory.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** Waits until the child centre lists these children and returns the list. */
    private static RecyclerView showing(ChildCenterActivity centre, String... names) {
        // Reads the list through its adapter, not through laid-out children, so rows off screen
        // still count.
        RecyclerView list = centre.findViewById(R.id.rv_child_center);
        // Compares the full ordered list, so an extra, missing or reordered child keeps the wait
        // going.
        waitFor("children " + Arrays.toString(names), () -> names(list).equals(Arrays.asList(names)));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        BaseQuickAdapter<ChildCenterListBean.DataBean, ?> adapter = (BaseQuickAdapter<ChildCenterListBean.DataBean, ?>) list.getAdapter();
        // Walks indices until getItem yields null, so no size call is needed; a null adapter gives
        // an empty list.
        for (int i = 0; adapter != null && adapter.getItem(i) != null; i++) {
            names.add(adapter.getItem(i).getStudent_name());
        }
        return names;
    }

    /** The row at a position as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder for the position, so any row can be read and clicked
        // whether or not the list has laid it out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The returned view is not attached to the list; clicks act through the listeners that
        // binding set on it.
        return holder.itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static int imageOf(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // One-element array, so the lambda can keep the intent it polled.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each call takes the next entry from the shadow's queue of started-for-result intents, so
        // two calls in a row return different starts.
        waitFor("started for result", () -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        // Delivers the finished screen's result code and intent as the answer to the caller's
        // original request.
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Idling the main looper runs the work the caller posts in response, such as a reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog waitForDialog(int viewId) {
        Dialog[] dialog = new Dialog[1];
        // The latest dialog must be showing and contain the given view, so an earlier spinner or
        // notice does not count.
        waitFor("dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
                && dialog[0].isShowing() && dialog[0].findViewById(viewId) != null);
        return dialog[0];
    }

    /** Sets the date wheel that is showing and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // The year wheel starts at 2000, and the month and day wheels start at 1: pickDate(2019,
        // 3, 15) sets items 19, 2 and 14.
        Dialog wheel = waitForDialog(R.id.wv_year);
        ((WheelView) wheel.findViewById(R.id.wv_year)).setCurrentItem(year - 2000);
        ((WheelView) wheel.findViewById(R.id.wv_month)).setCurrentItem(month - 1);
        ((WheelView) wheel.findViewById(R.id.wv_day)).setCurrentItem(day - 1);
        // tv_sure confirms the wheels; idling afterwards lets the screen update its field before
        // the caller reads it.
        wheel.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the date wheel that is showing and cancels it. */
    private static void cancelDate(int year, int month, int day) {
        Dialog wheel = waitForDialog(R.id.wv_year);
        ((WheelView) wheel.findViewById(R.id.wv_year)).setCurrentItem(year - 2000);
        ((WheelView) wheel.findViewById(R.id.wv_month)).setCurrentItem(month - 1);
        ((WheelView) wheel.findViewById(R.id.wv_day)).setCurrentItem(day - 1);
        // Same wheel turn as pickDate, but cancelled through tv_cancel, so the screen should keep
        // its earlier value.
        wheel.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button with this title in the action sheet that is showing. */
    private static void chooseInSheet(String title) {
        // Idles first so the sheet dialog is up before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The sheet's buttons are taken as the direct children of the first view in the dialog
        // content; each child is cast to Button.
        ViewGroup sheet = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            Button button = (Button) sheet.getChildAt(i);
            if (title.contentEquals(button.getText())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no button has this title.
        throw new AssertionError("no sheet button " + title);
    }

    /**
     * The avatar path: tap the avatar, choose the gallery, answer the picker with a picture and
     * the crop screen with its square (written where a crop screen answers with its own file).
     */
    private static void cropAvatar(Activity screen, int avatarId, byte[] cropped) throws IOException {
        // The permissions are granted before the tap, so the screen's permission checks pass and
        // the sheet opens.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, avatarId);
        chooseInSheet("从照片库选择");
        ShadowActivity.IntentForResult pick = nextForResult(screen);
        // The gallery pick must use request code 9162.
        assertEquals(9162, pick.requestCode);
        File source = File.createTempFile("photo", ".jpg");
        // Answering the picker with a temp file's Uri makes the screen start the crop on that same
        // Uri, with request code 6709.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        ShadowActivity.IntentForResult crop = nextForResult(screen);
        assertEquals(6709, crop.requestCode);
        assertEquals(Uri.fromFile(source), crop.intent.getData());
        File square = File.createTempFile("crop", ".jpg");
        // The crop output file holds the given bytes; the callers later compare them with what the
        // server stores.
        Files.write(square.toPath(), cropped);
        // The crop answer carries the output Uri under MediaStore.EXTRA_OUTPUT and sets no data
        // Uri.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(square)));
    }

    /**
     * Adds one child through both steps and unwinds the results back to the centre; gender 1 taps
     * the boy portrait, and any other value taps the girl.
     */
    private static void addThroughSteps(Activity centre, ShadowActivity.IntentForResult first,
                                        int gender, String name, int year, int month, int day) {
        AddChildStepOneActivity one = open(AddChildStepOneActivity.class, first.intent);
        click(one, gender == 1 ? R.id.ll_show_boy_portrait : R.id.ll_show_girl_portrait);
        click(one, R.id.btn_portrait_confirm_step1);
        ShadowActivity.IntentForResult second = nextForResult(one);
        // Step one hands the chosen gender to step two as childGender; 0 would mean the extra is
        // missing.
        assertEquals(gender, second.intent.getIntExtra("childGender", 0));
        AddChildStepTwoActivity two = open(AddChildStepTwoActivity.class, second.intent);
        type(two, R.id.et_show_child_nickname, name);
        click(two, R.id.tv_show_child_birthday);
        pickDate(year, month, day);
        click(two, R.id.btn_portrait_confirm_step2);
        // Step two finishes with 10001 once the server accepts the child.
        waitFor("child added", two::isFinishing);
        assertEquals(10001, shadowOf(two).getResultCode());
        // Step two's result must reach step one first, because step one finishes with 10003 only
        // after that; its result is then handed to the centre.
        returnResult(one, second, two);
        assertEquals(10003, shadowOf(one).getResultCode());
        returnResult(centre, first, one);
    }
}
