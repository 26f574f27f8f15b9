/*
 * Drives the app from the command line: main packs its arguments into the start.steps property and
 * runs this class as a single JUnit test under Robolectric. run reads the property, opens the
 * first activity through open, then applies each step with step and waits in settle until the main
 * looper, the library worker threads and any spinner dialog have gone quiet. The list stack holds
 * the activity controllers in launch order. top() pops finished ones, and windows() and find()
 * look up views from the live top activity and its popups, so every lookup sees the current
 * screen. report prints the visible texts, then the toasts, speech, handed-over intents and
 * notification, and draws all windows into the PNG.
 */
package com.priletix.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command: runs the app under Robolectric as its Android host. It launches
 * MainActivity (or the activity named first), does the steps given, lets the app settle after
 * each, then prints what the screen shows and writes target/screenshot.png.
 *
 * Extras for the first activity follow its name as --name=value (an int where it is a number).
 * Steps: an id name taps that view; id=value types into an EditText or sets a DatePicker
 * (y-m-d), TimePicker (h:m) or NumberPicker; back; alarm (a day passes and due alarms fire);
 * notification (taps the latest notification). Views of the stand-in popups are named by tag.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-hdpi")
public class Start {

    /**
     * Controllers in launch order; the last is the foreground activity. open pushes onto it, and
     * top() pops the ones that have finished.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Context app;
    /**
     * One line per intent that had no component (another app's job), kept until report prints
     * them.
     */
    private final List<String> outside = new ArrayList<>();

