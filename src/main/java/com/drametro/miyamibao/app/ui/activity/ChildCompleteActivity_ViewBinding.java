/*
 * Fills ChildCompleteActivity's view fields from the given root view and forwards clicks to it.
 * The base class binds its own fields first. Each view is then looked up by id, checked against
 * the field's type and stored on the activity. Six of them also get a debounced listener that
 * calls onViewClicked, which has to tell them apart by view id. unbind undoes this in reverse: it
 * nulls the nine fields, detaches the six listeners, then lets the base class clear its part.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for ChildCompleteActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class ChildCompleteActivity_ViewBinding extends AbstractActivity_ViewBinding {
  /**
   * Doubles as the bound flag: it is non-null from the constructor until unbind clears it.
   */
  private ChildCompleteActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View ivCompleteBackView;

  private View btConfirmView;

  private View ivCompleteSexGirlView;

  private View ivCompleteSexBoyView;

  private View etShowChildNicknameView;

  private View tvShowChildBirthdayView;

  @UiThread
  public ChildCompleteActivity_ViewBinding(ChildCompleteActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildCompleteActivity_ViewBinding(final ChildCompleteActivity target, View source) {
    // Runs the parent binding on the same root before this class's fields are filled.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the root has no view with this id; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_complete_back, "field 'ivCompleteBack' and method 'onViewClicked'");
    // Checks that the found view is an ImageView before assigning it, and fails with the same
    // field description otherwise.
    target.ivCompleteBack = Utils.castView(view, R.id.iv_complete_back, "field 'ivCompleteBack'", ImageView.class);
    ivCompleteBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // the main thread has run again, so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no click handler, so lookup and cast happen in one call and no view reference
    // is kept.
    target.tvCompleteTitle = Utils.findRequiredViewAsType(source, R.id.tv_complete_title, "field 'tvCompleteTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complete_sex_girl, "field 'ivCompleteSexGirl' and method 'onViewClicked'");
    // Both sex choices are RoundedImageView instances and share onViewClicked with every other
    // clickable view here.
    target.ivCompleteSexGirl = Utils.castView(view, R.id.iv_complete_sex_girl, "field 'ivCompleteSexGirl'", RoundedImageView.class);
    ivCompleteSexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complete_sex_boy, "field 'ivCompleteSexBoy' and method 'onViewClicked'");
    target.ivCompleteSexBoy = Utils.castView(view, R.id.iv_complete_sex_boy, "field 'ivCompleteSexBoy'", RoundedImageView.class);
    ivCompleteSexBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCompleteSex = Utils.findRequiredViewAsType(source, R.id.ll_complete_sex, "field 'llCompleteSex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_show_child_nickname, "field 'etShowChildNickname' and method 'onViewClicked'");
    // A click listener on this EditText sends taps on the nickname field to onViewClicked as well.
    target.etShowChildNickname = Utils.castView(view, R.id.et_show_child_nickname, "field 'etShowChildNickname'", EditText.class);
    etShowChildNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCompleteName = Utils.findRequiredViewAsType(source, R.id.ll_complete_name, "field 'llCompleteName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_show_child_birthday, "field 'tvShowChildBirthday' and method 'onViewClicked'");
    target.tvShowChildBirthday = Utils.castView(view, R.id.tv_show_child_birthday, "field 'tvShowChildBirthday'", TextView.class);
    tvShowChildBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are.
    ChildCompleteActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompleteBack = null;
    target.tvCompleteTitle = null;
    target.btConfirm = null;
    target.ivCompleteSexGirl = null;
    target.ivCompleteSexBoy = null;
    target.llCompleteSex = null;
    target.etShowChildNickname = null;
    target.llCompleteName = null;
    target.tvShowChildBirthday = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    ivCompleteBackView.setOnClickListener(null);
    ivCompleteBackView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    ivCompleteSexGirlView.setOnClickListener(null);
    ivCompleteSexGirlView = null;
    ivCompleteSexBoyView.setOnClickListener(null);
    ivCompleteSexBoyView = null;
    etShowChildNicknameView.setOnClickListener(null);
    etShowChildNicknameView = null;
    tvShowChildBirthdayView.setOnClickListener(null);
    tvShowChildBirthdayView = null;

    // Called last, so the parent's fields are cleared after this class's.
    super.unbind();
  }
}
