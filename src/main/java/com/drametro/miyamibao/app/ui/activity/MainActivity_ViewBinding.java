/*
 * Fills MainActivity's bottom tab bar and container fields from a root view, on top of the parent
 * binding. Each of the four tabs is a LinearLayout field alongside a label and an icon field. Only
 * the four layouts get debounced listeners, all calling onViewClicked, which must tell the tabs
 * apart by id. The remaining fields, including the containers and the line view, are plain
 * lookups. unbind clears eighteen fields and four listeners, then calls the parent's unbind.
 */
package com.drametro.miyamibao.app.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;

/**
 * Butter Knife binding for MainActivity: fills its bound view fields and click listeners, and
 * unbind() clears both.
 */
public class MainActivity_ViewBinding extends IBaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared in unbind; a null value means the bindings are already
   * gone.
   */
  private MainActivity target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View llClassView;

  private View llFindView;

  private View llHomeView;

  private View llMineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The parent binding runs first on the same root view.
    super(target, source);

    this.target = target;

    View view;
    // Tab labels and icons get no listener; only the ll layouts below do, so these are looked up
    // and cast in one call.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    // Throws if the root lacks this id, using the field and method named in the quoted text for
    // the error.
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    // The debouncing listener drops clicks until the main thread has run again after one is
    // handled, so rapid taps on two tabs yield a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    target.ivFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'ivFind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'onViewClicked'");
    target.llFind = Utils.castView(view, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    llFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecordIn = Utils.findRequiredViewAsType(source, R.id.tv_record_in, "field 'tvRecordIn'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label is tvMime while the icon is ivMine. The binding uses the activity's field names
    // and the layout ids exactly as spelled, so a rename must change both sides.
    target.tvMime = Utils.findRequiredViewAsType(source, R.id.tv_mime, "field 'tvMime'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.rlMainContainer = Utils.findRequiredViewAsType(source, R.id.rl_main_container, "field 'rlMainContainer'", RelativeLayout.class);
    target.includeItemHeader = Utils.findRequiredViewAsType(source, R.id.include_item_header, "field 'includeItemHeader'", LinearLayout.class);
    // This field is typed View, so it is found without a type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llMainTab = Utils.findRequiredViewAsType(source, R.id.ll_main_tab, "field 'llMainTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the clears below still reach the activity.
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.ivClass = null;
    target.llClass = null;
    target.tvFind = null;
    target.ivFind = null;
    target.llFind = null;
    target.tvRecordIn = null;
    target.tvHome = null;
    target.ivHome = null;
    target.llHome = null;
    target.tvMime = null;
    target.ivMine = null;
    target.llMine = null;
    target.mainContainer = null;
    target.rlMainContainer = null;
    target.includeItemHeader = null;
    target.line = null;
    target.llMainTab = null;

    // Listeners capture target, so removing them keeps the views from holding it.
    llClassView.setOnClickListener(null);
    llClassView = null;
    llFindView.setOnClickListener(null);
    llFindView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;

    // Runs after this class's cleanup, so the parent's fields are released last.
    super.unbind();
  }
}
