/*
 * Fetches report rows for the stored user and lists them. onCreate reads an optional mode extra
 * and calls Get_Gozaresh. Get_Gozaresh POSTs the stored User_Id, turns the JSON array reply into
 * Data_model_Gozaresh_Sefaresh rows, and hands them with the mode to Adapte_Gozaresh_Sefaresh in a
 * vertical RecyclerView. On every resume the custom action bar and the right-side drawer are
 * rebuilt from the local cart database and the "settings" SharedPreferences. That keeps the cart
 * badge and the login state in step with changes made in other screens. The drawer field is
 * assigned only in that resume step, and both back handling and the menu icon depend on it.
 */
package ir.valvarix.persiandesigners.Activity.Menu;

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

import ir.valvarix.persiandesigners.Activity.Ersal_SMS_SabtenamActivity;
import ir.valvarix.persiandesigners.Activity.Form_SabteNam_Activity;
import ir.valvarix.persiandesigners.Activity.Sabad_Kharid_1_Activity;
import ir.valvarix.persiandesigners.Activity.Search_Activity;
import ir.valvarix.persiandesigners.Activity.Vorod_User_Activity;
import ir.valvarix.persiandesigners.Adapte.Adapte_Gozaresh_Sefaresh;
import ir.valvarix.persiandesigners.Data_Model.Data_model_Gozaresh_Sefaresh;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Holds one fetched list and the cart-chooser selection as instance state. Volley replies and UI
 * clicks are both delivered on the main thread, so no field needs locking.
 */
public class Gozaresh_Sefareshat_Activity extends AppCompatActivity {
    /**
     * The activity itself, used as the Context for dialogs, intents, toasts and the database;
     * field initializers run before onCreate, so it is set before any method reads it.
     */
    Context context = this;
    /**
     * Queried afresh on every badge refresh and cart click rather than cached, so counts follow
     * cart changes made in other screens.
     */
    DatabaseManager db = new DatabaseManager(context);
    /**
     * Assigned in onCreate from the private "settings" file; every read of User_Id and the
     * Talmil_Form flags in this class goes through it.
     */
    SharedPreferences settings;
    /**
     * Only filled when the user signs out from the drawer.
     */
    SharedPreferences.Editor pref;
    /**
     * Set in NavigationView_main on each resume, not in onCreate.
     */
    private DrawerLayout drawerLayout_main;
    RecyclerView recyclerView_gozaresh_sefareshat;
    /**
     * Appended to by the success listener and never cleared; it is filled once per instance
     * because Get_Gozaresh runs only from onCreate.
     */
    ArrayList<Data_model_Gozaresh_Sefaresh> data_model_gozaresh_sefareshes;
    Adapte_Gozaresh_Sefaresh adapte_gozaresh_sefaresh;
    /**
     * Value of the Mod_Froshgah extra, passed unchanged to the adapter; stays null when the extra
     * or the whole extras bundle is absent.
     */
    String Mode_Seller_or_Binalood;
    /**
     * Index of the seller picked in the cart chooser dialog; -1 is the sentinel for no pick.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    /**
     * Id and name of the picked seller, written together by the chooser's item click and read by
     * its confirm button.
     */
    int Admin_id;
    String Admin_Name;
    /**
     * Fixed title written into the custom action bar on each resume.
     */
    String TitleActionBar = "گزارشات" ;
    /**
     * Created lazily on the first request.
     */
    private RequestQueue requestQueue;
    /**
     * Progress dialog of the current request, kept as a field so onDestroy can close it.
     */
    ProgressDialog pDialog;


    /**
     * The list exists from construction, so the success listener can append to it without a null
     * check.
     */
    public Gozaresh_Sefareshat_Activity() {
        data_model_gozaresh_sefareshes = new ArrayList<>();

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the Calligraphy wrapper so views this activity inflates go
        // through that library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gozaresh_sefareshat);

        // Must be loaded before Get_Gozaresh, since getParams and the error logging read User_Id
        // from it.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras; the resulting
        // NullPointerException is swallowed, so the screen still loads with a null mode.
        try {
            Mode_Seller_or_Binalood = extras.getString("Mod_Froshgah");
        } catch (Exception e) {
        }

        // Only call site of the fetch, so a recreated activity sends the request again into its
        // own new list.
        Get_Gozaresh();
    }

