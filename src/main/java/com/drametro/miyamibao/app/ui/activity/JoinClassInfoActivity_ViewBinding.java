/*
 * Connects the views of JoinClassInfoActivity's layout to its fields and sends clicks on the
 * complete button, the clear icon and the blank click area to onCompleteChildInfoViewClicked. The
 * constructor looks up each view by id, failing if a required view is missing or of the wrong
 * type, and keeps the clickable views so their listeners can be removed later. unbind reverses
 * this and may be called only once.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * The base class binding runs first in the constructor and last in unbind.
 */
public class JoinClassInfoActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private JoinClassInfoActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View tvEditClassInfoCompleteView;
  private View ivCleanClassCodeView;
  private View viewShowClickView;

  @UiThread
  public JoinClassInfoActivity_ViewBinding(JoinClassInfoActivity target) {
    // Without an explicit root, views are looked up in the activity's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinClassInfoActivity_ViewBinding(final JoinClassInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the string
    // names the field in that error.
    target.etEditClassCode = Utils.findRequiredViewAsType(source, R.id.et_edit_class_code, "field 'etEditClassCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit_class_info_complete, "field 'tvEditChildInfoComplete' and method 'onCompleteChildInfoViewClicked'");
    target.tvEditChildInfoComplete = Utils.castView(view, R.id.tv_edit_class_info_complete, "field 'tvEditChildInfoComplete'", TextView.class);
    tvEditClassInfoCompleteView = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap on the complete
    // button does not start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    target.viewLineClassCode = Utils.findRequiredView(source, R.id.view_line_class_code, "field 'viewLineClassCode'");
    target.tvInputCorrectPhoneNo = Utils.findRequiredViewAsType(source, R.id.app_input_correct_phone_no, "field 'tvInputCorrectPhoneNo'", TextView.class);
    target.tvShowClassCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_show_class_code_hint, "field 'tvShowClassCodeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_class_code, "field 'ivCleanClassCode' and method 'onCompleteChildInfoViewClicked'");
    target.ivCleanClassCode = Utils.castView(view, R.id.iv_clean_class_code, "field 'ivCleanClassCode'", ImageView.class);
    ivCleanClassCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_show_click, "field 'viewShowClick' and method 'onCompleteChildInfoViewClicked'");
    target.viewShowClick = Utils.castView(view, R.id.view_show_click, "field 'viewShowClick'", ImageView.class);
    viewShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteChildInfoViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinClassInfoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEditClassCode = null;
    target.tvEditChildInfoComplete = null;
    target.viewLineClassCode = null;
    target.tvInputCorrectPhoneNo = null;
    target.tvShowClassCodeHint = null;
    target.ivCleanClassCode = null;
    target.viewShowClick = null;

    // Removing the listeners drops their reference to the activity held through the captured
    // target.
    tvEditClassInfoCompleteView.setOnClickListener(null);
    tvEditClassInfoCompleteView = null;
    ivCleanClassCodeView.setOnClickListener(null);
    ivCleanClassCodeView = null;
    viewShowClickView.setOnClickListener(null);
    viewShowClickView = null;

    super.unbind();
  }
}
