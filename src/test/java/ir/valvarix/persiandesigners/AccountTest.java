package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import ir.valvarix.persiandesigners.Activity.Ersal_SMS_SabtenamActivity;
import ir.valvarix.persiandesigners.Activity.Form_SabteNam_Activity;
import ir.valvarix.persiandesigners.Activity.MainActivity;
import ir.valvarix.persiandesigners.Activity.Search_Activity;
import ir.valvarix.persiandesigners.Activity.Vorod_User_Activity;

/** Issue 7: sign-up, login and profile edit, each confirmed with the code the app made (the stand-in only prints it). */
public class AccountTest extends ShopTest {
    private static final String LOGIN = "Sample_FormSabtenam.php?f=Cod_Vorod_User";

    @Test
    public void signUpFromTheGuestPromptCreatesTheAccountOnceTheCodeIsRight() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toForm = nextStarted(home.get());
        assertEquals("SabteNam_User", toForm.getStringExtra("Mod"));
        Form_SabteNam_Activity form = start(Form_SabteNam_Activity.class, toForm);
        View send = form.findViewById(R.id.But_Form_SabteNam_Ersal_Eatelaat);
        send.performClick();
        assertEquals("لطفا نام خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        type(form, R.id.Form_SabteNam_Name, "سینا");
        type(form, R.id.Form_SabteNam_Family, "کاظمی");
        type(form, R.id.Form_SabteNam_Mobile, "09125550000");
        send.performClick();
        assertEquals("لطفا منطقه شهری را انتخای کنید", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the districts are in
        form.findViewById(R.id.But_Form_SabteNam_Mahale).performClick();
        assertEquals(Arrays.asList("ونک", "تجریش", "سعادت آباد", "نارمک"), latestDialogItems());
        chooseInLatestDialog("سعادت آباد");
        assertEquals("سعادت آباد", text(form, R.id.tv__Form_SabteNam_Mahale));

        send.performClick();
        Ersal_SMS_SabtenamActivity sms = smsScreen(form, "SabteNam_User");
        assertTrue(form.isFinishing());
        confirm(sms, "0000"); // no code it makes is that short
        assertEquals("کد وارد شده صحیح نمی باشد", ShadowToast.getTextOfLatestToast());
        View resend = sms.findViewById(R.id.But_Form_Ersal_SMS_Ersal_Mojada);
        assertEquals(View.GONE, resend.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        resend.performClick(); // a new code, sent to the stand-in, on a fresh screen
        Ersal_SMS_SabtenamActivity first = sms;
        sms = smsScreen(sms, "SabteNam_User");
        assertTrue(first.isFinishing());
        confirm(sms, prefs().getString("User_Cod_SMS_Sabte_Nam", ""));
        idleUntil(sms::isFinishing);
        assertEquals("ثبت نام با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());

        JSONObject account = new JSONArray(postToStandIn(LOGIN, "User_Mobile", "09125550000")).getJSONObject(0);
        assertEquals(account.getString("User_Id"), prefs().getString("User_Id", ""));
        assertEquals("سینا کاظمی 3", account.getString("User_Name") + " " + account.getString("User_Family") + " "
                + account.getString("Id_Mahalat"));
        home.pause().resume();
        assertEquals("سینا کاظمی", text(home.get(), R.id.Nav_main_NameUser));
    }

    @Test
    public void loginByMobileStoresTheAccountsRecord() {
        MainActivity home = start(MainActivity.class, new Intent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Vorod_User_Activity login = start(Vorod_User_Activity.class, nextStarted(home));
        type(login, R.id.EditText_Form_Vorod_User_Mobile, "0912000000");
        login.findViewById(R.id.But_Form_Vorod_User_Ersal).performClick();
        assertEquals("شماره موبایل صحیح نمی باشد", ShadowToast.getTextOfLatestToast());
        type(login, R.id.EditText_Form_Vorod_User_Mobile, "09120000002");
        login.findViewById(R.id.But_Form_Vorod_User_Ersal).performClick();
        Ersal_SMS_SabtenamActivity sms = smsScreen(login, "Vorod_User");
        assertEquals("کد اعتبار سنجی ارسال شد", ShadowToast.getTextOfLatestToast());

        confirm(sms, prefs().getString("User_Cod_SMS_Sabte_Nam", ""));
        idleUntil(sms::isFinishing);
        assertEquals("با موفقیت وارد شدید", ShadowToast.getTextOfLatestToast());
        assertEquals("2 مریم احمدی 09120000002 تهران، نارمک، خیابان گلبرگ maryam@example.com 4",
                String.join(" ", profile("User_Id", "User_Name", "User_Family", "User_Mobile", "User_Adress", "User_Email", "Id_Mahalle")));
        assertEquals("", prefs().getString("Talmil_Form_Vorod", "x"));
    }

    @Test
    public void aMobileWithoutAccountCannotLogInAndATakenOneCannotSignUp() {
        Vorod_User_Activity login = start(Vorod_User_Activity.class, new Intent());
        type(login, R.id.EditText_Form_Vorod_User_Mobile, "09129999999");
        login.findViewById(R.id.But_Form_Vorod_User_Ersal).performClick();
        Ersal_SMS_SabtenamActivity sms = smsScreen(login, "Vorod_User");
        confirm(sms, prefs().getString("User_Cod_SMS_Sabte_Nam", ""));
        idleUntil(() -> "اشکالی پیش آمده لطفا دوباره تلاش کنید".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("User_Id", ""));
        assertFalse(sms.isFinishing());

        // a sign-up form already sent: the drawer goes straight to its code screen
        prefs().edit().putString("User_Name", "علی").putString("User_Family", "رضایی").putString("User_Mobile", "09120000001")
                .putString("Id_Mahalle", "1").putString("Talmil_Form_Sabte_Nam", "Ok").commit();
        Search_Activity any = start(Search_Activity.class, new Intent());
        any.findViewById(R.id.Nav_main_SabteNam).performClick();
        sms = smsScreen(any, "SabteNam_User");
        confirm(sms, prefs().getString("User_Cod_SMS_Sabte_Nam", ""));
        idleUntil(() -> "ثبت نام ناموفق بود لطفا دوباره تلاش کنید".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("User_Id", ""));
    }

    @Test
    public void profileEditIsSavedOnTheStandInAndALaterLoginReturnsIt() throws Exception {
        prefs().edit().putString("User_Id", "1").putString("User_Name", "علی").putString("User_Family", "رضایی")
                .putString("User_Mobile", "09120000001").putString("User_Adress", "تهران، خیابان ولیعصر، پلاک ۱۰")
                .putString("Id_Mahalle", "1").putString("Name_Mahalle", "ونک").commit();
        Search_Activity any = start(Search_Activity.class, new Intent());
        any.findViewById(R.id.Nav_main_Virayesh_User).performClick();
        Intent toForm = nextStarted(any);
        assertEquals("Virayesh", toForm.getStringExtra("Mod"));
        Form_SabteNam_Activity form = start(Form_SabteNam_Activity.class, toForm);
        assertEquals("علی", text(form, R.id.Form_SabteNam_Name));
        assertEquals("ونک", text(form, R.id.tv__Form_SabteNam_Mahale));
        type(form, R.id.Form_SabteNam_Family, "رضایی فر");
        type(form, R.id.Form_SabteNam_Adress, "تهران، ونک، کوچه سوم");
        form.findViewById(R.id.But_Form_SabteNam_Ersal_Eatelaat).performClick();
        Ersal_SMS_SabtenamActivity sms = smsScreen(form, "Virayesh");
        confirm(sms, prefs().getString("User_Cod_SMS_Sabte_Nam", ""));
        idleUntil(sms::isFinishing);
        assertEquals("ویرایش با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals("رضایی فر", prefs().getString("User_Family", ""));

        JSONObject account = new JSONArray(postToStandIn(LOGIN, "User_Mobile", "09120000001")).getJSONObject(0);
        assertEquals("1 رضایی فر تهران، ونک، کوچه سوم", account.getString("User_Id") + " "
                + account.getString("User_Family") + " " + account.getString("User_Khyaban_Asli"));
    }

    @Test
    public void theFormsGpsButtonCapturesTheLocationAfterItsWaitOrAsksToTurnGpsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Form_SabteNam_Activity form = start(Form_SabteNam_Activity.class, new Intent().putExtra("Mod", "SabteNam_User"));
        LocationManager locations = form.getSystemService(LocationManager.class);
        View gps = form.findViewById(R.id.Form_SabteNam_But_Get_GPS);
        gps.performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(51.39);
        here.setLatitude(35.7);
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("", text(form, R.id.Form_SabteNam_GPS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("51.39,35.7", text(form, R.id.Form_SabteNam_GPS));
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("جهت دریافت موقعیت لازم است GPS دستگاه خودرا روشن نمایید", dialogText(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(form).getAction());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code screen a screen opened, in the given mode. */
    private static Ersal_SMS_SabtenamActivity smsScreen(Activity from, String mode) {
        Intent next = nextStarted(from);
        assertEquals(Ersal_SMS_SabtenamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mode, next.getStringExtra("Mod"));
        return start(Ersal_SMS_SabtenamActivity.class, next);
    }

    private static void confirm(Ersal_SMS_SabtenamActivity sms, String code) {
        type(sms, R.id.EditText_Form_Ersal_SMS_Ersal_Code, code);
        sms.findViewById(R.id.But_Form_Ersal_SMS_Ersal_Ersal_Payamak).performClick();
    }

    private static String[] profile(String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) values[i] = prefs().getString(keys[i], "");
        return values;
    }
}
