/*
 * Search screen: a button press posts the typed keyword to the server with Volley, parses the JSON
 * array reply into product models and shows them in a vertical list. A shared action bar and a
 * right-side navigation drawer give cart, account, share and exit actions. onCreate only wires the
 * search button, while onPostResume rebuilds the action bar and drawer on every resume, so the
 * cart badge and login state are read again from the local database and SharedPreferences each
 * time the screen returns. The drawer field is set inside NavigationView_main, and the back key,
 * the menu icon and the drawer items all depend on that having run. The cart badge is refreshed
 * both in the action bar setup and through checkSabad, the callback this activity implements.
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

public class Search_Activity extends AppCompatActivity implements MyAdapterCallBack {

    /**
     * Assigned only in NavigationView_main, which runs from onPostResume; onBackPressed and the
     * menu icon listener read it, so they rely on a resume having happened first.
     */
    private DrawerLayout drawerLayout_main;
    /**
     * The DatabaseManager below is built in a field initializer with this context, before onCreate
     * runs, and answers every cart count and seller lookup on this screen.
     */
    Context context = this;
    DatabaseManager db = new DatabaseManager(context);
    /**
     * Opened in onCreate; holds the user id, name and family and the Talmil_Form_* flags that
     * decide what the drawer shows and where its items lead. pref is only taken when logging out.
     */
    SharedPreferences settings;
    SharedPreferences.Editor pref;

    /**
     * Cart badge, found in custom_action_bar; checkSabad writes to it, so it must have been found
     * before that callback fires.
     */
    TextView Action_Bar_Tedad_Product_Sabad_Kharid;
    /**
     * Item_Entekhab_Shode_Sabad_khrid holds the row picked in the cart chooser, with -1 meaning
     * nothing picked; Admin_id and Admin_Name hold that row's seller until the confirm button
     * builds the intent.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1, Admin_id;
    /**
     * Mode_Seller_or_Binalood is passed unchanged to every results adapter; TitleActionBar is the
     * text custom_action_bar puts in the title view.
     */
    String TitleActionBar = "جستجو", Admin_Name, Mode_Seller_or_Binalood = "Binalood";

    EditText ET_Srarch;
    Button But_Search;
    RecyclerView RecyclerView_Search;
    Adapte_Namaye_Koli_Product_2 adapte_namaye_koli_product_2;
    /**
     * Created lazily on the first search and reused by later ones; stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);


        ET_Srarch = findViewById(R.id.ET_Srarch);
        But_Search = findViewById(R.id.But_Search);

        But_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses trimmed text: "a" or " a " is rejected with a toast, "ab" goes on
                // to the request. The request itself still sends the untrimmed field content, read
                // in getParams.
                if (ET_Srarch.getText().toString().trim().length() > 1)
                    Get_Product_Search();
                else
                    Toast.makeText(context, "کلمه باید بیش از 1 حرف داشته باشد", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends one POST with the current EditText content and shows a blocking progress dialog until
     * Volley answers. Each call builds a new ProgressDialog and adds to the screen's one queue. The
     * retry button on the error dialog calls this method again, so every retry is a full new request.
     */
    private void Get_Product_Search() {
        // Not cancelable, so the user cannot dismiss it; only the success or error listener closes
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("در حال دریافت اطلاعات");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The endpoint is the app's base URL string resource plus a fixed PHP path.
        final String Address = getString(R.string.URL) + "/Pirani_Search.php";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Address, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this listener on the main thread, so dismissing the dialog and
                // touching views here is allowed.
                progressDialog.dismiss();

                // Starts empty so that a reply that fails to parse still leaves a list to hand to
                // the adapter.
                ArrayList<Data_model_product> arrayList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // The count toast uses the raw array length, taken before any item is parsed,
                    // so it can report more products than end up in the list.
                    Toast.makeText(context, String.valueOf(jsonArray.length()) + " محصول پیدا شد", Toast.LENGTH_SHORT).show();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each key is read with getInt or getString, which throw on a missing key
                        // or a wrong type; the argument order has to match the Data_model_product
                        // constructor exactly.
                        arrayList.add(new Data_model_product(jsonObject.getInt("Id_Product"),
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
                                jsonObject.getString("count_seen_product")));
                    }
                } catch (JSONException e) {
                    // On a bad reply the items already added stay: if the third object lacks a
                    // field, the first two products are still shown. A reply that is not an array
                    // at all leaves the list empty.
                    e.printStackTrace();
                    Toast.makeText(context, "محصولی وجود ندارد", Toast.LENGTH_LONG).show();
                }

                // A fresh adapter and layout manager are attached on every reply, so each search
                // replaces the previous results instead of appending to them.
                RecyclerView_Search = findViewById(R.id.RecyclerView_Search);
                adapte_namaye_koli_product_2 = new Adapte_Namaye_Koli_Product_2(context, arrayList, Mode_Seller_or_Binalood, "vertical");
                RecyclerView_Search.setLayoutManager(new LinearLayoutManager(context));
                RecyclerView_Search.setAdapter(adapte_namaye_koli_product_2);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is closed first so it does not stay on screen above the
                // error dialog.
                progressDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خطای اتصال به اینترنت");
                // Not cancelable and with no negative button, so the retry button is the only way
                // to close this dialog, and each press sends a new request.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.disconnect_internet);
                builder.setMessage(
                        "برنامه به اینترنت دسترسی ندارد \n" +
                                "لطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                builder.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Get_Product_Search();
                    }
                });
                builder.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body, not when the request is created, so
                // the field is read at send time.
                Map<String, String> map = new Hashtable<>();
                // Sent without trimming, so leading or trailing spaces reach the server.
                map.put("KeyWords", String.valueOf(ET_Srarch.getText()));
                return map;
            }
        };
        // A 15 second timeout with zero retries: Volley fails after one attempt and the error
        // dialog's button is the only retry path.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Lazy creation means a screen that never searches never opens a queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers leaving the screen without ever searching; stopping halts the
        // queue's dispatch threads.
        if (requestQueue != null) requestQueue.stop();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume so the badge reflects cart changes made on other screens.
        custom_action_bar();


        // Sets drawerLayout_main and reapplies the logged-in or guest state from preferences.
        NavigationView_main();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only a press with the drawer closed finishes the
        // screen.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        else {
            finish();
        }
    }


    /**
     * Fills the custom action bar: title, drawer toggle, cart badge, search and cart buttons. It
     * runs on every resume, so each listener is set again and replaces the earlier one.
     */
    private void custom_action_bar() {
        TextView Action_Bar_Titel = findViewById(R.id.Action_Bar_Titel);
        ImageView Action_Bar_Menu = findViewById(R.id.Action_Bar_Menu);
        ImageView Action_Bar_Search = findViewById(R.id.Action_Bar_Search);
        ImageView Action_Bar_Sabad_Kharid = findViewById(R.id.Action_Bar_Sabad_Kharid);

        Action_Bar_Tedad_Product_Sabad_Kharid = findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        Action_Bar_Titel.setText(TitleActionBar);

        Action_Bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                else
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
            }
        });

        // The badge is hidden at zero; the count is queried twice, once for the test and once for
        // the text.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText(db.get_Tedade_Kole_Product_Sabad_Kharid() + "");
        } else
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);


        Action_Bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts another instance of this same screen on top of the current one.
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);
            }
        });

        Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cart only shows a toast; otherwise the seller count chooses between the
                // chooser dialog and a direct open.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0)
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                else {
                    // With several sellers in the cart, let the user pick which seller's cart to open
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {
                        // The array is sized by the seller count, and each entry is a seller name
                        // followed by that seller's product count, so two sellers with 3 and 1
                        // items give "A  (3)" and "B  (1)".
                        String[] items_froshgah = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];

                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                            String Name_Froshgah = db.get_Name_Seller_in_Sabad_Kharid(i);
                            items_froshgah[i] = Name_Froshgah + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Froshgah) + ")";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(true);
                        builder.setTitle("انتخاب سبد خرید");
                        // Reset each time the dialog is built so a pick from an earlier dialog
                        // cannot carry into this one.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        builder.setSingleChoiceItems(items_froshgah, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The seller name is looked up by row index and then mapped from
                                // name to admin id.
                                Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(which));
                                Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(which);
                                Item_Entekhab_Shode_Sabad_khrid = which;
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
                                // Confirming without tapping a row leaves the index at -1, so only
                                // a toast is shown and no screen opens.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1)
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                else {
                                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    intent.putExtra("Admin_id", Admin_id);
                                    intent.putExtra("Admin_Name", Admin_Name);
                                    // The cart screen is started with request code 23, as in the
                                    // single-seller branch below.
                                    startActivityForResult(intent, 23);
                                }
                            }
                        });
                        builder.show();
                    } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                        Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                        intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                        intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                        startActivityForResult(intent, 23);
                    }
                }
            }
        });
    }


    /**
     * Finds the drawer and its items, shows either the stored user name or the guest label, and
     * binds a listener to every item. It runs on each resume, so logins made on other screens show
     * up when returning.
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


        // A non-empty User_Id counts as logged in here; the report and wallet items further down
        // also treat "0" as not logged in.
        if (!settings.getString("User_Id", "").equals("")) {
            Nav_main_NameUser.setText(settings.getString("User_Name", "") + " " +
                    settings.getString("User_Family", ""));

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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // A Talmil_Form_Vorod value of "Ok" sends the user to the SMS step with a Mod
                // extra naming the flow; any other value opens the login form. The sign-up and
                // edit items below follow the same pattern with their own flags.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // An empty id and an id of "0" both block the orders report; the Mod_Froshgah
                // extra tells the report screen which list to load.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();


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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(intent);
            }
        });

        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text share through the system chooser; the same string resource is used both as
                // the shared text and as the chooser title.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Share_app)));
            }
        });

        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از بخش کاربری");
                builder.setMessage("آیا از بخش کاربری خارج می شوید؟");
                builder.setPositiveButton("بله",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Clears the id and the three form flags; name and family stay
                                // stored but are no longer shown, since the drawer checks User_Id
                                // alone.
                                pref = settings.edit();
                                pref.putString("User_Id", "");
                                pref.putString("Talmil_Form_Sabte_Nam", "");
                                pref.putString("Talmil_Form_Virayesh", "");
                                pref.putString("Talmil_Form_Vorod", "");
                                pref.apply();

                                // The drawer views are changed in place because closing the dialog
                                // brings no resume that would redraw them.
                                Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
                                Nav_main_Exit_User.setVisibility(View.GONE);
                                Nav_main_Virayesh_User.setVisibility(View.GONE);

                                Nav_main_NameUser.setText("کاربر مهمان");
                            }
                        });

                builder.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            }
        });
        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");
                builder.setPositiveButton("بله",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // finishAffinity closes every activity in this task and exists
                                // from API 16, so on older versions the yes button does nothing.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                    finishAffinity();
                            }
                        });

                builder.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            }
        });
        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a fixed web page in whatever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://app-maker.example/"));
                startActivity(intent);
            }
        });

    }


    /**
     * MyAdapterCallBack implementation: repeats the badge logic of custom_action_bar so the count
     * can be updated without a resume, using the badge view that method found.
     */
    @Override
    public void checkSabad() {
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText(String.valueOf(db.get_Tedade_Kole_Product_Sabad_Kharid()));
        } else
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
    }

}
