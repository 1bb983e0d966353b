/*
 * Binds the views of a MoreRecordingActivity to the activity's fields and sends clicks on the two
 * text views and the close button to the activity's onStepOneClicked, and unbind undoes all of it.
 * unbind may run only once after construction, because a second call finds the target cleared and
 * throws.
 */
package com.drametro.miyamibao.app.ui.activity.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AbstractActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.NoScrollViewPager;

public class MoreRecordingActivity_ViewBinding extends AbstractActivity_ViewBinding {
  private MoreRecordingActivity target;

  /**
   * Each of these three fields keeps a clickable view so unbind can detach its listener without
   * looking the view up again.
   */
  private View view2131297608;

  private View view2131297565;

  private View view2131296507;

  @UiThread
  public MoreRecordingActivity_ViewBinding(MoreRecordingActivity target) {
    // The window's decor view is the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreRecordingActivity_ViewBinding(final MoreRecordingActivity target, View source) {
    // The superclass binds its shared views first; this constructor then adds the views specific
    // to this screen.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, so a layout
    // without any of these views fails here, not later with a null field.
    target.vpMoreRecording = Utils.findRequiredViewAsType(source, R.id.vpMoreRecording, "field 'vpMoreRecording'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_show_progress, "field 'tvShowProgress' and method 'onStepOneClicked'");
    target.tvShowProgress = Utils.castView(view, R.id.tv_show_progress, "field 'tvShowProgress'", TextView.class);
    view2131297608 = view;
    // The debouncing listener ignores a repeat click until the current one has been handled, so a
    // quick double tap calls onStepOneClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this one handler, which has to tell them apart by the view passed
        // in.
        target.onStepOneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_data, "field 'tvShowData' and method 'onStepOneClicked'");
    target.tvShowData = Utils.castView(view, R.id.tv_show_data, "field 'tvShowData'", TextView.class);
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iBtn_right_close, "field 'ibtnRightClose' and method 'onStepOneClicked'");
    target.ibtnRightClose = Utils.castView(view, R.id.iBtn_right_close, "field 'ibtnRightClose'", ImageButton.class);
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepOneClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreRecordingActivity target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMoreRecording = null;
    target.tvShowProgress = null;
    target.tvShowData = null;
    target.ibtnRightClose = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131297608.setOnClickListener(null);
    view2131297608 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;

    // The superclass releases its own bindings last, after this class's fields.
    super.unbind();
  }
}
