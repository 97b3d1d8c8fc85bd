/*
 * Drives the home screen under Robolectric through the same path the app uses: each test launches
 * the splash activity, follows the intent it starts into MainActivity, then clicks views by id and
 * checks the started intents, toasts, dialogs and shared preferences. Shared preferences and the
 * cart database are seeded before home() is called, because the screen reads them as it opens and
 * they persist across relaunches within a test. The local helpers click, next and confirm sit on
 * top of the base class's start, idle, idleUntil, prefs, text and latestDialog.
 */
package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ir.valvarix.persiandesigners.Activity.Category;
import ir.valvarix.persiandesigners.Activity.Ersal_SMS_SabtenamActivity;
import ir.valvarix.persiandesigners.Activity.Form_SabteNam_Activity;
import ir.valvarix.persiandesigners.Activity.MainActivity;
import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.Activity.NotificationActivity;
import ir.valvarix.persiandesigners.Activity.ProductActivity;
import ir.valvarix.persiandesigners.Activity.Sabad_Kharid_1_Activity;
import ir.valvarix.persiandesigners.Activity.Search_Activity;
import ir.valvarix.persiandesigners.Activity.Start_App_Activity;
import ir.valvarix.persiandesigners.Activity.Vorod_User_Activity;

/** The home screen's drawer, action bar and push notices. */
public class HomeTest extends ShopTest {

    /**
     * The toast a guest gets from any row that needs an account; it is compared exactly.
     */
    private static final String REGISTER_FIRST = "لطفا جهت استفاده از این خدمت ثبت نام کنید";
    /**
     * The drawer's name label when no user is stored, both on a fresh start and right after
     * logout.
     */
    private static final String GUEST = "کاربر مهمان";

    // ---- the drawer ----

