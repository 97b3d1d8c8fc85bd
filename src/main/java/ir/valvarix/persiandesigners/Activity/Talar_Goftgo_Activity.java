/*
 * Shows a discussion board of comments for one category, lets a registered user post a new
 * comment, and provides the shared action bar and side drawer. onCreate reads the category and
 * admin ids from the launching intent, then Get_Nazarat posts them with the stored User_Id and
 * fills the RecyclerView from the JSON array that comes back. Send_maseg_user posts the typed text
 * for the same category. Both requests share one lazily created Volley queue and one
 * ProgressDialog field, and onDestroy releases both. The action bar and drawer are rebuilt in
 * onPostResume, which is also where drawerLayout_main first gets assigned, so onBackPressed and
 * the menu buttons depend on that call having run.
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
import ir.valvarix.persiandesigners.Adapte.Adapte_Talar_Goftogo;
import ir.valvarix.persiandesigners.Data_Model.Data_model_Talar_Gofogo;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Talar_Goftgo_Activity extends AppCompatActivity {
    Context context = this;
    ImageView BT_send_maseg_user;
    EditText ET_masge_user;
    RecyclerView recyclerView_Talar_Goftogo;
    Adapte_Talar_Goftogo adapte_talar_goftogo;
    ArrayList<Data_model_Talar_Gofogo> data_model_talar_gofogos = new ArrayList<>();
    int Id_Category;
    /**
     * Built when the field is initialised, with this activity as its context; it answers every
     * cart count and seller lookup used by the action bar.
     */
    DatabaseManager db = new DatabaseManager(context);
    SharedPreferences settings;
    SharedPreferences.Editor pref;
    private DrawerLayout drawerLayout_main;
    /**
     * Index of the seller row checked in the cart chooser dialog, with -1 meaning no row has been
     * picked yet.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    /**
     * Text placed in the action bar title each time custom_action_bar runs.
     */
    String TitleActionBar = "تالار گفتگو";
    /**
     * First filled from the "Admin_id" extra in onCreate, then overwritten whenever a seller row
     * is tapped in the cart chooser; Admin_Name is only set by that tap.
     */
    int Admin_id;
    String Admin_Name;
    /**
     * Created on first use by either request method and shared by both, so only one queue exists
     * per activity instance.
     */
    private RequestQueue requestQueue;
    /**
     * Holds whichever progress dialog was shown last; each request method replaces it with a new
     * one before sending.
     */
    ProgressDialog pDialog;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes the Calligraphy font settings apply to every view this
        // activity inflates; it has to happen here because attachBaseContext runs before onCreate
        // inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_talar_goftgo);

        // The "settings" file holds the login state shared across screens.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        BT_send_maseg_user = findViewById(R.id.BT_send_maseg_user);
        ET_masge_user = findViewById(R.id.ET_masge_user);

        // Id_Category is read as an int extra, while Admin_id arrives as a string and is parsed.
        Bundle bundle = getIntent().getExtras();
        // If the intent has no extras, getInt throws on the null bundle and both ids keep their
        // default of 0. If only "Admin_id" is missing or not numeric, parseInt throws after
        // Id_Category is already set, so the category survives and Admin_id stays 0.
        try {
            Id_Category = bundle.getInt("Id_Category");
            Admin_id = Integer.parseInt(bundle.getString("Admin_id"));
        } catch (Exception ignore) {
        }

        // The comment list is requested once, when the screen is created.
        Get_Nazarat();


        //************************************************************************************** Send_maseg_user
        BT_send_maseg_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is only used to decide whether anything was typed;
                // Send_maseg_user reads the field again and posts it untrimmed.
                String Str_Edee_Masge_User = ET_masge_user.getText().toString().trim();
                // A stored User_Id of "0" (the default when the key is absent) or "" is treated as
                // a guest, and guests get a prompt to register instead of a request.
                if (settings.getString("User_Id", "0").equals("0") || settings.getString("User_Id", "0").equals("")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    // Example: a field containing only spaces trims to length 0, so the user is
                    // asked to type a message and nothing is sent.
                    if (Str_Edee_Masge_User.length() != 0) {
                        Send_maseg_user();
                    } else {
                        Toast.makeText(context, "لطفا متن پیام را تایپ کنید", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

//**************************************************************************************End Send_maseg_user

    }


    //****************************************************************************************Start Get_Nazarat
    public void Get_Nazarat() {
        // The non-cancelable dialog blocks input until the reply or error arrives; every path
        // through the listeners dismisses it, and so does onDestroy.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.setCancelable(false);
        pDialog.show();
        // Both server calls go to the same script and choose the action with the query parameter
        // f.
        String url = getString(R.string.URL) + "/App_Get_Talar_Goftogo.php?f=Get_Nazarat";

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {

                    // The reply must be a JSON array of comment objects; anything else throws
                    // JSONException and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(response);
                    Log.i("Get_Nazarat", "onResponse: " + response);
                    // Shows the number of comment objects received as a short toast.
                    Toast.makeText(context, String.valueOf(jsonArray.length()), Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each entry gets the current User_Id as its first argument plus seven
                        // string fields from the object. If any key is missing, getString throws,
                        // the entries added before it stay in the list, and the adapter is never
                        // attached.
                        data_model_talar_gofogos.add(new Data_model_Talar_Gofogo(settings.getString("User_Id", "0"),
                                jsonObject.getString("Id_comment"),
                                jsonObject.getString("famil"),
                                jsonObject.getString("comment"),
                                jsonObject.getString("dates"),
                                jsonObject.getString("Count_Like"),
                                jsonObject.getString("Count_DisLike"),
                                jsonObject.getString("what_Like_User")));


                    }

                    // The adapter is created and attached only after the whole array has been
                    // read, so the list appears in one step.
                    adapte_talar_goftogo = new Adapte_Talar_Goftogo(context, data_model_talar_gofogos);
                    recyclerView_Talar_Goftogo = findViewById(R.id.recyclerView_Talar_Goftogo);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    // The layout manager starts scrolled to the last entry in the list.
                    linearLayoutManager.scrollToPosition(data_model_talar_gofogos.size() - 1);
                    recyclerView_Talar_Goftogo.setLayoutManager(linearLayoutManager);
                    recyclerView_Talar_Goftogo.setAdapter(adapte_talar_goftogo);


                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(context, "خطای دریافت اطلاعات", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                Toast.makeText(context, "Erorr  " + volleyError.getMessage(), Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new Hashtable<String, String>();
                // The User_Id and category are read when Volley builds the request body, not when
                // Get_Nazarat is called.
                param.put("User_Id", settings.getString("User_Id", "0"));
                param.put("admin_category", String.valueOf(Id_Category));


                return param;
            }
        };

        // A 15000 ms timeout with zero retries gives one attempt; after that the error listener
        // runs.
        int socketTimeout = 15000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use only, so a later Send_maseg_user reuses the one made
        // here.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
    //****************************************************************************************End Get_Nazarat





    //****************************************************************************************Start Send_maseg_user
    public void Send_maseg_user() {
        // A new non-cancelable dialog replaces the field's reference, and the listeners below
        // dismiss this one.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.setCancelable(false);
        pDialog.show();
        String url = getString(R.string.URL) + "/App_Get_Talar_Goftogo.php?f=Send_maseg_user";

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // The reply is read as an array of objects that each carry a "Result" key.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only a "Result" of "OK" confirms the post and clears the input. Any
                        // other value leaves the text in place and shows no message.
                        if (jsonObject.getString("Result").equals("OK")) {

                            Toast.makeText(context, "باموفقیت ثبت شد و پس از تایید نمایش داده میشود", Toast.LENGTH_LONG).show();
                            // Clearing the field after success keeps the same text from being
                            // posted again by a second tap.
                            ET_masge_user.setText("");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception text is placed before the failure message in the toast.
                    Toast.makeText(context, e + "ثبت نظر با شکست موجه شد", Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure closes the dialog and says the comment was not posted; the
                // typed text stays in the field for another try.
                pDialog.dismiss();
                Toast.makeText(context, "ثبت نظر با شکست مواجه شد", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new Hashtable<String, String>();
                param.put("User_Id", settings.getString("User_Id", "0"));
                param.put("admin_category", String.valueOf(Id_Category));
                // The comment is read from the field when the request body is built, so it holds
                // exactly what was typed, including surrounding spaces.
                param.put("comment", ET_masge_user.getText().toString());

                return param;
            }
        };

        // Same single-attempt, 15000 ms policy as the comment fetch.
        int socketTimeout = 15000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Reuses the queue made by Get_Nazarat when it already exists.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
    //****************************************************************************************End Send_maseg_user



    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebuilding both bars on every resume refreshes the cart badge and the logged-in state
        // after the user returns from cart, login or profile screens.
        custom_action_bar();
        // This is the call that assigns drawerLayout_main, which onBackPressed and the menu button
        // read.
        NavigationView_main();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open right-side drawer and only finishes the activity when the
        // drawer is already closed.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        } else {
            Talar_Goftgo_Activity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from staying attached to a destroyed window when a
        // request is still pending.
        if (pDialog != null) pDialog.dismiss();
        // Stopping the shared queue halts its dispatchers so it processes no further requests
        // after the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }


    //**************************************************************************************Start Custom_Action_Bar
    private void custom_action_bar() {
        TextView Action_Bar_Titel = findViewById(R.id.Action_Bar_Titel);
        final ImageView Action_Bar_Menu = findViewById(R.id.Action_Bar_Menu);
        ImageView Action_Bar_Search = findViewById(R.id.Action_Bar_Search);
        ImageView Action_Bar_Sabad_Kharid = findViewById(R.id.Action_Bar_Sabad_Kharid);
        final TextView Action_Bar_Tedad_Product_Sabad_Kharid = findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        //******************** Title Action_Bar
        Action_Bar_Titel.setText(TitleActionBar);
        //******************** Title Action_Bar

        Action_Bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }

            }
        });
        //******************* Tedade Khridha dar Sabad Khrid
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns the count into text, so setText gets a string
            // instead of an int, which it would treat as a resource id.
            Action_Bar_Tedad_Product_Sabad_Kharid.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());

        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }
        //******************* End Tedade Khridha dar Sabad Khrid

        //******************* start Action_Bar_Search
        Action_Bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);
            }
        });
        //******************* end Action_Bar_Search

        //******************* start Sabad Kharid
        Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty cart only shows a toast. Otherwise the seller count decides between a
                // chooser dialog and going straight to the cart.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1)

                    {
                        // Each row reads "name  (count)", using the seller name at index z and
                        // that seller's product count. For example, two sellers with 3 and 1
                        // products give two rows.
                        String[] Items = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int z = 0; z < db.get_Tedade_Seller_in_Sabad_Kharid(); z++) {
                            String Name_Froshgha = db.get_Name_Seller_in_Sabad_Kharid(z);
                            Items[z] = Name_Froshgha + "  " + "(" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Froshgha) + ")";
                        }


                        // Reset before each dialog is built, so a choice made in an earlier dialog
                        // cannot carry over.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        new AlertDialog.Builder(context)
                                .setCancelable(true)
                                .setTitle("انتخاب سبد خرید")
                                .setSingleChoiceItems(Items, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // Tapping a row maps the seller name at that index to its
                                        // admin id and stores both, and the confirm button reads
                                        // them.
                                        Admin_id=db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(i));
                                        Admin_Name=db.get_Name_Seller_in_Sabad_Kharid(i);
                                        Item_Entekhab_Shode_Sabad_khrid = i;

                                    }
                                })

                                .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        // -1 means no row was tapped, because the list starts with
                                        // nothing checked and the index is reset before it is built.
                                        if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                            Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();

                                        } else {
                                            // The chosen seller's id and name go to the first cart
                                            // screen, started with request code 23.
                                            Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                            intent.putExtra("Admin_id", Admin_id);
                                            intent.putExtra("Admin_Name", Admin_Name);
                                            startActivityForResult(intent, 23);
                                        }

                                    }
                                })
                                .show();

                    } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                        Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                        intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                        intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                        startActivityForResult(intent, 23);
                    }

                }

            }
        });

        //******************* End Sabad Kharid

    }
    //**************************************************************************************End Custom_Action_Bar





    //**************************************************************************************Start NavigationView_main

    private void NavigationView_main() {
        // Assigns the drawer field that the action bar button and onBackPressed use.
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
        final LinearLayout Layout_Sabtenam_Vorod = findViewById(R.id.Layout_Sabtenam_Vorod);

        // The drawer shows the logged-in layout for any non-empty User_Id, including "0", while
        // the report and wallet items also treat "0" as a guest.
        if (!settings.getString("User_Id", "").equals("")) {
            // The displayed name is User_Name and User_Family joined with a space, each defaulting
            // to "" when absent.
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

                // If the "Talmil_Form_Vorod" flag is "Ok", login goes to the SMS screen in
                // "Vorod_User" mode; otherwise it opens the login form.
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

                // Registration follows the same pattern: the SMS screen when
                // "Talmil_Form_Sabte_Nam" is "Ok", otherwise the registration form. Both routes
                // pass Mod "SabteNam_User".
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
                // Profile editing uses the "Talmil_Form_Virayesh" flag the same way, passing Mod
                // "Virayesh" to whichever screen opens.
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

                // Reports need a stored User_Id other than "" or "0"; the report screen is opened
                // with Mod_Froshgah set to "sellers".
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
                // The wallet screen uses the same registration check as the reports item.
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

                // Sends the Share_app string resource as plain text through a system chooser, and
                // that same string is used as the chooser title.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.Share_app);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                Talar_Goftgo_Activity.this.startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.Share_app)));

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

                        // Logging out clears User_Id and the three form flags, but User_Name and
                        // User_Family stay stored. The views are switched to the guest state by
                        // hand because this drawer is not rebuilt until the next resume.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        // apply writes the preferences asynchronously, and the guest views below
                        // update right away without waiting for it.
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
                        // finishAffinity closes this activity and the ones below it in the same
                        // task, but it only runs on API 16 and above. On older versions confirming
                        // does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Talar_Goftgo_Activity.this.finishAffinity();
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
            public void onClick(View v) {
                // Opens the fixed web address in whatever app handles ACTION_VIEW; unlike the
                // other items, this one leaves the drawer open.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/"));
                startActivity(browserIntent);
            }
        });

    }
    //**************************************************************************************End NavigationView_main

}
