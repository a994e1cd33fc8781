/*
 * Walks the start-up flows under Robolectric as a user would: splash, registration, login, the
 * home screen and its side menu, logout, and the details and photo steps. StandIns.start() runs
 * before every test. Screens the app launches are caught by awaitStarted(), which pumps the main
 * looper and reads the started-activity queue until the wanted screen appears; the test then
 * builds that activity from the intent when it goes on with it. Avatars are real PNG files in the
 * app cache. Upload failures are forced by pointing OSSClient's global host at a closed local
 * port, which finally restores. Some tests reuse ProfileJobsTest.register() and await().
 */
package com.zenrotec.tenwhapp.ui;

import static com.zenrotec.tenwhapp.view.HorizontalListViewTest.layout;
import static com.zenrotec.tenwhapp.view.HorizontalListViewTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.aliyun.mbaas.oss.OSSClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.SimpleCallback;
import com.zenrotec.tenwhapp.network.IconManager;
import com.zenrotec.tenwhapp.ui.fragment.MyFragment;
import com.zenrotec.tenwhapp.view.GalleryDialog;
import com.zenrotec.tenwhapp.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import standin.StandIns;

/**
 * Start, register, log in, home and log out, as a user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        // This runs before every test here, whereas ProfileJobsTest calls it once per class.
        StandIns.start();
    }

    /** Runs the main looper until the app starts the given screen, and returns its intent. */
    private Intent awaitStarted(Class<? extends Activity> screen) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds of real time. idle() runs only tasks
        // already due and does not advance the clock.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns. Intents for other screens are
            // dropped here, so a screen started before the wanted one is lost.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            Thread.sleep(25);
        }
        // Reached only when the wanted screen never showed up within the 200 rounds.
        throw new AssertionError("never started " + screen.getSimpleName());
    }

    @Test
    public void freshStartShowsRegisterAndLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no user saved, the splash screen shows its buttons.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_button).getVisibility());
        splash.findViewById(R.id.createaccount).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThenLogInReachesHomeAndLogOutReturnsToStart() throws Exception {
        // The account is "user" plus up to 8 digits. For example, nanoTime 1234567890123 gives
        // 67890123, so the account is "user67890123".
        String account = "user" + System.nanoTime() % 100000000;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The avatar is fed in as a crop result with request code 10002, so no crop screen is
        // opened.
        register.onActivityResult(10002, Activity.RESULT_OK, new Intent().putExtra("PHOTO_CROP_RESULT", avatar.getPath()));
        ((EditText) register.findViewById(R.id.username)).setText(account);
        ((EditText) register.findViewById(R.id.password)).setText("secret1");
        ((EditText) register.findViewById(R.id.number)).setText("12345");
        ((RadioButton) register.findViewById(R.id.male_radio)).setChecked(true);
        register.onDateSet(null, 1990, 0, 2);
        // clickMenuItem routes through the activity's options-item handling, as a tap on the
        // submit item would.
        shadowOf(register).clickMenuItem(R.id.menu_submit);
        awaitStarted(MokuActivity.class);
        assertEquals(account, BaseApplication.getInstance().currentUser.account);

        // a new session: log out, then log in with the new account
        BaseApplication.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(account);
        shadowOf(login).clickMenuItem(R.id.menu_submit);
        // An empty password is refused on the spot with an error on the field.
        assertEquals(login.getString(R.string.password_null),
                ((EditText) login.findViewById(R.id.login_password)).getError().toString());
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong12");
        shadowOf(login).clickMenuItem(R.id.menu_submit);
        // A failed login opens no screen to wait for, so a fixed 40 rounds, about a second, gives
        // the reply time to arrive.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(BaseApplication.getInstance().currentUser);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        shadowOf(login).clickMenuItem(R.id.menu_submit);
        Intent home = awaitStarted(MokuActivity.class);
        assertEquals(account, BaseApplication.getInstance().currentUser.account);

        // The home screen is built from the intent the login started, with its extras.
        MokuActivity moku = Robolectric.buildActivity(MokuActivity.class, home).setup().get();
        ViewPager pager = (ViewPager) moku.findViewById(R.id.moku_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(moku.newUserFragment);
        moku.findViewById(R.id.moku_moment_button).performClick();
        // The clock is moved 500 ms so the sliding menu's opening can complete before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(moku.slidingMenu.isSecondaryMenuShowing());

        MyFragment me = (MyFragment) moku.getSupportFragmentManager().findFragmentById(R.id.moku_menu_content);
        // Request code 100 with RESULT_OK is fed straight to the side-menu fragment. This must
        // start SplashActivity and finish the home screen.
        me.onActivityResult(100, Activity.RESULT_OK, null);
        awaitStarted(SplashActivity.class);
        assertTrue(moku.isFinishing());
    }

    /** A register screen filled in for a fresh account, with a cropped avatar. */
    private static RegisterActivity filledRegister(File avatar) throws Exception {
        // The avatar file is written after the activity is built but before the crop result names
        // it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        register.onActivityResult(10002, Activity.RESULT_OK, new Intent().putExtra("PHOTO_CROP_RESULT", avatar.getPath()));
        ((EditText) register.findViewById(R.id.username)).setText("user" + System.nanoTime() % 100000000);
        ((EditText) register.findViewById(R.id.password)).setText("secret1");
        ((EditText) register.findViewById(R.id.number)).setText("12345");
        ((RadioButton) register.findViewById(R.id.male_radio)).setChecked(true);
        register.onDateSet(null, 1990, 0, 2);
        // The form is returned unsubmitted, so the caller can delete the avatar or redirect
        // uploads before submitting.
        return register;
    }

    @Test
    public void registeredUserWhoseAvatarIsNotUploadedStillReachesHome() throws Exception {
        // the cropped avatar is gone by the time the account is made
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        RegisterActivity register = filledRegister(avatar);
        // The file is deleted after its path was handed to the form but before submit.
        // Registration then runs with a missing avatar and must still reach home.
        avatar.delete();
        shadowOf(register).clickMenuItem(R.id.menu_submit);
        awaitStarted(MokuActivity.class);

        // the photo store can't be reached
        int port;
        // This uses the same free-then-closed port approach as ProfileJobsTest, so uploads cannot
        // connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        OSSClient.setGlobalDefaultHostId("oss-cn-hongkong.aliyuncs.com:" + port);
        try {
            register = filledRegister(new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png"));
            shadowOf(register).clickMenuItem(R.id.menu_submit);
            awaitStarted(MokuActivity.class);
            // The second account is made with a real avatar whose upload fails. It still reaches
            // home, and the latest toast must be register_success_upload_failed.
            assertEquals(register.getString(R.string.register_success_upload_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            // The global host is restored even on failure, so later tests upload normally.
            OSSClient.setGlobalDefaultHostId("oss-cn-hongkong.aliyuncs.com");
        }
    }

    @Test
    public void femaleOnTheDetailsScreenIsSavedAsFemale() throws Exception {
        // A current user is needed for DetailAddActivity. register() saves sex "1", so reading 0
        // below shows the details screen changed it.
        ProfileJobsTest.register();
        DetailAddActivity details = Robolectric.buildActivity(DetailAddActivity.class).setup().get();
        ((EditText) details.findViewById(R.id.reg_nickname)).setText("Carol");
        details.onDateSet(null, 1995, 2, 7);
        ((RadioButton) details.findViewById(R.id.female_radio)).setChecked(true);
        details.findViewById(R.id.next).performClick();
        awaitStarted(DetailPhotoActivity.class);
        // 0 is the value the saved user must hold after female is chosen.
        assertEquals(Integer.valueOf(0), BaseApplication.getInstance().getCurrentUser().sex);
    }

    @Test
    public void avatarArrivingAfterMyPageViewIsGoneChangesNothing() throws Exception {
        ProfileJobsTest.register();
        // the avatar asked for when the page is built waits until the page's view is gone
        ImageLoader.getInstance().pause();
        MokuActivity moku = Robolectric.buildActivity(MokuActivity.class).setup().get();
        MyFragment me = (MyFragment) moku.getSupportFragmentManager().findFragmentById(R.id.moku_menu_content);
        // commitNow detaches at once, destroying the fragment's view before the loader resumes.
        moku.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        // Resuming lets the held request finish, and its result arrives with no view to update.
        ImageLoader.getInstance().resume();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The view must still be gone and nothing may have failed while the late avatar was
        // handled.
        assertNull(me.getView());
    }

    @Test
    public void myPhotoTappedAfterScrollingThePhotoRowOpensTheGallery() throws Exception {
        User user = ProfileJobsTest.register();
        // Photos are added one at a time, each awaited before the next. An error leaves added
        // false, so its await times out.
        for (int i = 0; i < 12; i++) {
            final boolean[] added = new boolean[1];
            IconManager.getInstance().addIcon(user.account, "album/" + user.account + i, "u" + i, new SimpleCallback() {
                public void onSuccess() {
                    added[0] = true;
                }

                public void onError(int error) {
                }
            });
            ProfileJobsTest.await("photo " + i, () -> added[0]);
        }
        MokuActivity moku = Robolectric.buildActivity(MokuActivity.class).setup().get();
        MyFragment me = (MyFragment) moku.getSupportFragmentManager().findFragmentById(R.id.moku_menu_content);
        HorizontalListView photos = (HorizontalListView) me.getView().findViewById(R.id.icon_listview);
        ProfileJobsTest.await("photos", () -> photos.getAdapter().getCount() == 12);

        // scrolled to the end, then the first photo shown is tapped: the row passes that child
        // and its position in the adapter
        layout(photos);
        touch(photos, MotionEvent.ACTION_DOWN, 290);
        touch(photos, MotionEvent.ACTION_MOVE, 250);
        // A drag from 290 to 250 and then to -3000 scrolls the row well past its content, to the
        // end.
        touch(photos, MotionEvent.ACTION_MOVE, -3000);
        layout(photos);
        photos.requestLayout();
        // Laying out, requesting layout and laying out again makes the children match the scrolled
        // position before they are read.
        layout(photos);
        // After scrolling to the end, the children are the last ones in the adapter. With 12
        // photos and 4 children shown, the first child is at position 12 - 4 = 8.
        int shown = photos.getAdapter().getCount() - photos.getChildCount();
        // The first child is passed with its adapter position as both position and id.
        me.onItemClick(photos, photos.getChildAt(0), shown, shown);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GalleryDialog);
    }

    @Test
    public void photoPickedThenCropCancelledLeavesNextDisabled() throws Exception {
        DetailPhotoActivity photo = Robolectric.buildActivity(DetailPhotoActivity.class).setup().get();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo.findViewById(R.id.detal_choosephoto).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        // A picker result carrying EXTRA_IMAGE_PATH is delivered by hand, and it must lead
        // straight to the crop screen.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ImageChooseActivity.EXTRA_IMAGE_PATH, picked.getPath()));
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(DetailPhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        // the user leaves the crop screen with back: no cropped photo comes back
        shadowOf(photo).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertFalse(photo.findViewById(R.id.next).isEnabled());
    }
}
