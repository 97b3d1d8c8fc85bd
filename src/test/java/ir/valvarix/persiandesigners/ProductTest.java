package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ir.valvarix.persiandesigners.Activity.Category;
import ir.valvarix.persiandesigners.Activity.ProductActivity;
import ir.valvarix.persiandesigners.Activity.Talar_Goftgo_Activity;

/** The product page, its comments and votes, and a seller's forum. */
public class ProductTest extends ShopTest {

    /**
     * The toast a guest gets when trying to comment, post or vote; it is compared exactly.
     */
    private static final String REGISTER = "لطفا جهت استفاده از این خدمت ثبت نام کنید";
    /**
     * The toast shown after a comment or forum message is accepted; as assertKept() checks, the
     * message is stored unapproved.
     */
    private static final String WAITS_FOR_APPROVAL = "باموفقیت ثبت شد و پس از تایید نمایش داده میشود";

    @Test
    public void productRowOpensPageWithPricesWholesaleSellerDescriptionAndSlides() {
        // category() fills the four extras the category screen is started with. Here the mode is
        // "Binalood" with Admin_id "0"; the forum test uses "Sellers" with "1".
        Category drinks = start(Category.class, category(12, "Binalood", "0", "نوشیدنی"));
        RecyclerView products = list(drinks, R.id.RecyclerView_Namaye_Koli_Product);
        // rowWith() finds the row by its product name, and clicking that row's itemView opens the
        // page.
        rowWith(products, R.id.texe_Product_Namay_Koli_Product, "دوغ محلی").itemView.performClick();
        Intent next = nextStarted(drinks);
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());

        ProductActivity page = start(ProductActivity.class, next);
        // The test waits until the product name is non-empty, which marks that the reply has been
        // applied.
        idleUntil(() -> text(page, R.id.TV_name_product).length() > 0);
        assertEquals("دوغ محلی", text(page, R.id.TV_name_product));
        assertEquals("F-104", text(page, R.id.code_product));
        assertEquals("20000", text(page, R.id.text_PriceTak_Product));
        assertEquals("17000", text(page, R.id.text_Last_price_Product));
        // The percentage matches the prices above: (20000 − 17000) / 20000 = 15%.
        assertEquals("15", text(page, R.id.TV_Darsad_Takhfif_Namaye_Koli_2));
        // These are the discount and wholesale views, which must be VISIBLE here. Product 101 in
        // the next test hides them.
        assertShown(page, R.id.Layout_Darsad_Takhfif_Namaye_Koli_2, R.id.Layout_Namaye_Kolo_2_Gheymat_BaTakhfif,
                R.id.Khat_Khordegi_PriceTak, R.id.Layout_PriceOmde, R.id.but_Ezafe_Kardan_be_Khrid_Koli);
        assertEquals("12", text(page, R.id.text_MinOmdeOrder_Product));
        assertEquals("16000", text(page, R.id.text_PriceOmde_Product));
        assertEquals("بازار نمونه", text(page, R.id.name_seller));
        assertEquals("120", text(page, R.id.TV_count_seen_product));
        WebView description = page.findViewById(R.id.Web_View);
        // Robolectric records the last loadDataWithBaseURL call, and the description HTML only has
        // to be contained in its data.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<p>دوغ محلی گازدار</p>"));