    /**
     * Sends one POST and fills the list from its reply. The RecyclerView gets its adapter only
     * when a reply parses, so after an error or a bad reply the list view stays empty.
     */
    public void Get_Gozaresh() {
        // The dialog cannot be cancelled, which blocks the screen until a reply arrives. Both the
        // success and the error listener dismiss it, so neither path may skip that call; onDestroy
        // dismisses it too, so a reply after the screen is gone finds it already closed.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال دریافت گزارشات");
        pDialog.setCancelable(false);
        pDialog.show();
        // The query string selects the report kind on the server; the user is identified only by
        // the form body built in getParams.
        String URL = getString(R.string.URL) + "/Pirani_Get_Gozareshat.php?f=Gozaresh_sefaresh_sellers";
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String Responce) {
                        pDialog.dismiss();
                        Log.i("Get_For_Web_Catch", Responce);
                        try {
                            // The reply must be a top-level JSON array; an object, an HTML error
                            // page or an empty body throws JSONException and ends in the catch
                            // below.
                            JSONArray jsonArray = new JSONArray(Responce);
                            // An empty array is not an error: the loop adds nothing and an empty
                            // adapter is still attached, with no toast.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getString throws when any of the seven keys is missing and
                                // coerces non-string values to text, so a number 12000 in
                                // total_price_factor arrives as "12000". A row missing a key
                                // aborts the loop: rows added before it stay in the list, but no
                                // adapter is attached.
                                data_model_gozaresh_sefareshes.add(new Data_model_Gozaresh_Sefaresh(
                                        jsonObject.getString("code_rahgiri"),
                                        jsonObject.getString("total_price_factor"),
                                        jsonObject.getString("dates"),
                                        jsonObject.getString("statues_id"),
                                        jsonObject.getString("payment_method"),
                                        jsonObject.getString("delivery_id"),
                                        jsonObject.getString("Name_Seller")
                                ));

                            }
                            // Built after all rows are added, so the adapter sees the complete
                            // list; the mode string is forwarded as its third argument.
                            adapte_gozaresh_sefaresh = new Adapte_Gozaresh_Sefaresh(context,data_model_gozaresh_sefareshes,Mode_Seller_or_Binalood);
                            // The view lookup happens here rather than in onCreate, so the list is
                            // wired up only once data exists.
                            recyclerView_gozaresh_sefareshat = findViewById(R.id.recyclerView_gozaresh_sefareshat);
                            recyclerView_gozaresh_sefareshat.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView_gozaresh_sefareshat.setAdapter(adapte_gozaresh_sefaresh);


                        } catch (JSONException je) {
                            je.printStackTrace();
                            // Any reply that is not a well-formed array of complete rows shows
                            // this toast.
                            Toast.makeText(context,"گزارشی وجود ندارد",Toast.LENGTH_LONG).show();
                            Log.i("catch", "Eroo" + je + "  User_Id: " + settings.getString("User_Id", ""));


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        // Timeouts, connection failures and non-2xx HTTP statuses land here; when
                        // error.getMessage() is null, string concatenation shows the prefix
                        // followed by "null".
                        Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                // Sent as a form-encoded body; with no stored User_Id the server receives an empty
                // value rather than no field.
                params.put("User_Id", settings.getString("User_Id", ""));

                return params;
            }
        };
        // 15000 ms timeout with zero retries: a slow server yields exactly one error after about
        // 15 seconds instead of a repeated POST, and the backoff multiplier has no effect without
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One request queue serves the activity and is stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        // Volley delivers both listeners on the main thread, so they may touch views and the
        // dialog directly.
        requestQueue.add(stringRequest);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after onResume on every resume, so returning from the cart or the login screens
        // refreshes the badge and the drawer header; click listeners are reassigned each time,
        // replacing the previous ones.
        custom_action_bar();
        NavigationView_main();

    }

    @Override
    public void onBackPressed() {
        // drawerLayout_main stays null until the first onPostResume. The drawer opens from the
        // right edge, so back first closes it and only a second back finishes.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null) pDialog.dismiss();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Binds the action bar views from the activity layout; being called on each resume, it
     * recomputes the badge from the database every time the screen returns.
     */
    private void custom_action_bar() {
        TextView Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView Sabad_Kharid_Action_Bar = findViewById(R.id.Action_Bar_Sabad_Kharid);
        TextView Tedad_Product = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        Titel.setText(  TitleActionBar);

        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the drawer assigned by NavigationView_main, which runs right after this
                // method, so the field is set by the time a click arrives.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // A count of 0 hides the badge instead of showing a zero; when positive, the count is
        // queried a second time for the text.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Tedad_Product.setVisibility(View.VISIBLE);
            Tedad_Product.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        } else {
            Tedad_Product.setVisibility(View.GONE);
        }

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);

            }
        });
        Sabad_Kharid_Action_Bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent ;
                // Three cases by cart content: an empty cart shows a toast, one seller opens that
                // seller's cart directly, and several sellers first ask which cart to open.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0){
                    Toast.makeText(context,"سبد خرید خالی است",Toast.LENGTH_LONG).show();
                }else {
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {

                        // One label per seller: the name, two spaces, then the product count in
                        // parentheses. Sellers A with 3 items and B with 1 read "A  (3)" and "B
                        // (1)", in the index order the database reports.
                        String[] Name_Seller_and_Tedade_Product = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        // Index i here is the same position the dialog later passes as which, so
                        // labels and clicks refer to the same seller.
                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                            String Name_Seller = db.get_Name_Seller_in_Sabad_Kharid(i);

                            Name_Seller_and_Tedade_Product[i] = Name_Seller + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller) + ")";

                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(true);
                        builder.setTitle("انتخاب سبد خرید");
                        // -1 means no item is preselected, and the index is cleared for each new
                        // dialog. The click stores the seller's id, name and index, and the
                        // positive button reads them later.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        builder.setSingleChoiceItems(Name_Seller_and_Tedade_Product, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking index 1 in the example above resolves seller B's name
                                // back to its admin id; nothing opens until the positive button,
                                // so the user may change the pick first.
                                Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(which));
                                Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(which);
                                Item_Entekhab_Shode_Sabad_khrid = which;
                            }
                        });
                        // The empty handler still closes the dialog, because AlertDialog buttons
                        // dismiss it after their listener runs; the stored pick is reset the next
                        // time the dialog is built.
                        builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {

                            }
                        });
                        builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirming without a pick only shows a toast; the dialog has
                                // already closed, so the user must tap the cart icon again.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    intent.putExtra("Admin_id", Admin_id);
                                    intent.putExtra("Admin_Name", Admin_Name);
                                    // Request code 23 is shared with the single-seller path below.
                                    startActivityForResult(intent, 23);
                                }
                            }
                        });
                        builder.show();
                    }
                    else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                        // With exactly one seller the chooser is skipped, and index 0 supplies
                        // both the id and the name.
                        intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                        intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                        intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                        startActivityForResult(intent, 23);
                    }
                }
            }
        });
    }
    /**
     * Binds the drawer views and sets the header and visible entries from the stored login state;
     * called on every resume, so a login or logout done in another screen shows up here.
     */
    private void NavigationView_main() {
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);

        TextView Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);
        LinearLayout Nav_main_vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        LinearLayout Nav_main_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        LinearLayout Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        LinearLayout Nav_main_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        LinearLayout Nav_main_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        LinearLayout Nav_main_Tamas = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Nav_main_Share_App = (LinearLayout) findViewById(R.id.Share_App);
        LinearLayout Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        LinearLayout Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);

        // Only an empty User_Id counts as a guest here, while the report and wallet entries below
        // also treat "0" as not registered.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // A stored "Ok" flag routes to the SMS step instead of the first screen, and that
                // step gets a Mod extra naming the flow; sign-up and edit below repeat the pattern
                // with their own flags.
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
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Both branches pass the same Mod value, so only the target screen differs.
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
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Same routing as sign-up, keyed on the edit flag and passing "Virayesh" to either
                // screen.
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
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Guests, with an empty or "0" User_Id, get a toast. Otherwise a new instance of
                // this same activity starts on top of this one with mode "sellers" and runs its
                // own request.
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
            public void onClick(View v) {

                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                // Same guard as the reports entry, applied before opening KifPol_Activity.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, KifPol_Activity.class);
                    startActivity(intent);
                }
            }
        });
        Nav_main_Tamas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(intent);

            }
        });
        Nav_main_Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plain-text share of the Share_app string through the system chooser; unlike most
                // entries it leaves the drawer open.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.Share_app)));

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
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears User_Id and the three Talmil_Form flags, so login, sign-up and
                        // edit start from their first screens again. User_Name and User_Family
                        // stay stored but are not shown, because the header checks User_Id. apply
                        // updates the in-memory values at once, so the next resume already sees a
                        // guest.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        pref.apply();

                        // Updates the open drawer in place, matching what NavigationView_main
                        // would show for a guest on the next resume.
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
                builder.show();
            }
        });
        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");

                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // finishAffinity exists only from API 16; on older devices confirming does
                        // nothing beyond closing the dialog.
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

                builder.show();

            }
        });
        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address in whatever app handles ACTION_VIEW, without closing
                // the drawer first.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/"));
                startActivity(intent);


            }
        });
    }




}
