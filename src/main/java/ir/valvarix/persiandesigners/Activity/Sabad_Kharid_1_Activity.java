/*
 * Lists the products stored locally for one seller, refreshes their prices and stock from the
 * server, and decides whether the user may go on to SabadKharid_2Activity. onCreate reads Admin_id
 * and Admin_Name from the intent and calls Send_Product_SabadKharid. That method POSTs the locally
 * stored product ids; its response handler fills data_model_products, writes the server prices
 * back to the DatabaseManager, copies the trailing settings object into fields, then shows totals
 * and binds the adapter. The Next button compares stored counts with server stock and forwards
 * those settings fields as extras. onPostResume rebuilds the action bar and the drawer, and
 * checkSabad resyncs the badge and totals from the database.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.Adapte.Adapte_Namaye_Koli_Product_2;
import ir.valvarix.persiandesigners.Data_Model.Data_model_product;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.MyAdapterCallBack;
import ir.valvarix.persiandesigners.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implementing MyAdapterCallBack exposes checkSabad, which rereads the badge count and the three
 * totals straight from the database rather than from the in-memory list.
 */
public class Sabad_Kharid_1_Activity extends AppCompatActivity implements MyAdapterCallBack {
    /**
     * Mode_Seller_or_Binalood is assigned only inside the response handler, so it stays null until
     * a server response has been processed.
     */
    String Admin_Name, Mode_Seller_or_Binalood;
    /**
     * Stays 0 when the extra is missing, because Bundle.getInt returns 0 for an absent key and the
     * catch below leaves it untouched when there are no extras at all.
     */
    int Admin_id;
    TextView Action_Bar_Tedad_Product_Sabad_Kharid;
    SharedPreferences.Editor pref;
    SharedPreferences settings;
    RecyclerView recyclerView_Product_sabad_Kharid;
    /**
     * Holding the activity in a field lets the anonymous listeners and the Volley callbacks use it
     * as their Context without writing the outer-class reference.
     */
    Context context = this;
    final DatabaseManager db = new DatabaseManager(context);
    /**
     * The single list that the Next-button stock check and the adapter both read; only the
     * response handler appends to it.
     */
    ArrayList<Data_model_product> data_model_products = new ArrayList<>();
    Adapte_Namaye_Koli_Product_2 adapte_namaye_koli_product_2;
    TextView tv_Jame_Faktor_Bedone_Takhfif_Jam, tv_Jame_Faktor_Takhfif_Jam, tv_Jame_Faktor_Kol_Geymat_Kol;
    Button But_SabadKhadid_Next, But_SabadKhadid_Home;
    /**
     * Sentinel -1 means no row has been picked in the seller-choice dialog; any other value is a
     * row index in that dialog.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    String TitleActionBar = "فروشگاه اینترنتی نمونه";
    private DrawerLayout drawerLayout_main;
    ProgressDialog pDialog;
    private RequestQueue requestQueue;
    /**
     * All of these are copied from the last element of the server response; if parsing throws
     * before they are reached they keep their default 0 (or null for the Strings below) and are
     * forwarded that way.
     */
    int posting_method_hozuri, posting_method_posti, posting_method_peyk, peyk_price, free_peyk_price_above, payment_method_naghdi,
            payment_method_kartkhan, payment_method_online, payment_method_kifpul, kif_pul, only_zamandar, kif_pul_darsad;
    String payam_sabade_kharid, SaatKari, DaqiqeKari, RozHafteKari, Tarikh_Roz_Kari, Tarikh_Mah_Kari, Tarikh_Sal_Kari;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sabad__kharid_1_);

        // The same private "settings" preferences supply User_Id to the request parameters and
        // decide whether the drawer shows a signed-in user or a guest.
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        tv_Jame_Faktor_Bedone_Takhfif_Jam = findViewById(R.id.tv_Jame_Faktor_Bedone_Takhfif_Jam);
        tv_Jame_Faktor_Takhfif_Jam = findViewById(R.id.tv_Jame_Faktor_Takhfif_Jam);
        tv_Jame_Faktor_Kol_Geymat_Kol = findViewById(R.id.tv_Jame_Faktor_Kol_Geymat_Kol);
        But_SabadKhadid_Next = findViewById(R.id.But_SabadKhadid_Next);
        But_SabadKhadid_Home = findViewById(R.id.But_SabadKhadid_Home);
        recyclerView_Product_sabad_Kharid = findViewById(R.id.RecyclerView_Namaye_Koli_Product);

        // getExtras() returns null when the activity is started without extras; the resulting
        // NullPointerException is swallowed, leaving Admin_id at 0 and Admin_Name null.
        Bundle extras = getIntent().getExtras();
        try {
            Admin_id = extras.getInt("Admin_id");
            Admin_Name = extras.getString("Admin_Name");
        } catch (Exception e) {
        }

        But_SabadKhadid_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // Result code 23 with an empty intent; onActivityResult below reacts only to
                // request 22, so this code finishes a parent screen only if that screen handles
                // it.
                setResult(23, i);
                finish();
            }
        });

        But_SabadKhadid_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop does not stop at the first shortfall, so every product that is short
                // gets its own toast before the move on is blocked.
                boolean Moj_Sabad = true;
                for (int i = 0; i < data_model_products.size(); i++) {
                    final Data_model_product datafinal = data_model_products.get(i);
                    // Example: the database holds 3 of a product whose server stock is 2, so 3 > 2
                    // shows the toast and clears the flag; holding exactly 2 passes.
                    if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(datafinal.getId_Product()) > datafinal.getNum_mojud_Product()) {
                        Toast.makeText(context, "موجودی " + datafinal.getName_Product() + " کافی نمی باشد", Toast.LENGTH_LONG).show();
                        Moj_Sabad = false;
                    }
                }

                if (Moj_Sabad) {
                    Intent i = new Intent(context, SabadKharid_2Activity.class);

                    // The extras carry the values the response handler copied from the settings
                    // object, under keys that match the JSON keys.
                    i.putExtra("Admin_id", Admin_id);
                    i.putExtra("Admin_Name", Admin_Name);
                    i.putExtra("Mode_Seller_or_Binalood", Mode_Seller_or_Binalood);
                    i.putExtra("posting_method_hozuri", posting_method_hozuri);
                    i.putExtra("posting_method_posti", posting_method_posti);
                    i.putExtra("posting_method_peyk", posting_method_peyk);
                    i.putExtra("peyk_price", peyk_price);
                    i.putExtra("free_peyk_price_above", free_peyk_price_above);
                    i.putExtra("payment_method_naghdi", payment_method_naghdi);
                    i.putExtra("payment_method_kartkhan", payment_method_kartkhan);
                    i.putExtra("payment_method_online", payment_method_online);
                    i.putExtra("payment_method_kifpul", payment_method_kifpul);
                    i.putExtra("kif_pul", kif_pul);
                    i.putExtra("SaatKari", SaatKari);
                    i.putExtra("DaqiqeKari", DaqiqeKari);
                    i.putExtra("RozHafteKari", RozHafteKari);
                    i.putExtra("Tarikh_Roz_Kari", Tarikh_Roz_Kari);
                    i.putExtra("Tarikh_Mah_Kari", Tarikh_Mah_Kari);
                    i.putExtra("Tarikh_Sal_Kari", Tarikh_Sal_Kari);
                    i.putExtra("only_zamandar", only_zamandar);
                    i.putExtra("kif_pul_darsad", kif_pul_darsad);

                    // Request code 22 is the only one onActivityResult acts on.
                    startActivityForResult(i, 22);
                }
            }
        });

        recyclerView_Product_sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "DCSC", Toast.LENGTH_SHORT).show();
            }
        });

        // The request starts straight away; the totals, the message dialog and the list adapter
        // are filled only once its response arrives.
        Send_Product_SabadKharid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the next step that carries data closes this screen and passes code 23
        // upward; a return without data, such as the back key there, keeps the user here. Results
        // for request 23, from another copy of this screen, are ignored.
        if (requestCode == 22 && data != null) {
            Intent mainpage = new Intent(context, MainActivity.class);
            setResult(23, mainpage);
            finish();
        }
    }

    /**
     * Fetches the current server data for the stored products, then refreshes local prices,
     * settings fields, totals and the list. On a network failure it offers a retry that calls this
     * method again.
     */
    public void Send_Product_SabadKharid() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات");
        // A non-cancelable progress dialog blocks the screen until either the success or the error
        // listener dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        // The endpoint is built from the URL string resource, so the server host is chosen at
        // build time through resources.
        final String url = getString(R.string.URL) + "/Shop_SabadKharid_1.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the JSON turns out to
                // be malformed.
                pDialog.dismiss();
                ArrayList<Integer> Id_product = new ArrayList<>();

                try {
                    // Expected shape: N product objects followed by one settings object. With 4
                    // elements, indexes 0 to 2 are products and index 3 holds the settings.
                    JSONArray jsonArray = new JSONArray(response);
                    // i is declared outside the loop so it still equals length - 1 afterwards and
                    // points at the settings object. For an empty array the loop is skipped and
                    // getJSONObject(-1) throws a JSONException, which the catch handles.
                    int i;
                    // every element but the last is a product; the last one holds the shop settings
                    for (i = 0; i < jsonArray.length() - 1; i++) {
                        JSONObject jsonObject_Product = jsonArray.getJSONObject(i);
                        // A missing or non-numeric key throws JSONException, ending the loop;
                        // products added before that stay in the list, and the settings fields
                        // stay unread.
                        data_model_products.add(new Data_model_product(jsonObject_Product.getInt("Id_Product"), jsonObject_Product.getInt("Category_Product"),
                                jsonObject_Product.getInt("Mojud_Product"), jsonObject_Product.getInt("Num_mojud_Product"), jsonObject_Product.getInt("MinOmdeOrder_Product"),
                                jsonObject_Product.getString("Name_Product"), jsonObject_Product.getString("Code_Product"), jsonObject_Product.getString("PriceTak_Product"),
                                jsonObject_Product.getString("PriceOmde_Product"), jsonObject_Product.getString("Tozih_Product"), jsonObject_Product.getString("Vazn_Product"),
                                jsonObject_Product.getString("ZamaneAmadeErsam_Product"), jsonObject_Product.getString("MainPicture_Product"),
                                jsonObject_Product.getString("Last_price_Product"), jsonObject_Product.getString("Buy_price_Product"),
                                jsonObject_Product.getInt("admins_id_Product"), jsonObject_Product.getString("Name_Seller_Product"),
                                jsonObject_Product.getString("Active_sale"), jsonObject_Product.getString("count_comment_product"),
                                jsonObject_Product.getString("count_seen_product")));

                        Id_product.add(jsonObject_Product.getInt("Id_Product"));

                        // The same comparison as the Next button, but here it only warns and does
                        // not block anything.
                        if (jsonObject_Product.getInt("Num_mojud_Product") < db.get_Tedade_Product_Yek_id_Sabad_Kharid(jsonObject_Product.getInt("Id_Product")))
                            Toast.makeText(context, "موجودی " + jsonObject_Product.getString("Name_Product") + " کافی نمی باشد", Toast.LENGTH_LONG).show();

                        // The server's Last_price and PriceTak are written to the local store
                        // before the totals are read below, so those totals use current prices;
                        // moving the total reads above this loop would show stale sums.
                        db.UpData_Last_price_PriceTak(jsonObject_Product.getInt("Id_Product"), jsonObject_Product.getString("Last_price_Product"), jsonObject_Product.getString("PriceTak_Product"));
                    }

                    JSONObject jsonObject_Settings = jsonArray.getJSONObject(i);
                    posting_method_hozuri = jsonObject_Settings.getInt("posting_method_hozuri");
                    posting_method_posti = jsonObject_Settings.getInt("posting_method_posti");
                    // If this key is absent the parse stops here, and payam_sabade_kharid keeps
                    // whatever value it had before, null on the first load.
                    payam_sabade_kharid = jsonObject_Settings.getString("payam_sabade_kharid");
                    posting_method_peyk = jsonObject_Settings.getInt("posting_method_peyk");
                    peyk_price = jsonObject_Settings.getInt("peyk_price");
                    free_peyk_price_above = jsonObject_Settings.getInt("free_peyk_price_above");
                    payment_method_naghdi = jsonObject_Settings.getInt("payment_method_naghdi");
                    payment_method_kartkhan = jsonObject_Settings.getInt("payment_method_kartkhan");
                    payment_method_online = jsonObject_Settings.getInt("payment_method_online");
                    payment_method_kifpul = jsonObject_Settings.getInt("payment_method_kifpul");
                    kif_pul = jsonObject_Settings.getInt("kif_pul");
                    SaatKari = jsonObject_Settings.getString("SaatKari");
                    DaqiqeKari = jsonObject_Settings.getString("DaqiqeKari");
                    RozHafteKari = jsonObject_Settings.getString("RozHafteKari");
                    Tarikh_Roz_Kari = jsonObject_Settings.getString("Tarikh_Roz_Kari");
                    Tarikh_Mah_Kari = jsonObject_Settings.getString("Tarikh_Mah_Kari");
                    Tarikh_Sal_Kari = jsonObject_Settings.getString("Tarikh_Sal_Kari");
                    only_zamandar = jsonObject_Settings.getInt("only_zamandar");
                    kif_pul_darsad = jsonObject_Settings.getInt("kif_pul_darsad");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception text is shown in front of the message, so a parse failure from
                    // an empty response and one from a bad field both end up here.
                    Toast.makeText(context, e + "محصولی وجود ندارد", Toast.LENGTH_LONG).show();
                }

                // Runs whether or not parsing succeeded, so after a partial parse it receives only
                // the products added before the exception.
                db.Del_Product_hazfshodeh_az_database(Admin_Name, data_model_products);

                // Besides null and empty, it skips the literal text "null", which is what
                // org.json's getString returns for a JSON null value.
                if (payam_sabade_kharid != null && !payam_sabade_kharid.equals("") && !payam_sabade_kharid.equals("null")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage(payam_sabade_kharid);
                    builder1.setNegativeButton("باشه", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }

                // These reads come after the price updates above and use the same three calls as
                // Check_jam_factor.
                tv_Jame_Faktor_Bedone_Takhfif_Jam.setText(db.get_Jame_Faktor_BedoneTakhfif(Admin_Name));
                tv_Jame_Faktor_Takhfif_Jam.setText(db.get_Jame_Faktor_Takhfif(Admin_Name));
                tv_Jame_Faktor_Kol_Geymat_Kol.setText(String.valueOf(db.get_Jame_Faktor_QabekPardakht(Admin_Name)));

                // Example: the intent gave no Admin_id, so it is 0 and the mode becomes
                // "Binalood"; any other id selects "Sellers".
                if(Admin_id == 0)Mode_Seller_or_Binalood = "Binalood";
                else Mode_Seller_or_Binalood = "Sellers";

                // The adapter exists only after a response, so until then the RecyclerView has no
                // adapter and shows nothing.
                adapte_namaye_koli_product_2 = new Adapte_Namaye_Koli_Product_2(context, data_model_products, Mode_Seller_or_Binalood, "vertical");
                recyclerView_Product_sabad_Kharid.setLayoutManager(new LinearLayoutManager(context));
                recyclerView_Product_sabad_Kharid.setAdapter(adapte_namaye_koli_product_2);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog must be dismissed here too, because it cannot be cancelled
                // by the user.
                pDialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("خطای اتصال به اینترنت");
                // Not cancelable, so the only way out of this alert is its retry button, which
                // starts the whole request again.
                alert.setCancelable(false);
                alert.setIcon(R.drawable.disconnect_internet);
                alert.setMessage("برنامه به اینترنت دسترسی ندارد \nلطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                alert.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Retrying calls the whole method again, which shows a new progress dialog
                        // and builds a new request on the same queue.
                        Send_Product_SabadKharid();
                    }
                });
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                // Params are built when Volley prepares the request body, so the cart ids reflect
                // the database at send time, not when this method was called. That is on Volley's
                // thread, so it reads through a DatabaseManager of its own: the screen's db shares
                // its query field with the main thread.
                final String Id_Product_SabadKharid = new DatabaseManager(context).get_idProducr_yek_Admin_Name(Admin_Name);
                params.put("id_Product_SabadKharid", Id_Product_SabadKharid);
                params.put("Admin_id", String.valueOf(Admin_id));
                params.put("User_Id", settings.getString("User_Id", ""));
                return params;
            }
        };
        // A 15-second timeout with zero retries: Volley never resends the POST by itself, and a
        // timeout goes straight to the error listener and its manual retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One RequestQueue serves every call, including every retry, and is stopped at destroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue halts its dispatchers, so no requests left in it are sent
        // after this screen is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs on every resume, so returning from another screen refreshes the badge count and
        // sets up the listeners again.
        custom_action_bar();
        // drawerLayout_main is assigned only inside NavigationView_main, so this must have run
        // before the back key or the menu icon reads it.
        NavigationView_main();
    }

    @Override
    public void onBackPressed() {
        // The drawer opens from the right, so back closes it first; otherwise the screen finishes
        // without setResult, and the caller receives RESULT_CANCELED with no data.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawer(Gravity.RIGHT);
        else finish();
    }

    /**
     * Finds the custom action bar views, sets the fixed title, and wires the menu, search and cart
     * icons. It also assigns Action_Bar_Tedad_Product_Sabad_Kharid, which checkSabad relies on.
     */
    private void custom_action_bar() {
        TextView Action_Bar_Titel = findViewById(R.id.Action_Bar_Titel);
        ImageView Img_Menu = findViewById(R.id.Action_Bar_Menu);
        ImageView Img_Search = findViewById(R.id.Action_Bar_Search);
        ImageView Img_Sabad_Kharid = findViewById(R.id.Action_Bar_Sabad_Kharid);
        Action_Bar_Tedad_Product_Sabad_Kharid = findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);
        Action_Bar_Titel.setText(TitleActionBar);

        Img_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the right-side drawer.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawers();
                else drawerLayout_main.openDrawer(Gravity.RIGHT);
            }
        });

        // The badge appears only for a positive total count; zero hides it completely with GONE,
        // so it takes up no space.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText(db.get_Tedade_Kole_Product_Sabad_Kharid() + "");
        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }

        Img_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Search_Activity.class);
                startActivity(i);
            }
        });

        Img_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing stored, the cart icon only shows a toast and opens no screen.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {
                    // More than one seller leads to a choice dialog; a single seller opens that
                    // seller's screen directly; a seller count of 0 falls through and does
                    // nothing.
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {
                        // One row per seller, built as the name, two spaces and the item count in
                        // brackets; for example, a seller holding 3 items shows its name followed
                        // by "(3)".
                        String[] Sellers = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                            // The row index doubles as the seller index, because the positive
                            // button later looks the name up again by the same index, so both
                            // lookups must return sellers in the same order.
                            String Name = db.get_Name_Seller_in_Sabad_Kharid(i);
                            Sellers[i] = Name + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name) + ")";
                        }
                        AlertDialog.Builder b = new AlertDialog.Builder(context);
                        b.setCancelable(true);
                        b.setTitle("انتخاب سبد خرید");
                        // Reset every time the dialog is built, so a choice left from an earlier
                        // dialog cannot carry over.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        b.setSingleChoiceItems(Sellers, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A tap only records the index. This activity's Admin_id and
                                // Admin_Name stay; "تایید" reads the picked seller for the new
                                // cart screen, and "انصراف" leaves everything as it was.
                                Item_Entekhab_Shode_Sabad_khrid = which;
                            }
                        });
                        b.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        b.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // -1 means nothing was tapped since the dialog was built.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                } else {
                                    // The chosen row index is turned back into a seller name, and
                                    // from that name into an admin id with
                                    // get_Bind_NameAdmin_To_IdAdmin.
                                    String Name = db.get_Name_Seller_in_Sabad_Kharid(Item_Entekhab_Shode_Sabad_khrid);
                                    Intent i = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    i.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(Name));
                                    i.putExtra("Admin_Name", Name);
                                    // Opens another copy of this activity for the chosen seller;
                                    // it uses request code 23, which onActivityResult does not
                                    // handle, so its result leaves this screen open.
                                    startActivityForResult(i, 23);
                                }
                            }
                        });
                        b.show();

                    } else {
                        if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                            Intent i = new Intent(context, Sabad_Kharid_1_Activity.class);
                            // With exactly one seller, index 0 gives both the name and, through
                            // the name, the admin id.
                            i.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                            i.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                            startActivityForResult(i, 23);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up the drawer header for a signed-in user or a guest and gives each drawer entry its
     * click action. It is called on every resume, so the header reflects any sign-in made on
     * another screen.
     */
    private void NavigationView_main() {
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);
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

        // A non-empty User_Id counts as signed in, which shows the full name and the edit and
        // sign-out entries and hides the sign-in/sign-up block.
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
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawers();
                // A stored value of "Ok" for this flag sends the user to
                // Ersal_SMS_SabtenamActivity with a Mod extra; any other value opens the plain
                // sign-in screen.
                if (settings.getString("Talmil_Form_Vorod", "").equals("Ok")) {
                    Intent i = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    i.putExtra("Mod", "Vorod_User");
                    startActivity(i);
                } else {
                    Intent i = new Intent(context, Vorod_User_Activity.class);
                    startActivity(i);
                }
            }
        });

        Nav_main_SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawers();
                // The same pattern keyed on Talmil_Form_Sabte_Nam; both branches pass Mod
                // "SabteNam_User", so only the target screen differs.
                if (settings.getString("Talmil_Form_Sabte_Nam", "").equals("Ok")) {
                    Intent i = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    i.putExtra("Mod", "SabteNam_User");
                    startActivity(i);
                } else {
                    Intent i = new Intent(context, Form_SabteNam_Activity.class);
                    i.putExtra("Mod", "SabteNam_User");
                    startActivity(i);
                }
            }
        });

        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawers();
                // Keyed on Talmil_Form_Virayesh; both targets get Mod "Virayesh".
                if (settings.getString("Talmil_Form_Virayesh", "").equals("Ok")) {
                    Intent i = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    i.putExtra("Mod", "Virayesh");
                    startActivity(i);
                } else {
                    Intent i = new Intent(context, Form_SabteNam_Activity.class);
                    i.putExtra("Mod", "Virayesh");
                    startActivity(i);
                }
            }
        });

        Nav_main_Gozareshat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawers();
                // This check also treats a User_Id of "0" as no user, while the header check
                // treats only an empty id that way, so these entries can refuse a user the header
                // shows as signed in.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    // The reports screen is always opened with Mod_Froshgah "sellers", whichever
                    // mode this screen is in.
                    i.putExtra("Mod_Froshgah", "sellers");
                    startActivity(i);
                }
            }
        });

        Nav_main_SharjKifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawers();
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(context, KifPol_Activity.class);
                    startActivity(i);
                }
            }
        });

        Nav_main_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) drawerLayout_main.closeDrawers();
                Intent i = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(i);
            }
        });

        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text share; the same string resource serves as both the shared text and
                // the chooser title.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                startActivity(Intent.createChooser(i, getResources().getString(R.string.Share_app)));
            }
        });

        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از بخش کاربری");
                builder.setMessage("آیا از بخش کاربری خارج می شوید؟");

                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Signing out clears User_Id and the three Talmil flags; User_Name and
                        // User_Family stay stored but are no longer shown, since the header checks
                        // only User_Id.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        // apply() writes in the background, so the views are updated by hand right
                        // after, without waiting for the next resume to rebuild the drawer.
                        pref.apply();
                        Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
                        Nav_main_Exit_User.setVisibility(View.GONE);
                        Nav_main_Virayesh_User.setVisibility(View.GONE);
                        Nav_main_NameUser.setText("کاربر مهمان");
                    }
                });

                builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");

                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // finishAffinity exists only from API 16, so on older devices the confirm
                        // button closes the dialog and nothing else happens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        }
                    }
                });

                builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed external web address in whatever app handles ACTION_VIEW for it.
                final String url = "http://app-maker.example/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    /**
     * Rewrites the three totals for Admin_Name from the database, using the same three calls as
     * the response handler.
     */
    private void Check_jam_factor() {
        tv_Jame_Faktor_Bedone_Takhfif_Jam.setText(db.get_Jame_Faktor_BedoneTakhfif(Admin_Name));
        tv_Jame_Faktor_Takhfif_Jam.setText(db.get_Jame_Faktor_Takhfif(Admin_Name));
        tv_Jame_Faktor_Kol_Geymat_Kol.setText(String.valueOf(db.get_Jame_Faktor_QabekPardakht(Admin_Name)));
    }

    @Override
    public void checkSabad() {
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText(String.valueOf(db.get_Tedade_Kole_Product_Sabad_Kharid()));
        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }

        // The totals are recalculated after the badge, so one call keeps both in step with the
        // database.
        Check_jam_factor();
    }
}
