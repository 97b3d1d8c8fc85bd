package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ir.valvarix.persiandesigners.Activity.Ersal_SMS_SabtenamActivity;
import ir.valvarix.persiandesigners.Activity.Form_SabteNam_Activity;
import ir.valvarix.persiandesigners.Activity.MainActivity;
import ir.valvarix.persiandesigners.Activity.Start_App_Activity;
import ir.valvarix.persiandesigners.Activity.Vorod_User_Activity;

/** Sign-up, login and profile edit with an SMS code, and the form's location. */
public class SignUpLoginTest extends ShopTest {

    /**
     * The toast for a code that does not match the one sent.
     */
    private static final String WRONG_CODE = "کد وارد شده صحیح نمی باشد";
    /**
     * The toast when a login code is accepted locally but the server finds no account.
     */
    private static final String TRY_AGAIN = "اشکالی پیش آمده لطفا دوباره تلاش کنید";

    /** The stand-in's console, where it prints each SMS it would send. */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Holds the original System.out so the copying stream can forward each byte to it and
     * restoreConsole() can put it back.
     */
    private PrintStream realOut;

    @Before
    public void watchConsole() {
        realOut = System.out;
        // Each byte goes both to the buffer and to the real stream; write is synchronized so bytes
        // printed from different threads do not interleave mid-write.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                console.write(b);
                realOut.write(b);
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        // Without this, the next test's watchConsole() would wrap this copying stream and chain
        // one stream onto another.
        System.setOut(realOut);
    }

    // ---- the jobs ----

