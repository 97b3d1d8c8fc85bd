package ir.valvarix.persiandesigners;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.daimajia.slider.library.SliderLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Runs each test against a fresh stand-in back end on 127.0.0.1:8080, as R.string.URL names it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = startStandIn();
    }

    /** A fresh stand-in; the port the last one closed may take a moment to be free again. */
    protected static StandInServer startStandIn() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return StandInServer.start(8080);
            } catch (java.net.BindException e) {
                if (tries == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // the sliders' auto-cycle runs on real timers, which would post into the next test
        for (Activity activity : STARTED) stopSliders(activity.getWindow().getDecorView());
        STARTED.clear();
    }

    private static final List<Activity> STARTED = new ArrayList<>();

    private static void stopSliders(View view) {
        if (view instanceof SliderLayout) ((SliderLayout) view).stopAutoCycle();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) stopSliders(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Lets the main looper run (Volley answers, timers, Picasso) until done holds, in real time too. */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Logged in as the seed's existing account, as the login screen stores it. */
    protected static void login() {
        prefs().edit().putString("User_Id", "1").putString("User_Name", "علی").putString("User_Family", "رضایی")
                .putString("User_Mobile", "09120000001").commit();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller.get());
        return controller;
    }

    /** The next activity that a screen started, waiting for it. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String dialogText(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
    /** The rows of the latest list dialog (android.app.AlertDialog with single-choice items). */
    protected static List<String> latestDialogItems() {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        return items;
    }

    /** Taps the row labelled so in the latest list dialog, then its positive button. */
    protected static void chooseInLatestDialog(String label) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int row = latestDialogItems().indexOf(label);
        if (row < 0) fail(label + " not in " + latestDialogItems());
        shadowOf(dialog).clickOnItem(row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through a message
    }
}
