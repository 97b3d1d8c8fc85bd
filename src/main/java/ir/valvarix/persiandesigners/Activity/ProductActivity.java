/*
 * Shows one product fetched from a server, keeps its quantity in a cart stored through
 * DatabaseManager, and lists and posts comments about it. onCreate reads the product id and a mode
 * string from the intent extras. It then starts three POST requests on one shared Volley queue:
 * product details, slider images and comments. Each response listener fills its own views as the
 * reply arrives. Every cart button writes through DatabaseManager and reads the count back, and
 * onPostResume rebuilds the action bar and the right-side drawer, whose entries route by flags in
 * the "settings" SharedPreferences.
 */
package ir.valvarix.persiandesigners.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.Adapte.Adapte_Nazar_Product;
import ir.valvarix.persiandesigners.Data_Model.Data_model_Talar_Gofogo;
import ir.valvarix.persiandesigners.Data_Model.Data_model_product;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the slider click and page-change listener interfaces, but all four callbacks below
 * are empty, so the slider behaves only as SliderHome configures it.
 */
public class ProductActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Field initialisers run before onCreate, so context is the activity itself and db is built
     * with it before any lifecycle call. Every dialog, toast and request in this class uses this
     * reference.
     */
    Context context = this;

    SharedPreferences settings;

    /**
     * One DatabaseManager instance serves every cart read and write on this screen. The quantity
     * label, the add, plus and minus buttons and the badge all read counts back from it rather
     * than keeping their own copy.
     */
    final DatabaseManager db = new DatabaseManager(context);
    /**
     * Set from each slider item's Duration value, so after the loop it holds the last item's
     * value. It is then passed to setDuration.
     */
    int Duration;

    /**
     * Read from the intent extras in onCreate and sent as a POST parameter by all four requests.
     * It stays 0 if the extras could not be read.
     */
    int Id_Product;
    /**
     * Sent only with the slider request. Hashtable refuses null values, so this must be present in
     * the extras by the time SliderHome's request builds its parameters.
     */
    String Mode_Seller_or_Binalood;

    EditText ET_masge_user;
    ImageView BT_send_maseg_user;
    /**
     * Filled by Get_Nazar's response in server order and handed whole to the comment adapter.
     */
    ArrayList<Data_model_Talar_Gofogo> data_model_talar_gofogos = new ArrayList<>();
    Adapte_Nazar_Product adapte_nazar_product;
    RecyclerView recyclerView_Product;
    ImageView Khat_Khordegi_PriceTak;
    LinearLayout Lin_count_comment_product, Lin_count_seen_product;

    View Layout_PriceOmde, Layout_Namaye_Kolo_2_Gheymat_BaTakhfif, Layout_Darsad_Takhfif_Namaye_Koli_2, Layout_But_Incer_Decer;

    TextView TV_name_product, text_PriceTak_Product, text_Last_price_Product, text_MinOmdeOrder_Product,
            text_PriceOmde_Product, text_Tedad_Khrid_Koli, code_product, name_seller, TV_Darsad_Takhfif_Namaye_Koli_2,
            TV_count_comment_product, TV_count_seen_product;

    /**
     * Whole-number discount percent. It is computed only when the last price is positive and below
     * the unit price.
     */
    int Darsad_Takhfif;


    Button but_Ezafe_Kardan_be_Khrid_Koli, but_Incr_Tedad_Khrid_Koli, but_Decer_Tedad_Khrid_Koli;


    /**
     * Cart-count badge in the action bar. It is assigned in custom_action_bar, which must have run
     * before checkSabad uses it.
     */
    TextView Action_Bar_Tedad_Product_Sabad_Kharid;
    /**
     * Item_Entekhab_Shode_Sabad_khrid is -1 while no seller has been picked in the cart chooser.
     * Admin_id and Admin_Name hold the pick made in that dialog until the confirm button reads
     * them.
     */
    int Admin_id, Item_Entekhab_Shode_Sabad_khrid = -1;
    String Admin_Name;

    /**
     * Assigned in NavigationView_main during onPostResume. onBackPressed and the action-bar menu
     * button both read it.
     */
    private DrawerLayout drawerLayout_main;

    /**
     * Editor taken only when the user logs out from the drawer.
     */
    SharedPreferences.Editor pref;
    /**
     * Created on first use by whichever request starts first, then shared by all four requests.
     * onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before setContentView inflates any view, lets the
        // Calligraphy library apply its font handling to every view of this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        // User_Id and the Talmil_Form_* flags are read from this file throughout. A missing
        // User_Id defaults to "0" or "" depending on the call.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();

        // If the intent carries no extras, getExtras returns null and the resulting exception
        // lands in this catch. The activity then carries on after a toast, with Id_Product at 0
        // and Mode_Seller_or_Binalood null.
        try {
            Id_Product = extras.getInt("Id_Product");
            Mode_Seller_or_Binalood = extras.getString("Mode_Seller_or_Binalood");
        } catch (Exception e) {
            Toast.makeText(context, "Catch :" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // All views are looked up before the requests start, because the response listeners write
        // straight into these fields.
        TV_name_product = findViewById(R.id.TV_name_product);
        text_PriceTak_Product = findViewById(R.id.text_PriceTak_Product);
        text_Last_price_Product = findViewById(R.id.text_Last_price_Product);
        text_MinOmdeOrder_Product = findViewById(R.id.text_MinOmdeOrder_Product);
        text_PriceOmde_Product = findViewById(R.id.text_PriceOmde_Product);
        text_Tedad_Khrid_Koli = findViewById(R.id.text_Tedad_Khrid_Koli);
        code_product = findViewById(R.id.code_product);
        name_seller = findViewById(R.id.name_seller);
        TV_Darsad_Takhfif_Namaye_Koli_2 = findViewById(R.id.TV_Darsad_Takhfif_Namaye_Koli_2);
        TV_count_seen_product = findViewById(R.id.TV_count_seen_product);
        TV_count_comment_product = findViewById(R.id.TV_count_comment_product);
        BT_send_maseg_user = findViewById(R.id.BT_send_maseg_user);
        ET_masge_user = findViewById(R.id.ET_masge_user);
        Layout_PriceOmde = findViewById(R.id.Layout_PriceOmde);
        Layout_Namaye_Kolo_2_Gheymat_BaTakhfif = findViewById(R.id.Layout_Namaye_Kolo_2_Gheymat_BaTakhfif);
        Layout_Darsad_Takhfif_Namaye_Koli_2 = findViewById(R.id.Layout_Darsad_Takhfif_Namaye_Koli_2);
        Layout_But_Incer_Decer = findViewById(R.id.Layout_But_Incer_Decer);
        Khat_Khordegi_PriceTak = findViewById(R.id.Khat_Khordegi_PriceTak);
        but_Ezafe_Kardan_be_Khrid_Koli = findViewById(R.id.but_Ezafe_Kardan_be_Khrid_Koli);
        but_Incr_Tedad_Khrid_Koli = findViewById(R.id.but_Incr_Tedada_Khrid_Koli);
        but_Decer_Tedad_Khrid_Koli = findViewById(R.id.but_Decer_Tedad_Khrid_Koli);
        Lin_count_comment_product = findViewById(R.id.Lin_count_comment_product);
        Lin_count_seen_product = findViewById(R.id.Lin_count_seen_product);

        // The three requests run at once on the shared queue and may complete in any order. Each
        // listener touches its own set of views, so no ordering between them is needed.
        // Get_Product and Get_Nazar each show their own non-cancelable progress dialog until their
        // reply arrives.
        Get_Product();
        SliderHome();
        Get_Nazar();

        BT_send_maseg_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed only for the emptiness check. Send_maseg_user later reads the EditText
                // again, untrimmed.
                String masge_user = ET_masge_user.getText().toString().trim();

                // Both "0" (the default when the key is missing) and "" (what the drawer logout
                // writes) mean there is no logged-in user, so either one blocks sending.
                if (settings.getString("User_Id", "0").equals("0") || settings.getString("User_Id", "0").equals("")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    if (masge_user.length() == 0) {
                        Toast.makeText(context, "لطفا متن پیام را تایپ کنید", Toast.LENGTH_SHORT).show();
                    } else {
                        // Starts the POST. The text field is read again when Volley asks for the
                        // parameters, so the text at dispatch time is what gets sent.
                        Send_maseg_user();
                    }
                }
            }
        });


    }


    /**
     * Fetches the product record and wires the whole purchase UI from it. The response is parsed
     * into Data_model_product objects, and the first one drives every label, visibility and button
     * listener. The button listeners close over that object, so the stock and sale values they
     * check come from this response and are not refreshed later. On a network failure, a blocking
     * dialog offers to call this method again.
     */
    private void Get_Product() {
        // Non-cancelable, so the user cannot act on the still-empty screen until the response or
        // error listener dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("در حال ارسال دریافت اطلاعات");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The function name travels in the query string, while the product id and user id go in
        // the POST body built by getParams.
        String url = getString(R.string.URL) + "/Pirani_Get_Product.php?f=Product_detail_sellers";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the JSON below fails.
                progressDialog.dismiss();
                // Built fresh for each response, so a retry never mixes in records from an earlier
                // attempt.
                ArrayList<Data_model_product> product_List = new ArrayList<Data_model_product>();

                try {
                    // A missing key or wrong type throws JSONException, which abandons the loop.
                    // Products parsed before the bad entry remain in the list.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Keys are read by name, and getInt fails on non-numeric values, so the
                        // server must send every one of these fields for each entry.
                        product_List.add(new Data_model_product(
                                jsonObject.getInt("Id_Product"),
                                jsonObject.getInt("Category_Product"),
                                jsonObject.getInt("Mojud_Product"),
                                jsonObject.getInt("Num_mojud_Product"),
                                jsonObject.getInt("MinOmdeOrder_Product"),
                                jsonObject.getString("Name_Product"),
                                jsonObject.getString("Code_Product"),
                                jsonObject.getString("PriceTak_Product"),
                                jsonObject.getString("PriceOmde_Product"),
                                jsonObject.getString("Tozih_Product"),
                                jsonObject.getString("Vazn_Product"),
                                jsonObject.getString("ZamaneAmadeErsam_Product"),
                                jsonObject.getString("MainPicture_Product"),
                                jsonObject.getString("Last_price_Product"),
                                jsonObject.getString("Buy_price_Product"),
                                jsonObject.getInt("admins_id_Product"),
                                jsonObject.getString("Name_Seller_Product"),
                                jsonObject.getString("Active_sale"),
                                jsonObject.getString("count_comment_product"),
                                jsonObject.getString("count_seen_product")

                        ));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("Chatch", e.getMessage());
                }


                // Only the first entry fills the screen. An empty or unparsable array leaves
                // product_List empty, and then the screen stays unfilled.
                if (product_List.isEmpty()) return;
                final Data_model_product data_model_product = product_List.get(0);

                // These five labels take the raw strings as they are, without number formatting.
                TV_name_product.setText(data_model_product.getName_Product());
                text_PriceTak_Product.setText(data_model_product.getPriceTak_Product());
                text_Last_price_Product.setText(data_model_product.getLast_price_Product());
                name_seller.setText(data_model_product.getName_Seller_Product());
                code_product.setText(data_model_product.getCode_Product());

                // The description is treated as HTML and rendered in the WebView rather than in a
                // TextView.
                Get_WebView_info(data_model_product.getTozih_Product());

                // org.json's getString turns a JSON null into the text "null", so that string
                // marks a missing count. INVISIBLE rather than GONE keeps the row's space in the
                // layout.
                if (!data_model_product.getTV_count_comment_product().equals("null")) {
                    Lin_count_comment_product.setVisibility(View.VISIBLE);
                    TV_count_comment_product.setText(data_model_product.getTV_count_comment_product());
                } else {
                    Lin_count_comment_product.setVisibility(View.INVISIBLE);
                }

                // Same rule for the view count: a "null" string hides the row but keeps its space.
                if (!data_model_product.getTV_count_seen_product().equals("null")) {
                    Lin_count_seen_product.setVisibility(View.VISIBLE);
                    TV_count_seen_product.setText(data_model_product.getTV_count_seen_product());
                } else {
                    Lin_count_seen_product.setVisibility(View.INVISIBLE);
                }

                // The bulk-price row shows only when both the minimum bulk quantity and the bulk
                // price are positive. The && skips parsing the price when the minimum is 0.
                // Example: minimum 10 with price "90000" shows the row, while minimum 0 hides it
                // without parsing the price.
                if (data_model_product.getMinOmdeOrder_Product() > 0 && (Integer.parseInt(data_model_product.getPriceOmde_Product()) > 0)) {
                    text_MinOmdeOrder_Product.setText(String.valueOf(data_model_product.getMinOmdeOrder_Product()));
                    text_PriceOmde_Product.setText(data_model_product.getPriceOmde_Product());

                } else {
                    Layout_PriceOmde.setVisibility(View.GONE);

                }

                // A positive last price shows the discounted-price layout and the line drawn over
                // the unit price, while "0" hides both. The string must parse as an int.
                if (Integer.parseInt(data_model_product.getLast_price_Product()) > 0) {
                    Layout_Namaye_Kolo_2_Gheymat_BaTakhfif.setVisibility(View.VISIBLE);
                    Khat_Khordegi_PriceTak.setVisibility(View.VISIBLE);


                } else {
                    Layout_Namaye_Kolo_2_Gheymat_BaTakhfif.setVisibility(View.GONE);
                    Khat_Khordegi_PriceTak.setVisibility(View.GONE);

                }

                // The starting quantity is what the local cart already holds for this product id,
                // so reopening the screen shows an earlier add.
                text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));


                // The discount badge shows only when the last price is positive and below the unit
                // price.
                if (Integer.parseInt(data_model_product.getLast_price_Product()) > 0 && (Integer.parseInt(data_model_product.getLast_price_Product()) < Integer.parseInt(data_model_product.getPriceTak_Product()))) {
                    // The discount is whole-number percent off the single-unit price, computed
                    // with integer division so the fraction is dropped. Example: Last price 80000
                    // and unit price 100000 give 80000*100/100000 = 80, so 100 - 80 = 20 percent.
                    // With 66667 over 100000 the quotient 66 gives 34. Both strings go through
                    // Integer.parseInt, so they must be plain whole numbers; Last*100 is taken
                    // as a long so that it cannot overflow.
                    Darsad_Takhfif = (int) (100 - ((Integer.parseInt(data_model_product.getLast_price_Product()) * 100L) / Integer.parseInt(data_model_product.getPriceTak_Product())));
                    Layout_Darsad_Takhfif_Namaye_Koli_2.setVisibility(View.VISIBLE);
                    TV_Darsad_Takhfif_Namaye_Koli_2.setText(String.valueOf(Darsad_Takhfif));

                } else {
                    Layout_Darsad_Takhfif_Namaye_Koli_2.setVisibility(View.GONE);
                }
                // A unit price string of at most one character, such as "0" or "", is taken as no
                // sellable price, and the else branch hides every price and cart control. Example:
                // "15000" has length 5 and keeps them.
                if (data_model_product.getPriceTak_Product().length() > 1) {


                    // Products already in the cart start with the plus and minus controls instead
                    // of the add button.
                    if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product()) > 0) {
                        but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
                        Layout_But_Incer_Decer.setVisibility(View.VISIBLE);

                    } else {
                        but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.VISIBLE);
                        Layout_But_Incer_Decer.setVisibility(View.GONE);

                    }


                    // The checks run in order, so an inactive sale wins over any stock value.
                    // Stock 0 and -1 relabel and recolour the add button but leave it visible, and
                    // -2 hides it. A positive stock keeps the layout's own text. The click handler
                    // below repeats the stock and sale check, so a relabelled button adds nothing.
                    if (!data_model_product.isAvtive_sale()) {
                        but_Ezafe_Kardan_be_Khrid_Koli.setText("فروش غیر فعال");
                        but_Ezafe_Kardan_be_Khrid_Koli.setBackground(context.getResources().getDrawable(R.drawable.buttom_zard));
                    } else if (data_model_product.getNum_mojud_Product() == 0) {
                        but_Ezafe_Kardan_be_Khrid_Koli.setText("ناموجود");
                        but_Ezafe_Kardan_be_Khrid_Koli.setBackground(context.getResources().getDrawable(R.drawable.buttom_zard));
                    } else if (data_model_product.getNum_mojud_Product() == -1) {
                        but_Ezafe_Kardan_be_Khrid_Koli.setText("بزودی");
                        but_Ezafe_Kardan_be_Khrid_Koli.setBackground(context.getResources().getDrawable(R.drawable.buttom_zard));
                    } else if (data_model_product.getNum_mojud_Product() == -2) {
                        but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
                    }

                    // Listeners are attached here, inside the response, because they need the
                    // parsed product. Until the response arrives these buttons have no handler.
                    but_Ezafe_Kardan_be_Khrid_Koli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Both operands are plain booleans, so & gives the same result as &&
                            // here, except that isAvtive_sale is always evaluated. Adding needs
                            // positive stock and an active sale; otherwise the click only
                            // refreshes the badge.
                            if (data_model_product.getNum_mojud_Product() > 0 & data_model_product.isAvtive_sale()) {
                                // The cart entry records the product id, seller id and name, and
                                // both prices. The boolean reports whether the insert took effect.
                                boolean success = db.Ezafe_Kaeran_Product_Be_Sabad_Kharid(
                                        data_model_product.getId_Product(),
                                        data_model_product.getAdmins_id_Product(),
                                        data_model_product.getName_Seller_Product(),
                                        data_model_product.getLast_price_Product(),
                                        data_model_product.getPriceTak_Product()
                                );

                                // The quantity is reread from the database even when the insert
                                // fails, so the label always matches what is stored.
                                text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));
                                // The add button is swapped for the plus and minus controls only
                                // on success, so a failed insert leaves the add button in place.
                                if (success) {
                                    Toast.makeText(context, "محصول به سبد خرید اضافه شد", Toast.LENGTH_SHORT).show();
                                    but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
                                    Layout_But_Incer_Decer.setVisibility(View.VISIBLE);

                                }

                            }
                            // Refreshes the action-bar badge from the cart total after every
                            // click, whether or not anything was added.
                            checkSabad();

                        }
                    });

                    but_Incr_Tedad_Khrid_Koli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stored quantity may not exceed the stock count parsed from this
                            // response. Example: with stock 3 and 3 already in the cart, a toast
                            // naming 3 appears instead of an increment; with 2 in the cart it goes
                            // up to 3.
                            if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product()) < data_model_product.getNum_mojud_Product()) {
                                // Increments and then rereads, so the label shows the database's
                                // own count rather than a local guess.
                                db.Incer_Tedade_Product_to_Sabad_Kharid(data_model_product.getId_Product(), data_model_product.getName_Seller_Product());
                                text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));
                            } else {
                                Toast.makeText(context, "بیشتر از " + data_model_product.getNum_mojud_Product() + " عدد موجود نیست", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    but_Decer_Tedad_Khrid_Koli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Above 1, the quantity drops by one. At 1 or below, the second branch
                            // deletes the entry instead, and the buttons swap back only if the
                            // delete reports success. Example: 2 becomes 1, and the next click
                            // removes the product from the cart.
                            if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product()) > 1) {
                                db.Decer_Tedade_Product_to_Sabad_Kharid(data_model_product.getId_Product(), data_model_product.getName_Seller_Product());
                                text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));

                            } else if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product()) < 2 && db.Del_Product_Az_Sabad_Kharid(data_model_product.getId_Product(), data_model_product.getName_Seller_Product())) {
                                Toast.makeText(context, "محصول از سبد خرید حذف شد", Toast.LENGTH_SHORT).show();
                                but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.VISIBLE);
                                Layout_But_Incer_Decer.setVisibility(View.GONE);

                            }
                            // The badge is updated after every minus click, including clicks that
                            // changed nothing.
                            checkSabad();
                        }
                    });
                } else {
                    // With no usable unit price, the buttons and all price texts are hidden, so
                    // the product shows as information only.
                    but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
                    Layout_But_Incer_Decer.setVisibility(View.GONE);
                    text_PriceTak_Product.setVisibility(View.GONE);
                    text_Last_price_Product.setVisibility(View.GONE);
                    Layout_PriceOmde.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog cannot be cancelled, so the only way out is the retry button. That
                // button calls Get_Product again with a new progress dialog and request, and
                // repeated failures repeat this loop.
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خطای اتصال به اینترنت");
                builder.setCancelable(false);
                builder.setIcon(R.drawable.disconnect_internet);
                builder.setMessage("برنامه به اینترنت دسترسی ندارد \n" +
                        "لطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");

                builder.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        Get_Product();
                    }
                });
                builder.show();
            }
        }) {

            // Sent as form fields in the POST body. User_Id falls back to "0" for a guest.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new Hashtable<String, String>();
                map.put("Id_Product", String.valueOf(Id_Product));
                map.put("User_Id", settings.getString("User_Id", "0"));
                return map;
            }
        };

        // A 15-second timeout with zero retries means Volley makes one attempt, so a slow server
        // shows the error dialog instead of a silent repeat. The backoff multiplier has no effect
        // when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Because the queue is created lazily, whichever request runs first creates it and the
        // others reuse it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Renders the product description HTML inside a fixed wrapper in the Web_View widget.
     */
    private void Get_WebView_info(String html) {

        WebView webview = (WebView) findViewById(R.id.Web_View);

        // This local named settings hides the SharedPreferences field of the same name inside this
        // method; here it holds the WebView's settings.
        WebSettings settings = webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8"); //Charset of web page
        // LOAD_NO_CACHE makes the WebView load any resource the description references from the
        // network instead of from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        // Zoom is turned off both as support and as built-in controls, and the default font size
        // is 14.
        settings.setSupportZoom(false);
        settings.setDefaultFontSize(14);
        settings.setBuiltInZoomControls(false);


        // The description HTML is inserted as-is inside a right-to-left, justified div. The page
        // loads the Yekan font from the app's assets and uses a transparent background so the
        // layout colour shows through.
        // loadDataWithBaseURL takes the page as it is; loadData would read '%' and '#' in the
        // description as URL escapes.
        webview.loadDataWithBaseURL(null, "<html><body>" +
                        "<style>@font-face { font-family: 'myface';" +
                        "src: url('file:///android_asset/yekan.ttf');}" +
                        "BODY, HTML {background: transparent;  }" +
                        " body {  font-family: 'myface', serif;} " +
                        "</style>" +
                        "<div style='text-align: " +
                        "justify; line-height: 23px;float:right' dir='rtl'>" +
                        html +
                        "</div>" +
                        "</body></html>"
                , "text/html", "UTF-8", null);

    }


    /**
     * Loads the product's comments and attaches them to recyclerView_Product. Each comment model
     * also receives the current User_Id alongside the server fields. The adapter and layout
     * manager are created only after a fully parsed response. A JSONException leaves the list
     * unattached, and a network error only dismisses the progress dialog, with no retry offered.
     */
    public void Get_Nazar() {

        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.setCancelable(false);
        pDialog.show();

        String URL_Get_Nazarat = getString(R.string.URL) + "/Pirani_Get_Coment_Product.php?f=Get_Nazarat";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Get_Nazarat, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so the dialog closes whether or not parsing succeeds.
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // Appends to the shared field list rather than building a local one.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        data_model_talar_gofogos.add(new Data_model_Talar_Gofogo(
                                settings.getString("User_Id", "0"),
                                jsonObject.getString("Id_comment"),
                                jsonObject.getString("famil"),
                                jsonObject.getString("comment"),
                                jsonObject.getString("dates"),
                                jsonObject.getString("Count_Like"),
                                jsonObject.getString("Count_DisLike"),
                                jsonObject.getString("what_Like_User")));

                    }
                    // The adapter is built after the loop, so it receives the complete list at
                    // once.
                    adapte_nazar_product = new Adapte_Nazar_Product(context, data_model_talar_gofogos);
                    recyclerView_Product = findViewById(R.id.recyclerView_Product);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    // Starts the list scrolled to the final entry in the server's order.
                    linearLayoutManager.scrollToPosition(data_model_talar_gofogos.size() - 1);
                    recyclerView_Product.setLayoutManager(linearLayoutManager);
                    recyclerView_Product.setAdapter(adapte_nazar_product);


                } catch (JSONException e) {
                    e.printStackTrace();


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No retry here; the comment area simply stays empty.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("User_Id", settings.getString("User_Id", "0"));
                params.put("Id_Product", String.valueOf(Id_Product));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Posts the text in ET_masge_user as a comment on Id_Product for the current user. The server
     * replies with a JSON array, and each element whose Result is "OK" shows a confirmation toast
     * and clears the input. A JSONException shows a toast with the exception text. A network error
     * opens the same blocking retry dialog used for the product, whose button resends through this
     * method.
     */
    public void Send_maseg_user() {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.setCancelable(false);
        pDialog.show();

        String URL_Send_maseg_user = getString(R.string.URL) + "/Pirani_Get_Coment_Product.php?f=Send_maseg_user";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Send_maseg_user, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Any element other than "OK" is skipped without a message, so a rejected
                        // comment leaves its text in place for another try.
                        if (jsonObject.getString("Result").equals("OK")) {
                            Toast.makeText(context, "باموفقیت ثبت شد و پس از تایید نمایش داده میشود", Toast.LENGTH_LONG).show();
                            ET_masge_user.setText("");
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception's text comes before the message in this toast.
                    Toast.makeText(context, e + "ثبت نظر با شکست موجه شد", Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خطای اتصال به اینترنت");
                builder.setCancelable(false);
                builder.setIcon(R.drawable.disconnect_internet);
                builder.setMessage("برنامه به اینترنت دسترسی ندارد \n" +
                        "لطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");

                builder.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // A retry builds a new request, so getParams reads the text field afresh,
                        // and whatever it holds by then is what gets sent.
                        Send_maseg_user();
                    }
                });
                builder.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new Hashtable<String, String>();
                map.put("User_Id", settings.getString("User_Id", "0"));
                map.put("Id_Product", String.valueOf(Id_Product));
                // This is the untrimmed text at dispatch time, not the trimmed copy checked in
                // onClick.
                map.put("comment", ET_masge_user.getText().toString());
                return map;
            }
        };
        // One attempt only, so Volley does not resend the comment after a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * The four slider callbacks below are required by the two interfaces; none of them does
     * anything.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPostResume() {
        // Runs after every resume, so the badge and the drawer's user state pick up changes made
        // in other screens, such as changes to the local cart or the stored User_Id.
        super.onPostResume();
        custom_action_bar();
        // drawerLayout_main is first assigned here, so the back handler and the menu button depend
        // on this having run.
        NavigationView_main();


    }

    @Override
    public void onBackPressed() {
        // Back first closes the right-side drawer; only a second press leaves the screen.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        } else {

            finish();
        }

    }

    /**
     * Sets up the action bar: title, drawer toggle, cart badge, search and cart buttons. The cart
     * button decides where to go from the local database. An empty cart gives a toast, one seller
     * opens the cart screen for that seller directly, and several sellers ask the user to pick one
     * first.
     */
    private void custom_action_bar() {

        TextView title = findViewById(R.id.Action_Bar_Titel);
        ImageView Menu = findViewById(R.id.Action_Bar_Menu);
        ImageView Search = findViewById(R.id.Action_Bar_Search);
        ImageView Sabad_Kharid = findViewById(R.id.Action_Bar_Sabad_Kharid);
        Action_Bar_Tedad_Product_Sabad_Kharid = findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        title.setText("فروشگاه اینترنتی نمونه");

        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens from the right side, matching the Gravity.RIGHT checks
                // elsewhere.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }

            }
        });

        // The badge shows the total from the local cart and is hidden at zero. checkSabad repeats
        // this logic after cart changes.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText((db.get_Tedade_Kole_Product_Sabad_Kharid() + "")
            );
        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);
            }
        });

        Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the cart total first, then on the number of distinct sellers in the
                // cart.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {

                    // One entry per seller, labelled with the name, two spaces and the seller's
                    // product count in brackets. Example: sellers A with 2 items and B with 1 give
                    // "A  (2)" and "B  (1)".
                    final String[] names_Seller_sabad_khrid = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                    for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                        String Name_Seller = db.get_Name_Seller_in_Sabad_Kharid(i);
                        names_Seller_sabad_khrid[i] = Name_Seller + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller) + ")";

                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("انتخاب سبد خرید");
                    // Reset before each dialog, so a pick from an earlier dialog cannot be
                    // confirmed without the user choosing again.
                    Item_Entekhab_Shode_Sabad_khrid = -1;
                    builder.setSingleChoiceItems(names_Seller_sabad_khrid, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Tapping a row only records the seller id, name and index; nothing
                            // happens until the confirm button is pressed.
                            Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(i));
                            Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(i);
                            Item_Entekhab_Shode_Sabad_khrid = i;
                        }
                    });

                    builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });


                    builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming without a pick shows a toast and closes the dialog, so
                            // the user must tap the cart button again.
                            if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                intent.putExtra("Admin_id", Admin_id);
                                intent.putExtra("Admin_Name", Admin_Name);
                                // Uses request code 23 and passes the seller id and name. This
                                // screen then finishes, unlike the single-seller path, so Back
                                // from the cart does not return here.
                                startActivityForResult(intent, 23);
                                finish();
                            }

                        }
                    });
                    builder.show();
                } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                    // With one seller there is nothing to choose: index 0 is that seller, and this
                    // screen stays open beneath the cart screen.
                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                    intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                    intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                    startActivityForResult(intent, 23);
                }
            }
        });
    }

    /**
     * Finds the drawer views, shows the user's name or a guest label, and attaches a handler to
     * each entry. Most entries close the drawer before acting. Three entries choose their target
     * from a Talmil_Form_* flag, two require a User_Id other than "" and "0", and the rest share
     * the app, log out, exit or open a fixed web page.
     */
    private void NavigationView_main() {

        drawerLayout_main = findViewById(R.id.drawerLayout_main);


        TextView Nav_main_NameUser = findViewById(R.id.Nav_main_NameUser);
        LinearLayout Nav_main_vorod = findViewById(R.id.Nav_main_vorod);
        LinearLayout Nav_main_SabteNam = findViewById(R.id.Nav_main_SabteNam);
        LinearLayout Nav_main_Virayesh_User = findViewById(R.id.Nav_main_Virayesh_User);
        LinearLayout Nav_main_Gozareshat = findViewById(R.id.Nav_main_Gozareshat);
        LinearLayout Nav_main_SharjKifPol = findViewById(R.id.Nav_main_SharjKifPol);
        LinearLayout Nav_main_TamasBama = findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Share_App = findViewById(R.id.Share_App);
        LinearLayout Nav_main_Exit_User = findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App = findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar = findViewById(R.id.Nav_main_Sinaafzar);
        LinearLayout Layout_Sabtenam_Vorod = findViewById(R.id.Layout_Sabtenam_Vorod);


        // Here only an empty User_Id means guest. The name shown is User_Name and User_Family
        // joined by a space.
        if (!settings.getString("User_Id", "").equals("")) {
            Nav_main_NameUser.setText(settings.getString("User_Name", "") + " " + settings.getString("User_Family", ""));
            Layout_Sabtenam_Vorod.setVisibility(View.GONE);
            Nav_main_Exit_User.setVisibility(View.VISIBLE);
            Nav_main_Virayesh_User.setVisibility(View.VISIBLE);

        } else {
            Nav_main_NameUser.setText("کاربر مهمان");
            Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
            Nav_main_Exit_User.setVisibility(View.GONE);
            Nav_main_Virayesh_User.setVisibility(View.GONE);
        }


        Nav_main_vorod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();

                }

                // When the flag equals "Ok", the user goes to Ersal_SMS_SabtenamActivity with a
                // Mod extra naming the flow; otherwise to the form screen.
                if (settings.getString("Talmil_Form_Vorod", "").equals("Ok")) {
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "Vorod_User");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, Vorod_User_Activity.class);
                    startActivity(intent);
                }
            }
        });
        Nav_main_SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Same flag rule, using Talmil_Form_Sabte_Nam and Mod "SabteNam_User" for both
                // targets.
                if (settings.getString("Talmil_Form_Sabte_Nam", "").equals("Ok")) {
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                }

            }
        });
        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Same rule again, keyed by Talmil_Form_Virayesh with Mod "Virayesh".
                if (settings.getString("Talmil_Form_Virayesh", "").equals("Ok")) {
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "Virayesh");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod", "Virayesh");
                    startActivity(intent);
                }

            }
        });

        Nav_main_Gozareshat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Both "" and "0" count as no user, the same rule the comment send button uses.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    intent.putExtra("Mod_Froshgah", "sellers");
                    startActivity(intent);
                }

            }
        });

        Nav_main_SharjKifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                // Same guard as the entry above: a User_Id of "" or "0" gets a toast instead of
                // opening KifPol_Activity.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, KifPol_Activity.class);
                    startActivity(intent);
                }


            }
        });

        Nav_main_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();

                }
                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(intent);
            }
        });

        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text comes from the Share_app string resource, which is also used as
                // the chooser title.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Share_app)));
            }
        });


        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از بخش کاربری");
                builder.setMessage("آیا از بخش کاربری خارج می شوید؟");

                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Logout clears User_Id and the three form flags. The send button and the
                        // guarded drawer entries then treat the user as a guest, and the next
                        // routing goes to the form screens. apply writes to disk asynchronously,
                        // while later reads of settings already see the cleared values.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");

                        pref.apply();

                        // The drawer is updated in place because NavigationView_main runs again
                        // only on the next resume.
                        Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
                        Nav_main_Exit_User.setVisibility(View.GONE);
                        Nav_main_Virayesh_User.setVisibility(View.GONE);
                        Nav_main_NameUser.setText("کاربر مهمان");

                    }
                });

                builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });
        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");

                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // finishAffinity exists only from API 16, so on older devices the confirm
                        // button just closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        }

                    }
                });

                builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });
        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/"));
                startActivity(browserIntent);

            }
        });
    }

    /**
     * Shows or hides the action-bar badge from the total number of products in the local cart. It
     * is called after add and minus clicks and needs Action_Bar_Tedad_Product_Sabad_Kharid, which
     * custom_action_bar sets during onPostResume before the user can tap a button.
     */
    public void checkSabad() {
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText((String.valueOf(db.get_Tedade_Kole_Product_Sabad_Kharid()))
            );
        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches slide images for the product and loads them into slider_Home_Product. Each JSON item
     * supplies a title, a picture file name and a Duration. The title, with a 1-based index added,
     * becomes both the slide description and the key of a map whose value is the full image URL.
     * No progress dialog is shown, and a network error only shows a toast.
     */
    private void SliderHome() {
        final SliderLayout Slider_Home_Product = findViewById(R.id.slider_Home_Product);

        String URL_Image_Show = getString(R.string.URL) + "/Pirani_Get_Image.php?f=Image_Home_Product";

        final StringRequest stringRequest1 = new StringRequest(Request.Method.POST, URL_Image_Show, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HashMap<String, String> url_maps1 = new HashMap<String, String>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The index suffix keeps equal titles distinct as map keys. Example: two
                        // items titled X become "X(1)" and "X(2)"; without the suffix the second
                        // would replace the first. Images are served from the /sellers/Opitures/
                        // folder under the base URL.
                        url_maps1.put(jsonObject.getString("title") + "(" + String.valueOf(i + 1) + ")", getString(R.string.URL) + "/sellers/Opitures/" + jsonObject.getString("picName"));
                        Duration = jsonObject.getInt("Duration");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("Catch_Product", e.getMessage());
                }


                // HashMap iteration order does not follow insertion order, so slides may not
                // appear in the server's order. If parsing stopped at a bad entry, the entries
                // read before it still become slides.
                for (String name : url_maps1.keySet()) {
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .description(name)
                            .image(url_maps1.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit);


                    // Each slide carries its name under "extra" in its bundle. onSliderClick is
                    // empty, so nothing in this class reads it.
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("extra", name);


                    Slider_Home_Product.addSlider(textSliderView);


                }

                Slider_Home_Product.setPresetTransformer(SliderLayout.Transformer.Accordion);
                Slider_Home_Product.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                Slider_Home_Product.setCustomAnimation(new DescriptionAnimation());
                // If no item was parsed, Duration keeps its previous value, which is 0 on the
                // first load.
                Slider_Home_Product.setDuration(Duration);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Slider failures are reported only by toast; the product and comment requests
                // carry on independently.
                Toast.makeText(context, "خطای بارگذاری آدرس تصاویر اسلایدر", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("Id_Product", String.valueOf(Id_Product));
                params.put("Mode_Seller_or_Binalood", Mode_Seller_or_Binalood);
                return params;
            }
        };
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so no further requests from this screen are processed
        // once it is gone.
        if (requestQueue != null) requestQueue.stop();
    }
}
