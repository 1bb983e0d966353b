/*
 * Binds the child-information screen's views into the fields of an EditChildInformationActivity
 * and connects its clickable views to that activity's onViewClicked. The constructor looks up each
 * view by id in the source view, casts it to the field's type and stores it in the activity. Views
 * that take clicks also get a debouncing listener, and the view is kept in one of this class's
 * viewNNN fields. unbind reverses this: it nulls every activity field, then removes each stored
 * listener, and a second call throws.
 */
package com.drametro.miyamibao.app.ui.activity.modular_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;

public class EditChildInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is nulled there; a null value is how unbind knows
   * the bindings were already cleared.
   */
  private EditChildInformationActivity target;

  /**
   * Each viewNNN field keeps one view that got a click listener, so unbind can still remove that
   * listener after the activity's own fields have been nulled.
   */
  private View view2131296608;

  private View view2131296586;

  private View view2131296602;

  private View view2131296762;

  private View view2131296766;

  private View view2131296761;

  private View view2131296765;

  @UiThread
  public EditChildInformationActivity_ViewBinding(EditChildInformationActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the activity's layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChildInformationActivity_ViewBinding(final EditChildInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its error message when the id is absent; the
    // text names both the field and onViewClicked because this view fills a field and is also a
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is assigned, so a
    // layout with another widget type under this id fails here rather than later.
    target.ivNormalBaseTitleLeft = Utils.castView(view, R.id.iv_normal_base_title_left, "field 'ivNormalBaseTitleLeft'", ImageView.class);
    view2131296608 = view;
    // Every clickable view forwards to the same onViewClicked, which has to tell them apart by
    // view id; the debouncing wrapper drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener, so nothing needs
    // to be undone for them except nulling the field.
    target.tvNormalBaseTitleName = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_name, "field 'tvNormalBaseTitleName'", TextView.class);
    target.tvNormalBaseTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_normal_base_title_right, "field 'tvNormalBaseTitleRight'", TextView.class);
    target.tvBaseSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_base_school_right, "field 'tvBaseSchoolRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_1, "field 'ivNext1' and method 'onViewClicked'");
    target.ivNext1 = Utils.castView(view, R.id.iv_next_1, "field 'ivNext1'", ImageView.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEditInformationTitle = Utils.findRequiredViewAsType(source, R.id.ll_edit_information_title, "field 'llEditInformationTitle'", RelativeLayout.class);
    target.tvEditBirthday = Utils.findRequiredViewAsType(source, R.id.tv_edit_birthday, "field 'tvEditBirthday'", TextView.class);
    // Of the arrow images only ivNext1 takes clicks; ivNext2 to ivNext5 are bound for display
    // only, while their llEdit rows carry the listeners.
    target.ivNext2 = Utils.findRequiredViewAsType(source, R.id.iv_next_2, "field 'ivNext2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_birthday, "field 'llEditBirthday' and method 'onViewClicked'");
    target.llEditBirthday = Utils.castView(view, R.id.ll_edit_birthday, "field 'llEditBirthday'", RelativeLayout.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditSex = Utils.findRequiredViewAsType(source, R.id.tv_edit_sex, "field 'tvEditSex'", TextView.class);
    target.ivNext3 = Utils.findRequiredViewAsType(source, R.id.iv_next_3, "field 'ivNext3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_sex, "field 'llEditSex' and method 'onViewClicked'");
    target.llEditSex = Utils.castView(view, R.id.ll_edit_sex, "field 'llEditSex'", RelativeLayout.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditInformationName = Utils.findRequiredViewAsType(source, R.id.tv_edit_information_name, "field 'tvEditInformationName'", TextView.class);
    target.ivNext4 = Utils.findRequiredViewAsType(source, R.id.iv_next_4, "field 'ivNext4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_belong_class, "field 'llEditBelongClass' and method 'onViewClicked'");
    target.llEditBelongClass = Utils.castView(view, R.id.ll_edit_belong_class, "field 'llEditBelongClass'", RelativeLayout.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", TextView.class);
    target.tvEditSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_edit_information_school_name, "field 'tvEditSchoolName'", TextView.class);
    target.ivNext5 = Utils.findRequiredViewAsType(source, R.id.iv_next_5, "field 'ivNext5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_name, "field 'llEditName' and method 'onViewClicked'");
    target.llEditName = Utils.castView(view, R.id.ll_edit_name, "field 'llEditName'", RelativeLayout.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChildInformationActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so this binding stops holding the activity even
    // if a later step throws.
    this.target = null;

    // Nulling the activity's fields lets the views be released along with the window, rather than
    // being kept alive by the activity object.
    target.ivNormalBaseTitleLeft = null;
    target.tvNormalBaseTitleName = null;
    target.tvNormalBaseTitleRight = null;
    target.tvBaseSchoolRight = null;
    target.ivIcon = null;
    target.tvPoints = null;
    target.ivNext1 = null;
    target.llEditInformationTitle = null;
    target.tvEditBirthday = null;
    target.ivNext2 = null;
    target.llEditBirthday = null;
    target.tvEditSex = null;
    target.ivNext3 = null;
    target.llEditSex = null;
    target.tvEditInformationName = null;
    target.ivNext4 = null;
    target.llEditBelongClass = null;
    target.tvEditName = null;
    target.tvEditSchoolName = null;
    target.ivNext5 = null;
    target.llEditName = null;

    // The anonymous listeners capture the final target parameter, so removing them is what stops
    // these views from still reaching the activity after unbind.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
