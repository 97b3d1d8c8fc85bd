/*
 * Shows a contact screen for one seller, or a general screen with a message form when no seller id
 * arrives. On create it reads Admin_id from the launching intent and hides every contact icon. It
 * then posts that id to the server, and the JSON reply fills the phone, web and link fields, loads
 * an HTML block into a WebView and reveals only the icons whose values pass length checks. The
 * message form posts the typed text, the name fields and the stored User_Id to the same path and
 * reads a Result flag back. Each resume rebuilds the custom action bar (badge and cart chooser
 * from the local database) and the right-hand drawer, whose entries follow the login state kept in
 * the "settings" preferences.
 */
package ir.valvarix.persiandesigners.Activity.Menu;

import android.app.AlertDialog;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import ir.valvarix.persiandesigners.Activity.Ersal_SMS_SabtenamActivity;
import ir.valvarix.persiandesigners.Activity.Form_SabteNam_Activity;
import ir.valvarix.persiandesigners.Activity.Sabad_Kharid_1_Activity;
import ir.valvarix.persiandesigners.Activity.Search_Activity;
import ir.valvarix.persiandesigners.Activity.Vorod_User_Activity;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Menu_TamasBamaActivity extends AppCompatActivity {
    /**
     * The activity itself; every toast, dialog, intent, Picasso load and the Volley queue use it.
     */
    Context context = this;
    /**
     * The only source for the action bar badge count and for the names, counts and ids in the cart
     * chooser.
     */
    DatabaseManager db = new DatabaseManager(context);
    /**
     * -1 means no seller has been picked in the cart chooser dialog. It is set back to -1 each
     * time that dialog is built, so confirming without a new pick shows the warning.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    /**
     * Assigned in NavigationView_main, which runs from onPostResume; onBackPressed and the menu
     * button both read it, so they rely on that call having run.
     */
    private androidx.drawerlayout.widget.DrawerLayout drawerLayout_main;
    /**
     * The "settings" preferences file. In onCreate and the reports and wallet entries, a User_Id
     * of "" or "0" means guest; the drawer header treats only "" as guest.
     */
    SharedPreferences settings;
    SharedPreferences.Editor pref;
    /**
     * Created on first use by either request and shared by both, then stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    String TitleActionBar = "تماس با ما";
    /**
     * Stays 0 when no usable id arrives; both requests send it as Sellers_id, and a nonzero value
     * hides the message form.
     */
    int Admin_id = 0;
    String Admin_Name;
    String userName;
    String forushgah_name;
    String name;
    String famil;
    /**
     * mobil, Tell and web start empty, so if the reply fails to parse before they are set, the
     * length checks see "" and keep their icons hidden.
     */
    String mobil = "";
    String Tell = "";
    String address;
    String web = "";
    /**
     * BT_1 to BT_5 hold the targets opened by the five link icons, and Image_1 to Image_5 the URLs
     * of their pictures. A pair is used only when both values are longer than five characters.
     */
    String BT_1 = "";
    String Image_1;
    String BT_2 = "";
    String Image_2;
    String BT_3 = "";
    String Image_3;
    String BT_4 = "";
    String Image_4;
    String BT_5 = "";
    String Image_5;


    EditText ED_Name_TamadBama;
    EditText ED_Famil_TamadBama;
    EditText ED_Mobil_TamadBama;
    EditText ED_Payam_TamadBama;
    Button BT_Ersal_TamasBama;
    ImageView Call_TamasBama;
    ImageView Tel_TamasBama;
    ImageView web_TamasBama;
    ImageView BT_1_TamasBama;
    ImageView BT_2_TamasBama;
    ImageView BT_3_TamasBama;
    ImageView BT_4_TamasBama;
    ImageView BT_5_TamasBama;
    LinearLayout Lin_Send_maseg_Tamas_ba_ma;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured font to the views
        // inflated from this activity; it has to happen here, before setContentView inflates the
        // layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_tamas_bama);

        // Loaded before the fetch and the login check below; getParams in both requests and the
        // drawer also read it.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();
        // Admin_id arrives as a String extra. Missing extras, a non-numeric string, or a value put
        // as an int (which getString returns as null) all throw here and are caught, leaving
        // Admin_id at 0, so the general screen with the form is shown.
        try {
            Admin_id = Integer.parseInt(extras.getString("Admin_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ED_Name_TamadBama =  findViewById(R.id.ED_Name_TamadBama);
        ED_Famil_TamadBama =  findViewById(R.id.ED_Famil_TamadBama);
        ED_Mobil_TamadBama =  findViewById(R.id.ED_Mobil_TamadBama);
        ED_Payam_TamadBama =  findViewById(R.id.ED_Payam_TamadBama);
        BT_Ersal_TamasBama =  findViewById(R.id.BT_Ersal_TamasBama);
        Call_TamasBama =  findViewById(R.id.Call_TamasBama);
        Tel_TamasBama =  findViewById(R.id.Tel_TamasBama);
        web_TamasBama =  findViewById(R.id.web_TamasBama);
        BT_1_TamasBama =   findViewById(R.id.BT_1_TamasBama);
        BT_2_TamasBama = findViewById(R.id.BT_2_TamasBama);
        BT_3_TamasBama = findViewById(R.id.BT_3_TamasBama);
        BT_4_TamasBama =  findViewById(R.id.BT_4_TamasBama);
        BT_5_TamasBama =  findViewById(R.id.BT_5_TamasBama);
        // The contact and link icons start hidden, and only a parsed fetch reply reveals them, so
        // a failed or empty reply leaves them all hidden.
        Call_TamasBama.setVisibility(View.GONE);
        Tel_TamasBama.setVisibility(View.GONE);
        web_TamasBama.setVisibility(View.GONE);
        BT_1_TamasBama.setVisibility(View.GONE);
        BT_2_TamasBama.setVisibility(View.GONE);
        BT_3_TamasBama.setVisibility(View.GONE);
        BT_4_TamasBama.setVisibility(View.GONE);
        BT_5_TamasBama.setVisibility(View.GONE);
        Lin_Send_maseg_Tamas_ba_ma =  findViewById(R.id.Lin_Send_maseg_Tamas_ba_ma);
        // the message form is hidden when showing a seller's contact info
        if (Admin_id != 0)
            Lin_Send_maseg_Tamas_ba_ma.setVisibility(View.GONE);
        // The request runs asynchronously and Volley delivers the reply on the main thread after
        // onCreate returns, so the click listeners below are already attached when the icons
        // become visible.
        get_Etelaat_TamasBama_Sellers();
        // A logged-in user (User_Id neither "0" nor empty) gets name, family and mobile filled
        // from preferences and locked, so the message goes out under the stored profile.
        if (!settings.getString("User_Id", "").equals("0") && !settings.getString("User_Id", "").equals("")) {
            ED_Name_TamadBama.setText(settings.getString("User_Name", ""));
            ED_Name_TamadBama.setEnabled(false);
            ED_Famil_TamadBama.setText(settings.getString("User_Family", ""));
            ED_Famil_TamadBama.setEnabled(false);
            ED_Mobil_TamadBama.setText(settings.getString("User_Mobile", ""));
            ED_Mobil_TamadBama.setEnabled(false);
        }
        BT_Ersal_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order name, family, message; the first field that fails shows its
                // toast and nothing is sent. Each needs at least three characters, so "Al" is
                // rejected. The mobile field is not checked.
                if (ED_Name_TamadBama.length() < 3)
                    Toast.makeText(context, "لطفا نام خود را صحیح وارد کنید", Toast.LENGTH_SHORT).show();
                else if (ED_Famil_TamadBama.length() < 3)
                    Toast.makeText(context, "لطفا نام خانوادگی خود را صحیح وارد کنید", Toast.LENGTH_SHORT).show();
                else if (ED_Payam_TamadBama.length() < 3)
                    Toast.makeText(context, "متن پیام کوتا هست", Toast.LENGTH_SHORT).show();
                else Send_Payam_TamasBama();
            }
        });
        Call_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still places the call. The number is the reply's "mobil"
                // value.
                Uri number = Uri.parse("tel:" + mobil);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);
            }
        });
        Tel_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the mobile icon, but with the reply's "tel" value.
                Uri number = Uri.parse("tel:" + Tell);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);
            }
        });
        web_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web and link icons pass the server strings unchanged to ACTION_VIEW, and the
                // system picks the handling app by the URI scheme. startActivity throws
                // ActivityNotFoundException if no installed app handles that URI.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(web));
                startActivity(i);
            }
        });
        BT_1_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(BT_1));
                startActivity(i);
            }
        });
        BT_2_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(BT_2));
                startActivity(i);
            }
        });
        BT_3_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(BT_3));
                startActivity(i);
            }
        });
        BT_4_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(BT_4));
                startActivity(i);
            }
        });
        BT_5_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(BT_5));
                startActivity(i);
            }
        });

    }

    private void Get_WebView_info(String Info) {
        WebView webView = (WebView) findViewById(R.id.Web_View);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setDefaultTextEncodingName("utf-8");
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setSaveFormData(false);
        webViewSettings.setSupportZoom(false);
        webViewSettings.setDefaultFontSize(14);
        webViewSettings.setBuiltInZoomControls(false);
        // loadDataWithBaseURL takes the page as it is; loadData would read '%' and '#' in the
        // text as URL escapes.
        webView.loadDataWithBaseURL(null, "<html><body>" + "<style>" + "@font-face {" + " font-family: 'myface';" + "src: url('file:///android_asset/yekan.ttf');}" +
                "BODY, HTML {background: transparent;  } " +
                "body {  font-family: 'myface', serif;} " + "</style>" + "<div style='text-align: justify; line-height: 23px;float:right' dir='rtl'>" +
                Info + "</div></body></html>", "text/html", "UTF-8", null);
    }

    private void get_Etelaat_TamasBama_Sellers() {
        // The base address comes from the R.string.URL resource, with the endpoint path added.
        String URL = getString(R.string.URL) + "/Sample_Get_TamasBama.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The reply must be a JSON array. Each object writes the same fields, so with
                    // several objects the last one's values remain and the WebView reloads once
                    // per object. A missing key throws JSONException at that key and keeps the
                    // values already set; an empty array leaves every field at its default.
                    JSONArray jsonArray = new JSONArray(response);
                    Log.i("Tamas", response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        userName = jsonObject.getString("userName");
                        forushgah_name = jsonObject.getString("forushgah_name");
                        name = jsonObject.getString("name");
                        famil = jsonObject.getString("famil");
                        Tell = jsonObject.getString("tel");
                        mobil = jsonObject.getString("mobil");
                        address = jsonObject.getString("address");
                        web = jsonObject.getString("web");
                        BT_1 = jsonObject.getString("TamasBamaBut_1");
                        Image_1 = jsonObject.getString("TamasBamaImeg_1");
                        BT_2 = jsonObject.getString("TamasBamaBut_2");
                        Image_2 = jsonObject.getString("TamasBamaImeg_2");
                        BT_3 = jsonObject.getString("TamasBamaBut_3");
                        Image_3 = jsonObject.getString("TamasBamaImeg_3");
                        BT_4 = jsonObject.getString("TamasBamaBut_4");
                        Image_4 = jsonObject.getString("TamasBamaImeg_4");
                        BT_5 = jsonObject.getString("TamasBamaBut_5");
                        Image_5 = jsonObject.getString("TamasBamaImeg_5");
                        Get_WebView_info(jsonObject.getString("web_info"));

                    }

                } catch (JSONException e) {
                    // The exception text is appended to the toast, and execution continues to the
                    // visibility checks below with whatever values were set.
                    Toast.makeText(context, "خطای دریافت اطلاعات" + e, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // Raw string lengths decide visibility: mobile needs more than 5 characters, tel
                // more than 3, web more than 5. For example, a tel of "1234" (4 characters) shows
                // its icon, "123" does not, and a mobile of "12345" stays hidden.
                if (mobil.length() > 5)
                    Call_TamasBama.setVisibility(View.VISIBLE);
                if (Tell.length() > 3)
                    Tel_TamasBama.setVisibility(View.VISIBLE);
                if (web.length() > 5)
                    web_TamasBama.setVisibility(View.VISIBLE);
                // A link icon appears only when both its target and its image URL are longer than
                // five characters; Picasso then loads the image into the icon asynchronously.
                // Icons 1 and 2 have no placeholder, while icons 3 to 5 show the launcher icon
                // until their image arrives.
                if (BT_1.length() > 5 && Image_1.length() > 5) {
                    BT_1_TamasBama.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Image_1).noFade().into(BT_1_TamasBama);
                    Log.i("Tamas", Image_1);
                }
                if (BT_2.length() > 5 && Image_2.length() > 5) {
                    BT_2_TamasBama.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Image_2).into(BT_2_TamasBama);
                    Log.i("Tamas", Image_2);
                }
                if (BT_3.length() > 5 && Image_3.length() > 5) {
                    BT_3_TamasBama.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Image_3).placeholder(R.mipmap.ic_launcher).noFade().into(BT_3_TamasBama);
                }
                if (BT_4.length() > 5 && Image_4.length() > 5) {
                    BT_4_TamasBama.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Image_4).placeholder(R.mipmap.ic_launcher).noFade().into(BT_4_TamasBama);
                }
                if (BT_5.length() > 5 && Image_5.length() > 5) {
                    BT_5_TamasBama.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Image_5).placeholder(R.mipmap.ic_launcher).noFade().into(BT_5_TamasBama);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error lands here, including a timeout or an HTTP error status. The
                // dialog cannot be cancelled, so its only button closes it and calls this method
                // again with a new request. Each further failure opens another dialog, so the loop
                // lasts until a reply arrives.
                Toast.makeText(context, "خطای بارگذاری پیام", Toast.LENGTH_LONG).show();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("خطای اتصال به اینترنت");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setIcon(R.drawable.disconnect_internet);
                alertDialogBuilder.setMessage("برنامه به اینترنت دسترسی ندارد \n" + "لطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                alertDialogBuilder.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        get_Etelaat_TamasBama_Sellers();
                    }
                });
                alertDialogBuilder.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable throws on a null value; String.valueOf on an int never gives null.
                // Volley form-encodes these pairs into the POST body.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("Sellers_id", String.valueOf(Admin_id));
                return params;
            }
        };
        // A 15000 ms timeout with 0 retries means a single attempt, with failure reported after
        // about 15 seconds at most.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Reuses the queue if the other request already created it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    private void Send_Payam_TamasBama() {
        // Posts to the same path as the fetch. The body also carries Payam, User_Id, Name, Famil
        // and Mobil besides Sellers_id.
        String URL = getString(R.string.URL) + "/Sample_Get_TamasBama.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Each object in the array is checked for a Result equal to "Ok"
                    // (case-sensitive). Success clears only the message field and keeps the name
                    // fields for another message. A missing Result key throws JSONException and
                    // shows the error toast; an empty array shows nothing.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.getString("Result").equals("Ok")) {
                            Toast.makeText(context, "پیام با موفقیت ارسال شد", Toast.LENGTH_LONG).show();
                            ED_Payam_TamadBama.setText("");
                        } else Toast.makeText(context, "مشکلی به وجود آمده", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(context, "خطای دریافت اطلاعات" + e, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No retry dialog here; the typed message stays in its field, so the user can tap
                // send again.
                Toast.makeText(context, "خطای بارگذاری پیام", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the field contents at
                // that moment are what get sent.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("Sellers_id", String.valueOf(Admin_id));
                params.put("Payam", ED_Payam_TamadBama.getText().toString());
                // User_Id comes from preferences, so a guest sends the empty default. Mobil is the
                // form's mobile field, which a guest types and a logged-in user finds filled from
                // the stored profile.
                params.put("User_Id", settings.getString("User_Id", ""));
                params.put("Name", ED_Name_TamadBama.getText().toString());
                params.put("Famil", ED_Famil_TamadBama.getText().toString());
                params.put("Mobil", ED_Mobil_TamadBama.getText().toString());
                return params;
            }
        };
        // Same single 15-second attempt as the fetch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onPostResume() {
        // Runs on every resume, so the badge count and the drawer's login state reflect changes
        // made in other screens, such as logging in or editing the cart. Each run attaches new
        // listeners, replacing the earlier ones.
        super.onPostResume();
        custom_action_bar();
        NavigationView_main();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open right-hand drawer; only a press with the drawer closed
        // finishes the activity.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        else finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's cache and network dispatchers once the activity is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }


    private void custom_action_bar() {
        TextView Titel_act_bar = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView Act_bar_Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView Act_bar_Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView Act_bar_sabadKharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        TextView tedad_ACT_Sabad_kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);
        // The title is the fixed TitleActionBar string.
        Titel_act_bar.setText(TitleActionBar);
        Act_bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the right-hand drawer.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                else drawerLayout_main.openDrawer(Gravity.RIGHT);
            }
        });

        // The badge shows the count when it is positive and is hidden at zero; the count is
        // queried again for the text.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            tedad_ACT_Sabad_kharid.setVisibility(View.VISIBLE);
            tedad_ACT_Sabad_kharid.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        } else tedad_ACT_Sabad_kharid.setVisibility(View.GONE);
        Act_bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Search_Activity.class);
                startActivity(i);
            }
        });
        Act_bar_sabadKharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases by count: an empty cart shows a toast, more than one seller opens a
                // chooser, and exactly one opens Sabad_Kharid_1_Activity directly.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0)
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                else if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {
                    // The array is sized by the seller count. Each entry first holds the raw name,
                    // which is used to look up its product count, and is then replaced by the
                    // label "name  (count)". For example, a seller with 3 products becomes "name
                    // (3)". The lookup must come before the suffix is added.
                    String[] Names_Seller = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                    for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                        Names_Seller[i] = db.get_Name_Seller_in_Sabad_Kharid(i);
                        Names_Seller[i] = Names_Seller[i] + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Names_Seller[i]) + ")";
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setTitle("انتخاب سبد خرید");
                    Item_Entekhab_Shode_Sabad_khrid = -1;
                    // The -1 starts the list with no row checked. Tapping a row only records its
                    // index and keeps the dialog open.
                    alertDialogBuilder.setSingleChoiceItems(Names_Seller, -1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the index is kept. Admin_id stays the screen's seller,
                                    // which the contact fetch and message sending post as
                                    // Sellers_id.
                                    Item_Entekhab_Shode_Sabad_khrid = which;

                                }
                            });
                    // The empty handler is enough, because the builder's buttons dismiss the
                    // dialog on their own.
                    alertDialogBuilder.setNegativeButton("انصراف",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    alertDialogBuilder.setPositiveButton("تایید",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    // Confirming with no row picked shows a toast and the dialog
                                    // closes. Otherwise the index is turned back into a name by
                                    // the same db call that built the list, so positions match.
                                    // The name is then mapped to an id, and both go out as extras,
                                    // with Admin_id as an int.
                                    if (Item_Entekhab_Shode_Sabad_khrid == -1)
                                        Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                    else {
                                        String Name_Seller = db.get_Name_Seller_in_Sabad_Kharid(Item_Entekhab_Shode_Sabad_khrid);
                                        int Id_Seller = db.get_Bind_NameAdmin_To_IdAdmin(Name_Seller);
                                        Intent i = new Intent(context, Sabad_Kharid_1_Activity.class);
                                        i.putExtra("Admin_id", Id_Seller);
                                        i.putExtra("Admin_Name", Name_Seller);
                                        startActivityForResult(i, 23);
                                    }


                                }
                            });
                    alertDialogBuilder.show();
                } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                    // With a single seller, index 0 is used directly with the same extras and
                    // request code 23.
                    Intent i = new Intent(context, Sabad_Kharid_1_Activity.class);
                    i.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                    i.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                    startActivityForResult(i, 23);
                }

            }
        });


    }


    private void NavigationView_main() {

        // The drawer is looked up again on each resume, and the click handlers below are attached
        // to it fresh.
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);
        final TextView NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);
        final LinearLayout vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        final LinearLayout SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        final LinearLayout Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        final LinearLayout Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        final LinearLayout SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        final LinearLayout TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        final LinearLayout Share_App = (LinearLayout) findViewById(R.id.Share_App);
        final LinearLayout Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        final LinearLayout Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        final LinearLayout Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        final LinearLayout Sabtenam_Vorod_User = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);
        // Here any non-empty User_Id counts as logged in: the stored name and family are shown,
        // the signup and login block is hidden, and logout and edit are shown.
        if (!settings.getString("User_Id", "").equals("")) {
            NameUser.setText(settings.getString("User_Name", "") + " " + settings.getString("User_Family", ""));
            Sabtenam_Vorod_User.setVisibility(View.GONE);
            Exit_User.setVisibility(View.VISIBLE);
            Virayesh_User.setVisibility(View.VISIBLE);
        } else {
            NameUser.setText("کاربر مهمان");
            Sabtenam_Vorod_User.setVisibility(View.VISIBLE);
            Exit_User.setVisibility(View.GONE);
            Virayesh_User.setVisibility(View.GONE);
        }

        vorod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                // When the Talmil_Form_Vorod flag is "Ok", login goes to
                // Ersal_SMS_SabtenamActivity with Mod "Vorod_User"; otherwise it goes to
                // Vorod_User_Activity. The next two entries follow the same pattern with their own
                // flags and pass their Mod value to either target.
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

        SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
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
        Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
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
        Gozareshat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                // Reports and wallet require a User_Id that is neither "" nor "0"; guests get a
                // toast instead. Reports are opened with Mod_Froshgah set to "sellers".
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0"))
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                else {
                    Intent i = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    i.putExtra("Mod_Froshgah", "sellers");
                    startActivity(i);
                }
            }
        });
        SharjKifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0"))
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                else {
                    Intent i = new Intent(context, KifPol_Activity.class);
                    startActivity(i);
                }
            }
        });
        TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                // Opens a new instance of this screen with no extras, so its Admin_id is 0 and the
                // message form shows; the current instance stays on the back stack.
                Intent i = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(i);
            }
        });
        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the R.string.Share_app text as plain text, and the same string titles the
                // chooser.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.Share_app)));
            }
        });
        Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("خروج از بخش کاربری");
                alertDialogBuilder.setMessage("آیا از بخش کاربری خارج می شوید؟");
                alertDialogBuilder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout empties User_Id and the three Talmil flags, while User_Name,
                        // User_Family and User_Mobile stay stored; apply writes them
                        // asynchronously. The drawer views are updated directly because no resume
                        // follows. The locked fields on this screen's form keep their values until
                        // the activity is recreated.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        pref.apply();
                        Sabtenam_Vorod_User.setVisibility(View.VISIBLE);
                        Exit_User.setVisibility(View.GONE);
                        Virayesh_User.setVisibility(View.GONE);
                        NameUser.setText("کاربر مهمان");


                    }
                });
                alertDialogBuilder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                alertDialogBuilder.show();

            }
        });

        Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("خروج از برنامه");
                alertDialogBuilder.setMessage("آیا از برنامه خارج می شوید؟");
                alertDialogBuilder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity. Below API 16 the check fails, and choosing yes does
                        // nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) finishAffinity();


                    }
                });
                alertDialogBuilder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                alertDialogBuilder.show();

            }
        });
        Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address with ACTION_VIEW. Unlike the other entries, this one
                // leaves the drawer open.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://developer.example/"));
                startActivity(i);
            }
        });

    }

}
