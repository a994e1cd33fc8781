/*
 * Drives the moment, comment, friend-feed, visitor and nearby screens end to end under
 * Robolectric, against servers that StandIns.start brings up once for the whole class. Each test
 * creates fresh random accounts through register, which also makes the new user current. The test
 * then builds activities or adapters and calls await, which lets background replies reach the main
 * looper. The current user decides who every later screen and request acts as, so tests call login
 * to switch users before opening a screen as someone else. The helpers rows and hasArticle read a
 * list's adapter without its headers and footers. The helpers feedTab and pullUp wait until a
 * PullToRefreshListView leaves its refreshing state.
 */
package com.zenrotec.tenwhapp.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ArticleAdapter2;
import com.zenrotec.tenwhapp.adapter.FriendAdapter;
import com.zenrotec.tenwhapp.adapter.VisitorAdapter;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.bean.CommentMeBean;
import com.zenrotec.tenwhapp.bean.Notice;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.bean.Visitor;
import com.zenrotec.tenwhapp.callback.PublishCommentCallback;
import com.zenrotec.tenwhapp.callback.PublishMomentCallback;
import com.zenrotec.tenwhapp.callback.RegisterCallback;
import com.zenrotec.tenwhapp.db.NoticeDao;
import com.zenrotec.tenwhapp.location.LocationService;
import com.zenrotec.tenwhapp.network.MomentManager;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.ui.ImageChoiceActivity;
import com.zenrotec.tenwhapp.ui.ProfileActivity;
import com.zenrotec.tenwhapp.ui.fragment.MomentFragment;
import com.zenrotec.tenwhapp.util.OssUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The moment, comment, friend-feed, visitor and nearby jobs, run against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest {

    /**
     * Runs once before any test of the class, so every test shares the same server state and
     * relies on random account names instead of an empty store.
     */
    @BeforeClass
    public static void startStandIns() {
        standin.StandIns.start();
    }

    /**
     * Polls done until it returns true and fails after 15 s of wall-clock time. The condition is
     * checked before any sleep, so a condition that is already true returns at once.
     */
    static void await(String what, Callable<Boolean> done) throws Exception {
        // The deadline is checked only after a false poll, so a condition that turns true on the
        // last poll still passes.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            // The real sleep gives network threads time to reply; idling the main looper then runs
            // the callbacks they posted.
            Thread.sleep(20);
            // delayed posts (pull-to-refresh scrolling) run as the looper clock moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Registers through UserRequest as RegisterActivity does and logs the user in. */
    static User register(String latitude, String longitude) throws Exception {
        // A one-element array lets the anonymous callback hand the user back, because it can only
        // capture effectively final locals.
        final User[] result = new User[1];
        // The account is "m" plus the first 8 characters of a random UUID, e.g. "m1a2b3c4d", and
        // the same string also fills the number slot.
        String account = "m" + UUID.randomUUID().toString().substring(0, 8);
        // the slots as RegisterPresenter fills them: number before birthday, longitude before latitude
        UserRequest.getInstance().registerUser(account, "secret", "1", account, "1990-01-01", "HK", "Hong Kong",
                longitude, latitude, new RegisterCallback() {
                    public void onRegisterSuccess(int code, User user) {
                        result[0] = user;
                    }

                    public void onRegisterError(int error) {
                        fail("register failed: " + error);
                    }
                });
        // Blocks until the success callback has stored the user; an error callback fails instead.
        await("register", () -> result[0] != null);
        // Logging in here makes every later publish, comment or screen act as this newest user.
        login(result[0]);
        return result[0];
    }

    static void login(User user) {
        BaseApplication.getInstance().saveCurrentUser(user);
    }

    /**
     * Publishes a text moment as whoever is the current user, so register or login must run first,
     * and waits for the server's Article.
     */
    static Article publish(String text) throws Exception {
        final Article[] result = new Article[1];
        ArrayList<com.zenrotec.tenwhapp.bean.SNSImage> images = new ArrayList<>();
        // The image list passed to publishMoment holds exactly one entry, and that entry is null.
        images.add(null);
        MomentManager.getInstance().publishMoment(images, BaseApplication.getInstance().getCurrentUser(), text,
                new PublishMomentCallback() {
                    public void onPublishMomentSuccess(int code, Article article) {
                        result[0] = article;
                    }

                    public void onPublishMomentError(int error) {
                        fail("publish failed: " + error);
                    }
                });
        await("publish", () -> result[0] != null);
        return result[0];
    }

    /** The data rows of a list, header and footer views left out. */
    static ArrayList<Object> rows(ListView listView) {
        // Starts after the header views and stops before the footer views. For example, with 1
        // header, 3 items and 1 footer the adapter count is 5, so i runs from 1 to 3.
        ArrayList<Object> rows = new ArrayList<>();
        ListAdapter adapter = listView.getAdapter();
        for (int i = listView.getHeaderViewsCount(); i < adapter.getCount() - listView.getFooterViewsCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    static boolean hasArticle(ListView listView, String gid) {
        for (Object row : rows(listView)) {
            // Every row is cast to Article, so this helper only suits lists of moments; gid must
            // be non-null because equals is called on it.
            if (gid.equals(((Article) row).gid)) {
                return true;
            }
        }
        return false;
    }

    static PullToRefreshListView feedTab(FragmentActivity activity, int position) throws Exception {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so the lookup finds a tab only after the pager has created it.
        Fragment tab = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.moment_pager + ":" + position);
        final PullToRefreshListView list = (PullToRefreshListView) tab.getView().findViewById(R.id.circleListView);
        // Waits for the first load to end, so callers read loaded rows rather than an empty list.
        await("first page of tab " + position, () -> !list.isRefreshing());
        return list;
    }

    @Test
    public void publishedMomentReachesLatestFeedAndMyMomentsUntilDeleted() throws Exception {
        User me = register("22.28", "114.17");
        // The circle screen is opened before publishing so that the latest feed is already showing
        // when the publish event arrives.
        CircleMainActivity circle = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        PullToRefreshListView latest = feedTab(circle, 0);

        ArticlePublishActivity publisher = Robolectric.buildActivity(ArticlePublishActivity.class).setup().get();
        ((EditText) publisher.findViewById(R.id.content)).setText("harbour at dusk");
        // The right-hand button opens the image picker, which must be asked for up to
        // MAX_IMAGE_COUNT images.
        publisher.onRightClick();
        Intent pick = shadowOf(publisher).getNextStartedActivityForResult().intent;
        assertEquals(ImageChoiceActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(ImageChoiceActivity.MAX_IMAGE_COUNT, pick.getIntExtra(ImageChoiceActivity.EXTRA_SELECT_LIMIT, 0));
        // A real 40 x 30 PNG is written to a temp file so that the publisher has an actual image
        // to upload.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().putExtra("files", new ArrayList<>(Collections.singletonList(photo)));
        // Delivers the picked file back to the publisher as if the picker had returned it.
        shadowOf(publisher).receiveResult(pick, Activity.RESULT_OK, picked);
        publisher.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        // The publisher finishes only after its upload and publish succeed, and it puts the new
        // article in its result intent.
        await("publish", publisher::isFinishing);
        Article article = (Article) shadowOf(publisher).getResultIntent().getSerializableExtra("article");
        assertTrue(article.thumbnail.contains("image"));

        // the publish event refreshes the open latest feed
        await("moment in latest feed", () -> hasArticle(latest.getRefreshableView(), article.gid));

        // Opens the moments page of me, which is passed whole in the "user" extra.
        Intent mine = new Intent(BaseApplication.getInstance(), UCircleHomeActivity.class).putExtra("user", me);
        UCircleHomeActivity home = Robolectric.buildActivity(UCircleHomeActivity.class, mine).setup().get();
        await("moment in my moments", () -> hasArticle(home.listView, article.gid));

        Intent open = new Intent(BaseApplication.getInstance(), ArticleDetailedActivity.class).putExtra("article", article);
        ArticleDetailedActivity detail = Robolectric.buildActivity(ArticleDetailedActivity.class, open).setup().get();
        // Deleting must remove the article from both lists that are already open, without any
        // further refresh, before the wait ends.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        await("deleted moment gone from the feed and my moments", () -> detail.isFinishing()
                && !hasArticle(latest.getRefreshableView(), article.gid) && !hasArticle(home.listView, article.gid));
    }

    @Test
    public void recycledMomentRowShowsTheNameOfItsMoment() throws Exception {
        Article[] moments = {new Article(), new Article()};
        for (Article moment : moments) {
            moment.account = "author";
            moment.timestamp = String.valueOf(System.currentTimeMillis());
        }
        // The first moment's JSON content has no "name" field and the second one has one, so a
        // stale name left on the row would show up.
        moments[0].content = "{\"content\":\"no name given\"}";
        moments[1].content = "{\"content\":\"harbour at dusk\",\"name\":\"author\"}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleAdapter2 adapter = new ArticleAdapter2(host, Arrays.asList(moments));
        ListView list = new ListView(host);
        // Row 0 is built first and then passed as convertView for position 1, so the name must be
        // set from the second moment rather than kept from the first.
        TextView name = (TextView) adapter.getView(1, adapter.getView(0, null, list), list).findViewById(R.id.name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("author", name.getText().toString());
    }

    @Test
    public void captureThatLeftNoPictureAddsNoneToTheNewMoment() throws Exception {
        register("22.28", "114.17");
        ArticlePublishActivity publisher = Robolectric.buildActivity(ArticlePublishActivity.class).setup().get();
        // the camera reports success but left no picture in the file it was given
        publisher.photoFile = new File(publisher.getCacheDir(), "capture.jpg");
        // Request code 1 with RESULT_OK and no data is what the camera hands back here.
        publisher.onActivityResult(1, Activity.RESULT_OK, null);
        // The list still holds its single entry, so nothing was added for the missing picture.
        assertEquals(1, publisher.imageList.size());
    }

    @Test
    public void commentShowsOnMomentAndInAuthorsCommentsToMe() throws Exception {
        User author = register("22.28", "114.17");
        Article article = publish("who wants tea");
        // Registering again makes a second user current, and that user writes the comment below.
        register("22.28", "114.17");

        Intent open = new Intent(BaseApplication.getInstance(), ArticleDetailedActivity.class).putExtra("article", article);
        ArticleDetailedActivity detail = Robolectric.buildActivity(ArticleDetailedActivity.class, open).setup().get();
        detail.commentInput.setText("me, please");
        detail.findViewById(R.id.moment_comment_send).performClick();
        // One data row means the posted comment came back and the detail list shows it.
        await("comment on the moment", () -> rows(detail.listView).size() == 1);

        // From here on the screens act as the author, who receives the comment.
        login(author);
        // the push notice of the comment, stored as ChatClient stores it
        Notice notice = new Notice();
        notice.gid = UUID.randomUUID().toString();
        notice.type = "801";
        notice.status = "0";
        notice.content = JSON.toJSONString(detail.comments.get(0));
        NoticeDao.getManager().saveNotice(notice);
        // the Moments page counts it on its moments row
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for findViewById on
        // the next line.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MomentFragment()).commitNow();
        TextView count = (TextView) page.findViewById(R.id.new_msg_count_label);
        assertTrue(count.isShown());
        assertEquals("1", count.getText().toString());

        CommentReceivedActivity received = Robolectric.buildActivity(CommentReceivedActivity.class).setup().get();
        // Opening the comments-to-me screen must leave no notices of either type counted.
        assertEquals(0, NoticeDao.getManager().countNotice(new String[]{"801", "802"}));
        Fragment fragment = received.getSupportFragmentManager().findFragmentById(R.id.content);
        final ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.circleListView)).getRefreshableView();
        await("comment in comments to me", () -> {
            for (Object row : rows(list)) {
                if (((CommentMeBean) row).content.contains("me, please")) {
                    return true;
                }
            }
            return false;
        });

        CircleMessageListActivity notices = Robolectric.buildActivity(CircleMessageListActivity.class).setup().get();
        // A click on the first notice must start the detail screen for the moment it refers to.
        notices.listView.performItemClick(null, 0, 0);
        await("moment opened from its notice", () -> shadowOf(notices).peekNextStartedActivity() != null);
        Article opened = (Article) shadowOf(notices).getNextStartedActivity().getSerializableExtra("article");
        assertEquals(article.gid, opened.gid);
    }

    @Test
    public void commentsToMeAfterAnEmptyLaterPageAskForThatPageAgain() throws Exception {
        User author = register("22.28", "114.17");
        Article article = publish("count with me");
        User other = register("22.28", "114.17");
        // Comments c1x to c16x give a first page of 16 rows.
        comment(article, other, 1, 16);
        login(author);
        CommentReceivedActivity received = Robolectric.buildActivity(CommentReceivedActivity.class).setup().get();
        Fragment fragment = received.getSupportFragmentManager().findFragmentById(R.id.content);
        PullToRefreshListView list = (PullToRefreshListView) fragment.getView().findViewById(R.id.circleListView);
        await("first page", () -> !list.isRefreshing() && rows(list.getRefreshableView()).size() == 16);
        // The first pull-up asks for a page that holds nothing yet.
        pullUp(fragment, list); // the second page is empty
        comment(article, other, 17, 36);
        // newest first, so c17x to c20x now fill the second page
        pullUp(fragment, list);
        assertTrue(rows(list.getRefreshableView()).stream().anyMatch(row -> ((CommentMeBean) row).content.contains("c17x")));
    }

    /** Comments "c<n>x" for n from first to last, one after another. */
    static void comment(Article article, User user, int first, int last) throws Exception {
        // Each comment waits for its success before the next one is sent, so the server receives
        // them in numeric order.
        for (int i = first; i <= last; i++) {
            final boolean[] sent = new boolean[1];
            MomentManager.getInstance().publishComment(article.gid, article.account, user, "0", "c" + i + "x",
                    null, null, null, new PublishCommentCallback() {
                        public void onPublishCommentSuccess(int code, Comment comment) {
                            sent[0] = true;
                        }

                        public void onPublishCommentError(int error) {
                            fail("comment failed: " + error);
                        }
                    });
            await("comment " + i, () -> sent[0]);
        }
    }

    /** A pull-up as the list hands it on touch release, waited on until its reply is in. */
    @SuppressWarnings("unchecked")
    static void pullUp(Fragment fragment, PullToRefreshListView list) throws Exception {
        // The list is put into its refreshing state first, so that the await below waits for the
        // reply to end that state.
        list.setRefreshing();
        ((PullToRefreshBase.OnRefreshListener2<ListView>) fragment).onPullUpToRefresh(list);
        await("pull-up reply", () -> !list.isRefreshing());
    }

    @Test
    public void friendsMomentShowsInFriendsFeed() throws Exception {
        User friend = register("22.28", "114.17");
        Article article = publish("new bike");
        User me = register("22.28", "114.17");
        // The follow is recorded directly on the backend, so no UI step is needed to make friend a
        // friend of me.
        standin.BackendServer.follow(me.account, friend.account);

        CircleMainActivity circle = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        // The friends feed is the third page; idling lets the pager create that page before
        // feedTab looks it up by its tag.
        circle.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView friends = feedTab(circle, 2);
        assertTrue(hasArticle(friends.getRefreshableView(), article.gid));
    }

    @Test
    public void profileVisitShowsInVisitors() throws Exception {
        // guest registers last, so guest is the current user when the host's profile opens and the
        // visit is recorded as guest's.
        User host = register("22.28", "114.17");
        User guest = register("22.28", "114.17");
        // the whole user, as New users, Nearby, Friends and Visitors hand it: no detail is fetched
        Robolectric.buildActivity(ProfileActivity.class, ProfileActivity.getIntent(BaseApplication.getInstance(), host))
                .setup();
        await("relation", () -> !ShadowDialog.getLatestDialog().isShowing());

        login(host);
        VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        // host is a fresh account, so guest's visit must be its only visitor.
        await("visitor listed", () -> visitors.visitors.size() == 1);
        assertEquals(guest.account, visitors.visitors.get(0).account);
        // A click on the only visitor must open that visitor's profile.
        visitors.listView.performItemClick(null, 0, 0);
        Intent profile = shadowOf(visitors).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
    }

    /** An avatar in the photo store, as a registration with a photo leaves it; returns its name. */
    static String storedAvatar() throws Exception {
        // Uploads an 8 x 8 PNG to the URL that OssUrls builds for a random name and requires a 200
        // reply, so an adapter can load the image as an avatar.
        String name = UUID.randomUUID() + ".png";
        HttpURLConnection put = (HttpURLConnection) new URL(OssUrls.getUserIconUrl(name)).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(200, put.getResponseCode());
        return name;
    }

    static boolean showsDefaultAvatar(View row) {
        ImageView avatar = (ImageView) row.findViewById(R.id.profile_img);
        return shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.icon_head_default;
    }

    /** Binds a row to the first user, waits for that user's avatar, then binds the same row to the second. */
    static View rebound(BaseAdapter adapter, Activity host) throws Exception {
        ListView list = new ListView(host);
        View row = adapter.getView(0, null, list);
        await("first user's avatar", () -> !showsDefaultAvatar(row));
        return adapter.getView(1, row, list);
    }

    /**
     * The first user has a stored avatar and a distance, and the second has neither, so anything
     * the second row shows must have been left over from the first.
     */
    static Visitor[] withAndWithoutAvatarAndDistance() throws Exception {
        Visitor[] users = {new Visitor(), new Visitor()};
        users[0].account = "near";
        users[0].icon = storedAvatar();
        users[0].distance = "0.5km";
        users[1].account = "plain";
        return users;
    }

    @Test
    public void recycledUserRowShowsNeitherAvatarNorDistanceOfTheUserBefore() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The Visitor array goes into a User list, which compiles only because Visitor is a User.
        View row = rebound(new FriendAdapter(host, new ArrayList<User>(Arrays.asList(withAndWithoutAvatarAndDistance()))), host);
        assertEquals("", ((TextView) row.findViewById(R.id.profile_distance)).getText().toString());
        assertTrue(showsDefaultAvatar(row));
    }

    @Test
    public void recycledVisitorRowShowsNoAvatarOfTheVisitorBefore() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View row = rebound(new VisitorAdapter(host, new ArrayList<>(Arrays.asList(withAndWithoutAvatarAndDistance()))), host);
        assertTrue(showsDefaultAvatar(row));
    }

    @Test
    public void nearbyListsUsersByDistanceFromTheFix() throws Exception {
        // registered nearest first, so a newest-first list would put them the other way round
        User near = register("60.001", "25.001");
        User far = register("60.05", "25.05");
        register("22.28", "114.17");
        // The location service reads these properties for its fix. They are cleared in finally so
        // that later tests do not get the same fix.
        System.setProperty("location.latitude", "60.0");
        System.setProperty("location.longitude", "25.0");
        try {
            LocationService.getInstance().start();
            await("location fix", () -> "60.0".equals(BaseApplication.getInstance().latitude));
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }

        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        final PullToRefreshListView list = (PullToRefreshListView) nearby.nearbyFragment.getView().findViewById(R.id.pull_refresh_list);
        await("nearby users", () -> !list.isRefreshing() && rows(list.getRefreshableView()).size() > 0);
        ArrayList<String> order = new ArrayList<>();
        for (Object row : rows(list.getRefreshableView())) {
            String account = ((User) row).account;
            // Only near and far are compared, because users from other tests can also appear in
            // the list.
            if (account.equals(near.account) || account.equals(far.account)) {
                order.add(account);
            }
        }
        assertEquals(Arrays.asList(near.account, far.account), order);
    }
}
