/*
 * Walks the cart and checkout: products added from search rows and a product page, step one
 * re-pricing the cart from the server, step two's delivery and payment choices with their totals,
 * and step three sending the order. The local cart is filled directly through DatabaseManager by
 * inCart(), and each step is entered by pressing Next and launching the intent that press started,
 * via next(). Outcomes are read from screen texts and toasts and, once an order is sent, from the
 * records the server keeps under orders and wallet through last() and fields(). The tests rely on
 * the seed's per-shop settings, such as courier price, free-courier threshold and working hours,
 * for seed shops 0, 1 and 2.
 */
package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ir.valvarix.persiandesigners.Activity.ProductActivity;
import ir.valvarix.persiandesigners.Activity.SabadKharid_2Activity;
import ir.valvarix.persiandesigners.Activity.Sabad_Kharid_1_Activity;
import ir.valvarix.persiandesigners.Activity.Sabad_Kharid_3Activity;
import ir.valvarix.persiandesigners.Activity.Search_Activity;

/** The cart and the three checkout steps, against the stand-in's seed (shops 0, 1 and 2). */
public class CheckoutTest extends ShopTest {
    /**
     * Names of seed shops 0, 1 and 2 as the cart stores them; chooser rows show a name, two spaces
     * and the count in parentheses.
     */
    private static final String MAIN = "بازار نمونه", ARYA = "پوشاک آریا", MEHR = "کتاب مهر";