    @Test
    public void signUpFromDrawerCreatesAccountAndShowsName() {
        // home() goes through the splash to MainActivity and resets ShadowDialog, so start-up
        // dialogs do not count as the latest dialog.
        ActivityController<MainActivity> home = home();
        click(home.get(), R.id.Nav_main_SabteNam);
        Form_SabteNam_Activity form = open(home.get(), Form_SabteNam_Activity.class, "SabteNam_User");
        fill(form, "سارا", "کریمی", "09121112233");
        type(form, R.id.Form_SabteNam_Adress, "تهران، ونک");
        // Row 2 of the picker is the district stored as Id_Mahalle "3", with its name shown in the
        // label.
        pickDistrict(form, 2);
        assertEquals("سعادت آباد", text(form, R.id.tv__Form_SabteNam_Mahale));
        assertEquals("3", prefs().getString("Id_Mahalle", ""));

        click(form, R.id.But_Form_SabteNam_Ersal_Eatelaat);
        Ersal_SMS_SabtenamActivity sms = open(form, Ersal_SMS_SabtenamActivity.class, "SabteNam_User");
        // Sending the form finishes it and sets "Talmil_Form_Sabte_Nam" to "Ok".
        assertTrue(form.isFinishing());
        assertEquals("Ok", prefs().getString("Talmil_Form_Sabte_Nam", ""));
        String code = texted("09121112233");
        // The printed code must equal the one stored under User_Cod_SMS_Sabte_Nam.
        assertEquals(prefs().getString("User_Cod_SMS_Sabte_Nam", ""), code);

        // A code that surely differs from the real one: "12345", or "54321" when the real code is
        // "12345".
        enterCode(sms, code.equals("12345") ? "54321" : "12345");
        assertEquals(WRONG_CODE, ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());
        enterCode(sms, code);
        idleUntil(sms::isFinishing);
        assertEquals("ثبت نام با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        // The new account gets id "3", after the seeded accounts 1 and 2.
        assertEquals("3", prefs().getString("User_Id", ""));
        // A null default tells a key set to "" apart from a removed key; here the key must have
        // been set to "".
        assertEquals("", prefs().getString("Talmil_Form_Sabte_Nam", null));

        // The drawer is checked after a pause and resume of home.
        home.pause().resume();
        assertEquals("سارا کریمی", text(home.get(), R.id.Nav_main_NameUser));
        assertEquals(View.GONE, home.get().findViewById(R.id.Layout_Sabtenam_Vorod).getVisibility());

        // the account holds the profile sent: a later login returns it
        prefs().edit().clear().commit();
        logIn("09121112233");
        assertEquals("3", prefs().getString("User_Id", ""));
        assertEquals("کریمی", prefs().getString("User_Family", ""));
        assertEquals("تهران، ونک", prefs().getString("User_Adress", ""));
        assertEquals("3", prefs().getString("Id_Mahalle", ""));
    }

    @Test
    public void loginFromDrawerStoresAccountRecord() {
        // Logs in as seeded account 2, whose stored profile is checked field by field below.
        logIn("09120000002");
        assertEquals("با موفقیت وارد شدید", ShadowToast.getTextOfLatestToast());
        assertEquals("2", prefs().getString("User_Id", ""));
        assertEquals("مریم", prefs().getString("User_Name", ""));
        assertEquals("احمدی", prefs().getString("User_Family", ""));
        assertEquals("تهران، نارمک، خیابان گلبرگ", prefs().getString("User_Adress", ""));
        assertEquals("maryam@example.com", prefs().getString("User_Email", ""));
        assertEquals("4", prefs().getString("Id_Mahalle", ""));
        // After login, the form mark is set to "" rather than removed.
        assertEquals("", prefs().getString("Talmil_Form_Vorod", null));
    }

    @Test
    public void profileEditSavesChangesThatLaterLoginReturns() {
        ActivityController<MainActivity> home = logIn("09120000001");
        // The name is captured before the edit; only family and address change, so the name must
        // survive.
        String name = prefs().getString("User_Name", "");
        click(home.get(), R.id.Nav_main_Virayesh_User);
        Form_SabteNam_Activity form = open(home.get(), Form_SabteNam_Activity.class, "Virayesh");
        assertEquals(name, text(form, R.id.Form_SabteNam_Name));
        assertEquals(prefs().getString("User_Adress", ""), text(form, R.id.Form_SabteNam_Adress));
        assertEquals("09120000001", text(form, R.id.Form_SabteNam_Mobile));
        type(form, R.id.Form_SabteNam_Family, "محمدی");
        type(form, R.id.Form_SabteNam_Adress, "تهران، تجریش، خیابان نیاوران");

        click(form, R.id.But_Form_SabteNam_Ersal_Eatelaat);
        Ersal_SMS_SabtenamActivity sms = open(form, Ersal_SMS_SabtenamActivity.class, "Virayesh");
        // The edit is confirmed with the code sent to the same mobile.
        enterCode(sms, texted("09120000001"));
        idleUntil(sms::isFinishing);
        assertEquals("ویرایش با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals("محمدی", prefs().getString("User_Family", ""));
        assertEquals("", prefs().getString("Talmil_Form_Virayesh", null));

        prefs().edit().clear().commit();
        logIn("09120000001");
        assertEquals("1", prefs().getString("User_Id", ""));
        assertEquals(name, prefs().getString("User_Name", ""));
        assertEquals("محمدی", prefs().getString("User_Family", ""));
        assertEquals("تهران، تجریش، خیابان نیاوران", prefs().getString("User_Adress", ""));
    }

    @Test
    public void locationButtonAsksPermissionThenGpsThenFillsLongitudeLatitude() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager gps = shadowOf(locations);
        // Both providers are disabled, so the permission grant below leads to the GPS-off dialog.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Form_SabteNam_Activity form = form("SabteNam_User");

        click(form, R.id.Form_SabteNam_But_Get_GPS);
        // The first tap must request fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        // Draining the started-activity queue here lets the later call return only the settings
        // intent.
        shadowOf(form).getNextStartedActivity();
        // an interrupted request answers with empty arrays
        form.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("برنامه مجوز دسترسی به GPS را ندارد", ShadowToast.getTextOfLatestToast());
        // Grants the permissions in the app's shadow so later checks pass, then reports the grant
        // with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        form.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The positive button of the GPS-off dialog must open the location settings; the idle lets
        // the posted click run.
        androidx.appcompat.app.AlertDialog off = (androidx.appcompat.app.AlertDialog) latestDialog();
        off.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(form).getNextStartedActivity().getAction());

        // With GPS on, the tap shows a waiting dialog instead.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(form, R.id.Form_SabteNam_But_Get_GPS);
        Dialog waiting = latestDialog();
        assertTrue(waiting.isShowing());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(51.4);
        fix.setLatitude(35.7);
        fix.setTime(System.currentTimeMillis());
        gps.simulateLocation(fix);
        // After 29 seconds of looper time the field is still empty; two more seconds later the
        // dialog has closed and the field reads "longitude,latitude", that is "51.4,35.7". So the
        // fix is applied between 29 and 31 seconds after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("", text(form, R.id.Form_SabteNam_GPS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(waiting.isShowing());
        assertEquals("51.4,35.7", text(form, R.id.Form_SabteNam_GPS));
    }

