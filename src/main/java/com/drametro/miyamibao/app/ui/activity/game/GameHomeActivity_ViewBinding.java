/*
 * Connects a GameHomeActivity to the views of its inflated layout and routes their taps back to
 * it. The constructor looks up each view by resource id under a root view, checks its type and
 * assigns it straight into the activity's fields. The 33 clickable views also get a debounced
 * listener that forwards to the activity's single onViewClicked method. The binding keeps its own
 * reference to each clickable view, so unbind can still reach those views after nulling the
 * activity's fields. The parent binding is set up before all of this and torn down after it.
 */
package com.drametro.miyamibao.app.ui.activity.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Extends the base activity binding: views common to the base class are bound by the parent, and
 * this class handles only this screen's views. One instance serves one activity, from construction
 * until unbind.
 */
public class GameHomeActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. Unbind reads and clears it, so it also works as the
   * flag that makes a second unbind throw instead of repeating the teardown.
   */
  private GameHomeActivity target;

  /**
   * Each View field from here on holds a clickable view found in the constructor. They are kept
   * apart from the activity's typed fields because unbind nulls those first and still needs these
   * references to detach the listeners.
   */
  private View etJoinClassView;
  private View btCommitChildClassView;
  private View btCommitChildClassAgainView;
  private View btCancelChildClassView;
  private View btCommitChildReviseView;
  private View btChildEvaluationView;
  private View btToLoginView;
  private View ivLoginCancelView;
  private View rlToLoginView;
  private View llChildInfoToJoinView;
  private View rlToJoinClassView;
  private View rlIconFlippingView;
  private View llChildInfoView;
  private View ivShowGameHomeMsgView;
  private View ivShowGameHomeGiftView;
  private View ivShowGameHomeVipView;
  private View ivShowGameHomeSettingView;
  private View llSelectSmallView;
  private View llSelectMiddleView;
  private View llSelectLargeView;
  private View btSureView;
  private View btCancelView;
  private View rlTrialChildSettingView;
  private View tvChildFileView;
  private View tvChildBelongClassView;
  private View tvChildEvaluateView;
  private View tvChildBirthdayView;
  private View llSelectChildSexBoyView;
  private View ivShowGameHomeBackView;
  private View llSelectChildSexGirlView;
  private View btCommitChildInformationView;
  private View rlChildCancelView;
  private View rlEditChildView;

  /**
   * Entry point for an activity: the window's decor view is used as the search root.
   * setContentView must already have run, otherwise the first required lookup fails and
   * construction throws.
   */
  @UiThread
  public GameHomeActivity_ViewBinding(GameHomeActivity target) {
    // Delegates so both constructors share one binding path. For example, building this right
    // after setContentView searches the whole window hierarchy, which includes the content layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view given as source. target is final because every click listener
   * below captures this parameter directly rather than reading the field.
   */
  @UiThread
  public GameHomeActivity_ViewBinding(final GameHomeActivity target, View source) {
    // The parent binding runs first, so its fields are in place before any of this screen's views
    // are assigned and before any listener here can fire.
    super(target, source);

    // Stored only so unbind can reach the activity later; none of the listeners read this field.
    this.target = target;

    // Required lookup: construction stops with an exception quoting the field description string
    // if rl_child_archives is absent from source or is not a RelativeLayout. A renamed id or a
    // changed element type therefore fails at bind time rather than as a later null dereference.
    target.rlChildArchives = Utils.findRequiredViewAsType(source, R.id.rl_child_archives, "field 'rlChildArchives'", RelativeLayout.class);
    target.tvBelongClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_belong_class_title, "field 'tvBelongClassTitle'", TextView.class);
    // Scratch variable reused for each clickable view. Each such view is found once, cast into the
    // activity's field, saved into this binding's own field and then given a listener.
    View view;
    // The description names both the field and onViewClicked, so an error for a missing id tells
    // which handler lost its source.
    view = Utils.findRequiredView(source, R.id.et_join_class, "field 'etJoinClass' and method 'onViewClicked'");
    // The type check is a separate step from the lookup, so the untyped View can still be saved
    // below. If the element is not an EditText, this fails with an error naming et_join_class.
    target.etJoinClass = Utils.castView(view, R.id.et_join_class, "field 'etJoinClass'", EditText.class);
    etJoinClassView = view;
    // A debouncing listener ignores further clicks, on any view that uses this listener type,
    // until a runnable it posts to the clicked view has run. A quick double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the 33 listeners calls this same method with the clicked view, so the activity
        // must tell the sources apart itself, for instance by view id. A new clickable view added
        // here needs a matching case in that method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit_child_class, "field 'btCommitChildClass' and method 'onViewClicked'");
    target.btCommitChildClass = Utils.castView(view, R.id.bt_commit_child_class, "field 'btCommitChildClass'", Button.class);
    btCommitChildClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit_child_class_again, "field 'btCommitChildClassAgain' and method 'onViewClicked'");
    target.btCommitChildClassAgain = Utils.castView(view, R.id.bt_commit_child_class_again, "field 'btCommitChildClassAgain'", Button.class);
    btCommitChildClassAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_child_class, "field 'btCancelChildClass' and method 'onViewClicked'");
    target.btCancelChildClass = Utils.castView(view, R.id.bt_cancel_child_class, "field 'btCancelChildClass'", Button.class);
    btCancelChildClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as this one get no listener and no binding field of their own. They
    // are assigned here and nulled in unbind, and nothing else.
    target.llJoinClassAgain = Utils.findRequiredViewAsType(source, R.id.ll_join_class_again, "field 'llJoinClassAgain'", LinearLayout.class);
    target.rlBelongClassOne = Utils.findRequiredViewAsType(source, R.id.rl_belong_class_one, "field 'rlBelongClassOne'", RelativeLayout.class);
    target.tvBelongClassTwo = Utils.findRequiredViewAsType(source, R.id.tv_belong_class_two, "field 'tvBelongClassTwo'", TextView.class);
    // The field name is used exactly as the activity declares it. The lookup goes by the
    // tc_class_teacher_information id and requires a TextView.
    target.tcClassTeacherInformation = Utils.findRequiredViewAsType(source, R.id.tc_class_teacher_information, "field 'tcClassTeacherInformation'", TextView.class);
    // Same clickable pattern as above. Because the listener captured the final target parameter,
    // it keeps calling that activity until unbind removes it.
    view = Utils.findRequiredView(source, R.id.bt_commit_child_revise, "field 'btCommitChildRevise' and method 'onViewClicked'");
    target.btCommitChildRevise = Utils.castView(view, R.id.bt_commit_child_revise, "field 'btCommitChildRevise'", Button.class);
    btCommitChildReviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBelongClassTwo = Utils.findRequiredViewAsType(source, R.id.rl_belong_class_two, "field 'rlBelongClassTwo'", RelativeLayout.class);
    target.rlBelongClass = Utils.findRequiredViewAsType(source, R.id.rl_belong_class, "field 'rlBelongClass'", RelativeLayout.class);
    target.tvNoClassInformation = Utils.findRequiredViewAsType(source, R.id.tv_no_class_information, "field 'tvNoClassInformation'", TextView.class);
    target.tvChildEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_child_evaluation, "field 'tvChildEvaluation'", TextView.class);
    target.tvChildEvaluationContent = Utils.findRequiredViewAsType(source, R.id.tv_child_evaluation_content, "field 'tvChildEvaluationContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_child_evaluation, "field 'btChildEvaluation' and method 'onViewClicked'");
    target.btChildEvaluation = Utils.castView(view, R.id.bt_child_evaluation, "field 'btChildEvaluation'", Button.class);
    btChildEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_child_evaluation is bound for display only. The tap for this area is handled through the
    // bt_child_evaluation button bound just above.
    target.rlChildEvaluation = Utils.findRequiredViewAsType(source, R.id.rl_child_evaluation, "field 'rlChildEvaluation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_to_login, "field 'btToLogin' and method 'onViewClicked'");
    target.btToLogin = Utils.castView(view, R.id.bt_to_login, "field 'btToLogin'", Button.class);
    btToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_cancel, "field 'ivLoginCancel' and method 'onViewClicked'");
    target.ivLoginCancel = Utils.castView(view, R.id.iv_login_cancel, "field 'ivLoginCancel'", ImageView.class);
    ivLoginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A container layout can also receive the click, so both the bt_to_login button and the
    // rl_to_login wrapper send their taps to onViewClicked, each with its own view as argument.
    view = Utils.findRequiredView(source, R.id.rl_to_login, "field 'rlToLogin' and method 'onViewClicked'");
    target.rlToLogin = Utils.castView(view, R.id.rl_to_login, "field 'rlToLogin'", RelativeLayout.class);
    rlToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RoundedImageView is a custom view class, so the layout element for iv_game_user_to_join must
    // be that class or a subclass for the type check to pass.
    target.ivGameUserToJoin = Utils.findRequiredViewAsType(source, R.id.iv_game_user_to_join, "field 'ivGameUserToJoin'", RoundedImageView.class);
    target.tvChildNameToJoin = Utils.findRequiredViewAsType(source, R.id.tv_child_name_to_join, "field 'tvChildNameToJoin'", TextView.class);
    target.tvChildClassToJoin = Utils.findRequiredViewAsType(source, R.id.tv_child_class_to_join, "field 'tvChildClassToJoin'", TextView.class);
    // Only this star count and the name and class texts above are bound for content here; the
    // ll_child_info_to_join container below is what takes the tap.
    target.tvShowGameHomeStars = Utils.findRequiredViewAsType(source, R.id.tv_show_game_home_stars, "field 'tvShowGameHomeStars'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_child_info_to_join, "field 'llChildInfoToJoin' and method 'onViewClicked'");
    target.llChildInfoToJoin = Utils.castView(view, R.id.ll_child_info_to_join, "field 'llChildInfoToJoin'", LinearLayout.class);
    llChildInfoToJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_join_class, "field 'rlToJoinClass' and method 'onViewClicked'");
    target.rlToJoinClass = Utils.castView(view, R.id.rl_to_join_class, "field 'rlToJoinClass'", RelativeLayout.class);
    rlToJoinClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_icon_flipping gets the same shared handler; any state change after the tap is up to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_icon_flipping, "field 'rlIconFlipping' and method 'onViewClicked'");
    target.rlIconFlipping = Utils.castView(view, R.id.rl_icon_flipping, "field 'rlIconFlipping'", RelativeLayout.class);
    rlIconFlippingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Distinct from iv_game_user_to_join bound earlier. Both avatars are looked up and
    // type-checked separately, so the layout must contain both ids.
    target.ivGameUser = Utils.findRequiredViewAsType(source, R.id.iv_game_user, "field 'ivGameUser'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_child_info, "field 'llChildInfo' and method 'onViewClicked'");
    target.llChildInfo = Utils.castView(view, R.id.ll_child_info, "field 'llChildInfo'", LinearLayout.class);
    llChildInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The msg, gift, vip and setting icons each bind one ImageView with its own listener. All four
    // are told apart only by the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_msg, "field 'ivShowGameHomeMsg' and method 'onViewClicked'");
    target.ivShowGameHomeMsg = Utils.castView(view, R.id.iv_show_game_home_msg, "field 'ivShowGameHomeMsg'", ImageView.class);
    ivShowGameHomeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_gift, "field 'ivShowGameHomeGift' and method 'onViewClicked'");
    target.ivShowGameHomeGift = Utils.castView(view, R.id.iv_show_game_home_gift, "field 'ivShowGameHomeGift'", ImageView.class);
    ivShowGameHomeGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_vip, "field 'ivShowGameHomeVip' and method 'onViewClicked'");
    target.ivShowGameHomeVip = Utils.castView(view, R.id.iv_show_game_home_vip, "field 'ivShowGameHomeVip'", ImageView.class);
    ivShowGameHomeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_setting, "field 'ivShowGameHomeSetting' and method 'onViewClicked'");
    target.ivShowGameHomeSetting = Utils.castView(view, R.id.iv_show_game_home_setting, "field 'ivShowGameHomeSetting'", ImageView.class);
    ivShowGameHomeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildClass = Utils.findRequiredViewAsType(source, R.id.tv_child_class, "field 'tvChildClass'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Only the ll_select_small container below gets a listener. This ImageView is bound so the
    // activity can read or change it, and it has no listener of its own.
    target.ivSelectSmall = Utils.findRequiredViewAsType(source, R.id.iv_select_small, "field 'ivSelectSmall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_small, "field 'llSelectSmall' and method 'onViewClicked'");
    target.llSelectSmall = Utils.castView(view, R.id.ll_select_small, "field 'llSelectSmall'", LinearLayout.class);
    llSelectSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectMiddle = Utils.findRequiredViewAsType(source, R.id.iv_select_middle, "field 'ivSelectMiddle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_middle, "field 'llSelectMiddle' and method 'onViewClicked'");
    target.llSelectMiddle = Utils.castView(view, R.id.ll_select_middle, "field 'llSelectMiddle'", LinearLayout.class);
    llSelectMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectLarge = Utils.findRequiredViewAsType(source, R.id.iv_select_large, "field 'ivSelectLarge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_large, "field 'llSelectLarge' and method 'onViewClicked'");
    target.llSelectLarge = Utils.castView(view, R.id.ll_select_large, "field 'llSelectLarge'", LinearLayout.class);
    llSelectLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_sure and bt_cancel are separate sources to the same handler. Nothing here decides which
    // of them commits or dismisses anything.
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", Button.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trial_child_setting, "field 'rlTrialChildSetting' and method 'onViewClicked'");
    target.rlTrialChildSetting = Utils.castView(view, R.id.rl_trial_child_setting, "field 'rlTrialChildSetting'", RelativeLayout.class);
    rlTrialChildSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Attaching a click listener also makes a TextView clickable, so tv_child_file responds to
    // taps even if the layout does not mark it clickable; the same holds for the other TextViews
    // given listeners.
    view = Utils.findRequiredView(source, R.id.tv_child_file, "field 'tvChildFile' and method 'onViewClicked'");
    target.tvChildFile = Utils.castView(view, R.id.tv_child_file, "field 'tvChildFile'", TextView.class);
    tvChildFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_child_belong_class, "field 'tvChildBelongClass' and method 'onViewClicked'");
    target.tvChildBelongClass = Utils.castView(view, R.id.tv_child_belong_class, "field 'tvChildBelongClass'", TextView.class);
    tvChildBelongClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_child_evaluate, "field 'tvChildEvaluate' and method 'onViewClicked'");
    target.tvChildEvaluate = Utils.castView(view, R.id.tv_child_evaluate, "field 'tvChildEvaluate'", TextView.class);
    tvChildEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChildTitle = Utils.findRequiredViewAsType(source, R.id.ll_child_title, "field 'llChildTitle'", LinearLayout.class);
    target.ivChildPortrait = Utils.findRequiredViewAsType(source, R.id.iv_child_portrait, "field 'ivChildPortrait'", RoundedImageView.class);
    // The nickname EditText is bound without a listener, unlike et_join_class. The activity reads
    // its text directly through the field.
    target.etChildNickname = Utils.findRequiredViewAsType(source, R.id.et_child_nickname, "field 'etChildNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_child_birthday, "field 'tvChildBirthday' and method 'onViewClicked'");
    target.tvChildBirthday = Utils.castView(view, R.id.tv_child_birthday, "field 'tvChildBirthday'", TextView.class);
    tvChildBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The boy and girl icons are bound for display only; their ll_ containers take the taps.
    target.ivSelectChildSexBoy = Utils.findRequiredViewAsType(source, R.id.iv_select_child_sex_boy, "field 'ivSelectChildSexBoy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_child_sex_boy, "field 'llSelectChildSexBoy' and method 'onViewClicked'");
    target.llSelectChildSexBoy = Utils.castView(view, R.id.ll_select_child_sex_boy, "field 'llSelectChildSexBoy'", LinearLayout.class);
    llSelectChildSexBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectChildSexGirl = Utils.findRequiredViewAsType(source, R.id.iv_select_child_sex_girl, "field 'ivSelectChildSexGirl'", ImageView.class);
    // Bound between the two sex selectors. Binding order only decides which missing id is reported
    // first, because every lookup must succeed for construction to finish.
    view = Utils.findRequiredView(source, R.id.iv_show_game_home_back, "field 'ivShowGameHomeBack' and method 'onViewClicked'");
    target.ivShowGameHomeBack = Utils.castView(view, R.id.iv_show_game_home_back, "field 'ivShowGameHomeBack'", ImageView.class);
    ivShowGameHomeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_child_sex_girl, "field 'llSelectChildSexGirl' and method 'onViewClicked'");
    target.llSelectChildSexGirl = Utils.castView(view, R.id.ll_select_child_sex_girl, "field 'llSelectChildSexGirl'", LinearLayout.class);
    llSelectChildSexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_child_information is bound for display only. bt_commit_child_information below is the
    // clickable view in that area.
    target.llChildInformation = Utils.findRequiredViewAsType(source, R.id.ll_child_information, "field 'llChildInformation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_commit_child_information, "field 'btCommitChildInformation' and method 'onViewClicked'");
    target.btCommitChildInformation = Utils.castView(view, R.id.bt_commit_child_information, "field 'btCommitChildInformation'", Button.class);
    btCommitChildInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_child_cancel, "field 'rlChildCancel' and method 'onViewClicked'");
    target.rlChildCancel = Utils.castView(view, R.id.rl_child_cancel, "field 'rlChildCancel'", RelativeLayout.class);
    rlChildCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The element for ll_child_archives is checked as a RelativeLayout, so it must be that class
    // or a subclass, and the activity field must accept one.
    target.llChildArchives = Utils.findRequiredViewAsType(source, R.id.ll_child_archives, "field 'llChildArchives'", RelativeLayout.class);
    // rl_edit_child is the last clickable view bound; after this the activity has all its fields
    // set, and all 33 listeners are live.
    view = Utils.findRequiredView(source, R.id.rl_edit_child, "field 'rlEditChild' and method 'onViewClicked'");
    target.rlEditChild = Utils.castView(view, R.id.rl_edit_child, "field 'rlEditChild'", RelativeLayout.class);
    rlEditChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor set up. It must be called at most once per binding, and no
   * bound field of the activity should be read afterwards.
   */
  @Override
  public void unbind() {
    // Read into a local first, so the field can be cleared at once while the local still reaches
    // the activity for the clearing steps below.
    GameHomeActivity target = this.target;
    // A second call finds the field already null and throws, so a duplicate unbind shows up as an
    // error instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the long teardown drops the binding's hold on the activity. The
    // rest of the method works through the local copy.
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity no longer holds the view
    // tree through them. Activity code that reads these fields after unbind gets null.
    target.rlChildArchives = null;
    target.tvBelongClassTitle = null;
    target.etJoinClass = null;
    target.btCommitChildClass = null;
    target.btCommitChildClassAgain = null;
    target.btCancelChildClass = null;
    target.llJoinClassAgain = null;
    target.rlBelongClassOne = null;
    target.tvBelongClassTwo = null;
    target.tcClassTeacherInformation = null;
    target.btCommitChildRevise = null;
    target.rlBelongClassTwo = null;
    target.rlBelongClass = null;
    target.tvNoClassInformation = null;
    target.tvChildEvaluation = null;
    target.tvChildEvaluationContent = null;
    target.btChildEvaluation = null;
    target.rlChildEvaluation = null;
    target.btToLogin = null;
    target.ivLoginCancel = null;
    target.rlToLogin = null;
    target.ivGameUserToJoin = null;
    target.tvChildNameToJoin = null;
    target.tvChildClassToJoin = null;
    target.tvShowGameHomeStars = null;
    target.llChildInfoToJoin = null;
    target.rlToJoinClass = null;
    target.rlIconFlipping = null;
    target.ivGameUser = null;
    target.llChildInfo = null;
    target.ivShowGameHomeMsg = null;
    target.ivShowGameHomeGift = null;
    target.ivShowGameHomeVip = null;
    target.ivShowGameHomeSetting = null;
    target.tvChildName = null;
    target.tvChildClass = null;
    target.tvContent = null;
    target.ivSelectSmall = null;
    target.llSelectSmall = null;
    target.ivSelectMiddle = null;
    target.llSelectMiddle = null;
    target.ivSelectLarge = null;
    target.llSelectLarge = null;
    target.btSure = null;
    target.btCancel = null;
    target.rlTrialChildSetting = null;
    target.tvChildFile = null;
    target.tvChildBelongClass = null;
    target.tvChildEvaluate = null;
    target.llChildTitle = null;
    target.ivChildPortrait = null;
    target.etChildNickname = null;
    target.tvChildBirthday = null;
    target.ivSelectChildSexBoy = null;
    target.llSelectChildSexBoy = null;
    target.ivSelectChildSexGirl = null;
    target.ivShowGameHomeBack = null;
    target.llSelectChildSexGirl = null;
    target.llChildInformation = null;
    target.btCommitChildInformation = null;
    target.rlChildCancel = null;
    target.llChildArchives = null;
    target.rlEditChild = null;

    // Listeners are removed through this binding's own references because the activity fields were
    // just nulled. Each listener captured the constructor's target parameter, so one left attached
    // would keep the activity reachable from its view and let a later tap still call
    // onViewClicked.
    etJoinClassView.setOnClickListener(null);
    etJoinClassView = null;
    btCommitChildClassView.setOnClickListener(null);
    btCommitChildClassView = null;
    btCommitChildClassAgainView.setOnClickListener(null);
    btCommitChildClassAgainView = null;
    btCancelChildClassView.setOnClickListener(null);
    btCancelChildClassView = null;
    btCommitChildReviseView.setOnClickListener(null);
    btCommitChildReviseView = null;
    btChildEvaluationView.setOnClickListener(null);
    btChildEvaluationView = null;
    btToLoginView.setOnClickListener(null);
    btToLoginView = null;
    ivLoginCancelView.setOnClickListener(null);
    ivLoginCancelView = null;
    rlToLoginView.setOnClickListener(null);
    rlToLoginView = null;
    llChildInfoToJoinView.setOnClickListener(null);
    llChildInfoToJoinView = null;
    rlToJoinClassView.setOnClickListener(null);
    rlToJoinClassView = null;
    rlIconFlippingView.setOnClickListener(null);
    rlIconFlippingView = null;
    llChildInfoView.setOnClickListener(null);
    llChildInfoView = null;
    ivShowGameHomeMsgView.setOnClickListener(null);
    ivShowGameHomeMsgView = null;
    ivShowGameHomeGiftView.setOnClickListener(null);
    ivShowGameHomeGiftView = null;
    ivShowGameHomeVipView.setOnClickListener(null);
    ivShowGameHomeVipView = null;
    ivShowGameHomeSettingView.setOnClickListener(null);
    ivShowGameHomeSettingView = null;
    llSelectSmallView.setOnClickListener(null);
    llSelectSmallView = null;
    llSelectMiddleView.setOnClickListener(null);
    llSelectMiddleView = null;
    llSelectLargeView.setOnClickListener(null);
    llSelectLargeView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    rlTrialChildSettingView.setOnClickListener(null);
    rlTrialChildSettingView = null;
    tvChildFileView.setOnClickListener(null);
    tvChildFileView = null;
    tvChildBelongClassView.setOnClickListener(null);
    tvChildBelongClassView = null;
    tvChildEvaluateView.setOnClickListener(null);
    tvChildEvaluateView = null;
    tvChildBirthdayView.setOnClickListener(null);
    tvChildBirthdayView = null;
    llSelectChildSexBoyView.setOnClickListener(null);
    llSelectChildSexBoyView = null;
    ivShowGameHomeBackView.setOnClickListener(null);
    ivShowGameHomeBackView = null;
    llSelectChildSexGirlView.setOnClickListener(null);
    llSelectChildSexGirlView = null;
    btCommitChildInformationView.setOnClickListener(null);
    btCommitChildInformationView = null;
    rlChildCancelView.setOnClickListener(null);
    rlChildCancelView = null;
    rlEditChildView.setOnClickListener(null);
    // After this, this binding holds no view or activity references.
    rlEditChildView = null;

    // The parent is torn down last, the reverse of construction, so its fields stay valid while
    // this class clears its own.
    super.unbind();
  }
}
