package com.drametro.miyamibao.app.ui.activity.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

/**
 * Butter Knife binding for ParentsInformationActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class ParentsInformationActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private ParentsInformationActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View tvQuitClassView;

  @UiThread
  public ParentsInformationActivity_ViewBinding(ParentsInformationActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentsInformationActivity_ViewBinding(final ParentsInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quit_class, "field 'tvQuitClass' and method 'onViewClicked'");
    target.tvQuitClass = Utils.castView(view, R.id.tv_quit_class, "field 'tvQuitClass'", Button.class);
    tvQuitClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ParentsInformationActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvAddress = null;
    target.tvTeacherName = null;
    target.tvQuitClass = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    tvQuitClassView.setOnClickListener(null);
    tvQuitClassView = null;

    super.unbind();
  }
}