    @Test
    public void guestDrawerOpensLoginAndSignUpAndRefusesReportsAndWallet() {
        // Empty preferences, so the drawer is in guest mode.
        MainActivity home = home(null);
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout_main);
        click(home, R.id.Action_Bar_Menu);
        // The drawer opens by a slide animation; each poll calls computeScroll to step it forward
        // until the drawer reports open on the right edge.
        idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
        assertEquals(GUEST, text(home, R.id.Nav_main_NameUser));
        assertEquals(View.VISIBLE, home.findViewById(R.id.Layout_Sabtenam_Vorod).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Nav_main_Exit_User).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Nav_main_Virayesh_User).getVisibility());

        // With no form marked as sent, login goes straight to the login form.
        click(home, R.id.Nav_main_vorod);
        assertEquals(Vorod_User_Activity.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.Nav_main_SabteNam);
        Intent signUp = next(home);
        assertEquals(Form_SabteNam_Activity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("SabteNam_User", signUp.getStringExtra("Mod"));

        // The toast is reset before each click so the assertion reads this row's toast and not the
        // one the previous row left.
        for (int row : new int[]{R.id.Nav_main_Gozareshat, R.id.Nav_main_SharjKifPol}) {
            ShadowToast.reset();
            click(home, row);
            assertEquals(REGISTER_FIRST, ShadowToast.getTextOfLatestToast());
            // A null here shows the refusal started no screen.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void sentLoginOrSignUpFormLeadsToSmsCodeScreen() {
        // Marking both forms as sent reroutes login and sign-up to the SMS code screen; the Mod
        // extra still tells the two apart.
        prefs().edit().putString("Talmil_Form_Vorod", "Ok").putString("Talmil_Form_Sabte_Nam", "Ok").commit();
        MainActivity home = home(null);
        click(home, R.id.Nav_main_vorod);
        Intent login = next(home);
        assertEquals(Ersal_SMS_SabtenamActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Vorod_User", login.getStringExtra("Mod"));
        click(home, R.id.Nav_main_SabteNam);
        Intent signUp = next(home);
        assertEquals(Ersal_SMS_SabtenamActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("SabteNam_User", signUp.getStringExtra("Mod"));
    }

    @Test
    public void userDrawerShowsNameOpensReportsAndWalletAndLogsOut() {
        // A stored user id and name switch the drawer to user mode, and the label shows first name
        // and family name joined by one space.
        prefs().edit().putString("User_Id", "1").putString("User_Name", "علی").putString("User_Family", "رضایی")
                .putString("Talmil_Form_Vorod", "Ok").putString("Talmil_Form_Sabte_Nam", "Ok")
                .putString("Talmil_Form_Virayesh", "Ok").commit();
        MainActivity home = home(null);
        assertEquals("علی رضایی", text(home, R.id.Nav_main_NameUser));
        assertEquals(View.GONE, home.findViewById(R.id.Layout_Sabtenam_Vorod).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.Nav_main_Virayesh_User).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.Nav_main_Exit_User).getVisibility());

        // The same two rows that refuse a guest now start their screens.
        click(home, R.id.Nav_main_Gozareshat);
        Intent reports = next(home);
        assertEquals(Gozaresh_Sefareshat_Activity.class.getName(), reports.getComponent().getClassName());
        assertEquals("sellers", reports.getStringExtra("Mod_Froshgah"));
        click(home, R.id.Nav_main_SharjKifPol);
        assertEquals(KifPol_Activity.class.getName(), next(home).getComponent().getClassName());

        // Logout asks first; confirm presses the dialog's positive button.
        click(home, R.id.Nav_main_Exit_User);
        confirm();
        // Each key must read as an empty string; the null default means a removed key would fail,
        // so the keys are overwritten, not deleted.
        for (String key : new String[]{"User_Id", "Talmil_Form_Vorod", "Talmil_Form_Sabte_Nam", "Talmil_Form_Virayesh"}) {
            assertEquals(key, "", prefs().getString(key, null));
        }
        // The drawer switches back to guest mode in place, without the screen being relaunched.
        assertEquals(GUEST, text(home, R.id.Nav_main_NameUser));
        assertEquals(View.VISIBLE, home.findViewById(R.id.Layout_Sabtenam_Vorod).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Nav_main_Exit_User).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Nav_main_Virayesh_User).getVisibility());
    }

    @Test
    public void contactShareDeveloperAndExitRows() {
        MainActivity home = home(null);
        click(home, R.id.Nav_main_TamasBama);
        assertEquals(Menu_TamasBamaActivity.class.getName(), next(home).getComponent().getClassName());

        // Sharing wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        click(home, R.id.Share_App);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.Share_app), share.getStringExtra(Intent.EXTRA_TEXT));

        click(home, R.id.Nav_main_Sinaafzar);
        Intent web = next(home);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://developer.example/", web.getDataString());

        // Exit asks first: the activity only starts finishing after the dialog is confirmed.
        click(home, R.id.Nav_main_Exit_App);
        assertFalse(home.isFinishing());
        confirm();
        assertTrue(home.isFinishing());
    }

    // ---- the action bar ----

    @Test
    public void actionBarSearchBadgeAndCartOfOneSeller() {
        MainActivity home = home(null);
        // With an empty cart the badge is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid).getVisibility());
        click(home, R.id.Action_Bar_Search);
        assertEquals(Search_Activity.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.Action_Bar_Sabad_Kharid);
        // An empty cart gives a toast and starts nothing.
        assertEquals("سبد خرید خالی است", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Two products of seller 1 plus an increment on one of them; the badge below still reads
        // 2.
        DatabaseManager cart = new DatabaseManager(home);
        cart.Ezafe_Kaeran_Product_Be_Sabad_Kharid(201, 1, "پوشاک آریا", "520000", "650000");
        cart.Ezafe_Kaeran_Product_Be_Sabad_Kharid(202, 1, "پوشاک آریا", "0", "890000");
        cart.Incer_Tedade_Product_to_Sabad_Kharid(202, "پوشاک آریا");
        // The screen is relaunched so the badge reads the newly written cart.
        home = home(null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid).getVisibility());
        assertEquals("2", text(home, R.id.Action_Bar_Tedad_Product_Sabad_Kharid));
        click(home, R.id.Action_Bar_Sabad_Kharid);
        Intent next = next(home);
        assertEquals(Sabad_Kharid_1_Activity.class.getName(), next.getComponent().getClassName());
        // With one seller in the cart the cart screen opens directly, carrying that seller's id
        // and name.
        assertEquals(1, next.getIntExtra("Admin_id", -1));
        assertEquals("پوشاک آریا", next.getStringExtra("Admin_Name"));
    }

    @Test
    public void cartOfSeveralSellersAsksWhichAndRefusesNoChoice() {
        // The database is opened on the application context, the same storage the screens read.
        DatabaseManager cart = new DatabaseManager(RuntimeEnvironment.getApplication());
        // opened first, as the screens' badges do: an add that creates the table fails on the shared query field
        cart.getWritableDatabase();
        // Products of seller 0 and seller 2 make two sellers, which is what brings up the chooser.
        cart.Ezafe_Kaeran_Product_Be_Sabad_Kharid(101, 0, "بازار نمونه", "0", "25000");
        cart.Ezafe_Kaeran_Product_Be_Sabad_Kharid(301, 2, "کتاب مهر", "0", "180000");
        cart.Ezafe_Kaeran_Product_Be_Sabad_Kharid(302, 2, "کتاب مهر", "189000", "210000");
        MainActivity home = home(null);
        // The badge sums products over all sellers: 1 + 2 = 3.
        assertEquals("3", text(home, R.id.Action_Bar_Tedad_Product_Sabad_Kharid));

        click(home, R.id.Action_Bar_Sabad_Kharid);
        AlertDialog chooser = (AlertDialog) latestDialog();
        ListView rows = chooser.getListView();
        // Row 1 is the second seller, labelled with its name, two spaces and its product count,
        // here 2 for its two adds.
        assertEquals("کتاب مهر  (2)", rows.getAdapter().getItem(1));
        // Confirming with no row picked gives a toast and starts nothing.
        confirm();
        assertEquals("هیچ فروشگاهی انتخاب نشده", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.Action_Bar_Sabad_Kharid);
        chooser = (AlertDialog) latestDialog();
        rows = chooser.getListView();
        // Clicking row 1 (position 1, id 1) selects it before the dialog is confirmed.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        confirm();
        Intent next = next(home);
        assertEquals(Sabad_Kharid_1_Activity.class.getName(), next.getComponent().getClassName());
        // The chosen row's seller id 2 and name travel on the intent.
        assertEquals(2, next.getIntExtra("Admin_id", -1));
        assertEquals("کتاب مهر", next.getStringExtra("Admin_Name"));
    }

    // ---- push notices ----

    @Test
    public void pushNoticeOpensNotificationScreenWithPictureAndText() {
        // The payload is a JSON array whose elements only name a mode; none of the extras asserted
        // below appear in it, so they come from data the home screen loads after reading it.
        MainActivity home = home("[{\"mod_Intent\":\"NotificationActivity\"}]");
        Intent next = nextStarted(home);
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/galleryPics/notice1.png", next.getStringExtra("URL_img"));

        // The notice screen is started with the very intent home produced; its picture loads
        // asynchronously, so the test polls until a drawable is set.
        NotificationActivity notice = start(NotificationActivity.class, next);
        ImageView picture = notice.findViewById(R.id.Img_Notification);
        idleUntil(() -> picture.getDrawable() != null);
        WebView page = notice.findViewById(R.id.Web_View);
        // The notice text is handed to the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("جشنواره فروش بهاره آغاز شد."));

        // '%' and '#' reach the page as they are
        notice = start(NotificationActivity.class, new Intent().putExtra("WebView", "<p>۲۰% تخفیف با کد #12</p>"));
        page = notice.findViewById(R.id.Web_View);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>۲۰% تخفیف با کد #12</p>"));
        // a notice with neither text nor picture still opens
        notice = start(NotificationActivity.class, new Intent());
        assertFalse(notice.isFinishing());
    }

    @Test
    public void pushNoticesForCategoryAndProductOpenThemAndOtherModesNothing() {
        MainActivity home = home("[{\"mod_Intent\":\"category\"}]");
        Intent category = nextStarted(home);
        assertEquals(Category.class.getName(), category.getComponent().getClassName());
        // Category mode carries the category id as an int, but the seller id as a string.
        assertEquals(4, category.getIntExtra("Id_Category", 0));
        assertEquals("Sellers", category.getStringExtra("Mode_Seller_or_Binalood"));
        assertEquals("1", category.getStringExtra("Admin_id"));

        home = home("[{\"mod_Intent\":\"product\"}]");
        Intent product = nextStarted(home);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(102, product.getIntExtra("Id_Product", 0));
        // Product mode sets a different seller mode than category mode.
        assertEquals("Binalood", product.getStringExtra("Mode_Seller_or_Binalood"));

        // each element of one payload opens its own kind of screen
        home = home("[{\"mod_Intent\":\"category\"},{\"mod_Intent\":\"product\"}]");
        // A set is used because the two screens may start in either order.
        Set<String> opened = new HashSet<>();
        opened.add(nextStarted(home).getComponent().getClassName());
        opened.add(nextStarted(home).getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList(Category.class.getName(), ProductActivity.class.getName())), opened);

        // A mode with no screen of its own shows a progress dialog while loading; the test waits
        // for it to close before checking that nothing was started.
        home = home("[{\"mod_Intent\":\"Talar_Goftgo\"}]");
        // get() throws if no progress dialog was shown, which fails the test.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        idleUntil(() -> !progress.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The home screen as the splash opens it, with an optional push payload on the launch intent. */
    private static MainActivity home(String push) {
        // Without a payload, the extra is never put, and the assertion below then expects a null
        // Data_Get_Push.
        Intent launch = new Intent();
        if (push != null) launch.putExtra("me.cheshmak.data", push);
        // The splash must pass the payload on unchanged to the home screen.
        Start_App_Activity splash = start(Start_App_Activity.class, launch);
        Intent main = nextStarted(splash);
        assertEquals(push, main.getStringExtra("Data_Get_Push"));
        // Dialogs left by the splash are cleared so latestDialog and getShownDialogs only see
        // those of the home screen.
        ShadowDialog.reset();
        return start(MainActivity.class, main);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when the view has a click listener, so a row with no
        // handler fails here; the short idle afterwards lets work posted by the click run before
        // the caller asserts.
        assertTrue(activity.findViewById(id).performClick());
        idle(50);
    }

    private static Intent next(Activity activity) {
        // Each call takes the intent off Robolectric's queue of started activities, so consecutive
        // calls see consecutive starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }
}
