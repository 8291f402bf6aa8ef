// Stand-in for scwang SmartRefreshLayout 1.x (api.RefreshLayout), written from the app's callers.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to the refresh and load-more listener. */
public interface RefreshLayout {
}
