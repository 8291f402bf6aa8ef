/*
 * Robolectric tests for the browsing screens, run against a local stub API server: product
 * details, favourites, share dialogs, designer profiles and follows, the followed-designers list,
 * the two design-works home fragments, reporting a design work, and the image viewers. Each test
 * starts from a fresh server and no stored user, logs in only when the case needs it, and builds
 * the real activities or fragments. The Testing helpers wait for asynchronous loads and toasts.
 * Tests change server.state directly to set up a case and read it back to check the effect. The
 * private helpers build the intents the app itself would send, lay out windows so list rows exist,
 * and search view trees.
 */
package com.je.zxl.collectioncartoon.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.activity.BrowsePictureActivity;
import com.je.zxl.collectioncartoon.activity.WebViewActivty;
import com.je.zxl.collectioncartoon.activity.Mine.InviteFriendsActivity;
import com.je.zxl.collectioncartoon.activity.Mine.DesignInfo2Activity;
import com.je.zxl.collectioncartoon.activity.Mine.MineLikeActivity;
import com.je.zxl.collectioncartoon.activity.fragment.HomesFragment;
import com.je.zxl.collectioncartoon.activity.fragment.IndexFragment;
import com.je.zxl.collectioncartoon.activity.fragment.Mine.CommodityFragment;
import com.je.zxl.collectioncartoon.activity.home.DesignInfoActivity;
import com.je.zxl.collectioncartoon.activity.home.ImgDetailsActivity;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailActivity;
import com.je.zxl.collectioncartoon.activity.home.ProductDetailsActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.bean.DesignordersBean;
import com.je.zxl.collectioncartoon.bean.HomeListBean;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.view.photoview.ImagePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products, favourites, shares, designers, follows, design works and the image screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Replaced in every setUp, so state changed by one test never reaches the next.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Testing.freshServer();
        // Clearing the stored user makes each test start logged out, which the logged-out cases
        // rely on, unless the test calls Testing.loginAs.
        SharedInfo.getInstance().setUserInfoBean(null);
    }

    @After
    public void tearDown() throws Exception {
        Testing.settle();
    }

    // ---- a crowdfunding product, as the home feed opens it ----

    @Test
    public void productFromTheHomeFeedShowsItsDetailsAndBackers() throws Exception {
        // openProduct returns only once the title has loaded, so the later assertions see server
        // data rather than an empty layout.
        ProductDetailsActivity a = openProduct();

        List<String> texts = Testing.texts(a);
        // The list's toString is the failure message, so a failing run prints every text that was
        // on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "猫耳少女手办", "墨白", "3D打印+手工上色", "树脂", "手办", "￥159", "满20份开始制作", "2")));
        // Two children in crowd_ll_img means one image view for each picture URL of the product,
        // and one backer row in the recycler.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.crowd_ll_img)).getChildCount());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.product_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void productWithdrawnSinceTheFeedShowsTheServersMessage() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        // The intent is built while the product still exists, so it carries a valid id and data
        // bean the way the feed would.
        Intent intent = productIntent();
        // Removing the first crowdfunding after the intent is built makes the details request find
        // nothing, which the server reports as a message.
        server.state.list("crowdfundings").remove(0);

        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();

        Testing.waitForToast("众筹商品不存在");
        // With no product loaded, tapping favourite must not create a favourite; waitForRequests
        // lets any request it might send finish before the check.
        Testing.tap(a.findViewById(R.id.add_collect_img)); // nothing to favourite
        Testing.waitForRequests();
        assertTrue(server.state.users.get("1001").favorites.isEmpty());
    }

    // ---- favourite a product; the favourites list ----

    @Test
    public void favouriteAProductThenListAndRemoveIt() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        ProductDetailsActivity a = openProduct();

        Testing.tap(a.findViewById(R.id.add_collect_img));
        Testing.waitForToast("收藏成功");
        // "1001" is the server user behind the phone number used in loginAs; "301" is the product
        // id the feed's first item carries.
        assertTrue(server.state.users.get("1001").favorites.containsKey("301"));
        // A successful favourite makes the screen reload its details, so the image count is
        // checked again after that request ends.
        Testing.waitForRequests(); // the details load again
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.crowd_ll_img)).getChildCount());

        MineLikeActivity host = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        // lile_make switches the pager to page 1, where the favourites fragment lives; the next
        // line checks that switch.
        Testing.tap(host.findViewById(R.id.lile_make));
        assertEquals(1, ((ViewPager) host.findViewById(R.id.like_vp)).getCurrentItem());
        Testing.waitFor(() -> Testing.texts(host).contains("猫耳少女手办"));
        // Fragment index 1 matches pager page 1, so this is the favourites list.
        CommodityFragment list = (CommodityFragment) host.getSupportFragmentManager().getFragments().get(1);
        ListView rows = find(list.getView(), ListView.class);
        // ListView positions count header views, so the first real row sits at position
        // getHeaderViewsCount, not at 0.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, first);
        Intent product = shadowOf(host).getNextStartedActivity();
        // The favourites list opens the product with type "2", unlike the feed's "1", and the new
        // screen must still load the same details.
        assertEquals("2", product.getStringExtra("type"));
        ProductDetailsActivity fromList = Robolectric.buildActivity(ProductDetailsActivity.class, product).setup().get();
        Testing.waitFor(() -> Testing.texts(fromList).contains("满20份开始制作"));

        // After animClose a row's delete button becomes visible; deleteButton lays the window out
        // again on each poll until one shows.
        list.animClose();
        Testing.waitFor(() -> deleteButton(host) != null);
        Testing.tap(deleteButton(host));
        Testing.waitForToast("删除成功");
        assertTrue(server.state.users.get("1001").favorites.isEmpty());
    }

    @Test
    public void favouriteWhenLoggedOutOpensLogin() throws Exception {
        ProductDetailsActivity a = openProduct();

        // Logged out, favouriting sends the user to the login screen and the server keeps no
        // favourite.
        Testing.tap(a.findViewById(R.id.add_collect_img));

        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state.users.get("1001").favorites.isEmpty());
    }

    // ---- share ----

    @Test
    public void shareDialogsShowTheShareSdkAnswer() throws Exception {
        // The product screen's more menu opens a PopupWindow; its share entry opens a dialog with
        // one button per platform.
        ProductDetailsActivity a = openProduct();
        Testing.tap(a.findViewById(R.id.product_img_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Testing.tap(more.getContentView().findViewById(R.id.more_share_layout));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        Testing.tap(share.findViewById(R.id.share_tv_weixin));
        // The share result arrives as a toast naming the platform and the outcome; the test
        // expects the cancel answer.
        Testing.waitForToast("Wechat分享取消");

        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // The invite screen needs a logged-in user; waiting for the invited count text makes sure
        // its data has loaded before the button is tapped.
        Testing.waitFor(() -> Testing.texts(invite).contains("2人"));
        Testing.tap(invite.findViewById(R.id.btn_immediately_invite));
        Dialog inviteDialog = ShadowDialog.getLatestDialog();
        assertTrue(inviteDialog.isShowing());
        Testing.tap(inviteDialog.findViewById(R.id.invite_qq));
        Testing.waitForToast("QQ分享取消");
    }

    // ---- a designer's profile ----

    @Test
    public void designerProfileShowsWorksScoreAndCommentsAndAWorkOpensThePager() {
        DesignInfoActivity a = openDesigner("2001");

        List<String> texts = Testing.texts(a);
        // Expected texts: nickname, score 4.8, level 5, intro, and 12 followers for designer 2001
        // in the stub data.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("墨白", "4.8", "5", "十年手办原型设计经验", "12")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_success_icon).getVisibility());
        // Three pages in the profile's pager, two comment rows and two works are counts from the
        // stub data for this designer.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        RecyclerView works = a.findViewById(R.id.product_recyclerview);
        assertEquals(2, works.getAdapter().getItemCount());

        // A RecyclerView makes no child views until it is measured and laid out, so getChildAt(0)
        // would be null without this.
        layOut(a);
        Testing.tap(works.getChildAt(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> urls = next.getStringArrayListExtra("image_urls");
        // Only the one image of the tapped work is passed on, as a full URL under the server's
        // base.
        assertEquals(Arrays.asList(server.state.base + "/img/post/502a.png"), urls);

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.image_pager)).getAdapter().getCount());
        // The download button stays hidden when the intent has no download extra.
        assertEquals(View.GONE, pager.findViewById(R.id.image_download).getVisibility());
    }

    @Test
    public void olderProfileScreenShowsTheLevelAsTheRank() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        // The older profile screen takes the designer as "designerId", while DesignInfoActivity
        // reads "id".
        DesignInfo2Activity a = Robolectric.buildActivity(DesignInfo2Activity.class,
                new Intent().putExtra("designerId", "2001")).setup().get();
        Testing.waitFor(() -> Testing.texts(a).contains("墨白"));
        assertEquals("4.8", ((TextView) a.findViewById(R.id.finalresult_score)).getText().toString());
        // The rank field shows the designer's level (5), the same number the newer profile shows
        // as its level.
        assertEquals("5", ((TextView) a.findViewById(R.id.finalresult_rank)).getText().toString());
    }

    @Test
    public void imagePagerWithDownloadSavesTheShownImage() {
        // Two URLs with image_index 1 should open on the second page; download true shows the
        // download button.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.state.base + "/img/post/501a.png",
                server.state.base + "/img/post/501b.png"));
        ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
                .putStringArrayListExtra("image_urls", urls).putExtra("image_index", 1).putExtra("download", true)).setup().get();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.image_pager)).getCurrentItem());

        Testing.tap(a.findViewById(R.id.image_download));

        // The toast text is the fixed prefix followed by the saved file's path.
        Testing.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        // Cutting the prefix off the toast gives the path, and a non-empty file proves the image
        // bytes were written.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
        assertTrue(saved.length() > 0);
    }

    // ---- follow and unfollow ----

    @Test
    public void followThenUnfollowADesigner() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        DesignInfoActivity a = openDesigner("2001");
        // me is the server's own record, so its follows map shows each change the app makes
        // through the API.
        State.User me = server.state.users.get("1001");

        Testing.tap(a.findViewById(R.id.iv_follow));
        Testing.waitForToast("关注成功");
        assertTrue(me.follows.containsKey("2001"));
        // The follower count goes from 12 to 13 when following and back to 12 when unfollowing;
        // the screen updates tv_like from each answer.
        assertEquals("13", ((TextView) a.findViewById(R.id.tv_like)).getText().toString());

        Testing.tap(a.findViewById(R.id.iv_follow));
        Testing.waitForToast("取消关注成功");
        assertFalse(me.follows.containsKey("2001"));
        assertEquals("12", ((TextView) a.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void followBeforeTheProfileIsLoadedAsksToWait() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        Intent intent = designerIntent("2001");
        DesignInfoActivity a;
        // Building the activity and tapping inside the lock means the profile request cannot be
        // answered before the tap, so the screen has no data yet.
        synchronized (server.state) { // the server answers nothing while the test holds its state
            a = Robolectric.buildActivity(DesignInfoActivity.class, intent).setup().get();
            Testing.tap(a.findViewById(R.id.iv_follow));
        }
        Testing.waitForToast("等待初始化数据，请稍后");
        // The early tap must only show the wait message; no follow may reach the server.
        assertTrue(server.state.users.get("1001").follows.isEmpty());
    }

    @Test
    public void followRefusedByTheServerShowsItsMessage() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        DesignInfoActivity a = openDesigner("2001");
        // Setting the follow on the server after the screen loaded makes the screen still offer
        // follow while the server refuses it.
        server.state.users.get("1001").follows.put("2001", State.now()); // followed meanwhile elsewhere

        Testing.tap(a.findViewById(R.id.iv_follow));

        Testing.waitForToast("已经关注过了");
        // A refused follow leaves the count shown at 12.
        assertEquals("12", ((TextView) a.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void followWhenLoggedOutOpensLogin() {
        DesignInfoActivity a = openDesigner("2001");

        Testing.tap(a.findViewById(R.id.iv_follow));

        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the designers I follow ----

    @Test
    public void followedDesignersListOpensAProfileAndDeletesInEditMode() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        State.User me = server.state.users.get("1001");
        // Pre-following on the server means the followed list has one row to show when it loads.
        me.follows.put("2001", State.now());
        MineLikeActivity a = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        Testing.waitFor(() -> Testing.texts(a).contains("墨白"));

        ListView list = listOf(a);
        // Layout must come before getChildAt, since the ListView makes no row views until it is
        // laid out.
        layOut(a);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(DesignInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The followed list opens the profile with the designer's id under "id".
        assertEquals("2001", profile.getStringExtra("id"));

        // tv_edit toggles edit mode; its text changes to 完成, and the rows show delete buttons,
        // which are then waited for.
        Testing.tap(a.findViewById(R.id.tv_edit));
        assertEquals("完成", ((TextView) a.findViewById(R.id.tv_edit)).getText().toString());
        Testing.waitFor(() -> deleteButton(a) != null);
        Testing.tap(deleteButton(a));
        Testing.waitForToast("删除成功");
        assertTrue(me.follows.isEmpty());
    }

    @Test
    public void followedDesignersWhenLoggedOutOpensLogin() {
        MineLikeActivity a = Robolectric.buildActivity(MineLikeActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the design-works home pages ----

    @Test
    public void homesFragmentShowsBannersAndWorksAndOpensThem() {
        // The fragment is hosted in a bare FragmentActivity, so it loads its data without the
        // app's main screen.
        FragmentActivity host = host(new HomesFragment());
        RecyclerView works = host.findViewById(R.id.recyclerview);
        // Three works and two banner dots are what the stub data provides for this page; both load
        // asynchronously.
        Testing.waitFor(() -> works.getAdapter().getItemCount() == 3);
        RadioGroup dots = host.findViewById(R.id.radioGroup);
        Testing.waitFor(() -> dots.getChildCount() == 2);

        layOut(host);
        // The banner pager's first child stands for the first banner; tapping it opens the web
        // view at that banner's page URL.
        Testing.tap(((ViewPager) host.findViewById(R.id.viewPager)).getChildAt(0));
        Intent banner = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivty.class.getName(), banner.getComponent().getClassName());
        assertEquals(server.state.base + "/page/banner/701.html", banner.getStringExtra("url"));

        // cdv inside the first work row opens the design-work detail with the whole
        // DesignordersBean entry as the "data" extra.
        Testing.tap(works.getChildAt(0).findViewById(R.id.cdv));
        Intent work = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("毕业纪念抱枕", ((DesignordersBean.DataEntity) work.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void indexFragmentShowsArticlesCategoriesAndTheFirstCategorysWorks() {
        FragmentActivity host = host(new IndexFragment());
        ListView works = listOf(host);
        // The adapter is set later and counts headers, so the wait checks for at least one row
        // beyond the headers.
        Testing.waitFor(() -> works.getAdapter() != null && works.getAdapter().getCount() > works.getHeaderViewsCount());
        ViewPager articles = host.findViewById(R.id.vp);
        Testing.waitFor(() -> articles.getAdapter() != null);

        // The article pager shows one page for each entry in the catalog's "articles" array.
        assertEquals(server.state.catalog.getAsJsonArray("articles").size(), articles.getAdapter().getCount());
        assertEquals(3, ((AdapterView<?>) host.findViewById(R.id.hlv)).getAdapter().getCount());
        // Subtracting the headers leaves only the works of the first category, which the stub
        // holds two of.
        assertEquals(2, works.getAdapter().getCount() - works.getHeaderViewsCount()); // the two 手办 works
    }

    // ---- a design work, reported ----

    @Test
    public void designWorkIsShownAndReported() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        // The work is fetched over HTTP from the same endpoint the app uses, so the expected texts
        // come from the same data the screen shows.
        DesignordersBean.DataEntity work = fetch("/v1/0/designorders?page=1&len=10&t=0", DesignordersBean.class).getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("data", work);
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        List<String> texts = Testing.texts(a);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(work.getTitle(), work.getIntro(),
                work.getDesigner().getNickname(), work.getProduct().getType().getName())));
        // One image view is added for each URL of the work.
        assertEquals(work.getUrls().size(), ((LinearLayout) a.findViewById(R.id.crowd_ll_img)).getChildCount());

        Testing.tap(a.findViewById(R.id.product_img_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Testing.tap(more.getContentView().findViewById(R.id.more_report_layout));
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog report = ShadowDialog.getLatestDialog();
        // Submitting with no reason checked must give a toast and store no report.
        Testing.tap(report.findViewById(R.id.btn));
        Testing.waitForToast("请选择举报原因");
        assertEquals(0, reports().size());

        CheckBox reason = report.findViewById(R.id.cb_type_1);
        reason.setChecked(true);
        Testing.tap(report.findViewById(R.id.btn));
        Testing.waitForToast("申请成功、正在等待审核");
        JsonObject held = reports().get(0).getAsJsonObject();
        // The stored reason text is the checkbox label followed by "/".
        assertEquals(reason.getText() + "/", held.get("txt").getAsString());
        // The report is stored against the work's product id and the logged-in user 1001.
        assertEquals(work.getProduct_id(), held.get("id").getAsString());
        assertEquals("1001", held.get("uid").getAsString());
    }

    // ---- the image screens nothing starts ----

    @Test
    public void imageScreensShowWhatTheyAreGiven() {
        String face = server.state.base + "/img/face/2001.png";
        BrowsePictureActivity one = Robolectric.buildActivity(BrowsePictureActivity.class,
                new Intent().putExtra("imageUrl", face)).setup().get();
        // matrixIv shows the single image given as "imageUrl"; a drawable appears only once the
        // image has loaded.
        ImageView image = one.findViewById(R.id.matrixIv);
        Testing.waitFor(() -> image.getDrawable() != null);

        ArrayList<String> urls = new ArrayList<>(Arrays.asList(face, server.state.base + "/img/face/1001.png"));
        ImgDetailsActivity pager = Robolectric.buildActivity(ImgDetailsActivity.class,
                new Intent().putStringArrayListExtra("list", urls).putExtra("position", 1)).setup().get();
        ViewPager vp = pager.findViewById(R.id.show_vp);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        // find returns the first ImageView in the pager's tree, so this waits for at least one
        // page to load its image.
        Testing.waitFor(() -> find(vp, ImageView.class).getDrawable() != null);
    }

    // ---- helpers ----

    /** The intent the home feed's first item opens (HomeFragment). */
    private static Intent productIntent() throws Exception {
        // The item is read fresh from the feed endpoint, so its id and bean match what the server
        // currently holds.
        HomeListBean.DataBean item = fetch("/v1/0/crowdfundings", HomeListBean.class).getData().get(0);
        // The extras mirror those the home feed sends: id, type "1" and the data bean itself.
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("id", item.getId()).putExtra("type", "1").putExtra("databean", item);
    }

    private ProductDetailsActivity openProduct() throws Exception {
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, productIntent()).setup().get();
        // Waiting for the title means the details request has answered before the caller taps
        // anything.
        Testing.waitFor(() -> Testing.texts(a).contains("猫耳少女手办"));
        return a;
    }

    private Intent designerIntent(String uid) {
        // An empty user_face and a fixed name stand in for the extras the profile's caller passes;
        // the profile loads the rest from the server.
        return new Intent(RuntimeEnvironment.getApplication(), DesignInfoActivity.class)
                .putExtra("id", uid).putExtra("user_face", "").putExtra("name", "墨白");
    }

    private DesignInfoActivity openDesigner(String uid) {
        DesignInfoActivity a = Robolectric.buildActivity(DesignInfoActivity.class, designerIntent(uid)).setup().get();
        // Both the score text and the works adapter must be present, since they arrive from
        // separate requests.
        Testing.waitFor(() -> Testing.texts(a).contains("4.8")
                && ((RecyclerView) a.findViewById(R.id.product_recyclerview)).getAdapter() != null);
        return a;
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be looked up as soon as host
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static <T> T fetch(String path, Class<T> type) throws Exception {
        // Reads the whole answer as UTF-8 from the app's configured base URL and parses it with
        // the app's own JsonUtils.
        String answer = new String(new URL(AppConfig.URL + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonUtils.getObject(answer, type);
    }

    private JsonArray reports() {
        // The reports the stub server keeps under "reports", with JsonArray::new as the supplier
        // passed for it.
        return server.state.ext("reports", JsonArray::new);
    }

    /** Measures and lays out the window so that lists make their rows. */
    private static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact 480 by 800 specs force a full measure of the window whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static ListView listOf(Activity a) {
        return find(a.getWindow().getDecorView(), ListView.class);
    }

    /** The first shown "tv_delete" of a list row, or null. */
    private static View deleteButton(Activity a) {
        // Laying out first lets edit-mode changes create their row views before the search.
        layOut(a);
        List<View> found = new ArrayList<>();
        // The flat list is in tree order, so the returned button is the first visible one met
        // depth-first.
        collect(a.getWindow().getDecorView(), found);
        for (View v : found) {
            if (v.getId() == R.id.tv_delete && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View root, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        for (View v : found) {
            if (type.isInstance(v)) {
                return (T) v;
            }
        }
        // Failing here gives a clear message instead of a null that would fail later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Adds v before its children, so lists come out in depth-first pre-order, root first.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
