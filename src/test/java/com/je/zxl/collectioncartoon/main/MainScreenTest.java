/*
 * Drives MainActivity under Robolectric against a stub API server that every test gets fresh,
 * covering the start-up requests, the double back press, tab switching, the home and discover
 * lists, the show gallery and likes. setUp clears the static state an earlier test could leave
 * (SharedInfo's instance, the chat login, MainActivity.pos) before the new server is made. A test
 * usually logs in or not, calls start(), waits on a condition because answers arrive
 * asynchronously, then checks both the screen and the server's records. The helpers always read
 * server.state inside a synchronized block on it, and next() takes started intents off the
 * activity's queue one at a time.
 */
package com.je.zxl.collectioncartoon.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.jalvador.cartooncollector.R;
import com.yancy.gallerypick.activity.GalleryPickActivity;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.jalvador.cartooncollector.application.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSettingActivity;
import com.je.zxl.collectioncartoon.activity.WebViewActivty;
import com.je.zxl.collectioncartoon.activity.fragment.FindFragment;
import com.je.zxl.collectioncartoon.activity.fragment.MainHomeFragment;
import com.je.zxl.collectioncartoon.activity.fragment.MyFragment;
import com.je.zxl.collectioncartoon.activity.fragment.ShowFragment;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailsActivity;
import com.je.zxl.collectioncartoon.activity.Show.ShowDetailsActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: start-up calls, back, tabs, home feed, discover, shows and likes. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Replaced in every setUp by Testing.freshServer(); its state is only touched inside
     * synchronized (server.state).
     */
    private ApiServer server;
    /**
     * The activity made by the latest start(); the helpers read views through it, so a test that
     * recreates the screen must assign the new instance here.
     */
    private MainActivity main;

    /**
     * The order matters: the singletons are cleared before the server is made, so nothing from an
     * earlier test's user can reach the new server.
     */
    @Before
    public void setUp() throws Exception {
        // SharedInfo and the chat client are singletons holding the previous test's user: start afresh.
        Field f = SharedInfo.class.getDeclaredField("sSharedInfo");
        f.setAccessible(true);
        // Setting the static field to null means the next SharedInfo.getInstance() builds a new
        // instance with no user or tags.
        f.set(null, null);
        EMClient.getInstance().logout(true);
        // The field is static, so without this it would keep whatever value the previous test left
        // in it.
        MainActivity.pos = -1;
        server = Testing.freshServer();
    }

    @After
    public void tearDown() throws Exception {
        // Lets outstanding answers arrive now rather than during the next test, which has a
        // different server.
        Testing.settle();
    }

    private ActivityController<MainActivity> start() {
        // setup() takes the activity through create, start, resume and visible, so the tab views
        // and the first page exist when this returns.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        return c;
    }

    private void tap(int id) {
        Testing.tap(main.findViewById(id));
        // The wait is on a condition that is already true; it is there for the pass
        // Testing.waitFor makes, not for the condition.
        Testing.waitFor(() -> true);
    }

    /** The list of the visible tab page (home and discover both name theirs product_list_lv). */
    private ListView list(Class<? extends Fragment> page) {
        // Returns the first added fragment of the given class. The PullToRefreshListView only
        // wraps the real ListView, which getRefreshableView hands back.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.product_list_lv)).getRefreshableView();
            }
        }
        // Reached when that page was never added, so a caller must switch to its tab before asking
        // for the list.
        throw new AssertionError(page + " not shown");
    }

    private String serverValue(String kind, String id, String key) {
        synchronized (server.state) {
            // Gson's get returns null for an absent key, so a wrong kind, id or key fails here
            // with an exception rather than returning a value. For example, serverValue("shows",
            // "402", "love") gives "3" after one like.
            return server.state.find(kind, id).get(key).getAsString();
        }
    }

    /** The one tab page that is shown. */
    private Class<?> shownPage() {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the main content container count, so fragments that live inside a
            // page are ignored.
            if (f.getId() == R.id.main_fl_content && f.isVisible()) {
                // Fails as soon as a second visible page turns up; a non-null result therefore
                // means exactly one page is shown, and null means none.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** The resource that a tab's icon was made from. */
    private int icon(int id) {
        // Compares icons by the resource the drawable was built from, so a selected tab reads as
        // its _s mipmap and an unselected one as its _n mipmap.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen and null once none are left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startUpWithUserSavesPushIdAndShowsUnreadDot() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        start();
        View dot = main.findViewById(R.id.iv_mine_point);
        // The unread count arrives asynchronously, so the dot is waited for rather than checked at
        // once.
        Testing.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        // The stored count is read only after the dot shows, which means the count answer has
        // already been handled.
        assertEquals(2, PreferenceUtil.getInt("SYSTEM_MESSAGE"));
        // the three start-up calls answer in any order
        Testing.waitFor(() -> SharedInfo.getInstance().getTags().contains("\"code\":200"));
        Testing.waitFor(() -> {
            synchronized (server.state) {
                // Passes once the server's user 1001 holds the app's push registration id, proving
                // that the push id was sent for the logged-in user.
                return MyApplication.getInstance().JPushRegistrationId.equals(server.state.users.get("1001").jpushId);
            }
        });
    }

    @Test
    public void startUpWithoutUserCallsNoUserEndpoint() {
        start();
        // Waiting for the tags answer means the start-up calls have run, so the checks that follow
        // see the result rather than a screen still loading.
        Testing.waitFor(() -> SharedInfo.getInstance().getTags() != null && !SharedInfo.getInstance().getTags().isEmpty());
        assertTrue(main.findViewById(R.id.iv_mine_point).getVisibility() != View.VISIBLE);
        assertEquals(0, PreferenceUtil.getInt("SYSTEM_MESSAGE"));
        synchronized (server.state) {
            // With no user, the server's record for user 1001 never receives a push id.
            assertEquals(null, server.state.users.get("1001").jpushId);
        }
    }

    @Test
    public void secondBackPressLeavesTheApp() {
        start();
        // The first press only shows the toast and leaves the screen open; the second press
        // straight after it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsSwitchPagesAndMineShowsTheUser() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        start();
        // Before any tap, home shows its selected icon and every other tab shows its normal one.
        assertEquals(R.mipmap.common_tab_home_s, icon(R.id.main_iv_home));
        assertEquals(R.mipmap.common_tab_find_n, icon(R.id.main_img_find));
        assertEquals(R.mipmap.common_tab_making_n, icon(R.id.main_iv_make));
        assertEquals(R.mipmap.common_tab_show_n, icon(R.id.main_iv_show));
        assertEquals(R.mipmap.common_tab_me_n, icon(R.id.main_iv_mine));
        // The discover tab is tapped through its icon view, while the other tabs are tapped
        // through their row containers.
        tap(R.id.main_iv_find);
        assertEquals(FindFragment.class, shownPage());
        tap(R.id.main_ll_show);
        assertEquals(ShowFragment.class, shownPage());
        tap(R.id.main_ll_mine);
        assertEquals(MyFragment.class, shownPage());
        // Testing.texts collects the texts on screen; these are the stub user's nickname and
        // region.
        assertTrue(Testing.texts(main).contains("小漫"));
        assertTrue(Testing.texts(main).contains("浙江杭州"));
        tap(R.id.main_ll_home);
        assertEquals(MainHomeFragment.class, shownPage());
    }

    @Test
    public void aRecreatedScreenShowsOnePageAtATime() {
        ActivityController<MainActivity> c = start();
        tap(R.id.main_ll_show);
        // recreate() builds a new activity instance, so main must be reassigned before any view
        // lookup.
        c.recreate();
        main = c.get();
        // After a recreate the home page is the only one shown, even though the show tab was
        // selected before; shownPage would fail if both were visible.
        assertEquals(MainHomeFragment.class, shownPage());
        tap(R.id.main_ll_show);
        assertEquals(ShowFragment.class, shownPage());
    }

    @Test
    public void makeAndMineTabsAskForOneLoginWhenLoggedOut() throws Exception {
        start();
        tap(R.id.main_ll_make);
        // A logged-out tap on the make tab starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // the Mine page asks twice; one login screen on top takes both
        tap(R.id.main_ll_mine);
        // Both intents are taken from the queue, and each must use single-top launch mode, so a
        // second login screen would not stack on the first.
        for (int i = 0; i < 2; i++) {
            Intent login = next();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, Testing.launchMode(login));
        }
    }

    @Test
    public void makeTabOpensThePhotoPickerForAUser() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        // The storage permission is granted before start, so the make tab goes straight to the
        // picker and asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        start();
        tap(R.id.main_ll_make);
        assertEquals(GalleryPickActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void mineEntriesOpenTheirScreens() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        start();
        tap(R.id.main_ll_mine);
        // isShown checks the whole chain of parents, so this confirms that the logged-in block is
        // really on screen and not merely marked visible.
        assertTrue(main.findViewById(R.id.mine_info).isShown());
        assertFalse(main.findViewById(R.id.mine_login).isShown());
        tap(R.id.mine_rl_setting);
        assertEquals(MineSettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void restartRefreshesTheMinePageDotThroughItsBroadcast() throws Exception {
        // The second stub user (id 1002) starts with no unread notices, which is why the dot is
        // INVISIBLE at first.
        Testing.loginAs("13800000002", CustomUtil.getMd5("123456"));
        ActivityController<MainActivity> c = start();
        tap(R.id.main_ll_mine);
        View dot = main.findViewById(R.id.iv_system_message_point);
        assertEquals(View.INVISIBLE, dot.getVisibility());
        Testing.settle(); // the first count's answer must not arrive after the restart's
        synchronized (server.state) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "1");
            n.addProperty("content", "新消息");
            n.addProperty("create_date", "1700000000");
            n.addProperty("read_date", "");
            // An empty read_date marks the notice as unread; it is added to user 1002's list under
            // the server lock.
            server.state.notices(server.state.users.get("1002")).add(n);
        }
        // The full stop and restart cycle is what makes the page count again; the dot can only
        // turn visible from a count made after the notice was added.
        c.pause().stop().restart().start().resume();
        Testing.waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeFeedListsCrowdfundingsAndOpensProductDetails() {
        start();
        ListView lv = list(MainHomeFragment.class);
        // Three rows on the home feed and a two-page banner are what the stub serves.
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        assertTrue(Testing.texts(lv.getAdapter().getView(1, null, lv)).contains("猫耳少女手办"));
        // Clicking position 2 with a null view; the intent must carry that entry's id 302, type
        // "1" and the serialized entry itself.
        lv.performItemClick(null, 2, 0);
        Intent intent = next();
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("302", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("type"));
        assertNotNull(intent.getSerializableExtra("databean"));
    }

    @Test
    public void discoverListsArticlesAndOpensTheWebPage() {
        start();
        tap(R.id.main_iv_find);
        ListView lv = list(FindFragment.class);
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        lv.performItemClick(null, 1, 0);
        Intent intent = next();
        assertEquals(WebViewActivty.class.getName(), intent.getComponent().getClassName());
        // The page URL is built from the server's base address plus the article id, 601 for the
        // entry at position 1.
        assertEquals(server.state.base + "/page/article/601.html", intent.getStringExtra("url"));
        assertEquals("发现", intent.getStringExtra("title"));
        // The web screen is built from the very intent the list sent, so this checks both that the
        // title is shown and that the WebView loaded that URL.
        WebViewActivty web = Robolectric.buildActivity(WebViewActivty.class, intent).setup().get();
        assertTrue(Testing.texts(web).contains("发现"));
        assertEquals(intent.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void discoverKeepsItsArticlesWhenARefreshFindsNone() throws Exception {
        start();
        tap(R.id.main_iv_find);
        ListView lv = list(FindFragment.class);
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        synchronized (server.state) {
            while (server.state.list("articles").size() > 0) server.state.list("articles").remove(0);
        }
        // Touches go to the pull-to-refresh wrapper, the list's parent, because that view handles
        // the pull gesture.
        View pull = (View) lv.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // A press at y 10 and a release at y 400, 100 ms later, makes a downward drag long enough
        // to start a refresh.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        Testing.waitForRequests();
        // After a refresh that found nothing, the old first article is still at position 1, so the
        // list was not emptied.
        lv.performItemClick(null, 1, 0);
        assertEquals(server.state.base + "/page/article/601.html", next().getStringExtra("url"));
    }

    private RecyclerView showGrid() {
        tap(R.id.main_ll_show);
        RecyclerView rv = main.findViewById(R.id.product_recyclerview);
        // findViewHolderForAdapterPosition returns null until the grid has laid out its rows, so
        // the wait also covers the layout, not only the three items.
        Testing.waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    @Test
    public void showGalleryListsShowsAndOpensTheirPhotos() {
        start();
        RecyclerView rv = showGrid();
        assertTrue(Testing.texts(rv).contains("双面印花抱枕"));
        Testing.tap(rv.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = next();
        assertEquals(ShowDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The second cell is the show with id 403; its details screen must page through three
        // photos.
        assertEquals("403", intent.getStringExtra("showId"));
        ShowDetailsActivity details = Robolectric.buildActivity(ShowDetailsActivity.class, intent).setup().get();
        ViewPager vp = details.findViewById(R.id.show_vp);
        Testing.waitFor(() -> vp.getAdapter() != null);
        assertEquals(3, vp.getAdapter().getCount());
        assertTrue(Testing.texts(details).contains("亚克力挂件"));
    }

    @Test
    public void likeRaisesTheCountOnScreenAndOnTheServer() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        start();
        RecyclerView rv = showGrid();
        View item = rv.findViewHolderForAdapterPosition(0).itemView;
        // Likes the first cell, which is show 402, whose count starts at 2 on the stub server.
        Testing.tap(item.findViewById(R.id.ll_likes));
        Testing.waitForToast("点赞成功");
        // The holder is looked up afresh inside the wait, because the cell may be rebound after
        // the count changes.
        Testing.waitFor(() -> "3".equals(((android.widget.TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.show_item_tv_praise)).getText().toString()));
        assertEquals("3", serverValue("shows", "402", "love"));
    }

    @Test
    public void likeAsksForLoginWhenLoggedOut() {
        start();
        RecyclerView rv = showGrid();
        Testing.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_likes));
        Testing.waitFor(() -> true);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Logged out, the like never reaches the server, so the count stays at 2.
        assertEquals("2", serverValue("shows", "402", "love"));
    }

    @Test
    public void secondLikeIsRefusedByTheServer() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        start();
        RecyclerView rv = showGrid();
        Testing.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_likes));
        Testing.waitForToast("点赞成功");
        Testing.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_likes));
        Testing.waitForToast("已经点过赞了");
        // The second like gets the server's refusal toast, and the count stays at 3 from the first
        // like.
        assertEquals("3", serverValue("shows", "402", "love"));
    }
}