        SliderLayout slider = page.findViewById(R.id.slider_Home_Product);
        idleUntil(() -> slider.getCurrentSlider() != null);
        Set<String> slides = new HashSet<>();
        // Steps the slider four times without animation, collecting URLs into a set. With two
        // images, the set ends with both, whatever slide it started on.
        for (int k = 0; k < 4; k++, slider.moveNextPosition(false)) slides.add(slider.getCurrentSlider().getUrl());
        assertEquals(new HashSet<>(Arrays.asList("http://127.0.0.1:8080//sellers/Opitures/p104.png",
                "http://127.0.0.1:8080//sellers/Opitures/p104_2.png")), slides);
    }

    @Test
    public void pageShowsStockStatesAndHidesMissingDiscountAndWholesale() {
        // Product 101 has no discount or wholesale price, so all four related views must be GONE.
        ProductActivity plain = product(101);
        assertEquals("25000", text(plain, R.id.text_PriceTak_Product));
        for (int id : new int[]{R.id.Layout_Darsad_Takhfif_Namaye_Koli_2, R.id.Layout_Namaye_Kolo_2_Gheymat_BaTakhfif,
                R.id.Khat_Khordegi_PriceTak, R.id.Layout_PriceOmde}) {
            assertEquals(View.GONE, plain.findViewById(id).getVisibility());
        }
        // Each stock state gives its own add-button label for products 103, 107 and 204, while
        // product 304 hides the button.
        assertEquals("ناموجود", addButton(product(103)).getText().toString());
        assertEquals("بزودی", addButton(product(107)).getText().toString());
        assertEquals("فروش غیر فعال", addButton(product(204)).getText().toString());
        assertEquals(View.GONE, addButton(product(304)).getVisibility());

        // a product the server does not have leaves the page empty
        ProductActivity missing = start(ProductActivity.class,
                new Intent().putExtra("Id_Product", 999).putExtra("Mode_Seller_or_Binalood", "Binalood"));
        // Instead, the test waits until no shown dialog is still showing, then checks that the
        // name stayed empty.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("", text(missing, R.id.TV_name_product));
    }

    @Test
    public void commentsShowApprovedOnesWithCountsAndOwnVoteAndNewOneWaitsForApproval() {
        // Logging in before the page opens lets the adapter mark this user's own votes through the
        // non-alfa icons.
        login();
        ProductActivity page = product(102);
        RecyclerView comments = list(page, R.id.recyclerView_Product);
        assertEquals(2, comments.getAdapter().getItemCount());
        // assertComment() compares surname, text, like count, dislike count and both icon resource
        // ids as one list, so a failure shows all six values together.
        assertComment(row(comments, 0), "احمدی", "ماست خیلی خوشمزه ای بود.", "2", "0", R.drawable.like, R.drawable.dis_like_alfa);
        assertComment(row(comments, 1), "رضایی", "بسته بندی خوبی داشت.", "0", "1", R.drawable.like_alfa, R.drawable.dis_like_alfa);
        assertEquals("2", text(page, R.id.TV_count_comment_product));

        EditText field = page.findViewById(R.id.ET_masge_user);
        field.setText("طعم خوبی داشت");
        // Records the current dispatcher count, so the check after sending can require that it did
        // not grow.
        int dispatchers = BrowseTest.dispatchers();
        page.findViewById(R.id.BT_send_maseg_user).performClick();
        // The field is cleared once the reply arrives, which is the moment the toast can be
        // checked.
        idleUntil(() -> field.length() == 0);
        assertEquals(WAITS_FOR_APPROVAL, ShadowToast.getTextOfLatestToast());
        // The server must keep it under Id_Product 102 (a Long), for user "1", unapproved.
        assertKept(server.records("comments"), "Id_Product", 102L, "طعم خوبی داشت");
        assertTrue("sending starts no new request threads", BrowseTest.dispatchers() <= dispatchers);

        // A reopened page still lists two comments, because the new one is not shown until
        // approved.
        assertEquals(2, list(product(102), R.id.recyclerView_Product).getAdapter().getItemCount());
    }

    @Test
    public void votesInsertChangeAndWithdrawWithNewCounts() {
        login();
        // Row 1 starts at 0 likes and 1 dislike, with no vote from user 1.
        RecyclerView.ViewHolder row = row(list(product(102), R.id.recyclerView_Product), 1);
        // Three taps on one row: a like inserts a vote (likes 0→1), a dislike changes it (likes
        // 1→0, dislikes 1→2), and a second dislike withdraws it (dislikes 2→1). Each tap waits for
        // its own toast.
        vote(row, R.id.Layout_like_talar, "با موفقیت ثبت شد");
        assertComment(row, "رضایی", "بسته بندی خوبی داشت.", "1", "1", R.drawable.like, R.drawable.dis_like_alfa);
        vote(row, R.id.Layout_dis_like_talar, "با موفقیت ویرایش شد");
        assertComment(row, "رضایی", "بسته بندی خوبی داشت.", "0", "2", R.drawable.like_alfa, R.drawable.dis_like);
        vote(row, R.id.Layout_dis_like_talar, "رای شما با موفقیت حذف شد");
        assertComment(row, "رضایی", "بسته بندی خوبی داشت.", "0", "1", R.drawable.like_alfa, R.drawable.dis_like_alfa);

        // A freshly opened page shows the same counts as after the withdrawal, so the row's state
        // matches what the server now returns.
        RecyclerView.ViewHolder again = row(list(product(102), R.id.recyclerView_Product), 1);
        assertComment(again, "رضایی", "بسته بندی خوبی داشت.", "0", "1", R.drawable.like_alfa, R.drawable.dis_like_alfa);
    }

    @Test
    public void guestIsRefusedCommentsMessagesAndVotesAndEmptyTextIsNotSent() {
        ProductActivity page = product(102);
        EditText field = page.findViewById(R.id.ET_masge_user);
        field.setText("نظر مهمان");
        page.findViewById(R.id.BT_send_maseg_user).performClick();
        assertEquals(REGISTER, ShadowToast.getTextOfLatestToast());
        // The refused text stays in the field for the user.
        assertEquals("نظر مهمان", field.getText().toString());

        RecyclerView.ViewHolder row = row(list(page, R.id.recyclerView_Product), 0);
        // The latest dialog is captured and toasts are reset, so the refused vote is judged alone;
        // assertSame shows the vote opened no dialog.
        Dialog before = latestDialog();
        ShadowToast.reset();
        row.itemView.findViewById(R.id.Layout_like_talar).performClick();
        assertEquals(REGISTER, ShadowToast.getTextOfLatestToast());
        assertSame(before, latestDialog());
        // The like count stays at "2".
        assertEquals("2", ((TextView) row.itemView.findViewById(R.id.TV_Count_Like_Talar)).getText().toString());

        login();
        // Once logged in, whitespace-only text is refused with its own toast instead of being
        // sent.
        field.setText("   ");
        page.findViewById(R.id.BT_send_maseg_user).performClick();
        assertEquals("لطفا متن پیام را تایپ کنید", ShadowToast.getTextOfLatestToast());

        // Clearing preferences logs out again for the forum check.
        prefs().edit().clear().commit();
        Talar_Goftgo_Activity forum = start(Talar_Goftgo_Activity.class, new Intent().putExtra("Id_Category", 4));
        ((EditText) forum.findViewById(R.id.ET_masge_user)).setText("پیام مهمان");
        forum.findViewById(R.id.BT_send_maseg_user).performClick();
        assertEquals(REGISTER, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forumButtonOpensApprovedMessagesAndTakesNewMessageAndVotes() {
        login();
        Category seller = start(Category.class, category(4, "Sellers", "1", "پوشاک آریا"));
        // The seller's category screen carries the forum button, which must start
        // Talar_Goftgo_Activity.
        seller.findViewById(R.id.Talar_Goftgo_Foroshgah_Seller).performClick();
        Intent next = nextStarted(seller);
        assertEquals(Talar_Goftgo_Activity.class.getName(), next.getComponent().getClassName());

        Talar_Goftgo_Activity forum = start(Talar_Goftgo_Activity.class, next);
        RecyclerView messages = list(forum, R.id.recyclerView_Talar_Goftogo);
        assertEquals(2, messages.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = row(messages, 0);
        assertComment(first, "احمدی", "آیا سایز بزرگ هم دارید؟", "0", "1", R.drawable.like_alfa, R.drawable.dis_like);
        assertComment(row(messages, 1), "رضایی", "ارسال به کرج هم انجام می شود؟", "0", "0", R.drawable.like_alfa, R.drawable.dis_like_alfa);

        EditText field = forum.findViewById(R.id.ET_masge_user);
        field.setText("رنگ سفید هم دارید؟");
        forum.findViewById(R.id.BT_send_maseg_user).performClick();
        idleUntil(() -> field.length() == 0);
        assertEquals(WAITS_FOR_APPROVAL, ShadowToast.getTextOfLatestToast());
        // Forum messages are kept under admin_category, here 4, instead of a product id.
        assertKept(server.records("forum"), "admin_category", 4L, "رنگ سفید هم دارید؟");

        // The first message starts with user 1's dislike, so a like changes the vote: likes 0→1
        // and dislikes 1→0.
        vote(first, R.id.Layout_like_talar, "با موفقیت ویرایش شد");
        assertComment(first, "احمدی", "آیا سایز بزرگ هم دارید؟", "1", "0", R.drawable.like, R.drawable.dis_like_alfa);
        // bound again, as when scrolled off and back, the row keeps the new counts
        ((RecyclerView.Adapter) messages.getAdapter()).bindViewHolder(first, 0);
        assertComment(first, "احمدی", "آیا سایز بزرگ هم دارید؟", "1", "0", R.drawable.like, R.drawable.dis_like_alfa);
    }

    // ---- helpers ----

    private static Intent category(int id, String mode, String adminId, String name) {
        // Id_Category is put as an int while Admin_id is a String.
        return new Intent().putExtra("Id_Category", id).putExtra("Mode_Seller_or_Binalood", mode)
                .putExtra("Admin_id", adminId).putExtra("name", name);
    }

    /** The product page as a product row opens it, once the product has arrived. */
    private static ProductActivity product(int id) {
        // Every page opened by this helper uses mode "Binalood".
        ProductActivity page = start(ProductActivity.class,
                new Intent().putExtra("Id_Product", id).putExtra("Mode_Seller_or_Binalood", "Binalood"));
        idleUntil(() -> text(page, R.id.TV_name_product).length() > 0);
        return page;
    }

    private static Button addButton(Activity page) {
        return page.findViewById(R.id.but_Ezafe_Kardan_be_Khrid_Koli);
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter exists and every item has a laid-out child, so row() finds a
        // holder at each position.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out;
        // list() waits so that each position is.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static RecyclerView.ViewHolder rowWith(RecyclerView list, int id, String text) {
        // Scans positions in order and returns the first row whose view text equals the given text
        // exactly; otherwise it fails naming the text.
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            RecyclerView.ViewHolder row = row(list, k);
            if (((TextView) row.itemView.findViewById(id)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static void vote(RecyclerView.ViewHolder row, int button, String toast) {
        // Resetting first stops a toast left by an earlier step from ending the wait early.
        ShadowToast.reset();
        row.itemView.findViewById(button).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertComment(RecyclerView.ViewHolder row, String famil, String comment, String likes,
                                      String dislikes, int likeIcon, int dislikeIcon) {
        View v = row.itemView;
        // getCreatedFromResId gives the drawable resource each background was made from, so icons
        // compare as ints.
        assertEquals(Arrays.asList(famil, comment, likes, dislikes, likeIcon, dislikeIcon), Arrays.asList(
                ((TextView) v.findViewById(R.id.TV_Famil_Talar)).getText().toString(),
                ((TextView) v.findViewById(R.id.TV_comment_Talar)).getText().toString(),
                ((TextView) v.findViewById(R.id.TV_Count_Like_Talar)).getText().toString(),
                ((TextView) v.findViewById(R.id.TV_Count_DisLike)).getText().toString(),
                shadowOf(v.findViewById(R.id.Imv_Like_Talar).getBackground()).getCreatedFromResId(),
                shadowOf(v.findViewById(R.id.ImV_DisLike_Talar).getBackground()).getCreatedFromResId()));
    }

    /** The last message kept is this user's text for this owner, waiting for approval. */
    private static void assertKept(List<Map<String, Object>> kept, String ownerKey, long owner, String text) {
        // Only the last kept record is checked.
        Map<String, Object> last = kept.get(kept.size() - 1);
        // Types matter: the owner is compared as a Long, User_Id as a String and approved as
        // Boolean false, so a value that merely prints the same still fails.
        assertEquals(Arrays.asList(owner, "1", text, false),
                Arrays.asList(last.get(ownerKey), last.get("User_Id"), last.get("comment"), last.get("approved")));
    }

    private static void assertShown(Activity page, int... ids) {
        // Each id must be VISIBLE; the first one that is not stops the check.
        for (int id : ids) assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
    }
}
