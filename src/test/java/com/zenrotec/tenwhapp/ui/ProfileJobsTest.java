/*
 * Drives the profile, album, block and report, profile-edit, image-picker and settings screens end
 * to end under Robolectric, with real network calls made after standin.StandIns.start() runs once
 * for the class. The static helpers share state through the application. register() creates an
 * account through UserRequest and saves it as the current user, so the account registered last is
 * the one the screens act for. Asynchronous results are reached through await(), which mixes real
 * sleeps with advancing the main looper so replies posted to the UI thread get delivered.
 * Activities are built with open(), and menu state is read back through preparedMenu().
 */
package com.zenrotec.tenwhapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aliyun.mbaas.oss.OSSClient;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.callback.RegisterCallback;
import com.zenrotec.tenwhapp.callback.SimpleCallback;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.network.IconManager;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.ui.setting.SettingActivity;
import com.zenrotec.tenwhapp.ui.fragment.NewUserFragment;
import com.zenrotec.tenwhapp.view.ReportDialog;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Viewing a profile, block/unblock/report, editing my profile and managing my album, run against
 * the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startStandIns() {
        // This runs once for the whole class, so every test here shares what it starts. Accounts
        // made by earlier tests are not removed.
        standin.StandIns.start();
    }

    /**
     * Polls done until it returns true and fails the test once 15 seconds of wall time have
     * passed. Each round sleeps 20 ms so background network threads can progress. It then advances
     * the paused main looper by 20 ms, which runs posted callbacks and any delayed runnables due
     * in that window. done is checked once before any waiting, so a condition that already holds
     * returns at once.
     */
    static void await(String what, Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, which is what ends the loop on timeout.
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Registers a fresh account as RegisterActivity does; it becomes the current user. */
    static User register() throws Exception {
        // A one-element array lets the anonymous callback hand its result out, since a captured
        // local must be effectively final.
        final User[] result = new User[1];
        // A UUID string starts with 8 hex digits before its first hyphen, so the name is "p" plus
        // 8 characters with no hyphen, such as "p3f2a9c1b".
        String account = "p" + UUID.randomUUID().toString().substring(0, 8);
        // slots as RegisterPresenter fills them: sex, number, birthday, country, city, lng, lat
        UserRequest.getInstance().registerUser(account, "secret", "1", "555-" + account, "1990-01-01", "HK",
                "Hong Kong", "114.17", "22.28", new RegisterCallback() {
                    public void onRegisterSuccess(int code, User user) {
                        result[0] = user;
                    }

                    public void onRegisterError(int error) {
                        fail("register failed: " + error);
                    }
                });
        // The wait ends only on success. An error callback leaves result[0] null, so the wait
        // otherwise runs to its 15-second timeout.
        await("register", () -> result[0] != null);
        // Saving makes this the current user. A test that calls register() twice ends up acting as
        // the second account and viewing the first.
        BaseApplication.getInstance().saveCurrentUser(result[0]);
        return result[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // views exist and start-up loads have been sent by the time it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A picture in the device's storage, where the picker finds it. */
    static File picture(String path) throws Exception {
        // The file goes under external storage so pickers scanning that storage list it. Parent
        // folders such as DCIM may not exist yet, hence mkdirs.
        File photo = new File(Environment.getExternalStorageDirectory(), path);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 60×40 PNG is written, so anything that decodes the file gets a valid bitmap
            // rather than an empty file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /**
     * Each call builds a fresh menu: it inflates R.menu.main and then lets onPrepareOptionsMenu
     * set item visibility from the activity's state at that moment. Calling it again after an
     * action therefore shows the updated block and unblock items.
     */
    static Menu preparedMenu(ProfileActivity profile) {
        RoboMenu menu = new RoboMenu(profile);
        profile.getMenuInflater().inflate(R.menu.main, menu);
        profile.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void profileFromNewUsersShowsDetailsAndAlbum() throws Exception {
        // The other account is made first and given one album photo. A second register() then
        // makes a new viewer current, so the other account shows as someone else in the list.
        final User other = register();
        final boolean[] added = new boolean[1];
        // The icon key "album/<account>" is the value the profile's album is later expected to
        // hold at index 0.
        IconManager.getInstance().addIcon(other.account, "album/" + other.account, "u1", new SimpleCallback() {
            public void onSuccess() {
                added[0] = true;
            }

            public void onError(int error) {
                fail("album add failed: " + error);
            }
        });
        await("album photo", () -> added[0]);
        register();

        MokuActivity moku = Robolectric.buildActivity(MokuActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) moku.newUserFragment.getView().findViewById(R.id.pull_refresh_list))
                .getRefreshableView();
        // the list's first pull-to-refresh starts before the page is laid out and sends nothing
        // here, so the list is loaded as the search filter loads it
        moku.newUserFragment.loadData(0, 0);
        // More than two entries is required because the search below skips positions 0 and
        // count-1. Only then is there at least one user row between them.
        await("new users", () -> list.getAdapter().getCount() > 2);
        int row = -1;
        // Positions run from 1 to count-2. The row < 0 term stops the search at the first match.
        for (int i = 1; i < list.getAdapter().getCount() - 1 && row < 0; i++) {
            if (other.account.equals(((User) list.getAdapter().getItem(i)).account)) {
                row = i;
            }
        }
        // row stays -1 when nothing matched, and position 0 is never searched, so row > 0 means
        // found.
        assertTrue("the other user is listed", row > 0);
        list.performItemClick(null, row, 0);
        // The click's intent is only recorded by the shadow, not launched. Building
        // ProfileActivity from it keeps the extras exactly as the list put them.
        Intent intent = shadowOf(moku).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());

        ProfileActivity profile = open(ProfileActivity.class, intent);
        assertEquals(other.account, ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(other.number, ((TextView) profile.findViewById(R.id.profile_number_value)).getText().toString());
        // The album arrives after the screen is built, so the test waits for exactly the one icon
        // added above.
        await("album", () -> profile.userIcons.size() == 1);
        assertEquals("album/" + other.account, profile.userIcons.get(0).icon);
    }

    @Test
    public void filterAppliedWhileMoreUsersLoadShowsItsFirstPageAlone() throws Exception {
        register();
        MokuActivity moku = Robolectric.buildActivity(MokuActivity.class).setup().get();
        final NewUserFragment users = moku.newUserFragment;
        final ListView list = ((PullToRefreshListView) users.getView().findViewById(R.id.pull_refresh_list))
                .getRefreshableView();
        users.loadData(0, 0);
        // The private loading flag is read by reflection. Waiting for it to clear, as well as for
        // rows to appear, makes sure the pull-up below starts from an idle first page.
        await("new users", () -> !(Boolean) ReflectionHelpers.getField(users, "loading") && list.getAdapter().getCount() > 2);
        // Position 1 is the first user row, since position 0 is not a user.
        String first = ((User) list.getAdapter().getItem(1)).account;

        // the filter is applied again while the next page is on its way
        users.onPullUpToRefresh(null);
        // The pull-up's request is still in flight when this filter reload starts.
        users.loadData(0, 0);
        await("filtered users", () -> !(Boolean) ReflectionHelpers.getField(users, "loading"));
        assertTrue(list.getAdapter().getCount() > 2);
        // The first user row must match the one seen before, so the filtered first page is shown
        // alone. It must not appear after, or mixed with, the page that was in flight.
        assertEquals(first, ((User) list.getAdapter().getItem(1)).account);
        // The private page counter, read by reflection, must end at exactly 2 once loading is
        // over.
        assertEquals(2, (int) (Integer) ReflectionHelpers.getField(users, "page"));
    }

    @Test
    public void blockUnblockAndReportFromProfile() throws Exception {
        User other = register();
        register();
        // by account, as a friend's avatar opens it: the detail is fetched first
        ProfileActivity profile = open(ProfileActivity.class,
                ProfileActivity.getIntent(BaseApplication.getInstance(), other.account));
        // Opened by account, the activity starts with user null until the detail reply arrives.
        await("profile detail", () -> profile.user != null);
        // the relation asked for after the detail lands before the block, not after it
        await("relation", () -> ReflectionHelpers.getField(profile, "relationConfig") != null);
        assertEquals(other.account, ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());

        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_block));
        // Each step waits for its own toast text. A toast left over from an earlier step cannot
        // satisfy a later wait.
        await("block", () -> "User blocked".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly prepared menu reflects the block that just landed: unblock shown and block
        // hidden.
        assertTrue(preparedMenu(profile).findItem(R.id.action_unblock).isVisible());
        assertTrue(!preparedMenu(profile).findItem(R.id.action_block).isVisible());

        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_unblock));
        await("unblock", () -> "User unblocked".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(preparedMenu(profile).findItem(R.id.action_block).isVisible());

        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_report));
        // No wait is needed because choosing report shows the dialog at once. getLatestDialog
        // returns the last dialog shown.
        ReportDialog dialog = (ReportDialog) ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.dialog_listview)).performItemClick(null, 2, 0);
        await("report", () -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editedProfileShowsOnMyPage() throws Exception {
        User me = register();
        MyProfileActivity mine = open(MyProfileActivity.class,
                MyProfileActivity.getIntent(BaseApplication.getInstance(), me, null));
        // The edit button only records an intent, and the edit screen is built from that intent on
        // the next line.
        mine.findViewById(R.id.profile_my_edit).performClick();
        MyProfileEditActivity edit = open(MyProfileEditActivity.class, shadowOf(mine).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.profile_number_value)).setText("555-0100");
        ((EditText) edit.findViewById(R.id.profile_about_value)).setText("tea and long walks");
        // This saves through the edit screen's menu action. The check below then reads the
        // still-open MyProfileActivity, so the change must reach an existing screen without
        // reopening it.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile_edit));

        TextView motto = (TextView) mine.findViewById(R.id.profile_my_motto);
        await("motto on my page", () -> "tea and long walks".equals(motto.getText().toString()));
        assertEquals("555-0100", ((TextView) mine.findViewById(R.id.profile_my_number)).getText().toString());
        // The saved number must also land in the application's currentUser, not only on screen.
        assertEquals("555-0100", BaseApplication.getInstance().currentUser.number);
    }

    @Test
    public void profileEditWhosePhotoCannotBeUploadedReportsFailure() throws Exception {
        User me = register();
        MyProfileEditActivity edit = open(MyProfileEditActivity.class,
                MyProfileEditActivity.getIntent(BaseApplication.getInstance(), me));
        File photo = picture("DCIM/new-face.png");
        // The crop result is fed in directly with request code 10002 and the PHOTO_CROP_RESULT
        // extra, skipping the picker and crop screens.
        edit.onActivityResult(10002, Activity.RESULT_OK, new Intent().putExtra("PHOTO_CROP_RESULT", photo.getPath()));
        // the photo store can't be reached
        int port;
        // Binding port 0 gets a free port from the system. Closing it right away leaves a port
        // where nothing is listening.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // OSSClient's host setting is global. Pointing it at the closed port makes the photo
        // upload fail to connect.
        OSSClient.setGlobalDefaultHostId("oss-cn-hongkong.aliyuncs.com:" + port);
        try {
            edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile_edit));
            await("failure shown", () -> "Profile update failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // finally restores the host even when the await fails. Otherwise later tests in the
            // same run would also upload to the closed port.
            OSSClient.setGlobalDefaultHostId("oss-cn-hongkong.aliyuncs.com");
        }
    }

    @Test
    public void albumPhotoAddedThroughPickerAndCropThenDeleted() throws Exception {
        User me = register();
        File photo = picture("DCIM/beach.png");
        MyProfileActivity mine = open(MyProfileActivity.class,
                MyProfileActivity.getIntent(BaseApplication.getInstance(), me, null));
        GridView album = (GridView) mine.findViewById(R.id.profile_my_album);
        // An empty album still shows one cell: the add cell at position 0.
        await("empty album", () -> album.getAdapter().getCount() == 1);

        // the add cell, then "choose from album"
        album.performItemClick(null, 0, 0);
        // The dialog's listener is called with index 1, the "choose from album" option, instead of
        // tapping the dialog.
        mine.onSelection(null, null, 1, null);
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        ImageChooseActivity chooser = open(ImageChooseActivity.class, pick);
        int position = -1;
        // If the photo matched more than once, the last match would be kept. Equality is by File
        // path.
        for (int i = 0; i < chooser.shownImages.size(); i++) {
            if (chooser.shownImages.get(i).file.equals(photo)) {
                position = i;
            }
        }
        assertTrue("the photo is listed", position >= 0);
        chooser.gridView.performItemClick(null, position, 0);
        // Picking one image finishes the chooser right away, with its result set.
        assertTrue(chooser.isFinishing());
        // The chooser's result is handed back by hand, since finishing a Robolectric activity does
        // not deliver its result to the caller.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        Intent crop = shadowOf(mine).getNextStartedActivityForResult().intent;
        // The crop screen is started with the picked file's absolute path.
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("PHOTO_CROP_URL"));
        ActivityController<DetailPhotoCropActivity> cropper = Robolectric.buildActivity(DetailPhotoCropActivity.class, crop).setup();
        cropper.get().findViewById(R.id.btn_crop).performClick();
        // The crop screen is not finishing as soon as the click returns, so the test waits for it.
        await("crop", () -> cropper.get().isFinishing());
        shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper.get()).getResultIntent());

        // Position 0 stays the add cell, so one added photo makes two entries and the new photo
        // sits at index 1.
        await("photo in album", () -> mine.userIcons.size() == 2);
        UserIcon added = mine.userIcons.get(1);
        // Uploaded album keys are prefixed with the current user's getCurrentUserMD5() value and a
        // slash.
        assertTrue(added.icon.startsWith(BaseApplication.getInstance().getCurrentUserMD5() + "/"));

        album.performItemClick(null, 1, 0);
        // Tapping the photo cell and then picking option 1 in its dialog deletes the photo. This
        // takes the list back to just the add cell.
        mine.onSelection(null, null, 1, null);
        await("photo deleted", () -> mine.userIcons.size() == 1);
    }

    @Test
    public void multiPickReturnsCheckedFilesOfAFolderUpToTheLimit() throws Exception {
        picture("DCIM/a.png");
        File b = picture("Pictures/b.jpg");
        picture("Pictures/c.jpg");
        Intent intent = new Intent(BaseApplication.getInstance(), ImageChoiceActivity.class)
                .putExtra(ImageChoiceActivity.EXTRA_SELECT_LIMIT, 1);
        ImageChoiceActivity chooser = open(ImageChoiceActivity.class, intent);
        chooser.findViewById(R.id.image_choose_folder).performClick();
        // Only b and c are in b's folder, so choosing that folder shows two images, and a.png in
        // DCIM is left out.
        chooser.folderListView.performItemClick(null, chooser.folders.indexOf(b.getParentFile()), 0);
        assertEquals(2, chooser.shownImages.size());

        // a check past the limit is taken back
        for (int i = 0; i < 2; i++) {
            // Rows are made straight from the adapter because the grid is never laid out. Each
            // made row is passed to onItemClick as the clicked view.
            View row = chooser.gridView.getAdapter().getView(i, null, chooser.gridView);
            // With EXTRA_SELECT_LIMIT 1, the first check is kept and the second goes past the
            // limit.
            chooser.onItemClick(chooser.gridView, row, i, 0);
        }
        assertEquals("You can add up to 9 pictures", ShadowToast.getTextOfLatestToast());
        chooser.findViewById(R.id.image_choose_done).performClick();
        ArrayList<?> files = (ArrayList<?>) shadowOf(chooser).getResultIntent().getSerializableExtra("files");
        // The "files" extra must hold only the first shown image, proving the second check was
        // taken back.
        assertEquals(Collections.singletonList(chooser.shownImages.get(0).file), files);
    }

    @Test
    public void clearingAnImageCacheNeverWrittenSaysItIsCleared() throws Exception {
        register();
        // as on a fresh install: no image has been cached, so the folder is not there
        FileUtils.deleteDirectory(new File(StorageConfig.cachePath));
        SettingActivity settings = open(SettingActivity.class, SettingActivity.getIntent(BaseApplication.getInstance()));
        settings.findViewById(R.id.setting_cleanimage_text).performClick();
        // The toast is compared with the resource string, not a literal.
        await("cache cleared", () -> settings.getString(R.string.setting_cleanimage_success)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
