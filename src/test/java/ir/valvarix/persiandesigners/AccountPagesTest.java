/*
 * Drives the account screens under Robolectric against the shared test server: the order reports
 * list and one order's items, the wallet with its history and charge form, and the contact page
 * for the shop and for a seller. Each test reaches a screen as a user would, usually by clicking a
 * home-screen drawer row and launching the intent that click started. It then waits with idleUntil
 * for the server's answer before reading bound rows. Row contents are compared through texts(),
 * and contact messages are checked on the server side through kept(), which reads its
 * contact_messages records.
 */
package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ir.valvarix.persiandesigners.Activity.Category;
import ir.valvarix.persiandesigners.Activity.MainActivity;
import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.Activity.Riz_gozaresh_order_Activity;
import ir.valvarix.persiandesigners.Adapte.Adapte_Gozaresh_KifPol;
import ir.valvarix.persiandesigners.Data_Model.Data_model_Gozaresh_KifPol;

/** Order reports and their detail, the wallet, and contact us. */
public class AccountPagesTest extends ShopTest {

    /**
     * Colour the report and wallet rows are expected to give an unsuccessful online payment and a
     * negative wallet amount.
     */
    private static final int RED = Color.parseColor("#FF1A1A");
    /**
     * Colour expected on a positive wallet amount, such as a charge.
     */
    private static final int GREEN = Color.parseColor("#05DF05");