    // ---- rules and error paths ----

    @Test
    public void formRefusesEachMissingFieldInTurnAndSendsNothing() {
        Form_SabteNam_Activity form = form("SabteNam_User");
        // Each step expects the toast of the first rule that fails, in order: name, then family,
        // then mobile (the 10-digit "0912111223" is refused), then district, since none was
        // picked.
        String[][] steps = {
                {"", "", "", "لطفا نام خود را وارد کنید"},
                {"سارا", "", "", "لطفا نام خانوادگی خود را وارد کنید"},
                {"سارا", "کریمی", "0912111223", "لطفا شماره موبایل خود را صحیح وارد کنید"},
                {"سارا", "کریمی", "09121112233", "لطفا منطقه شهری را انتخای کنید"},
        };
        for (String[] step : steps) {
            fill(form, step[0], step[1], step[2]);
            click(form, R.id.But_Form_SabteNam_Ersal_Eatelaat);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // A refused form starts no screen, sets no mark and prints no SMS.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("", prefs().getString("Talmil_Form_Sabte_Nam", ""));
        assertFalse(console.toString().contains("SMS to"));
    }

    @Test
    public void districtPickerWithoutTheListStoresNoDistrict() {
        // The server is stopped before the form opens, so the district list never loads;
        // confirming the empty picker must store nothing.
        server.stop();
        Form_SabteNam_Activity form = form("SabteNam_User");
        click(form, R.id.But_Form_SabteNam_Mahale);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(form, R.id.tv__Form_SabteNam_Mahale));
        assertEquals("", prefs().getString("Id_Mahalle", ""));
    }

    @Test
    public void signUpWithTakenMobileIsRefusedAndLeavesGuest() {
        Form_SabteNam_Activity form = form("SabteNam_User");
        // The mobile already belongs to seeded account 1, so the server refuses the sign-up even
        // after the right code.
        fill(form, "علی", "دیگری", "09120000001");
        pickDistrict(form, 0);
        click(form, R.id.But_Form_SabteNam_Ersal_Eatelaat);
        Ersal_SMS_SabtenamActivity sms = open(form, Ersal_SMS_SabtenamActivity.class, "SabteNam_User");
        enterCode(sms, texted("09120000001"));
        idleUntil(() -> "ثبت نام ناموفق بود لطفا دوباره تلاش کنید".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());
        assertEquals("", prefs().getString("User_Id", ""));
        // The user stays a guest, and the form mark stays "Ok".
        assertEquals("Ok", prefs().getString("Talmil_Form_Sabte_Nam", ""));
    }

