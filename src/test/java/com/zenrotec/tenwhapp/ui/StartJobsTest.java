package com.zenrotec.tenwhapp.ui;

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
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandIns;

/**
 * Start, register, log in, home and log out, as a user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    /** Runs the main looper until the app starts the given screen, and returns its intent. */
    private Intent awaitStarted(Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("never started " + screen.getSimpleName());
    }

    @Test
    public void freshStartShowsRegisterAndLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_button).getVisibility());
        splash.findViewById(R.id.createaccount).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThenLogInReachesHomeAndLogOutReturnsToStart() throws Exception {
        String account = "user" + System.nanoTime() % 100000000;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        register.onActivityResult(10002, Activity.RESULT_OK, new Intent().putExtra("PHOTO_CROP_RESULT", avatar.getPath()));
        ((EditText) register.findViewById(R.id.username)).setText(account);
        ((EditText) register.findViewById(R.id.password)).setText("secret1");
        ((EditText) register.findViewById(R.id.number)).setText("12345");
        ((RadioButton) register.findViewById(R.id.male_radio)).setChecked(true);
        register.onDateSet(null, 1990, 0, 2);
        shadowOf(register).clickMenuItem(R.id.menu_submit);
        awaitStarted(MokuActivity.class);
        assertEquals(account, BaseApplication.getInstance().currentUser.account);

        // a new session: log out, then log in with the new account
        BaseApplication.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(account);
        shadowOf(login).clickMenuItem(R.id.menu_submit);
        assertEquals(login.getString(R.string.password_null),
                ((EditText) login.findViewById(R.id.login_password)).getError().toString());
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong12");
        shadowOf(login).clickMenuItem(R.id.menu_submit);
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

        MokuActivity moku = Robolectric.buildActivity(MokuActivity.class, home).setup().get();
        ViewPager pager = (ViewPager) moku.findViewById(R.id.moku_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(moku.newUserFragment);
        moku.findViewById(R.id.moku_moment_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(moku.slidingMenu.isSecondaryMenuShowing());

        MyFragment me = (MyFragment) moku.getSupportFragmentManager().findFragmentById(R.id.moku_menu_content);
        me.onActivityResult(100, Activity.RESULT_OK, null);
        awaitStarted(SplashActivity.class);
        assertTrue(moku.isFinishing());
    }

    @Test
    public void femaleOnTheDetailsScreenIsSavedAsFemale() throws Exception {
        ProfileJobsTest.register();
        DetailAddActivity details = Robolectric.buildActivity(DetailAddActivity.class).setup().get();
        ((EditText) details.findViewById(R.id.reg_nickname)).setText("Carol");
        details.onDateSet(null, 1995, 2, 7);
        ((RadioButton) details.findViewById(R.id.female_radio)).setChecked(true);
        details.findViewById(R.id.next).performClick();
        awaitStarted(DetailPhotoActivity.class);
        assertEquals(Integer.valueOf(0), BaseApplication.getInstance().getCurrentUser().sex);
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
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ImageChooseActivity.EXTRA_IMAGE_PATH, picked.getPath()));
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(DetailPhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        // the user leaves the crop screen with back: no cropped photo comes back
        shadowOf(photo).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertFalse(photo.findViewById(R.id.next).isEnabled());
    }
}