    @Test
    public void drawerReportsRowListsTheUsersOrdersWithUnpaidOnlineInRed() throws Exception {
        // The drawer's reports row refuses a guest (see the guest test), so a user is logged in
        // first.
        login();
        RecyclerView orders = list(reports(), R.id.recyclerView_gozaresh_sefareshat);
        // Rows come newest code first; each string joins the seven views' texts, in the order
        // their ids are passed, with single spaces.
        assertEquals(Arrays.asList(
                "1003 540000 2024/03/01 در انتظار پرداخت آنلاین ناموفق پیک پوشاک آریا",
                "1002 180500 2024/02/05 تحویل داده شد کیف پول تحویل حضوری کتاب مهر",
                "1001 107000 2024/01/20 تحویل داده شد نقدی در محل پیک بازار نمونه"),
                texts(orders, R.id.TV_RS_Gozaresh_CodePeygiry, R.id.TV_RS_Gozaresh_TotalPric, R.id.TV_RS_Gozaresh_dates,
                        R.id.TV_RS_Gozaresh_statues_id, R.id.TV_RS_Gozaresh_payment_method,
                        R.id.TV_RS_Gozaresh_delivery_id, R.id.TV_RS_Gozaresh_name_foroshgah));
        assertEquals(RED, payment(orders, 0).getCurrentTextColor());
        // Position 2 is the cash-on-delivery order, so only the unsuccessful online payment at
        // position 0 is red.
        assertNotEquals(RED, payment(orders, 2).getCurrentTextColor());
        // the red row, recycled for the cash order, loses its red
        View failed = row(orders, 0);
        ((RecyclerView.Adapter) orders.getAdapter()).bindViewHolder(orders.getChildViewHolder(failed), 2);
        // Binding the red row's holder to position 2 checks that the adapter resets the colour on
        // every bind rather than only setting red when needed.
        assertEquals("نقدی در محل", ((TextView) failed.findViewById(R.id.TV_RS_Gozaresh_payment_method)).getText().toString());
        assertNotEquals(RED, ((TextView) failed.findViewById(R.id.TV_RS_Gozaresh_payment_method)).getCurrentTextColor());

        // closed while the server has not answered: its progress dialog goes with it
        server.stop();
        try (ServerSocket silent = silentServer()) {
            ActivityController<Gozaresh_Sefareshat_Activity> waiting = launch(Gozaresh_Sefareshat_Activity.class,
                    new Intent().putExtra("Mod_Froshgah", "sellers"));
            Dialog progress = latestDialog();
            assertTrue(progress.isShowing());
            // The activity is torn down in lifecycle order while the request is still waiting, and
            // its progress dialog must be dismissed with it.
            waiting.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void reportRowOpensTheOrdersItemsWithLineTotals() {
        login();
        Gozaresh_Sefareshat_Activity reports = reports();
        RecyclerView orders = list(reports, R.id.recyclerView_gozaresh_sefareshat);
        // Position 2 is the oldest order, 1001, whose code travels to the detail screen as the
        // Code_rahgiri extra.
        row(orders, 2).performClick();
        Intent next = nextStarted(reports);
        assertEquals(Riz_gozaresh_order_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("Code_rahgiri"));

        RecyclerView items = list(start(Riz_gozaresh_order_Activity.class, next), R.id.RecyclerView_riz_gozaresh_order);
        // Each item's last text is its line total, unit price times count: 25000 × 2 = 50000 for
        // the first and 42000 × 1 = 42000 for the second.
        assertEquals(Arrays.asList("شیر کم چرب یک لیتری 25000 بازار نمونه 2 50000", "ماست پرچرب 42000 بازار نمونه 1 42000"),
                texts(items, R.id.texe_Product_Namay_Koli_Product, R.id.text_PriceTak_Product, R.id.text_Name_Froshgah,
                        R.id.text_Tedad_Khrid_Koli, R.id.TV_Jamr_Khrid_Koli));
    }

    @Test
    public void drawerWalletShowsTransactionsAndBalanceAndChargeOpensTheGatewayPage() {
        login();
        MainActivity home = start(MainActivity.class, new Intent());
        home.findViewById(R.id.Nav_main_SharjKifPol).performClick();
        KifPol_Activity wallet = start(KifPol_Activity.class, nextStarted(home));
        RecyclerView moves = list(wallet, R.id.recyclerView_gozaresh_kifpio);
        // The third column is a running balance: 500000 after the charge, then 500000 − 180500 =
        // 319500 after paying order 1002.
        assertEquals(Arrays.asList("شارژ کیف پول 500000 500000 2024/02/01", "پرداخت سفارش 1002 -180500 319500 2024/02/05"),
                texts(moves, R.id.TV_RS_babat, R.id.TV_RS_mablagh, R.id.TV_RS_mande, R.id.TV_RS_dates));
        assertEquals(GREEN, amount(moves, 0).getCurrentTextColor());
        assertEquals(RED, amount(moves, 1).getCurrentTextColor());
        // the green row, recycled for an entry of no amount, shows the layout's colour
        TextView recycled = amount(moves, 0);
        // A new adapter holding one entry of amount "0" is bound into the already green row, so
        // neither green nor red should apply and the layout's own colour shows.
        new Adapte_Gozaresh_KifPol(wallet, Arrays.asList(new Data_model_Gozaresh_KifPol("هدیه", "0", "2024/03/01", "319500")))
                .bindViewHolder((Adapte_Gozaresh_KifPol.viewholder) moves.getChildViewHolder(row(moves, 0)), 0);
        assertEquals(Color.parseColor("#333333"), recycled.getCurrentTextColor());
        // The header balance matches the running balance of the latest entry, 319500.
        assertEquals("319500", text(wallet, R.id.TV_mojodi_KifPol_Gozaresh));

        EditText charge = wallet.findViewById(R.id.ED_Mablagh_SharjKifpol);
        charge.setText("99");
        wallet.findViewById(R.id.BT_Taeed_Sharj_KifPol).performClick();
        // 99 is under the minimum the toast names, so the click only warns and starts no activity.
        assertEquals("مبلغ شارژ کیف پول باید بیشتر از 100 تومان باشد", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        charge.setText("50000");
        wallet.findViewById(R.id.BT_Taeed_Sharj_KifPol).performClick();
        Intent browser = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The gateway address carries the logged-in user id 1 and the typed amount 50000 as query
        // parameters.
        assertEquals("http://127.0.0.1:8080//afzayeshMojudi.php?uid=1&p=50000", browser.getDataString());
    }

    @Test
    public void guestIsRefusedReportsAndWalletAndUserWithoutOrdersSeesEmptyList() {
        MainActivity home = start(MainActivity.class, new Intent());
        for (int row : new int[]{R.id.Nav_main_Gozareshat, R.id.Nav_main_SharjKifPol}) {
            // Resetting before each row makes the toast check see only that row's refusal.
            ShadowToast.reset();
            home.findViewById(row).performClick();
            assertEquals("لطفا جهت استفاده از این خدمت ثبت نام کنید", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }

        // User 2 has no orders; list() cannot be used here because it waits for at least one child
        // row, which an empty list never gets.
        prefs().edit().putString("User_Id", "2").commit();
        Gozaresh_Sefareshat_Activity reports = start(Gozaresh_Sefareshat_Activity.class,
                new Intent().putExtra("Mod_Froshgah", "sellers"));
        RecyclerView orders = reports.findViewById(R.id.recyclerView_gozaresh_sefareshat);
        idleUntil(() -> orders.getAdapter() != null);
        assertEquals(0, orders.getAdapter().getItemCount());
    }

    @Test
    public void drawerContactShowsShopRecordAndLinksAndSendsGuestMessageWithTypedMobile() {
        MainActivity home = start(MainActivity.class, new Intent());
        home.findViewById(R.id.Nav_main_TamasBama).performClick();
        Intent next = nextStarted(home);
        assertEquals(Menu_TamasBamaActivity.class.getName(), next.getComponent().getClassName());
        Menu_TamasBamaActivity contact = contactPage(next);
        // With the shop's record loaded, the phone, web, two social buttons and the message form
        // all show; the third button stays hidden.
        for (int id : new int[]{R.id.Tel_TamasBama, R.id.web_TamasBama, R.id.BT_1_TamasBama, R.id.BT_2_TamasBama,
                R.id.Lin_Send_maseg_Tamas_ba_ma}) {
            assertEquals(View.VISIBLE, contact.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, contact.findViewById(R.id.BT_3_TamasBama).getVisibility());
        WebView info = contact.findViewById(R.id.Web_View);
        // The record's HTML reaches the WebView through loadDataWithBaseURL; one paragraph of it
        // is enough to show the record was used.
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("<p>ساعات کاری: شنبه تا پنجشنبه از ۹ تا ۱۸</p>"));
        // The two phone rows dial and the web and social buttons view an address; the results come
        // in the order the ids are given to opened().
        assertEquals(Arrays.asList("android.intent.action.DIAL tel:09121112233", "android.intent.action.DIAL tel:02188776655",
                "android.intent.action.VIEW http://example.com/", "android.intent.action.VIEW http://example.com/telegram",
                "android.intent.action.VIEW http://example.com/instagram"),
                opened(contact, R.id.Call_TamasBama, R.id.Tel_TamasBama, R.id.web_TamasBama, R.id.BT_1_TamasBama,
                        R.id.BT_2_TamasBama));

        // a seller picked in the cart chooser and cancelled is neither kept for a later confirm nor
        // made the screen's seller
        DatabaseManager cart = new DatabaseManager(contact);
        // getWritableDatabase creates the cart table before any product is added to it.
        cart.getWritableDatabase();
        cart.Ezafe_Kaeran_Product_Be_Sabad_Kharid(101, 0, "بازار نمونه", "0", "25000");
        cart.Ezafe_Kaeran_Product_Be_Sabad_Kharid(301, 2, "کتاب مهر", "0", "180000");
        contact.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second shop in the chooser; pressing cancel afterwards must drop that
        // pick.
        shadowOf(chooser).clickOnItem(1);
        chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        contact.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        // Confirming the reopened chooser without a new pick must find nothing selected, so the
        // toast appears and no cart screen starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("هیچ فروشگاهی انتخاب نشده", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());

        fill(contact, "سارا", "کاظمی", "09351112233", "سفارشم کی می رسد؟");
        send(contact);
        // The message field is emptied only after a successful send, so it marks the server's
        // answer.
        idleUntil(() -> ((EditText) contact.findViewById(R.id.ED_Payam_TamadBama)).length() == 0);
        assertEquals("پیام با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());
        // Fields follow kept(): seller 0, message, user id, name, family and the typed mobile.
        assertEquals(Arrays.asList("0 سفارشم کی می رسد؟  سارا کاظمی 09351112233"), kept());
    }

    @Test
    public void sellerPageContactShowsTheSellersRecordWithoutMessageForm() {
        // Opens the page of seller 1 in Sellers mode, whose contact button leads to the seller's
        // own record.
        Category seller = start(Category.class, new Intent().putExtra("Id_Category", 4)
                .putExtra("Mode_Seller_or_Binalood", "Sellers").putExtra("Admin_id", "1").putExtra("name", "پوشاک آریا"));
        seller.findViewById(R.id.BT_Tama_Ba_Foroshgah_Seller).performClick();
        Intent next = nextStarted(seller);
        assertEquals(Menu_TamasBamaActivity.class.getName(), next.getComponent().getClassName());
        Menu_TamasBamaActivity contact = contactPage(next);
        // A seller's contact page hides the message form and the second social button, leaving
        // only the call row and one link.
        assertEquals(View.GONE, contact.findViewById(R.id.Lin_Send_maseg_Tamas_ba_ma).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.BT_2_TamasBama).getVisibility());
        assertEquals(Arrays.asList("android.intent.action.DIAL tel:09123334455", "android.intent.action.VIEW http://example.com/arya/telegram"),
                opened(contact, R.id.Call_TamasBama, R.id.BT_1_TamasBama));
    }

    @Test
    public void contactFormChecksNameFamilyAndMessageAndSendsLoggedInProfile() {
        Menu_TamasBamaActivity guest = contactPage(new Intent());
        // Each form has exactly one field two letters long, in the order name, family, message,
        // and is paired by index with its expected refusal.
        String[][] forms = {{"سا", "کاظمی", "سلام دارم"}, {"سارا", "کا", "سلام دارم"}, {"سارا", "کاظمی", "سل"}};
        String[] refusals = {"لطفا نام خود را صحیح وارد کنید", "لطفا نام خانوادگی خود را صحیح وارد کنید", "متن پیام کوتا هست"};
        for (int k = 0; k < forms.length; k++) {
            fill(guest, forms[k][0], forms[k][1], "", forms[k][2]);
            // send() resets the toasts first, so each assertion sees only the refusal for its own
            // form.
            send(guest);
            assertEquals(refusals[k], ShadowToast.getTextOfLatestToast());
        }

        login();
        Menu_TamasBamaActivity user = contactPage(new Intent());
        for (int id : new int[]{R.id.ED_Name_TamadBama, R.id.ED_Famil_TamadBama, R.id.ED_Mobil_TamadBama}) {
            // For a logged-in user the profile fields are disabled, and the message is sent with
            // the stored profile instead.
            assertFalse(user.findViewById(id).isEnabled());
        }
        ((EditText) user.findViewById(R.id.ED_Payam_TamadBama)).setText("لطفا تماس بگیرید");
        send(user);
        // The server records the message asynchronously, so the test waits until one is kept.
        idleUntil(() -> !kept().isEmpty());
        // The record carries user id 1 with the logged-in profile's name, family and mobile.
        assertEquals(Arrays.asList("0 لطفا تماس بگیرید 1 علی رضایی 09120000001"), kept());
    }

    // ---- helpers ----

    /** The reports screen as the home screen's drawer opens it. */
    private static Gozaresh_Sefareshat_Activity reports() {
        // Goes through the drawer rather than launching directly, checking that the intent targets
        // the reports screen with Mod_Froshgah set to sellers.
        MainActivity home = start(MainActivity.class, new Intent());
        home.findViewById(R.id.Nav_main_Gozareshat).performClick();
        Intent next = nextStarted(home);
        assertEquals(Gozaresh_Sefareshat_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("sellers", next.getStringExtra("Mod_Froshgah"));
        return start(Gozaresh_Sefareshat_Activity.class, next);
    }

    /** Takes the stand-in's port once it is free, and never answers. */
    private static ServerSocket silentServer() throws Exception {
        // setReuseAddress lets the bind succeed while the stopped server's socket still lingers on
        // the port.
        ServerSocket silent = new ServerSocket();
        silent.setReuseAddress(true);
        // Retries the bind 100 ms apart and rethrows the BindException once 50 retries have
        // failed, about five seconds in all.
        for (int tries = 0; ; tries++) {
            try {
                silent.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8080));
                // The socket is returned without ever calling accept, so connections queue but no
                // request is ever answered.
                return silent;
            } catch (BindException e) {
                if (tries == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    private static Menu_TamasBamaActivity contactPage(Intent intent) {
        Menu_TamasBamaActivity contact = start(Menu_TamasBamaActivity.class, intent);
        // The call button turns visible once the contact record is loaded, which is the point the
        // tests start reading the page.
        idleUntil(() -> contact.findViewById(R.id.Call_TamasBama).getVisibility() == View.VISIBLE);
        return contact;
    }

    private static void fill(Activity contact, String name, String famil, String mobil, String message) {
        ((EditText) contact.findViewById(R.id.ED_Name_TamadBama)).setText(name);
        ((EditText) contact.findViewById(R.id.ED_Famil_TamadBama)).setText(famil);
        ((EditText) contact.findViewById(R.id.ED_Mobil_TamadBama)).setText(mobil);
        ((EditText) contact.findViewById(R.id.ED_Payam_TamadBama)).setText(message);
    }

    private static void send(Activity contact) {
        // Clears earlier toasts so getTextOfLatestToast reflects only this click.
        ShadowToast.reset();
        contact.findViewById(R.id.BT_Ersal_TamasBama).performClick();
    }

    /** Each contact message the shop keeps: Sellers_id, Payam, User_Id, Name, Famil, Mobil. */
    private List<String> kept() {
        List<String> out = new ArrayList<>();
        // One string per record in the server's order; a missing field prints as null.
        for (Map<String, Object> m : server.records("contact_messages")) {
            out.add(m.get("Sellers_id") + " " + m.get("Payam") + " " + m.get("User_Id") + " " + m.get("Name") + " "
                    + m.get("Famil") + " " + m.get("Mobil"));
        }
        return out;
    }

    /** The action and address of what each clicked view started. */
    private static List<String> opened(Activity page, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            page.findViewById(id).performClick();
            // getNextStartedActivity consumes the intent, so each click's started activity is read
            // exactly once.
            Intent i = shadowOf(page).getNextStartedActivity();
            out.add(i.getAction() + " " + i.getDataString());
        }
        return out;
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Waits for both an adapter and a laid-out child, so the list has bound at least one row
        // before it is read.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first lets a position outside the visible rows get a holder.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's texts of these views, joined by spaces. */
    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // Walks every adapter position, not only visible children, scrolling each into view
        // through row().
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            View row = row(list, k);
            StringBuilder b = new StringBuilder();
            // A space is added only before the second and later texts, so rows have no leading
            // space.
            for (int id : ids) b.append(b.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            rows.add(b.toString());
        }
        return rows;
    }

    private static TextView payment(RecyclerView orders, int position) {
        return row(orders, position).findViewById(R.id.TV_RS_Gozaresh_payment_method);
    }

    private static TextView amount(RecyclerView moves, int position) {
        return row(moves, position).findViewById(R.id.TV_RS_mablagh);
    }
}
