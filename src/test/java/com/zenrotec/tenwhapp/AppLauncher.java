/*
 * Drives the app as a scripted run inside one Robolectric test. run starts the servers through
 * StandIns, puts media on the device, launches SplashActivity, and then calls apply, settle and
 * show for each step. The class keeps its own stack of ActivityControllers. settle turns each
 * started intent into a new screen on top, logs intents with no app class in otherApps, and
 * unwinds finished screens together with their results. show renders the top screen to a PNG and
 * prints its texts, and news reports toasts and outside intents once each. Every step acts on
 * top(), the top screen after the last settle.
 */
package com.zenrotec.tenwhapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrotec.tenwhapp.ui.SplashActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.StandIns;

/**
 * The start command: runs the app from its launcher under Robolectric with the stand-in servers, applies the steps
 * given in -Dsteps ("click:id;tap:text;item:id=position;longitem:id=position;type:id=text;press:id;release:id;menu:id;
 * answer:file;back;wait"), and writes what each screen shows to target/screens (a PNG) and to the console (the visible
 * texts and fields' errors, the toast and the intents for other apps since the last step). The back step is the device's
 * back key; the run ends when the app's last screen closes. -Dpictures names a folder whose images the device holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the device's screen is the size that show() draws, so drawing lays nothing out anew
@Config(qualifiers = "w480dp-h800dp", shadows = {AppLauncher.Microphone.class, AppLauncher.MediaIndex.class})
public class AppLauncher {

    /** The device's microphone: a recording leaves a short take (AMR, a second of silence) in its file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            // The take is 56 bytes: the 6-byte "#!AMR\n" header followed by 50 copies of one fill
            // byte. It is written to the recorder's output path, so the app later finds a real
            // file there.
            byte[] take = new byte[56];
            System.arraycopy("#!AMR\n".getBytes(), 0, take, 0, 6);
            Arrays.fill(take, 6, take.length, (byte) 0x7C);
            try {
                FileUtils.writeByteArrayToFile(new File(getOutputPath()), take);
            } catch (IOException e) {
                // A failed write stops the run instead of leaving the app an empty recording.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's media store: the address that it gives a file is the file's own, which other apps are handed. */
    @Implements(MediaStore.class)
    public static class MediaIndex extends ShadowMediaStore {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    /** The screens, the top one last: a device pauses a screen that another covers and resumes it when uncovered. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /** The intent that started each screen of the stack. */
    private final List<Intent> started = new ArrayList<Intent>();
    // The number prefixed to each PNG in two digits, so the files sort in step order.
    private int shot = 0;
    /** Toasts already shown, intents for other apps since the last step, and the last one, which may wait for an answer. */
    private int toasts = 0;
    private final StringBuilder otherApps = new StringBuilder();
    private Intent waiting;

    @Test
    public void run() throws Exception {
        // The servers start before any screen exists that could call them.
        StandIns.start();
        // the device's notification sound, as a phone has
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // -Dpictures=<folder>: the images the device holds, for the photo pickers
        String pictures = System.getProperty("pictures");
        // The property must name an existing folder. Only the plain files in it are copied into
        // Pictures on the device's external storage; subfolders are skipped.
        if (pictures != null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
            dir.mkdirs();
            for (File image : new File(pictures).listFiles()) {
                if (image.isFile()) FileUtils.copyFileToDirectory(image, dir);
            }
        }
        // setup runs create, start, postCreate, resume and visible, as a launched screen would.
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
        // null keeps started aligned with stack, since the first screen has no starting intent to
        // answer to.
        started.add(null);
        settle();
        show("start");
        // Steps are split on ';': -Dsteps="type:phone=123;click:login;wait" runs three steps.
        // Blank pieces are skipped, so an empty property only shows the start screen.
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            apply(step);
            settle();
            if (closed()) {
                // the last screen has finished: nothing is left for a step to act on
                System.out.println("== after " + step + ": the app has closed" + news());
                return;
            }
            show(step);
        }
    }

    /** Whether the last screen has finished, which it leaves: the device takes it off. */
    private boolean closed() {
        // Only a sole remaining screen can close the app; settle unwinds any screens above it.
        if (stack.size() > 1 || !top().isFinishing()) return false;
        ActivityController<? extends Activity> last = stack.remove(0);
        // The finishing screen still goes through pause, stop and destroy, so its teardown code
        // runs.
        last.pause().stop().destroy();
        return true;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private int id(String name, String type) {
        // Looks the name up among the app's resources; an unknown name fails the step with a
        // message instead of resolving to 0.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.zenrotec.tenwhapp");
        if (id == 0) throw new IllegalArgumentException("no " + type + " named " + name);
        return id;
    }

    /** The view with this id that is shown: a screen may hold the id again in a hidden part. */
    private View shown(Activity activity, String name) {
        int id = id(name, "id");
        // find skips invisible subtrees, so the match is the first visible view with this id in
        // depth-first order.
        View v = find(activity.getWindow().getDecorView(), view -> view.getId() == id);
        if (v == null) throw new IllegalStateException("no view " + name + " shown on this screen");
        return v;
    }

    /** The list with this id; a pull-to-refresh list's rows are in the list that it wraps. */
    private View list(Activity activity, String name) {
        View v = activity.findViewById(id(name, "id"));
        // The item steps then address the inner AdapterView directly.
        return v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v;
    }

    private void apply(String step) throws IOException {
        Activity activity = top();
        if (step.startsWith("click:")) {
            shown(activity, step.substring(6)).performClick();
        } else if (step.startsWith("press:") || step.startsWith("release:")) {
            // a finger held on the view, or lifted from it
            int action = step.startsWith("press:") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            // The event sits at (0, 0) with all times 0, so the view's touch handling sees only a
            // down or an up with no movement.
            shown(activity, step.substring(step.indexOf(':') + 1)).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        } else if (step.startsWith("tap:")) {
            String text = step.substring(4);
            // The whole text must match exactly, and the dialog in front is searched when one is
            // showing.
            View v = find(tapRoot(activity), view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
            if (v == null) throw new IllegalStateException("no text " + text + " on this screen");
            // Climbs from the text to its nearest clickable ancestor, stopping below an
            // AdapterView so that a row's tap goes to its list.
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            if (!v.isClickable() && v.getParent() instanceof AdapterView) {
                // a row of a list: the list takes the tap
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
        } else if (step.startsWith("item:")) {
            String[] kv = step.substring(5).split("=", 2);
            AdapterView<?> list = (AdapterView<?>) list(activity, kv[0]);
            int position = Integer.parseInt(kv[1]);
            // getChildAt takes an index among the visible rows, so the position is made relative
            // to the first visible one: position 5 with row 3 first visible is child 2. A position
            // that is off screen gives a null row view.
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        } else if (step.startsWith("longitem:")) {
            // a finger held on a row: the list's long press, which opens its context menu when no listener takes it
            String[] kv = step.substring(9).split("=", 2);
            AbsListView list = (AbsListView) list(activity, kv[0]);
            int position = Integer.parseInt(kv[1]);
            // performLongPress is not public, so it is reached by reflection, with the same row
            // view, position and id that the item step uses.
            ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "performLongPress",
                    ClassParameter.from(View.class, list.getChildAt(position - list.getFirstVisiblePosition())),
                    ClassParameter.from(int.class, position), ClassParameter.from(long.class, list.getItemIdAtPosition(position)));
        } else if (step.startsWith("answer:")) {
            // the other app answers the request waiting for it with a file of the machine
            if (waiting == null) throw new IllegalStateException("no request waits for another app");
            File file = new File(step.substring(7));
            // EXTRA_OUTPUT tells which kind of request is waiting: with it, the app expects a file
            // at that uri and gets no data back.
            Uri output = waiting.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent answer = null;
            if (output != null) {
                // a camera writes the picture to the address that it was given
                FileUtils.copyFile(file, new File(output.getPath()));
            } else {
                // a picker hands back the file's address
                answer = new Intent().setData(Uri.fromFile(file));
            }
            // Delivered to the top screen as if the outside app had returned RESULT_OK. waiting is
            // cleared, so a second answer fails.
            shadowOf(activity).receiveResult(waiting, Activity.RESULT_OK, answer);
            waiting = null;
        } else if (step.startsWith("type:")) {
            // Only the first '=' splits, so the typed text may itself contain '='; setText fires
            // the field's text watchers as typing would.
            String[] kv = step.substring(5).split("=", 2);
            ((TextView) activity.findViewById(id(kv[0], "id"))).setText(kv[1]);
        } else if (step.startsWith("menu:")) {
            // Clicks the options menu item with this id on the top screen.
            shadowOf(activity).clickMenuItem(id(step.substring(5), "id"));
        } else if (step.equals("back")) {
            // the device's back key: the screen's key handling first, onBackPressed when none takes it
            long now = SystemClock.uptimeMillis();
            // Activity's default back handling starts tracking on the down and calls onBackPressed
            // on the up, so both halves are sent.
            activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (!step.equals("wait")) {
            // wait does nothing by itself; the settle that follows every step is what lets time
            // pass.
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Runs the main looper while background work (server calls) finishes, following started screens. */
    private void settle() throws InterruptedException {
        // Runs 40 rounds, each advancing the looper 50 ms and then sleeping 50 ms of real time, so
        // a step has about two seconds to settle.
        for (int i = 0; i < 40; i++) {
            // the looper's clock moves with real time, so animations and delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Class<? extends Activity> c = null;
                try {
                    // A component whose class is not in this app, or no component at all, means
                    // another app's screen.
                    c = next.getComponent() == null ? null
                            : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    // another app's screen
                }
                if (c == null) {
                    otherApps.append("\n  [to another app] ").append(describe(next));
                    // Only the latest outside intent is kept for the answer step.
                    waiting = next;
                    continue;
                }
                // As on a device, the covered screen is paused and stopped before the new one is
                // set up.
                stack.get(stack.size() - 1).pause().stop();
                // Building with the intent lets the new screen read its extras.
                stack.add(Robolectric.buildActivity(c, next).setup());
                started.add(next);
            }
            // Walks from the top down, so a removal does not shift indexes still to be visited,
            // and stops once only one screen is left; closed handles that last screen.
            for (int j = stack.size() - 1; j >= 0 && stack.size() > 1; j--) {
                ActivityController<? extends Activity> screen = stack.get(j);
                if (screen.get().isFinishing()) {
                    // the top screen leaves: the one below comes back, taking the result that it asked for
                    boolean back = j > 0 && j == stack.size() - 1;
                    if (back) stack.get(j - 1).restart();
                    // A result goes back only when the screen below started something for a
                    // result. receiveResult finds the request code by matching started.get(j), the
                    // intent that started the finishing screen.
                    if (j > 0 && shadowOf(stack.get(j - 1).get()).getNextStartedActivityForResult() != null) {
                        shadowOf(stack.get(j - 1).get()).receiveResult(started.get(j),
                                shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
                    }
                    // The result is delivered between restart and resume, so the screen gets its
                    // result before it resumes.
                    if (back) stack.get(j - 1).resume();
                    (j == stack.size() - 1 ? screen.pause().stop() : screen).destroy();
                    // The destroy above pauses and stops only the top screen, since a deeper one
                    // was stopped when it was covered; both lists drop index j together.
                    stack.remove(j);
                    started.remove(j);
                }
            }
            // Real time lets background threads, such as server calls, make progress between
            // looper rounds.
            Thread.sleep(50);
        }
    }

    /** An intent's action and data, and those of the intent that a chooser offers. */
    private static String describe(Intent intent) {
        // A chooser wraps the real intent in EXTRA_INTENT, so it is described recursively, for
        // example "android.intent.action.CHOOSER of android.intent.action.SEND".
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (offered != null ? " of " + describe(offered) : "");
    }

    /** A dialog in front takes the taps, else the screen. */
    private View tapRoot(Activity activity) {
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The first view shown under v that matches. */
    private View find(View v, Predicate<View> match) {
        // A hidden view hides its whole subtree, so neither it nor its children can match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly the configured screen size, so the
        // drawing matches what the device would show.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The first shot, for example, is 00-SplashActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", shot++, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // A showing dialog lives in its own window, outside the PNG. Its texts are printed after
        // the screen's, under a [dialog] marker.
        if (tapRoot(activity) != root) {
            texts.append("\n  [dialog]");
            collect(tapRoot(activity), texts);
        }
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName() + " (" + png + ")" + texts + news());
    }

    /** The toast shown since the last step, and the intents started for other apps. */
    private String news() {
        StringBuilder news = new StringBuilder();
        // Comparing against the running toast count reports each toast once, and only the latest
        // when several appeared during one step.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            news.append("\n  [toast] ").append(ShadowToast.getTextOfLatestToast());
        }
        news.append(otherApps);
        // Clearing the log after reporting makes each outside intent appear once.
        otherApps.setLength(0);
        return news.toString();
    }

    private void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, and hints are not printed, because getText holds only text that
        // was entered or set.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof TextView && ((TextView) v).getError() != null) {
            // a field that its form refuses is marked with the reason
            out.append("\n  [error] ").append(((TextView) v).getError());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
