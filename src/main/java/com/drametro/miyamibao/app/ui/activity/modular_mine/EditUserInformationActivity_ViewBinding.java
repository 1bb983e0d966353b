/*
 * Connects EditUserInformationActivity to its layout. IBaseActivity_ViewBinding binds its own
 * fields first. The constructor then looks up seven views by id into the activity's fields and
 * routes clicks on three views to the activity's onViewClicked(View). unbind() works in reverse:
 * it clears this class's fields and listeners, then lets the superclass clear its own. Afterwards
 * the activity's bound view fields are null.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for EditUserInformationActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class EditUserInformationActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private EditUserInformationActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View ivIconView;

  private View llUserNameView;

  private View tvShowBaseTitleRightView;

  @UiThread
  public EditUserInformationActivity_ViewBinding(EditUserInformationActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInformationActivity_ViewBinding(final EditUserInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the text names the field and
    // method in that error. Fetching the plain View once lets the same instance become the typed
    // field and also hold the listener.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    ivIconView = view;
    // Butter Knife's debouncing listener drops a click that arrives before it re-enables itself on
    // the main thread, so a quick double tap reaches onViewClicked once. All three handlers share
    // that one method, which must tell the views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNext1 = Utils.findRequiredViewAsType(source, R.id.iv_next_1, "field 'ivNext1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_name, "field 'llUserName' and method 'onViewClicked'");
    target.llUserName = Utils.castView(view, R.id.ll_user_name, "field 'llUserName'", RelativeLayout.class);
    llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNext2 = Utils.findRequiredViewAsType(source, R.id.iv_next_2, "field 'ivNext2'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.llEditInformationTitle = Utils.findRequiredViewAsType(source, R.id.ll_edit_information_title, "field 'llEditInformationTitle'", RelativeLayout.class);
    // This view gets a listener but no field in the activity, so tvShowBaseTitleRightView is the
    // only reference through which unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.tv_show_base_title_right, "method 'onViewClicked'");
    tvShowBaseTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInformationActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivNext1 = null;
    target.llUserName = null;
    target.ivNext2 = null;
    target.tvUserName = null;
    target.tvPoints = null;
    target.llEditInformationTitle = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    // Each kept view is non-null here, because the constructor set all three before returning.
    llUserNameView.setOnClickListener(null);
    llUserNameView = null;
    tvShowBaseTitleRightView.setOnClickListener(null);
    tvShowBaseTitleRightView = null;

    super.unbind();
  }
}
