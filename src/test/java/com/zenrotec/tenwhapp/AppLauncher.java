package com.zenrotec.tenwhapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.ui.SplashActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/**
 * The start command: runs the app from its launcher under Robolectric with the stand-in servers, applies the steps
 * given in -Dsteps ("click:id;tap:text;item:id=position;type:id=text;menu:id;back;wait"), and writes what each screen shows to target/screens
 * (a PNG) and to the console (the visible texts). -Dpictures names a folder whose images the device holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final List<Activity> stack = new ArrayList<Activity>();
    /** The intent that started each screen of the stack. */
    private final List<Intent> started = new ArrayList<Intent>();
    private int shot = 0;

    @Test
    public void run() throws Exception {
        StandIns.start();
        // -Dpictures=<folder>: the images the device holds, for the photo pickers
        String pictures = System.getProperty("pictures");
        if (pictures != null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
            dir.mkdirs();
            for (File image : new File(pictures).listFiles()) {
                if (image.isFile()) FileUtils.copyFileToDirectory(image, dir);
            }
        }
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        started.add(null);
        settle();
        show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            apply(step);
            settle();
            show(step);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1);
    }

    private int id(String name, String type) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.zenrotec.tenwhapp");
        if (id == 0) throw new IllegalArgumentException("no " + type + " named " + name);
        return id;
    }

    private void apply(String step) {
        Activity activity = top();
        if (step.startsWith("click:")) {
            View v = activity.findViewById(id(step.substring(6), "id"));
            if (v == null) throw new IllegalStateException("no view " + step.substring(6) + " on this screen");
            v.performClick();
        } else if (step.startsWith("tap:")) {
            View v = find(tapRoot(activity), step.substring(4));
            if (v == null) throw new IllegalStateException("no text " + step.substring(4) + " on this screen");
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
            AdapterView<?> list = (AdapterView<?>) activity.findViewById(id(kv[0], "id"));
            int position = Integer.parseInt(kv[1]);
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((TextView) activity.findViewById(id(kv[0], "id"))).setText(kv[1]);
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(id(step.substring(5), "id"));
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (!step.equals("wait")) {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Runs the main looper while background work (server calls) finishes, following started screens. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            // the looper's clock moves with real time, so animations and delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) continue;
                try {
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(c, next).setup().get());
                    started.add(next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (int j = stack.size() - 1; j >= 0 && stack.size() > 1; j--) {
                if (stack.get(j).isFinishing()) {
                    if (j > 0 && shadowOf(stack.get(j - 1)).getNextStartedActivityForResult() != null) {
                        // hand the result back to the screen that asked for it
                        shadowOf(stack.get(j - 1)).receiveResult(started.get(j),
                                shadowOf(stack.get(j)).getResultCode(), shadowOf(stack.get(j)).getResultIntent());
                    }
                    stack.remove(j);
                    started.remove(j);
                }
            }
            Thread.sleep(50);
        }
    }

    /** A dialog in front takes the taps, else the screen. */
    private View tapRoot(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        if (tapRoot(activity) != root) {
            texts.append("\n  [dialog]");
            collect(tapRoot(activity), texts);
        }
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName() + " (" + png + ")" + texts);
    }

    private void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
