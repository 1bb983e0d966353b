/*
 * Binds the three views of UserNotificationListActivity onto its fields by id after the base
 * binding has run, and clears them again on unbind. A missing or wrongly typed view throws at bind
 * time through Utils.findRequiredViewAsType.
 */
package com.drametro.miyamibao.app.ui.activity.homegarden;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity_ViewBinding;
import com.drametro.miyamibao.app.ui.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserNotificationListActivity_ViewBinding extends IBaseActivity_ViewBinding {
  private UserNotificationListActivity target;

  @UiThread
  public UserNotificationListActivity_ViewBinding(UserNotificationListActivity target) {
    // Uses the window's decor view as the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNotificationListActivity_ViewBinding(UserNotificationListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.srlShowUserNotificationList = Utils.findRequiredViewAsType(source, R.id.srl_show_user_notification_list, "field 'srlShowUserNotificationList'", SmartRefreshLayout.class);
    target.rvShowUserNotificationList = Utils.findRequiredViewAsType(source, R.id.rv_show_user_notification_list, "field 'rvShowUserNotificationList'", RecyclerView.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    UserNotificationListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlShowUserNotificationList = null;
    target.rvShowUserNotificationList = null;
    target.refreshHeader = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
