/*
 * Exercises browsing under Robolectric against the test server: a category page opened from the
 * home list and its sub-category, an empty category, a category page that recovers after the
 * server returns, a seller's page with its slider, banner, welcome dialog, links and map, and
 * product search. Pages are entered through home(), which launches the home screen with the intent
 * the splash screen started, and loaded() or search() wait for the page's progress dialog to close
 * before anything is read. List contents are read by names(), which creates and binds a holder for
 * every adapter position directly, so rows need not be on screen. rebound() binds one holder twice
 * to check that a recycled row takes on the second item's state.
 */
package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import ir.valvarix.persiandesigners.Activity.Category;
import ir.valvarix.persiandesigners.Activity.MainActivity;
import ir.valvarix.persiandesigners.Activity.MapsActivity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.Activity.ProductActivity;
import ir.valvarix.persiandesigners.Activity.Search_Activity;
import ir.valvarix.persiandesigners.Activity.Start_App_Activity;
import ir.valvarix.persiandesigners.Activity.Talar_Goftgo_Activity;
import ir.valvarix.persiandesigners.Adapte.Adapte_Namaye_Koli_Product_2;
import ir.valvarix.persiandesigners.Data_Model.Data_model_product;

/** Category and seller pages, the seller's map, and search. */
public class BrowseTest extends ShopTest {

    /**
     * Product names of the seed, used to check the order of each list.
     */
    private static final String MILK = "شیر کم چرب یک لیتری", YOGURT = "ماست پرچرب", CHEESE = "پنیر سفید",
            DOOGH = "دوغ محلی", WATER = "آب معدنی";