    @Test
    public void loginRefusesShortMobileAndUnknownMobileGetsMessage() {
        Vorod_User_Activity login = start(Vorod_User_Activity.class, new Intent());
        // A 10-digit mobile is refused on the login screen itself, so no SMS screen starts.
        type(login, R.id.EditText_Form_Vorod_User_Mobile, "0912999999");
        click(login, R.id.But_Form_Vorod_User_Ersal);
        assertEquals("شماره موبایل صحیح نمی باشد", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // An unknown 11-digit mobile still gets a code, but the login fails with TRY_AGAIN.
        type(login, R.id.EditText_Form_Vorod_User_Mobile, "09129999999");
        click(login, R.id.But_Form_Vorod_User_Ersal);
        Ersal_SMS_SabtenamActivity sms = open(login, Ersal_SMS_SabtenamActivity.class, "Vorod_User");
        enterCode(sms, texted("09129999999"));
        idleUntil(() -> TRY_AGAIN.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());
        assertEquals("", prefs().getString("User_Id", ""));
    }

    @Test
    public void resendAppearsAfterTimerAndTextsNewCode() {
        // Preset state for starting the SMS screen directly: a mobile, a name and an old code
        // "11111".
        prefs().edit().putString("User_Mobile", "09121112233").putString("User_Name", "سارا")
                .putString("User_Cod_SMS_Sabte_Nam", "11111").commit();
        Intent intent = new Intent().putExtra("Mod", "SabteNam_User");
        Ersal_SMS_SabtenamActivity sms = start(Ersal_SMS_SabtenamActivity.class, intent);
        View resend = sms.findViewById(R.id.But_Form_Ersal_SMS_Ersal_Mojada);
        assertEquals(View.GONE, resend.getVisibility());
        // The resend button stays hidden until its timer ends; 121 seconds of looper time is
        // enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.VISIBLE, resend.getVisibility());

        click(sms, R.id.But_Form_Ersal_SMS_Ersal_Mojada);
        // Resending starts a fresh SMS screen with the same Mod, and its code must differ from
        // "11111" and be stored.
        Ersal_SMS_SabtenamActivity again = open(sms, Ersal_SMS_SabtenamActivity.class, "SabteNam_User");
        String code = texted("09121112233");
        assertEquals(prefs().getString("User_Cod_SMS_Sabte_Nam", ""), code);
        assertNotEquals("11111", code);
        assertEquals(View.GONE, again.findViewById(R.id.But_Form_Ersal_SMS_Ersal_Mojada).getVisibility());
    }

    // ---- helpers ----

    /** The home screen as the splash opens it. */
    private static ActivityController<MainActivity> home() {
        // Follows the splash's hand-over to MainActivity, kept as a controller so tests can pause
        // and resume it.
        Intent main = nextStarted(start(Start_App_Activity.class, new Intent()));
        ActivityController<MainActivity> home = launch(MainActivity.class, main);
        ShadowDialog.reset();
        return home;
    }

    /** Logs in from the home drawer with the code texted to mobile; returns the home screen. */
    private ActivityController<MainActivity> logIn(String mobile) {
        ActivityController<MainActivity> home = home();
        click(home.get(), R.id.Nav_main_vorod);
        // The login screen is started without a "Mod" extra, hence the null.
        Vorod_User_Activity login = open(home.get(), Vorod_User_Activity.class, null);
        type(login, R.id.EditText_Form_Vorod_User_Mobile, mobile);
        click(login, R.id.But_Form_Vorod_User_Ersal);
        Ersal_SMS_SabtenamActivity sms = open(login, Ersal_SMS_SabtenamActivity.class, "Vorod_User");
        // The login screen finishes when it hands over to the SMS screen.
        assertTrue(login.isFinishing());
        enterCode(sms, texted(mobile));
        idleUntil(sms::isFinishing);
        home.pause().resume();
        return home;
    }

    /** The form as the drawer opens it, its districts loaded. */
    private static Form_SabteNam_Activity form(String mod) {
        // Waits for the dialog showing at start-up to close, which marks that the districts have
        // loaded.
        Form_SabteNam_Activity form = start(Form_SabteNam_Activity.class, new Intent().putExtra("Mod", mod));
        Dialog loading = latestDialog();
        idleUntil(() -> !loading.isShowing());
        return form;
    }

    /** Follows the screen that from started next, checking its class and Mod. */
    private static <T extends Activity> T open(Activity from, Class<T> type, String mod) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(mod, next.getStringExtra("Mod"));
        // The form is restarted through form() so its loading wait applies; that intent carries
        // only Mod.
        if (type == Form_SabteNam_Activity.class) return type.cast(form(mod));
        return start(type, next);
    }

    /** The code the stand-in last printed for that mobile. */
    private String texted(String mobile) {
        // Matches every "SMS to <mobile>: code <digits>" line in the console, and the loop keeps
        // the last one, so after a resend the newest code is returned.
        Matcher m = Pattern.compile("SMS to " + mobile + ": code (\\d+)")
                .matcher(new String(console.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        assertTrue("no SMS to " + mobile, code != null);
        return code;
    }

    private static void pickDistrict(Activity form, int row) {
        click(form, R.id.But_Form_SabteNam_Mahale);
        AlertDialog picker = (AlertDialog) latestDialog();
        ListView rows = picker.getListView();
        // Clicks the item using the adapter's view for that row, as a tap would, then confirms;
        // the idle delivers the button's posted click.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity form, String name, String family, String mobile) {
        type(form, R.id.Form_SabteNam_Name, name);
        type(form, R.id.Form_SabteNam_Family, family);
        type(form, R.id.Form_SabteNam_Mobile, mobile);
    }

    private static void enterCode(Activity sms, String code) {
        type(sms, R.id.EditText_Form_Ersal_SMS_Ersal_Code, code);
        click(sms, R.id.But_Form_Ersal_SMS_Ersal_Ersal_Payamak);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when the view has a click listener; the idle then runs
        // what the click posted.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
