/* Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which no registry serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when pulled down and loads more when pulled up at the end.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Starts a refresh as if pulled down: calls the refresh listener. */
    boolean autoRefresh();

    /** Starts a load as if pulled up: calls the load-more listener. */
    boolean autoLoadmore();

    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    /** Ends a running load. */
    RefreshLayout finishLoadmore();

    /** With true, there is no more data: pulling up no longer loads. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    /** Lets pulling up load again after setLoadmoreFinished(true). */
    RefreshLayout resetNoMoreData();

    RefreshState getState();
}