    @Test
    public void productRowsAndPageFillTheCartAndTheCartButtonOpensIt() {
        Search_Activity search = search("مانتو");
        View row = row(search, R.id.RecyclerView_Search, 0); // مانتو زنانه: 3 in stock, shop 1
        row.findViewById(R.id.but_Ezafe_Kardan_be_Khrid_Koli).performClick();
        assertEquals("محصول به سبد خرید اضافه شد", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(search, R.id.Action_Bar_Tedad_Product_Sabad_Kharid));
        // Starting from 1, two presses reach the stock of 3, and the third is refused with a stock
        // toast.
        for (int i = 0; i < 3; i++) row.findViewById(R.id.but_Incr_Tedada_Khrid_Koli).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.text_Tedad_Khrid_Koli)).getText().toString());
        assertEquals("بیشتر از 3 عدد موجود نیست", ShadowToast.getTextOfLatestToast());
        // Three presses go 3 → 2 → 1 → removed; the last one deletes the product and hides the
        // badge.
        for (int i = 0; i < 3; i++) row.findViewById(R.id.but_Decer_Tedad_Khrid_Koli).performClick();
        assertEquals("محصول از سبد خرید حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid).getVisibility());

        row.findViewById(R.id.but_Ezafe_Kardan_be_Khrid_Koli).performClick();
        search.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        Intent cart = nextStarted(search);
        assertEquals(Sabad_Kharid_1_Activity.class.getName(), cart.getComponent().getClassName());
        // With one shop in the cart, the cart button opens step one directly with that shop's id
        // and name.
        assertEquals(1, cart.getIntExtra("Admin_id", -1));
        assertEquals(ARYA, cart.getStringExtra("Admin_Name"));

        Search_Activity novels = search("رمان");
        row(novels, R.id.RecyclerView_Search, 0).performClick();
        ProductActivity page = start(ProductActivity.class, nextStarted(novels));
        View add = page.findViewById(R.id.but_Ezafe_Kardan_be_Khrid_Koli);
        // The add button gets its listener only after the page has loaded its product, so the test
        // waits for it.
        idleUntil(add::hasOnClickListeners);
        add.performClick();
        assertEquals("2", text(page, R.id.Action_Bar_Tedad_Product_Sabad_Kharid));
        page.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        // With two shops in the cart, the button shows a chooser listing each shop with its
        // product count.
        assertEquals(Arrays.asList(ARYA + "  (1)", MEHR + "  (1)"), latestDialogItems());
        chooseInLatestDialog(MEHR + "  (1)");
        cart = nextStarted(page);
        assertEquals(2, cart.getIntExtra("Admin_id", -1));
        assertEquals(MEHR, cart.getStringExtra("Admin_Name"));
    }

    @Test
    public void stepOneTakesTheStandInsPricesStockAndProductsThenOpensStepTwo() {
        inCart(201, 1, ARYA, "0", "600000", 1); // an old price: now 650000, 520000 with its discount
        inCart(203, 1, ARYA, "990000", "1200000", 5); // 3 in stock
        inCart(999, 1, ARYA, "0", "10000", 1); // not on the stand-in any more
        Sabad_Kharid_1_Activity one = openCart();
        // Five are in the cart but only 3 in stock, so loading the cart warns about that product.
        assertTrue(ShadowToast.showedToast("موجودی مانتو زنانه کافی نمی باشد"));
        assertEquals("ارسال فقط در شهر تهران انجام می شود.", dialogText(ShadowAlertDialog.getLatestAlertDialog()));
        // Product 999 is dropped because the server no longer lists it; 201 and 203 remain.
        assertEquals("[201, 203]", cart().get_idProducr_yek_Admin_Name(ARYA));
        // Without discount: 650000 × 1 + 1200000 × 5 = 6650000.
        assertEquals("6650000", text(one, R.id.tv_Jame_Faktor_Bedone_Takhfif_Jam));
        // Discount: (650000 − 520000) + 5 × (1200000 − 990000) = 130000 + 1050000 = 1180000.
        assertEquals("1180000", text(one, R.id.tv_Jame_Faktor_Takhfif_Jam));
        // Payable: 520000 + 5 × 990000 = 5470000, which is 6650000 − 1180000.
        assertEquals("5470000", text(one, R.id.tv_Jame_Faktor_Kol_Geymat_Kol));

        ShadowToast.reset();
        // Next stays refused while a quantity is above its stock.
        one.findViewById(R.id.But_SabadKhadid_Next).performClick();
        assertTrue(ShadowToast.showedToast("موجودی مانتو زنانه کافی نمی باشد"));
        assertNull(shadowOf(one).getNextStartedActivity());

        View row = row(one, R.id.RecyclerView_Namaye_Koli_Product, 1);
        // Row 1 is product 203; two presses bring it from 5 down to its stock of 3.
        for (int i = 0; i < 2; i++) row.findViewById(R.id.but_Decer_Tedad_Khrid_Koli).performClick();
        // 520000 + 3 × 990000 = 3490000.
        assertEquals("3490000", text(one, R.id.tv_Jame_Faktor_Kol_Geymat_Kol));
        // another shop's cart picked in the chooser, then cancelled: this cart stays, and the chooser forgets the pick
        inCart(301, 2, MEHR, "0", "180000", 1);
        one.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        tapThenCancel(MEHR + "  (1)");
        one.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        // Confirming the reopened chooser with no new pick must find nothing selected.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("هیچ فروشگاهی انتخاب نشده", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());
        one.findViewById(R.id.But_SabadKhadid_Next).performClick();
        Intent two = nextStarted(one);
        assertEquals(SabadKharid_2Activity.class.getName(), two.getComponent().getClassName());
        assertEquals(ARYA + " 1", two.getStringExtra("Admin_Name") + " " + two.getIntExtra("Admin_id", -1));
        // Shop 1 offers the courier but not the post, charges 20000 for the courier, gives 10
        // percent for wallet payment and sends its working-hours string.
        assertEquals("1 0 20000 10 10 12 14 16", two.getIntExtra("posting_method_peyk", -1) + " " + two.getIntExtra("posting_method_posti", -1)
                + " " + two.getIntExtra("peyk_price", -1) + " " + two.getIntExtra("kif_pul_darsad", -1) + " " + two.getStringExtra("SaatKari"));
    }

    @Test
    public void stepTwoPricesTheChosenMethodsAndAWalletOrderIsPaidFromTheBalance() {
        logInUserOne();
        inCart(101, 0, MAIN, "0", "25000", 2);
        // User 1 of the seed holds a wallet balance of 319500.
        SabadKharid_2Activity two = next(openCart(), SabadKharid_2Activity.class);
        // Goods total: 25000 × 2 = 50000.
        assertEquals("50000", text(two, R.id.tv_SabadKharid_2_JameMablaqAjnas));
        assertEquals("319500", text(two, R.id.tv_SabadKharid_2_MoJodi_KifPol));

        two.findViewById(R.id.But_SabadKharid2_EntekhabRaveshErsal).performClick();
        assertEquals(Arrays.asList("تحویل در فروشگاه", "ارسال با پست", "ارسال با پیک"), latestDialogItems());
        chooseInLatestDialog("ارسال با پیک");
        // Shop 0's courier fee of 15000 gives 50000 + 15000 = 65000.
        assertEquals("15000", text(two, R.id.tv_SabadKharid_2_HazineErsal));
        assertEquals("65000", text(two, R.id.tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol));
        two.findViewById(R.id.But_SabadKhadid_Next).performClick();
        // A delivery method alone is not enough; Next refuses until a payment method is chosen.
        assertEquals("لطفا روش پراخت را انتخاب کنید", ShadowToast.getTextOfLatestToast());

        two.findViewById(R.id.But_SabadKharid2_EntekhabRaveshPardakht).performClick();
        assertEquals(Arrays.asList("پرداخت نقدی در محل", "پرداخت با کارت خوان در محل", "پرداخت با کیف پول( تخفیف 5% )",
                "پرداخت آنلاین"), latestDialogItems());
        chooseInLatestDialog("پرداخت با کیف پول( تخفیف 5% )");
        // 5 percent of the 50000 goods total is 2500, so 65000 − 2500 = 62500.
        assertEquals("2500", text(two, R.id.tv_SabadKharid_2_Takhfif_Kif_Pol));
        assertEquals("62500", text(two, R.id.tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol));

        Sabad_Kharid_3Activity three = next(two, Sabad_Kharid_3Activity.class);
        three.findViewById(R.id.But_SabadKhadid_Ersal_Sefaresh).performClick();
        idleUntil(three::isFinishing);
        // The stored Total_Price is goods minus the wallet discount, 50000 − 2500 = 47500, with
        // the courier fee kept separately; 1 and 4 are the posting and payment codes the test
        // expects for courier and wallet.
        assertEquals("1 1 4 47500 15000 2500", fields(last("orders"), "User_Id", "Posting_method", "Payment_method",
                "Total_Price", "peyk_price_in_Factor", "Mablaq_Takhfif_Kif_Pol"));
        assertEquals("1 -62500", fields(last("wallet"), "User_Id", "mablagh")); // taken from the balance
    }

    @Test
    public void stepTwoRefusesNoMethodAndAWalletOfAGuestOrTooSmallAndTheCourierIsFreeFromTheThreshold() {
        prefs().edit().putString("User_Id", "2").commit(); // an account with an empty wallet
        inCart(101, 0, MAIN, "0", "25000", 12); // 300000, the shop's free-courier threshold
        SabadKharid_2Activity two = next(openCart(), SabadKharid_2Activity.class);
        inCart(301, 2, MEHR, "0", "180000", 1); // another shop's cart, picked in the chooser and cancelled
        two.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        tapThenCancel(MEHR + "  (1)");
        two.findViewById(R.id.But_SabadKharid2_EntekhabRaveshErsal).performClick();
        // A cancelled courier pick must leave no delivery method chosen, hence the refusal on
        // Next.
        tapThenCancel("ارسال با پیک");
        two.findViewById(R.id.But_SabadKhadid_Next).performClick();
        assertEquals("لطفا روش ارسال را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshErsal, "ارسال با پیک");
        // 12 × 25000 = 300000 reaches shop 0's threshold, so the courier fee shows as free.
        assertEquals("رایگان", text(two, R.id.tv_SabadKharid_2_HazineErsal_selected));
        two.findViewById(R.id.But_SabadKharid2_EntekhabRaveshPardakht).performClick();
        tapThenCancel("پرداخت نقدی در محل");
        two.findViewById(R.id.But_SabadKhadid_Next).performClick();
        assertEquals("لطفا روش پراخت را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshPardakht, "پرداخت با کیف پول( تخفیف 5% )");
        // 300000 less the 5 percent wallet discount of 15000, with no courier fee, gives 285000.
        assertEquals("285000", text(two, R.id.tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol));

        two.findViewById(R.id.But_SabadKhadid_Next).performClick();
        // User 2's wallet balance is below the 285000 total, so the wallet is refused.
        assertEquals("موجودی کیف پول کمتر از فاکتور می باشد", ShadowToast.getTextOfLatestToast());
        prefs().edit().putString("User_Id", "").commit();
        two.findViewById(R.id.But_SabadKhadid_Next).performClick();
        assertEquals("جهت استفاده از کیف پول لطفا ثبت نام کنید", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts step three.
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void stepTwoTakesTheWalletDiscountOfAnOnlyWalletShopAndAFlatCourierFeeWithoutAThreshold() {
        inCart(101, 0, MAIN, "0", "25000", 2);
        // Step two is started directly with extras for a shop whose only payment method is the
        // wallet and whose free_peyk_price_above is 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SabadKharid_2Activity.class)
                .putExtra("Admin_id", 0).putExtra("Admin_Name", MAIN).putExtra("posting_method_hozuri", 1)
                .putExtra("posting_method_peyk", 1).putExtra("peyk_price", 15000).putExtra("free_peyk_price_above", 0)
                .putExtra("payment_method_kifpul", 1).putExtra("kif_pul_darsad", 5).putExtra("kif_pul", 100000);
        SabadKharid_2Activity two = start(SabadKharid_2Activity.class, intent);
        // the wallet is the only way to pay: chosen already, with its discount
        assertEquals("پرداخت با کیف پول( تخفیف 5% )", text(two, R.id.tv_Payment_Method_EntekhabShode));
        assertEquals("2500", text(two, R.id.tv_SabadKharid_2_Takhfif_Kif_Pol));
        // 50000 goods less the 5 percent discount of 2500 gives 47500.
        assertEquals("47500", text(two, R.id.tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol));
        // no free-courier threshold: a flat fee, as the delivery note says
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshErsal, "ارسال با پیک");
        assertEquals("15000", text(two, R.id.tv_SabadKharid_2_HazineErsal_selected));
        // 47500 + the flat 15000 courier fee = 62500.
        assertEquals("62500", text(two, R.id.tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol));
    }

    @Test
    public void stepThreeSendsTheOrderTheStandInStoresItAndTheStepsClose() {
        logInUserOne();
        inCart(201, 1, ARYA, "520000", "650000", 1);
        Sabad_Kharid_1_Activity one = openCart();
        one.findViewById(R.id.But_SabadKhadid_Next).performClick();
        Intent toTwo = nextStarted(one);
        SabadKharid_2Activity two = start(SabadKharid_2Activity.class, toTwo);
        // the courier is this shop's only method: chosen already, its fee in the total
        assertEquals("ارسال با پیک", text(two, R.id.tv_Posting_Method_EntekhabShode));
        // 520000 + shop 1's 20000 courier fee = 540000.
        assertEquals("540000", text(two, R.id.tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol));
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshPardakht, "پرداخت نقدی در محل");
        two.findViewById(R.id.But_SabadKhadid_Next).performClick();
        Intent toThree = nextStarted(two);
        // The total reaches step three as the int extra Mablaq_JameKol.
        assertEquals(540000, toThree.getIntExtra("Mablaq_JameKol", 0));
        Sabad_Kharid_3Activity three = start(Sabad_Kharid_3Activity.class, toThree);
        assertEquals("540000", text(three, R.id.tv_SabadKharid_3_Jame_Faktor));
        // The logged-in name is filled in from preferences, and the mobile is locked.
        assertEquals("علی", text(three, R.id.Form_SabteNam_Name));
        assertFalse(three.findViewById(R.id.Form_SabteNam_Mobile).isEnabled());

        View send = three.findViewById(R.id.But_SabadKhadid_Ersal_Sefaresh);
        send.performClick(); // this shop wants a delivery time
        assertEquals("لطفا زمان سفارش را مشخص کنید", ShadowToast.getTextOfLatestToast());
        three.findViewById(R.id.But_Form_SabteNam_Mahale).performClick();
        // The neighbourhood list comes from the server, so the test waits past its progress
        // dialog.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(Arrays.asList("ونک", "تجریش", "سعادت آباد", "نارمک"), latestDialogItems());
        chooseInLatestDialog("تجریش");
        // Choosing the second row stores its id, 2, in preferences.
        assertEquals("2", prefs().getString("Id_Mahalle", ""));
        // The date and hour pickers are confirmed at the first value they offer; the day is chosen
        // from a list.
        confirmPicker(three, R.id.But_Sabad_Karid_Tarikh_Tahvil, "Taeen_Tarikh", R.id.But_Taeed_Dialog_Tarikh);
        pick(three, R.id.But_Sabad_Roz_Tarikh_Tahvil, "دوشنبه");
        confirmPicker(three, R.id.But_Sabad_Karid_Saat_Tahvil, "Taeen_Saat", R.id.But_Taeed_Dialog_Saat);

        // The permission is granted before the GPS button is pressed, so the button goes on to
        // request a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        three.findViewById(R.id.Form_SabteNam_But_Get_GPS).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(51.42);
        here.setLatitude(35.8);
        shadowOf(three.getSystemService(LocationManager.class)).simulateLocation(here);
        // Idles 30 simulated seconds so the location update is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The field shows longitude first, then latitude.
        assertEquals("51.42,35.8", text(three, R.id.Form_SabteNam_GPS));

        send.performClick();
        idleUntil(three::isFinishing);
        Map<String, Object> order = last("orders");
        // The confirmation toast includes the tracking code the server assigned to the order.
        assertTrue(ShadowToast.showedToast("سفارش شما با کد پیگیری " + order.get("Code_Rahgiri") + " با موفقیت ثبت شد"));
        // One item line, at the 520000 unit price.
        assertEquals("[{Id_Product=201, Count=1, Price=520000}]", String.valueOf(order.get("items")));
        // Codes 1 and 1 are courier and cash; Total_Price 520000 excludes the 20000 fee stored
        // beside it, followed by the pickers' first date and hour, neighbourhood 2 and the
        // simulated position.
        assertEquals("1 1 1 520000 20000 1403-02-15 10:00:00 2 51.42,35.8", fields(order, "User_Id", "Posting_method",
                "Payment_method", "Total_Price", "peyk_price_in_Factor", "Tarikh_tahvil_sefaresh", "saat_tahvil_sefaresh",
                "Id_Mahalle", "User_GPS"));
        assertEquals("دوشنبه", order.get("Roz_Tahvi_Sefaresh"));
        assertEquals("تهران، خیابان ولیعصر، پلاک ۱۰", order.get("User_Khyaban_Asli"));
        // A successful send empties the local cart.
        assertEquals(0, cart().get_Tedade_Kole_Product_Sabad_Kharid());

        // Feeding step three's result into step two finishes it, and step two's result into step
        // one finishes that, so the whole chain closes after a sent order.
        shadowOf(two).receiveResult(toThree, shadowOf(three).getResultCode(), shadowOf(three).getResultIntent());
        assertTrue(two.isFinishing());
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());
    }

    @Test
    public void onlinePaymentOpensThePayPageWhichTakesNoPayment() throws Exception {
        logInUserOne();
        inCart(101, 0, MAIN, "0", "25000", 1);
        SabadKharid_2Activity two = next(openCart(), SabadKharid_2Activity.class);
        // In-shop delivery adds no courier fee.
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshErsal, "تحویل در فروشگاه");
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshPardakht, "پرداخت آنلاین");
        Sabad_Kharid_3Activity three = next(two, Sabad_Kharid_3Activity.class);
        three.findViewById(R.id.But_SabadKhadid_Ersal_Sefaresh).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ورود به درگاه بانک", shadowOf(notice).getTitle().toString());
        // Confirming the bank-gateway notice both stores the order and opens the browser.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent browser = nextStarted(three);
        Map<String, Object> order = last("orders");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The pay page address carries the stored order's Code_Rahgiri.
        assertEquals("http://127.0.0.1:8080//sellers/payOnlineApp.php?id=" + order.get("Code_Rahgiri"), browser.getDataString());
        assertTrue(three.isFinishing());
        assertEquals(0, cart().get_Tedade_Kole_Product_Sabad_Kharid());
        // Fetches the pay page from the server to read what it says.
        String page = new String(new URL(browser.getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("هیچ پرداختی انجام نمی شود"));
        // Payment code 2 is online, and the order stays unpaid.
        assertEquals("2 false", fields(order, "Payment_method", "paid"));
    }

    @Test
    public void aGuestMustGiveNameFamilyAndMobileAndAShopWithoutHoursAsksNoTime() {
        inCart(301, 2, MEHR, "0", "180000", 1);
        SabadKharid_2Activity two = next(openCart(), SabadKharid_2Activity.class);
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshErsal, "ارسال با پست");
        pick(two, R.id.But_SabadKharid2_EntekhabRaveshPardakht, "پرداخت با کارت خوان در محل");
        Sabad_Kharid_3Activity three = next(two, Sabad_Kharid_3Activity.class);
        inCart(101, 0, MAIN, "0", "25000", 1); // another shop's cart, picked in the chooser and cancelled
        three.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        tapThenCancel(MAIN + "  (1)");
        // Shop 2 has no working hours, so the date, day and hour fields are hidden.
        for (int id : new int[]{R.id.layout_Tarikh_Tahvil_sefaresh, R.id.layout_Roz_Tahvil_sefaresh, R.id.layout_Saat_Tahvil_sefaresh}) {
            assertEquals(View.GONE, three.findViewById(id).getVisibility());
        }
        View send = three.findViewById(R.id.But_SabadKhadid_Ersal_Sefaresh);
        ((EditText) three.findViewById(R.id.Form_SabteNam_Name)).setText("سا");
        // The name is too short and family and mobile are empty, so one press raises all three
        // toasts.
        send.performClick();
        assertTrue(ShadowToast.showedToast("نام کاربری معتبر نمی باشد"));
        assertTrue(ShadowToast.showedToast("نام خانوادگی معتبر نمی باشد"));
        assertTrue(ShadowToast.showedToast("شماره موبایل معتبر نمی باشد"));
        // No progress dialog means no request was sent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog); // nothing sent

        ((EditText) three.findViewById(R.id.Form_SabteNam_Name)).setText("سارا");
        ((EditText) three.findViewById(R.id.Form_SabteNam_Family)).setText("کریمی");
        ((EditText) three.findViewById(R.id.Form_SabteNam_Mobile)).setText("09351112233");
        send.performClick();
        idleUntil(three::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("با موفقیت ثبت شد"));
        // Admin_id 2 is the shop of this cart.
        assertEquals("سارا کریمی 09351112233 2", fields(last("orders"), "User_Name", "User_Family", "User_Mobile", "Admin_id"));
        // Product 101 of shop 0 is still there while shop 2's cart is empty.
        assertEquals("[101]", cart().get_idProducr_yek_Admin_Name(MAIN)); // only this shop's cart emptied
        assertEquals("[]", cart().get_idProducr_yek_Admin_Name(MEHR));
    }

    /** The local cart, its table made (as the screens' badge does first, before any add). */
    private static DatabaseManager cart() {
        // getWritableDatabase creates the cart table, which adds and counts need.
        DatabaseManager cart = new DatabaseManager(RuntimeEnvironment.getApplication());
        cart.getWritableDatabase();
        return cart;
    }

    /** The last record the stand-in keeps under a seed key ("orders", "wallet"). */
    private Map<String, Object> last(String key) {
        List<Map<String, Object>> records = server.records(key);
        // Fails with an index error when the server holds no record under the key.
        return records.get(records.size() - 1);
    }

    private static String fields(Map<String, Object> record, String... keys) {
        StringBuilder out = new StringBuilder();
        // Values are joined by single spaces; a missing key prints as null.
        for (String key : keys) out.append(out.length() == 0 ? "" : " ").append(record.get(key));
        return out.toString();
    }

    /** Puts count of a product in the local cart, as its add and + buttons do. */
    private static void inCart(int id, int shop, String shopName, String lastPrice, String price, int count) {
        cart().Ezafe_Kaeran_Product_Be_Sabad_Kharid(id, shop, shopName, lastPrice, price);
        // The add puts in one and count − 1 increments follow, so a count of 1 or less leaves a
        // single item.
        for (int i = 1; i < count; i++) cart().Incer_Tedade_Product_to_Sabad_Kharid(id, shopName);
    }

    /** User 1 of the seed as the login stores it. */
    private static void logInUserOne() {
        // Commit writes the preferences before any screen reads them.
        prefs().edit().putString("User_Id", "1").putString("User_Name", "علی").putString("User_Family", "رضایی")
                .putString("User_Mobile", "09120000001").putString("User_Adress", "تهران، خیابان ولیعصر، پلاک ۱۰")
                .putString("Id_Mahalle", "1").commit();
    }

    private static Search_Activity search(String words) {
        Search_Activity search = start(Search_Activity.class, new Intent());
        ((EditText) search.findViewById(R.id.ET_Srarch)).setText(words);
        // Does not wait for results; callers wait through row().
        search.findViewById(R.id.But_Search).performClick();
        return search;
    }

    /** A laid-out row of a list once it has that many. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Waits until the adapter holds more items than the position.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Measuring and laying out at a fixed 1080 × 8000 creates holders for the rows that fit in
        // that height, without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cart button with one shop in the cart: its step 1, loaded. */
    private static Sabad_Kharid_1_Activity openCart() {
        Search_Activity from = start(Search_Activity.class, new Intent());
        // With one shop in the cart, the button starts step one directly, not a chooser.
        from.findViewById(R.id.Action_Bar_Sabad_Kharid).performClick();
        Sabad_Kharid_1_Activity one = start(Sabad_Kharid_1_Activity.class, nextStarted(from));
        RecyclerView list = one.findViewById(R.id.RecyclerView_Namaye_Koli_Product);
        // The adapter appears once step one has loaded the cart from the server.
        idleUntil(() -> list.getAdapter() != null);
        return one;
    }

    /** Next on a step, into the step it opens. */
    private static <T extends Activity> T next(Activity step, Class<T> type) {
        step.findViewById(R.id.But_SabadKhadid_Next).performClick();
        Intent next = nextStarted(step);
        // Checks the target screen before launching it.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Taps the row labelled so in the latest list dialog, then its cancel button. */
    private static void tapThenCancel(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // indexOf gives −1 when the label is absent, which is then passed to clickOnItem.
        shadowOf(dialog).clickOnItem(latestDialogItems().indexOf(label));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets work posted by the cancel run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(Activity activity, int button, String label) {
        activity.findViewById(button).performClick();
        chooseInLatestDialog(label);
    }

    /** Opens a date or hour picker and confirms what it shows first. */
    private static void confirmPicker(Sabad_Kharid_3Activity three, int button, String tag, int confirm) {
        three.findViewById(button).performClick();
        // Idling commits the fragment transaction so the picker can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) three.getSupportFragmentManager().findFragmentByTag(tag);
        // The confirm button lives in the picker's own view, not the activity's.
        picker.requireView().findViewById(confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