    @Test
    public void homeCategoryOpensItsPageWithSubCategoriesAndProductLists() {
        MainActivity home = home();
        click(row(home.findViewById(R.id.RecyclerView_Main_Daste_Valvarix), 0));
        Intent next = nextStarted(home);
        // The first home category is id 1, opened in Binalood mode with admin 0.
        assertEquals(1, next.getIntExtra("Id_Category", 0));
        assertEquals("Binalood", next.getStringExtra("Mode_Seller_or_Binalood"));
        assertEquals("0", next.getStringExtra("Admin_id"));

        Category food = loaded(next);
        assertEquals("مواد غذایی", text(food, R.id.Action_Bar_Titel));
        assertEquals(View.GONE, food.findViewById(R.id.Lin_Home_Seller).getVisibility());
        assertEquals(Arrays.asList("لبنیات", "نوشیدنی"), names(food, R.id.RecyclerView_Main_Daste_Sellers, R.id.texe_dastebandi));
        assertEquals(View.GONE, food.findViewById(R.id.TV_titr_product).getVisibility());
        // The three product lists order the same products differently, and the portaKhfiftarin
        // list shows only two of them.
        assertEquals(Arrays.asList(WATER, MILK, DOOGH, YOGURT, CHEESE), products(food, R.id.RecyclerView_Main_Porforosh));
        assertEquals(Arrays.asList(DOOGH, YOGURT, CHEESE, MILK, WATER), products(food, R.id.RecyclerView_Main_Jadidtarin));
        assertEquals(Arrays.asList(YOGURT, DOOGH), products(food, R.id.RecyclerView_portaKhfiftarin));

        // a row that showed an unavailable product without wholesale price, bound again to one with both
        RecyclerView porforosh = food.findViewById(R.id.RecyclerView_Main_Porforosh);
        // In Porforosh order position 4 is the cheese and position 2 the doogh, so the holder is
        // bound to the cheese first and then to the doogh.
        View row = rebound(porforosh, porforosh.getAdapter(), 4, 2);
        assertEquals(DOOGH, ((TextView) row.findViewById(R.id.texe_Product_Namay_Koli_Product)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.Layout_PriceOmde).getVisibility());
        Button add = row.findViewById(R.id.but_Ezafe_Kardan_be_Khrid_Koli);
        assertEquals("افزودن به سبد خرید", add.getText().toString());
        // The add button must not keep the buttom_zard background left from the first binding.
        assertNotEquals(R.drawable.buttom_zard, shadowOf(add.getBackground()).getCreatedFromResId());
        // a row that showed a product without a price, bound again to a priced one
        row = rebound(porforosh, new Adapte_Namaye_Koli_Product_2(food, Arrays.asList(
                new Data_model_product(901, 0, 1, 5, 0, "بی قیمت", "", "", "0", "", "", "", "a.png", "0", "0", 0, "بازار نمونه", "1", "null", "null"),
                new Data_model_product(902, 0, 1, 5, 0, "با قیمت", "", "12000", "0", "", "", "", "a.png", "0", "0", 0, "بازار نمونه", "1", "null", "null")),
                "Binalood", "horizontal"), 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_PriceTak_Product).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_Last_price_Product).getVisibility());

        click(row(food.findViewById(R.id.RecyclerView_Main_Daste_Sellers), 0));
        // The first sub-category opens its own Category page.
        Category dairy = loaded(nextStarted(food));
        assertEquals("لبنیات", text(dairy, R.id.Action_Bar_Titel));
        assertEquals(View.GONE, dairy.findViewById(R.id.TV_titr_category).getVisibility());
        assertEquals(Arrays.asList(MILK, YOGURT, CHEESE), products(dairy, R.id.RecyclerView_Namaye_Koli_Product));
    }

    @Test
    public void categoryWithNothingUnderItShowsEmptyLists() {
        MainActivity home = home();
        // Position 2 of the home list is a category with no sub-categories and no products.
        click(row(home.findViewById(R.id.RecyclerView_Main_Daste_Valvarix), 2));
        Category toys = loaded(nextStarted(home));
        assertEquals("اسباب بازی", text(toys, R.id.Action_Bar_Titel));
        for (int id : new int[]{R.id.TV_titr_category, R.id.TV_titr_product, R.id.Layot_Recy_Porforosh,
                R.id.Layot_Recy_Jadidtarin, R.id.Layot_Recy_portaKhfiftarin}) {
            assertEquals(View.GONE, toys.findViewById(id).getVisibility());
        }
        // The product list gets no adapter at all, not an empty one.
        assertNull(((RecyclerView) toys.findViewById(R.id.RecyclerView_Namaye_Koli_Product)).getAdapter());
    }

    @Test
    public void categoryPageWithoutServerOffersRetry() throws Exception {
        Intent intent = new Intent().putExtra("Id_Category", 2).putExtra("Mode_Seller_or_Binalood", "Binalood")
                .putExtra("Admin_id", "0").putExtra("name", "لوازم التحریر");
        // With the server stopped, the page's first request fails.
        server.stop();
        Category page = start(Category.class, intent);
        // The failure replaces the progress dialog with an alert, whose positive button retries.
        idleUntil(() -> !(latestDialog() instanceof ProgressDialog));
        AlertDialog offline = (AlertDialog) latestDialog();
        // A new server is started before the retry so the repeated request reaches it.
        server = startStandIn();
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ((RecyclerView) page.findViewById(R.id.RecyclerView_Namaye_Koli_Product)).getAdapter() != null);
        assertEquals(Arrays.asList("دفتر صد برگ", "مداد رنگی ۲۴ رنگ"), products(page, R.id.RecyclerView_Namaye_Koli_Product));
    }

    @Test
    public void sellerPageShowsSlidesBannerWelcomeAndOpensContactForumAndMap() {
        MainActivity home = home();
        click(row(home.findViewById(R.id.RecyclerView_Main_Daste_Sellers), 0));
        Intent next = nextStarted(home);
        assertEquals("1", next.getStringExtra("Admin_id"));
        assertEquals("Sellers", next.getStringExtra("Mode_Seller_or_Binalood"));
        Category arya = loaded(next);

        SliderLayout slider = arya.findViewById(R.id.slider_Home_Seller);
        // Slides arrive asynchronously, so the test waits for both.
        idleUntil(() -> slides(slider).size() == 2);
        // The descriptions are compared as a sorted set, so slide order does not matter.
        assertEquals(new TreeSet<>(Arrays.asList("حراج تابستانه(1)", "مدل های جدید(2)")), slides(slider));
        ImageView banner = arya.findViewById(R.id.ImVi_baner_selle);
        idleUntil(() -> banner.getDrawable() != null);
        // Once the page has loaded, the latest dialog shown is the seller's welcome.
        Dialog welcome = latestDialog();
        assertEquals("به فروشگاه پوشاک آریا خوش آمدید. ارسال با پیک در تهران.", dialogText(welcome));
        assertEquals("پوشاک آریا", shadowOf((AlertDialog) welcome).getTitle().toString());
        assertEquals(Arrays.asList("مردانه", "زنانه"), names(arya, R.id.RecyclerView_Main_Daste_Sellers, R.id.texe_dastebandi));

        click(arya.findViewById(R.id.BT_Tama_Ba_Foroshgah_Seller));
        Intent contact = nextStarted(arya);
        assertEquals(Menu_TamasBamaActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("1", contact.getStringExtra("Admin_id"));
        click(arya.findViewById(R.id.Talar_Goftgo_Foroshgah_Seller));
        Intent forum = nextStarted(arya);
        assertEquals(Talar_Goftgo_Activity.class.getName(), forum.getComponent().getClassName());
        // The forum intent carries the seller's category id 4 as an int extra.
        assertEquals(4, forum.getIntExtra("Id_Category", 0));

        assertEquals(View.VISIBLE, arya.findViewById(R.id.Lay_btn_map).getVisibility());
        click(arya.findViewById(R.id.btn_imeg_Location_Map_Seller));
        Intent map = nextStarted(arya);
        // Coordinates travel as string extras.
        assertEquals("35.7575", map.getStringExtra("Lat"));
        assertEquals("51.4097", map.getStringExtra("Lng"));

        MapsActivity maps = start(MapsActivity.class, map);
        View shown = maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The test expects the map fragment's view to be a TextView naming the marker and its
        // coordinates.
        idleUntil(() -> ((TextView) shown).getText().toString().contains("پوشاک آریا: 35.7575,51.4097"));
    }

    @Test
    public void searchListsMatchingProductsAndOpensOne() {
        MainActivity home = home();
        click(home.findViewById(R.id.Action_Bar_Search));
        Search_Activity search = start(Search_Activity.class, nextStarted(home));
        search(search, "رمان");
        assertEquals(Arrays.asList("رمان باغ نارنج", "رمان راه دریا"), products(search, R.id.RecyclerView_Search));
        // A toast reports the number of matching products.
        assertEquals("2 محصول پیدا شد", ShadowToast.getTextOfLatestToast());

        click(row(search.findViewById(R.id.RecyclerView_Search), 1));
        Intent product = nextStarted(search);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // The second row of the results is product 302.
        assertEquals(302, product.getIntExtra("Id_Product", 0));
        assertEquals("Binalood", product.getStringExtra("Mode_Seller_or_Binalood"));
    }

    @Test
    public void searchNeedsEveryWordAndRefusesOneLetter() {
        Search_Activity search = start(Search_Activity.class, new Intent());
        search(search, "کتاب کودک");
        assertEquals(Arrays.asList("کتاب کودک خرگوش کوچک"), products(search, R.id.RecyclerView_Search));
        // Counts Volley's dispatcher threads before a second search; a search that built a new
        // request queue would raise the count.
        int dispatchers = dispatchers();
        search(search, "رمان کودک");
        assertEquals(new ArrayList<String>(), products(search, R.id.RecyclerView_Search));
        assertEquals("0 محصول پیدا شد", ShadowToast.getTextOfLatestToast());
        assertTrue("a second search starts no new request threads", dispatchers() <= dispatchers);

        // Cleared so latestDialog stays null unless this click shows a dialog.
        ShadowDialog.reset();
        ((EditText) search.findViewById(R.id.ET_Srarch)).setText(" ر ");
        click(search.findViewById(R.id.But_Search));
        // A single letter padded with spaces is refused with a toast, and no progress dialog is
        // shown since no request starts.
        assertEquals("کلمه باید بیش از 1 حرف داشته باشد", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());
    }

    // ---- helpers ----

    private static MainActivity home() {
        // Passes through the splash screen so the home screen starts from the intent the splash
        // screen itself sends.
        Start_App_Activity splash = start(Start_App_Activity.class, new Intent());
        return start(MainActivity.class, nextStarted(splash));
    }

    /** A category page, once its category request has been answered. */
    private static Category loaded(Intent intent) {
        assertEquals(Category.class.getName(), intent.getComponent().getClassName());
        // Resetting the shadow dialogs makes progress() find this page's progress dialog, not one
        // left from an earlier page.
        ShadowDialog.reset();
        Category page = start(Category.class, intent);
        Dialog progress = progress();
        // The dialog closing marks the category request as answered.
        idleUntil(() -> !progress.isShowing());
        return page;
    }

    /**
     * Same wait as loaded(): resets the dialogs, starts the search, and returns once its progress
     * dialog closes.
     */
    private static void search(Search_Activity search, String words) {
        ShadowDialog.reset();
        ((EditText) search.findViewById(R.id.ET_Srarch)).setText(words);
        click(search.findViewById(R.id.But_Search));
        Dialog progress = progress();
        idleUntil(() -> !progress.isShowing());
    }

    private static Dialog progress() {
        Dialog progress = null;
        // Keeps the last ProgressDialog shown since the latest reset, and fails the test when
        // there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) progress = d;
        }
        assertNotNull(progress);
        return progress;
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so clicking a view without one
        // fails the test; idle(50) then lets posted work run.
        assertTrue(view.performClick());
        idle(50);
    }

    /** The laid-out row at a position, to click as a user would. */
    private static View row(RecyclerView list, int position) {
        // Does not scroll, so the position must already be among the laid-out rows.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> products(Activity page, int list) {
        return names(page, list, R.id.texe_Product_Namay_Koli_Product);
    }

    /** One row holder of an adapter in a list bound to one position, then to another, as a recycled row is. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View rebound(RecyclerView list, RecyclerView.Adapter adapter, int first, int then) {
        // The holder is made for the view type of the first position; binding it to the second
        // assumes both share that type.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(first));
        adapter.onBindViewHolder(holder, first);
        adapter.onBindViewHolder(holder, then);
        return holder.itemView;
    }

    /** Volley's live network threads, over all request queues. */
    static int dispatchers() {
        int count = 0;
        // Counts across every live thread of the JVM, so it covers all request queues at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) count++;
        }
        return count;
    }

    /** The text each row of a list shows in one of its views. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> names(Activity page, int id, int textId) {
        RecyclerView list = page.findViewById(id);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        // A list with no adapter yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder per position reads every item without any scrolling or layout.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static TreeSet<String> slides(SliderLayout slider) {
        ViewPagerEx pager = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // The infinite pager wraps the slider's real adapter, which is read directly so each slide
        // is counted once.
        SliderAdapter adapter = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        TreeSet<String> descriptions = new TreeSet<>();
        for (int i = 0; i < adapter.getCount(); i++) descriptions.add(adapter.getSliderView(i).getDescription());
        return descriptions;
    }
}
