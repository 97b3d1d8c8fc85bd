/*
 * Loads and lists the product lines for the Code_rahgiri passed in the intent, and adds a custom
 * action bar and a right-side navigation drawer. onCreate reads the extras and starts one Volley
 * POST. The response turns a JSON array into Data_model_Riz_gozaresh_product items and binds them
 * to the RecyclerView. A failed request shows a blocking dialog whose button sends the request
 * again. onPostResume rebuilds the action bar and drawer on every resume, and this is the only
 * place drawerLayout_main is assigned, so onBackPressed and the menu button depend on it. The
 * Sabad_Kharid counts come from DatabaseManager, and the login state comes from the "settings"
 * preferences.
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
import ir.valvarix.persiandesigners.Adapte.Adapte_Riz_Gozaresh;
import ir.valvarix.persiandesigners.Data_Model.Data_model_Riz_gozaresh_product;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Riz_gozaresh_order_Activity extends AppCompatActivity {
    Context context = this;
    /**
     * Built when the field is initialised, with context already pointing at this activity. Each
     * Sabad_Kharid count and seller lookup below queries it again at click time, so no value is
     * cached between clicks.
     */
    DatabaseManager db = new DatabaseManager(context);
    RecyclerView RecyclerView_riz_gozaresh_order;
    Adapte_Riz_Gozaresh adapte_riz_gozaresh;
    /**
     * Code_rahgiri is copied from the intent extras in onCreate and later read by getParams as the
     * only POST parameter.
     */
    String Code_rahgiri , Mode_Seller_or_Binalood;
    /**
     * Item_Entekhab_Shode_Sabad_khrid uses -1 to mean nothing is picked. These three are fields
     * because one dialog listener writes them and the positive-button listener reads them.
     */
    int Item_Entekhab_Shode_Sabad_khrid =-1, Admin_id;
    String Admin_Name;
    /**
     * Kept as a field so the success callback, the error callback and onDestroy can all dismiss
     * it. Each call to Get_Namaye_Koli_Product replaces it with a new dialog.
     */
    ProgressDialog Dialog_Get_Namaye_Koli_product;
    private RequestQueue requestQueue;

    //////////////////Navigationbar//////////
    SharedPreferences settings;
    SharedPreferences.Editor pref;
    /**
     * Assigned only in NavigationView_main, which runs from onPostResume. The back key and the
     * menu icon read it, and the user can only reach them after the first resume.
     */
    private DrawerLayout drawerLayout_main;
    /**
     * Written into the custom action bar's title view on each resume.
     */
    String TitleActionBar = "جزئیات گزارش";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riz_gozaresh_order);
        // The "settings" file holds the login state and the
        // form-completion flags read by the drawer.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // When an extra is absent, the matching field stays at its default of null.
        Bundle extras = getIntent().getExtras();
        if (extras.getString("Code_rahgiri")!= null){Code_rahgiri = extras.getString("Code_rahgiri");}
        if (extras.getString("Mode_Seller_or_Binalood")!= null){Mode_Seller_or_Binalood = extras.getString("Mode_Seller_or_Binalood");}
        // Only one load starts from here. Any later load comes from the retry button in the error
        // dialog.
        Get_Namaye_Koli_Product();

    }

    /**
     * Shows a non-cancelable progress dialog, then queues a POST whose callbacks either fill the
     * list or offer a retry. Both callbacks close the dialog first.
     */
    private void Get_Namaye_Koli_Product() {
        Dialog_Get_Namaye_Koli_product = new ProgressDialog(context);
        Dialog_Get_Namaye_Koli_product.setMessage("در حال دریافت اطلاعات");
        Dialog_Get_Namaye_Koli_product.setCancelable(false);
        Dialog_Get_Namaye_Koli_product.show();
            // The address is the R.string.URL base plus a fixed script path and query. The body is
            // form data supplied by getParams.
            String URL_Get_Namaye_Koli_Product = getString(R.string.URL) + "/Author_Get_Gozareshat.php?f=Product_gozaresh_Seller";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Get_Namaye_Koli_Product,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The dialog is dismissed before parsing, so it closes whether or not
                            // the JSON is valid.
                            Dialog_Get_Namaye_Koli_product.dismiss();
                            ArrayList<Data_model_Riz_gozaresh_product> data_namaye_koli_products = new ArrayList<>();

                            try {
                                // Each element must hold all six keys, and admins_id_Product and
                                // Count_Product must be numeric for getInt. A missing key or a
                                // non-numeric value throws JSONException.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Data_model_Riz_gozaresh_product Item = new Data_model_Riz_gozaresh_product
                                            (jsonObject.getString("Name_Product"), jsonObject.getString("PriceTak_Product"), jsonObject.getString("MainPicture_Product"),
                                                    jsonObject.getInt("admins_id_Product"), jsonObject.getString("Name_Seller_Product"),jsonObject.getInt("Count_Product"));
                                    data_namaye_koli_products.add(Item);
                                }

                            } catch (JSONException e) {
                                // The loop stops at the first bad element, but items already added
                                // stay in the list. For example, with three elements and the
                                // second malformed, one row is shown and a toast carries the
                                // exception text. A body that is not an array gives an empty list.
                                e.printStackTrace();
                                Log.i("catch", "onResponse: "+e);
                                Toast.makeText(context, "محصولی وجود ندارد"+e, Toast.LENGTH_LONG).show();
                            }
                            // Binding happens after the try block, so it runs on parse failure
                            // too, and an empty list just shows an empty RecyclerView. Each
                            // successful response replaces the earlier adapter with a new one.
                            RecyclerView_riz_gozaresh_order = (RecyclerView) findViewById(R.id.RecyclerView_riz_gozaresh_order);
                            adapte_riz_gozaresh = new Adapte_Riz_Gozaresh(context, data_namaye_koli_products,"Binalood");
                            RecyclerView_riz_gozaresh_order.setLayoutManager(new LinearLayoutManager(context));
                            RecyclerView_riz_gozaresh_order.setAdapter(adapte_riz_gozaresh);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The alert cannot be cancelled, so the back key does not close it.
                            // Pressing its button re-enters Get_Namaye_Koli_Product, which shows a
                            // new progress dialog and queues a new request on the same queue.
                            Dialog_Get_Namaye_Koli_product.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("خطای اتصال به اینترنت");
                            builder.setCancelable(false);
                            builder.setIcon(R.drawable.disconnect_internet);
                            builder.setMessage("برنامه به اینترنت دسترسی ندارد \nلطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                            builder.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Get_Namaye_Koli_Product();
                                }
                            });
                            builder.show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parameters = new Hashtable<String, String>();
                    parameters.put("Code_rahgiri",Code_rahgiri);
                    return parameters;
                }
            };
            // A 15000 ms timeout with 0 retries means exactly one attempt. With no retries, the
            // backoff multiplier never takes effect.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // One RequestQueue serves every call, including every retry from the error dialog,
            // and is stopped in onDestroy.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        }

    @Override
    protected void onPostResume() {
        // The action bar and drawer are rebuilt on every resume. After returning from
        // Sabad_Kharid_1_Activity or a login screen, the badge count and the drawer header match
        // the current database and preferences.
        super.onPostResume();
        custom_action_bar();
        NavigationView_main();


    }

    @Override
    public void onBackPressed() {
        // If the right drawer is open, the first back press only closes it. Otherwise the activity
        // finishes.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from outliving the activity. Stopping the queue
        // halts its dispatcher threads, so queued requests are not processed further.
        if (Dialog_Get_Namaye_Koli_product != null) Dialog_Get_Namaye_Koli_product.dismiss();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Looks up the action bar views, sets the title, updates the badge and attaches the click
     * handlers for the menu, search and Sabad_Kharid icons.
     */
    private void custom_action_bar() {
        TextView Action_Bar_Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView Action_Bar_Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView Action_Bar_Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        final ImageView Action_Bar_Sabad_Kharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        final TextView Tedad_Product_Sabad_Kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        Action_Bar_Titel.setText(TitleActionBar);
        Action_Bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer: closeDrawers shuts every open drawer, and openDrawer opens
                // only the right one.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }
            }
        });

        //////////////////Action_Sabad_Kharid////////////
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            // The badge shows the total product count only when it is above zero, and it is hidden
            // otherwise. The count is read once for the test and again for the text.
            Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Tedad_Product_Sabad_Kharid.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        } else {
            Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }
        Action_Bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);
            }
        });


        ///=======action bar sabad kharid ba ekhtar Dials=============///
        Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: an empty Sabad_Kharid gives a toast, more than one seller opens a
                // picker, and exactly one seller opens Sabad_Kharid_1_Activity directly.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {


                        // There is one label per seller, in the index order used by
                        // get_Name_Seller_in_Sabad_Kharid.
                        String[] list_Name_Admin = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                            String Name_Seller_tekrari = db.get_Name_Seller_in_Sabad_Kharid(i);
                            // Each label is the seller name, two spaces, then that seller's
                            // product count in parentheses. For example, a seller "X" with 3
                            // products gives "X  (3)".
                            list_Name_Admin[i] = Name_Seller_tekrari + "" + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller_tekrari) + ")";
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(true);
                        builder.setTitle("انتخاب سبد خرید");
                        // The selection only fills the fields. Nothing opens until the positive
                        // button is pressed. The -1 passed here means no item starts checked, and
                        // the index is cleared to match for each new dialog.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        builder.setSingleChoiceItems(list_Name_Admin, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index maps to a name and the name maps to an id. This only
                                // matches the clicked label because the labels were built in the
                                // same index order above.
                                Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(which));
                                Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(which);
                                Item_Entekhab_Shode_Sabad_khrid = which;
                            }
                        });
                        // Besides the default dismiss, this button does nothing, and the fields
                        // set by the choice listener keep their values.
                        builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // -1 means no seller was picked in this dialog. The field is
                                // set by the choice listener above and reset when the dialog is
                                // built.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                } else {
                                    // The chosen seller's id and name go to
                                    // Sabad_Kharid_1_Activity, which is started with request code
                                    // 23.
                                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    intent.putExtra("Admin_id", Admin_id);
                                    intent.putExtra("Admin_Name", Admin_Name);
                                    startActivityForResult(intent, 23);
                                }
                            }
                        });
                        builder.show();

                    } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                        // With a single seller the picker is skipped, and index 0 gives that
                        // seller's name and id.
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
     * Looks up the drawer views again on each resume, sets the header by login state and
     * reattaches every item's listener. The listeners capture these local views.
     */
    private void NavigationView_main() {
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);
        TextView Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);
        LinearLayout Nav_main_vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        LinearLayout Nav_main_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        LinearLayout Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        LinearLayout Nav_main_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        LinearLayout Nav_main_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        LinearLayout Nav_main_TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Share_App = findViewById(R.id.Share_App);
        LinearLayout Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        LinearLayout Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);
        // A non-empty User_Id counts as logged in. The header then shows User_Name and User_Family
        // joined by one space, hides the login and registration block, and shows the exit and edit
        // items.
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
                // When Talmil_Form_Vorod is "Ok", the form step is skipped and the SMS screen
                // opens with Mod "Vorod_User". Otherwise Vorod_User_Activity opens.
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
                // Same pattern for registration, keyed on Talmil_Form_Sabte_Nam. Both target
                // screens receive Mod "SabteNam_User".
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
                // Same pattern for editing, keyed on Talmil_Form_Virayesh, with Mod "Virayesh"
                // passed to either screen.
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
                // Here a User_Id of "0" also blocks access, while the header test above checks
                // only for empty. So with "0" the header shows a logged-in user, but this item
                // shows the registration toast.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    // Mod_Froshgah "sellers" is passed to the report list screen.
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
                // Uses the same User_Id test as the report item: empty or "0" gives the toast
                // instead of opening KifPol_Activity.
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
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(intent);
            }
        });
        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the R.string.Share_app text through a chooser titled with the same string.
                // Unlike most items, this one leaves the drawer open.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String ShareBody = getResources().getString(R.string.Share_app);
                intent.putExtra(Intent.EXTRA_TEXT, ShareBody);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.Share_app)));
            }
        });
        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از بخش کاربری");
                builder.setMessage("آیا از بخش کاربری خارج می شوید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears User_Id and the three form flags, and apply writes them in the
                        // background. User_Name and User_Family stay stored. The views are
                        // switched to the guest state here because the drawer is only rebuilt on
                        // the next resume.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        pref.apply();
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
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity, guarded to API 16 and up, finishes this activity and
                        // those below it in the task that share its affinity. On older versions
                        // the button only closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            finishAffinity();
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
            public void onClick(View v) {
                // Opens a fixed web address with ACTION_VIEW, leaving the drawer as it is.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/"));
                startActivity(browserIntent);
            }
        });
    }
}