    /**
     * The JUnit run takes no arguments, so the steps travel in a system property joined by
     * newlines; the exit code is 0 when the test passed and 1 when it failed.
     */
    public static void main(String[] args) {
        System.setProperty("start.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android grants the manifest's normal permissions at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // draw as Android does, animations' transformations included
        ShadowView.setUseRealDrawTraversals(true);
        // The optional server property is written to the default preferences before the first
        // activity is created.
        String server = System.getProperty("server");
        if (server != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", server).commit();
        }
        List<String> steps = new ArrayList<>();
        // With no arguments the property is "", whose split gives one empty string; the isEmpty
        // check drops it, so the step list is empty.
        for (String step : System.getProperty("start.steps", "").split("\n")) {
            if (!step.isEmpty()) {
                steps.add(step);
            }
        }
        Class<?> first = MainActivity.class;
        // A first step that starts with an upper-case letter and has no '=' names an activity
        // class in this package; for example "TarotResult" opens
        // com.priletix.horoscope.TarotResult. An unknown name makes Class.forName throw, which
        // fails the run.
        if (!steps.isEmpty() && Character.isUpperCase(steps.get(0).charAt(0)) && !steps.get(0).contains("=")) {
            first = Class.forName(getClass().getPackage().getName() + "." + steps.remove(0));
        }
        Intent intent = new Intent(app, first);
        // Extras are read only right after the activity name. "--sign=3" puts the int 3 and
        // "--name=abc" puts a string. A number too large for an int throws NumberFormatException
        // here, outside the step loop's catch, and fails the run.
        while (!steps.isEmpty() && steps.get(0).startsWith("--")) {
            // an intent extra: --name=value, an int where the value is a number
            String extra = steps.remove(0).substring(2);
            String name = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
            if (value.matches("-?\\d+")) {
                intent.putExtra(name, Integer.parseInt(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        open(intent);
        settle();
        for (String step : steps) {
            System.out.println("> " + step);
            // IllegalArgumentException covers a missing view, a view that takes no value, and
            // NumberFormatException from a bad number. It stops the remaining steps, but report
            // still runs; other exceptions fail the run.
            try {
                step(step);
            } catch (IllegalArgumentException e) {
                System.out.println("! " + e.getMessage() + "; the steps stop here");
                break;
            }
            settle();
        }
        report();
    }

    private void step(String step) throws Exception {
        // windows() lists the activity's own window first, so the first other window found is a
        // dialog or popup. It gets the back key as a down/up pair, the way a real key press
        // arrives. Only when no such window is shown does the activity handle back.
        if (step.equals("back")) {
            for (View root : windows()) {
                if (root != top().getWindow().getDecorView()) {
                    root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    return;
                }
            }
            top().onBackPressed();
        } else if (step.equals("alarm")) {
            // a day passes: the virtual clock moves on; wall-clock alarms due within the day fire
            long dayLater = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
            // dayLater is taken before the clock moves. Wall-clock alarms are compared with a time
            // one day later, and elapsed-time alarms with the clock after the advance.
            ShadowSystemClock.advanceBy(Duration.ofMillis(AlarmManager.INTERVAL_DAY));
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            // Iterates over a copy, so alarms set or cancelled while one fires don't change the
            // list being walked.
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
                boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
                if (alarm.getTriggerAtMs() <= (wallClock ? dayLater : SystemClock.elapsedRealtime())) {
                    alarms.fireAlarm(alarm);
                }
            }
        } else if (step.equals("notification")) {
            // With no notification posted, latestNotification gives null and this throws
            // NullPointerException, which run does not catch.
            latestNotification().contentIntent.send();
        } else if (step.contains("=")) {
            String name = step.substring(0, step.indexOf('='));
            String value = step.substring(step.indexOf('=') + 1);
            View view = find(name);
            // Splits on '-' or ':'. "7:30" gives the hour 7 and the minute 30. For a date the
            // month is lowered by one because DatePicker counts months from 0. NumberPicker takes
            // the whole value instead.
            String[] parts = value.split("[-:]");
            if (view instanceof EditText) {
                ((EditText) view).setText(value);
            } else if (view instanceof DatePicker) {
                ((DatePicker) view).updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } else if (view instanceof TimePicker) {
                ((TimePicker) view).setHour(Integer.parseInt(parts[0]));
                ((TimePicker) view).setMinute(Integer.parseInt(parts[1]));
            } else if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(Integer.parseInt(value));
            } else {
                throw new IllegalArgumentException(name + " takes no value");
            }
        } else {
            // Any other step is taken as a view name to tap.
            tap(find(step));
        }
    }

    /** Taps a view as a finger does: a view inside a list row that has no click of its own taps that row. */
    private static void tap(View view) {
        // The loop runs only while the tapped view itself has no click listener. It climbs from
        // the view, and when an ancestor's parent is an AdapterView it clicks that ancestor as a
        // list item at its position. Otherwise the loop ends at the root and falls through to
        // performClick.
        for (View row = view; !view.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Runs the main looper, lets network replies, tasks and image loads arrive, follows new activities. */
    private void settle() throws Exception {
        // Settles in two phases. Each pass runs due main-looper work and opens any started
        // activity. Any activity in a pass restarts a 250 ms virtual window and the real quiet
        // timer. While inside the window, the clock advances 25 ms per pass so delayed posts run.
        // After the window, the loop waits for 300 ms of real quiet, then advances 250 ms more and
        // returns. Example: a tap with nothing pending takes about 10 passes to use up the window,
        // then about 30 sleeps of 10 ms of real quiet. After 30 real seconds the loop gives up
        // without the final advance.
        long virtualUntil = SystemClock.uptimeMillis() + 250;
        long realQuietSince = System.nanoTime();
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (System.nanoTime() < deadline) {
            boolean active = !shadowOf(Looper.getMainLooper()).isIdle() || workersBusy() || loadingDialog();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                open(next);
                active = true;
            }
            if (active) {
                virtualUntil = SystemClock.uptimeMillis() + 250;
                realQuietSince = System.nanoTime();
            }
            if (SystemClock.uptimeMillis() < virtualUntil) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            } else if (System.nanoTime() - realQuietSince > Duration.ofMillis(300).toNanos()) {
                // the last reply may have come in the last step of the clock: let its animations end
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return;
            }
            // Real time must pass for network, task and decoding threads to make progress between
            // passes.
            Thread.sleep(10);
        }
    }

    /** A dialog with a spinner (a progress dialog) is showing: the app is busy. */
    private boolean loadingDialog() {
        List<View> windows = windows();
        // Index 0 is the activity's own window; only dialogs and popups count.
        for (View window : windows.subList(1, windows.size())) {
            for (View view : views(window)) {
                if (view instanceof android.widget.ProgressBar && view.isShown() && ((android.widget.ProgressBar) view).isIndeterminate()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A thread of the app's libraries (network, tasks, image decoding) that is running now. */
    private boolean workersBusy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // Only RUNNABLE threads other than this one count, so idle pool threads that are
            // waiting or blocked do not keep settle busy. A thread counts when any frame of its
            // stack belongs to one of the listed packages.
            if (entry.getKey() != Thread.currentThread() && entry.getKey().getState() == Thread.State.RUNNABLE) {
                for (StackTraceElement frame : entry.getValue()) {
                    String name = frame.getClassName();
                    if (name.startsWith("com.android.volley") || name.startsWith("com.squareup.picasso")
                            || name.startsWith("android.os.AsyncTask") || name.startsWith("java.net")
                            || name.startsWith("com.google.firebase") || name.startsWith("com.bumptech.glide")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void open(Intent intent) throws Exception {
        // An intent without a component (a web page, a share chooser) opens nothing here. A
        // chooser carries the real intent in EXTRA_INTENT; the recorded line is its action plus
        // its data, or its EXTRA_TEXT when there is no data.
        if (intent.getComponent() == null) {
            // another app's job (share, a web page): the host hands it over
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent shown = inner != null ? inner : intent;
            outside.add(shown.getAction() + " " + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
            return;
        }
        if (!stack.isEmpty()) {
            // The previous activity is paused and stopped before the new one is built, as on a
            // device.
            stack.get(stack.size() - 1).pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and makes it visible.
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        // Finished activities are popped and destroyed, and the one beneath is restarted and
        // resumed. The bottom activity is never popped, so a result always exists.
        while (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            stack.get(stack.size() - 1).restart().resume();
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The shown windows: the top activity's, then its dialogs and popups. */
    private List<View> windows() {
        Activity top = top();
        List<View> windows = new ArrayList<>();
        windows.add(top.getWindow().getDecorView());
        // WindowManagerGlobal is Android's internal registry of attached root views. Its mViews
        // field, read by reflection, holds every window root, including dialogs and popups. The
        // decor views of all stacked activities are skipped, and so are roots that are not shown.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        for (View root : roots) {
            boolean activityWindow = false;
            for (ActivityController<? extends Activity> controller : stack) {
                activityWindow |= controller.get().getWindow().getDecorView() == root;
            }
            if (!activityWindow && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** The shown view with this id name (the app's or Android's), or else this tag; topmost window first. */
    private View find(String name) {
        // getIdentifier gives 0 for an unknown name, hence the != 0 guards. A name can match an
        // app id, an Android id or a view's tag. The search runs from the last window in the list
        // and depth-first within each window.
        int appId = app.getResources().getIdentifier(name, "id", app.getPackageName());
        int androidId = app.getResources().getIdentifier(name, "id", "android");
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            for (View view : views(windows.get(i))) {
                if (view.isShown() && ((appId != 0 && view.getId() == appId) || (androidId != 0 && view.getId() == androidId)
                        || name.equals(view.getTag()))) {
                    return view;
                }
            }
        }
        throw new IllegalArgumentException("no view " + name + " on " + top().getClass().getSimpleName());
    }

    /**
     * Pre-order: a view comes before its children, depth-first, with the children in index order.
     */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    private Notification latestNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last entry of the shadow's list is taken as the latest; the result is null when
        // nothing was posted.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private void report() throws Exception {
        Activity top = top();
        System.out.println("== " + top.getClass().getSimpleName());
        List<View> windows = windows();
        for (View window : windows) {
            if (window != windows.get(0)) {
                System.out.println("-- window");
            }
            for (View view : views(window)) {
                // A NumberPicker's inner children are skipped, so the picker prints once, as its
                // value.
                if (!view.isShown() || view.getParent() instanceof NumberPicker) {
                    continue;
                }
                // The checks run in order: text, then picker value, then content description, then
                // an image with an id and a drawable. A view that fits none of these prints
                // nothing.
                if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    System.out.println(label(view) + ((TextView) view).getText());
                } else if (view instanceof NumberPicker) {
                    System.out.println(label(view) + ((NumberPicker) view).getValue());
                } else if (view.getContentDescription() != null) {
                    System.out.println(label(view) + "(" + view.getContentDescription() + ")");
                } else if (view instanceof ImageView && view.getId() != View.NO_ID && ((ImageView) view).getDrawable() != null) {
                    Drawable image = ((ImageView) view).getDrawable();
                    System.out.println(label(view) + "[image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]");
                }
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast\n" + ShadowToast.getTextOfLatestToast());
        }
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null && shadowOf(speech).getLastSpokenText() != null) {
            System.out.println("-- spoken aloud\n" + shadowOf(speech).getLastSpokenText());
        }
        for (String handedOver : outside) {
            System.out.println("-- handed to another app\n" + handedOver);
        }
        Notification notification = latestNotification();
        if (notification != null) {
            System.out.println("-- notification\n" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\n" + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }

        // The bitmap is the size of the activity's window. Each window is drawn shifted to its
        // screen position, so a popup at the bottom appears where it shows. The target directory
        // must exist for the file to open.
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: target/screenshot.png)");
    }

    /** The id name of the view, or of the nearest parent that has one. */
    private String label(View view) {
        // Climbs through the parents, so a text without an id is labelled with the nearest
        // ancestor's id name. An id made at run time has no entry name; it throws, and the search
        // moves on to the tag and then the parents. Only String tags count.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() != View.NO_ID) {
                try {
                    return v.getResources().getResourceEntryName(v.getId()) + ": ";
                } catch (android.content.res.Resources.NotFoundException e) {
                    // an id made at run time
                }
            }
            if (v.getTag() instanceof String) {
                return v.getTag() + ": ";
            }
        }
        return "";
    }
}
