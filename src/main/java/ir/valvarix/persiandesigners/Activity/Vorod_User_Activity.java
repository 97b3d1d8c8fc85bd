/*
 * Lets a user sign in by entering an 11-character mobile number, which is saved together with a
 * new five-digit code and posted to the server with Volley. When the server replies with exactly
 * "Ok", a flag is stored in the "settings" preferences and the SMS verification screen opens in
 * "Vorod_User" mode. The preferences file is shared state that the drawer also reads to pick where
 * its own login, sign-up and edit entries lead. Each time the screen resumes, the custom action
 * bar (cart badge, search, cart picker) and the drawer are built again from the local cart
 * database and the stored user fields.
 */
package ir.valvarix.persiandesigners.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Both fields are inflated in onCreate, but the action bar and drawer are wired in onPostResume,
 * so drawerLayout_main is only set after the first resume.
 */
public class Vorod_User_Activity extends AppCompatActivity {

    /**
     * Set by NavigationView_main and used by the back handler and the menu icon to open and close
     * the drawer on the right edge.
     */
    private DrawerLayout drawerLayout_main;

    /**
     * Seller chosen in the multi-seller cart dialog; these are passed to the cart screen only
     * after the positive button is pressed.
     */
    String Admin_Name;
    int Admin_id;

    /**
     * Send and cancel buttons, and the mobile number field whose text is both saved to preferences
     * and sent as a POST parameter.
     */
    Button But_Form_Vorod_User_Ersal, But_Form_Vorod_User_Enseraf;
    EditText EditText_Form_Vorod_User_Mobile;

    /**
     * Opened once in onCreate and read again at click time, so values written by other screens are
     * seen without reloading; pref is reassigned to a new editor before each group of writes.
     */
    SharedPreferences settings;
    SharedPreferences.Editor pref;
    /**
     * Created lazily on the first send and reused by retries, then stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vorod_user_);

        // The same "settings" file holds User_Mobile, the SMS code, the login, sign-up and edit
        // flags and the user identity fields used by the drawer.
        settings  = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The views must be looked up after setContentView, or findViewById has nothing to search.
        EditText_Form_Vorod_User_Mobile = (EditText) findViewById(R.id.EditText_Form_Vorod_User_Mobile);
        But_Form_Vorod_User_Ersal       = (Button) findViewById(R.id.But_Form_Vorod_User_Ersal);

        But_Form_Vorod_User_Enseraf     = (Button) findViewById(R.id.But_Form_Vorod_User_Enseraf);

         /*
         *
         * Text mobil user
         * By sharedPreferences
         *
         * */

        EditText_Form_Vorod_User_Mobile.setText(settings.getString("User_Mobile",""));

        /*
        *
        * Ersal pyamak
        *
        * */

        But_Form_Vorod_User_Ersal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the character count is tested: with exactly 11 characters the request goes
                // out, and with 10 or 12 only the short error toast appears.
                if (EditText_Form_Vorod_User_Mobile.length() == 11){
                    // The number and a fresh code are stored before sending because getParams
                    // reads the code back from preferences when the request is built for the
                    // network.
                    pref = settings.edit();
                    pref.putString("User_Mobile", String.valueOf(EditText_Form_Vorod_User_Mobile.getText()));
                    // Each press makes a new code, so a second press overwrites the one stored by
                    // the first.
                    pref.putString("User_Cod_SMS_Sabte_Nam", Random_Code_SMS());
                    pref.apply();
                    // Called after apply, which updates the in-memory preferences at once, so
                    // getParams sees the new code even before the disk write ends.
                    Ersal_SMS_Cod_Vorod();
                } else
                    Toast.makeText(context,"شماره موبایل صحیح نمی باشد",Toast.LENGTH_SHORT).show();

            }
        });

        /*
        *
        * Btn Enseraf
        *
        * */

        But_Form_Vorod_User_Enseraf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel simply closes the screen, leaving any saved number and code in
                // preferences.
                finish();
            }
        });

    }
    /*
     *
     *
     * Ersal SMS codو vorod bkarbar online
     *
     *
     * */

    private void Ersal_SMS_Cod_Vorod() {


        // Not cancelable, so the user cannot touch the form while the request is pending; both the
        // success and the error listener dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال پیامک فعال سازی");
        pDialog.setCancelable(false);
        pDialog.show();


        // The base address comes from a string resource, and the query parameter f selects the
        // server action.
        String URL_Ersal_SMS_Cod_Vorod =  getString(R.string.URL)+"/Pirani_FormSabtenam.php?f=Ersal_SMS_Cod_Vorod";

        // A single POST whose form fields come from getParams; the body of the reply decides
        // success or failure.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Ersal_SMS_Cod_Vorod, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {

                // Dismissed first so that finishing the screen or showing a toast never leaves the
                // dialog on screen.
                pDialog.dismiss();

                // Only the exact text "Ok" counts as success; any other body, such as a server
                // message, is shown as a short toast instead.
                if (response.equals("Ok")){

                    /*
                    *
                    * Mark login form as sent in sharedPrefrence
                    *
                    * */

                    pref = settings.edit();
                    // This flag makes the drawer's login entry jump straight to the SMS screen
                    // instead of reopening this form; logging out clears it.
                    pref.putString("Talmil_Form_Vorod","Ok");
                    pref.apply();

                    // The form is finished before the next screen starts, so pressing back from
                    // the SMS screen does not return here.
                    finish();

                    // The "Mod" extra tells the shared SMS screen which flow it is serving; the
                    // sign-up and edit entries below pass "SabteNam_User" and "Virayesh" instead.
                    Intent Ersal_SMS_Vorod_User = new Intent(context,Ersal_SMS_SabtenamActivity.class);
                    Ersal_SMS_Vorod_User.putExtra("Mod","Vorod_User");
                    startActivity(Ersal_SMS_Vorod_User);

                    Toast.makeText(context,"کد اعتبار سنجی ارسال شد",Toast.LENGTH_LONG).show();

                } else
                    Toast.makeText(context,response,Toast.LENGTH_SHORT).show();
            }
        },new  Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error)
            {

                // Any Volley failure, including the 15 second timeout, ends here, and the same
                // connection message is shown whatever the cause.
                pDialog.dismiss();

                // The alert cannot be cancelled, so the user either retries or leaves the screen
                // another way.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("خطای اتصال به اینترنت");
                alert.setCancelable(false);
                alert.setIcon(R.drawable.disconnect_internet);
                alert.setMessage("برنامه به اینترنت دسترسی ندارد \n" +
                        "لطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                // The retry button runs the whole send again, with a new progress dialog, the same
                // stored code and the number currently in the field.
                alert.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // No new code is made here; only a press on the send button calls
                        // Random_Code_SMS.
                        Ersal_SMS_Cod_Vorod();
                    }
                });
                alert.show();

            }
        }){
            // Volley calls this when it encodes the POST body, so the values are read at that
            // moment rather than when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError    {
                Map<String,String> params = new Hashtable<String, String>();
                // If no code was ever stored, the empty default is sent.
                params.put("Random_Code_SMS", settings.getString("User_Cod_SMS_Sabte_Nam",""));
                params.put("User_Mobile", String.valueOf(EditText_Form_Vorod_User_Mobile.getText()));
                return params;
            }

        };


        // The queue is made once and kept for later sends and retries, rather than starting a new
        // queue each time.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        // A 15000 ms timeout with 0 retries means one attempt; after that the error dialog's own
        // button is the only way to try again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    /*
         *
         *
         *
         * random code 5 number
         *
         *
         * */

    private String Random_Code_SMS() {

        // SecureRandom is used for the SMS code rather than java.util.Random.
        SecureRandom random = new SecureRandom();
        // nextInt(90000) gives 0 to 89999, and adding 10000 shifts it to 10000 to 99999, so the
        // code always has five digits: 0 becomes "10000" and 89999 becomes "99999".
        int rand = random.nextInt(90000) + 10000;

        return String.valueOf(rand);
    }

    /**
     * Field initializers run in order when the activity object is constructed, so context is
     * already set when db is created on the next line.
     */
    Context context = this;
    /**
     * Local cart database used by the action bar badge and the seller picker.
     */
    DatabaseManager db = new DatabaseManager(context);

    /**
     * -1 means no seller picked yet; it is reset before each picker dialog and checked by the
     * picker's positive button.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    String TitleActionBar = "ورود به حساب کاربری";

    /**
     * Rebuilding the bar and drawer on every resume refreshes the cart count and logged-in state
     * after returning from other screens; listeners are simply set again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The bar is set up before the drawer, but its menu listener reads drawerLayout_main only
        // when clicked, by which time NavigationView_main has set it.
        custom_action_bar();

        NavigationView_main();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads, so requests still queued are not
        // processed after the screen is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only finishes the screen when the drawer is already
        // closed.
        if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        }else
        {
            super.finish();
        }
    }

    /*
    *
    * Custom bar
    *
    * */

    private void custom_action_bar() {

        // These views belong to the shared custom action bar included in this layout.
        TextView Action_Bar_Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView imageView_Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView imageView_Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView imageView_Sabad_Kharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        final TextView Text_tedad_Sabad_Kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        // The title is the fixed field TitleActionBar rather than a resource string.
        Action_Bar_Titel.setText(TitleActionBar);

        // The menu icon toggles the drawer: an open drawer is closed, otherwise it opens from the
        // right.
        imageView_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                } else
                {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }
            }
        });
          /*
         * Set Value Cart
         *
         *
         * */

        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0){
            // The badge shows the total product count from the database and is hidden when the
            // cart is empty, so a zero is never displayed.
            Text_tedad_Sabad_Kharid.setVisibility(View.VISIBLE);
            Text_tedad_Sabad_Kharid.setText( db.get_Tedade_Kole_Product_Sabad_Kharid()+"" );
        } else {

            Text_tedad_Sabad_Kharid.setVisibility(View.GONE);
        }

        /*
         *
         * Search button
         *
         * */

        imageView_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Search opens a new screen on top of this one and does not close this one.
                Intent search = new Intent(context,Search_Activity.class);
                startActivity(search);

            }
        });

        /*
         * Take to cart
         *
         *
         * */

        imageView_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The cart counts are read at click time, so a cart changed on another screen is
                // seen here.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0){

                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                }
                else {

                    // With more than one seller the user must pick whose cart to open; with
                    // exactly one, the dialog is skipped below.
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {

                        // One label per seller, in the order given by
                        // get_Name_Seller_in_Sabad_Kharid for indexes 0 to count minus 1.
                        String[] items_Store_Sabad_Kharid = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {


                            String Name_Seller_in_Sabad_Kharid = db.get_Name_Seller_in_Sabad_Kharid(i);

                            // Each label is the seller name followed by that seller's product
                            // count, e.g. a seller named A with 3 items gives "A  (3)".
                            items_Store_Sabad_Kharid[i] = Name_Seller_in_Sabad_Kharid + "" + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller_in_Sabad_Kharid) + ")";

                        }
                        android.app.AlertDialog.Builder dialog_Sabad_Kharid = new android.app.AlertDialog.Builder(context);
                        dialog_Sabad_Kharid.setCancelable(true);
                        dialog_Sabad_Kharid.setTitle("انتخاب سبد خرید");
                        // Reset before showing so that a pick from an earlier dialog cannot be
                        // reused when the user presses confirm without choosing.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        // No row starts checked; tapping a row only records the seller, and
                        // nothing opens until the positive button.
                        dialog_Sabad_Kharid.setSingleChoiceItems(items_Store_Sabad_Kharid, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int pos) {

                                // The seller id is found from the seller name, so the id lookup
                                // depends on names matching in the database.
                                Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(pos));

                                Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(pos);

                                Item_Entekhab_Shode_Sabad_khrid = pos;
                            }
                        });
                        dialog_Sabad_Kharid.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog_Sabad_Kharid.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Confirming without a selection only shows a toast and opens
                                // nothing.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {

                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                }
                                else {

                                    // The cart screen receives the picked seller's id and name as
                                    // extras.
                                    Intent i = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    i.putExtra("Admin_id",Admin_id);
                                    i.putExtra("Admin_Name",Admin_Name);
                                    // Request code 23 is set here and in the single-seller case,
                                    // but no result handler in this class reads it.
                                    startActivityForResult(i, 23);


                                }
                            }
                        });
                        dialog_Sabad_Kharid.show();
                    }

                    else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {

                            // With exactly one seller its index is 0, so the name and id are taken
                            // from that entry without asking.
                            Intent i = new Intent(context, Sabad_Kharid_1_Activity.class);

                            i.putExtra("Admin_id",db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                            i.putExtra("Admin_Name",db.get_Name_Seller_in_Sabad_Kharid(0));
                            startActivityForResult(i, 23);

                    }
                }

            }
        });

    }

    /*
     *
     *
     * Variable NavigationView
     *
     *
     * */

    LinearLayout Layout_Sabtenam_Vorod,
            Nav_main_Exit_App,
            Nav_main_Exit_User,
            Nav_main_Gozareshat,
            Nav_main_SharjKifPol,
            Nav_main_SabteNam,
            Nav_main_vorod,
            Nav_main_TamasBama,
            Nav_main_Virayesh_User,
            Nav_main_Sinaafzar;

    /*
     *
     *
     * NavigationView
     *
     *
     * */

    private void NavigationView_main() {

        // The drawer views are looked up again on each resume, and the listeners below replace
        // those set earlier.
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);
        final TextView Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);

        Nav_main_vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        Nav_main_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        Nav_main_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        Nav_main_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        Nav_main_TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Nav_main_Share_App = (LinearLayout) findViewById(R.id.Share_App);


        Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);

        // Show logged-in user or guest
        if (!settings.getString("User_Id","").equals("")){

            // Any non-empty User_Id counts as logged in for the header; the name shown joins the
            // stored first name and family name with a space.
            Nav_main_NameUser.setText(settings.getString("User_Name","")+" "+settings.getString("User_Family",""));
            Layout_Sabtenam_Vorod.setVisibility(View.GONE);
            Nav_main_Exit_User.setVisibility(View.VISIBLE);
            Nav_main_Virayesh_User.setVisibility(View.VISIBLE);
        } else {

            // Guests see the sign-up/login block, while the logout and edit entries are hidden.
            Nav_main_NameUser.setText("کاربر مهمان");
            Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
            Nav_main_Exit_User.setVisibility(View.GONE);
            Nav_main_Virayesh_User.setVisibility(View.GONE);
        }

        /*
         *
         * Vorod
         *
         *
         * */

        Nav_main_vorod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each drawer entry first closes the drawer so it is not left open behind the next
                // screen.
                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                // Once the login form has sent a code ("Ok" flag), the entry goes straight to the
                // SMS screen; otherwise it opens this login form again as a new screen.
                if (settings.getString("Talmil_Form_Vorod","").equals("Ok")){

                    Intent Ersal_SMS_Vorod_User = new Intent(context,Ersal_SMS_SabtenamActivity.class);
                    Ersal_SMS_Vorod_User.putExtra("Mod","Vorod_User");
                    startActivity(Ersal_SMS_Vorod_User);

                }
                else {

                    // This starts a new copy of this activity on top of the current one.
                    Intent Enteghal_Vorod_User = new Intent(context, Vorod_User_Activity.class);
                    startActivity(Enteghal_Vorod_User);
                }
            }
        });

        /*
         *
         * Sabte Nam
         *
         *
         * */

        Nav_main_SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                // Sign-up follows the same pattern: its own "Ok" flag leads to the SMS screen,
                // otherwise to the registration form, both in "SabteNam_User" mode.
                if (settings.getString("Talmil_Form_Sabte_Nam","").equals("Ok")){

                    Intent Ersal_SMS_SabteNam_User = new Intent(context,Ersal_SMS_SabtenamActivity.class);
                    Ersal_SMS_SabteNam_User.putExtra("Mod","SabteNam_User");
                    startActivity(Ersal_SMS_SabteNam_User);

                }
                else {

                    // The same form class serves both sign-up and profile editing; the "Mod" extra
                    // selects which.
                    Intent Tabt_and_Setting = new Intent(context, Form_SabteNam_Activity.class);
                    Tabt_and_Setting.putExtra("Mod","SabteNam_User");
                    startActivity(Tabt_and_Setting);
                }

            }
        });

        /*
         *
         * Virayesh
         *
         *
         * */

        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                // Editing uses its own flag and the "Virayesh" mode for both the SMS screen and
                // the form.
                if (settings.getString("Talmil_Form_Virayesh","").equals("Ok")){

                    Intent Ersal_SMS_Virayesh_User = new Intent(context,Ersal_SMS_SabtenamActivity.class);
                    Ersal_SMS_Virayesh_User.putExtra("Mod","Virayesh");
                    startActivity(Ersal_SMS_Virayesh_User);

                }
                else {

                    Intent Tabt_and_Setting = new Intent(context, Form_SabteNam_Activity.class);
                    Tabt_and_Setting.putExtra("Mod","Virayesh");
                    startActivity(Tabt_and_Setting);
                }

            }
        });

        /*
         *
         * Gozaresh Sefaresh ha
         *
         * */
        Nav_main_Gozareshat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                // Order reports need a real user: an empty or "0" User_Id shows the register
                // prompt instead.
                if (settings.getString("User_Id","").equals("") || settings.getString("User_Id","").equals("0")){

                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();

                } else {
                    Intent Enteghal_Gozaresh_Sefareshat = new Intent(context,
                            Gozaresh_Sefareshat_Activity.class);
                    Enteghal_Gozaresh_Sefareshat.putExtra("Mod_Froshgah","sellers");
                    startActivity(Enteghal_Gozaresh_Sefareshat);
                }

            }
        });

        /*
         *
         * KifPol
         *
         * */

        Nav_main_SharjKifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                // The wallet entry uses the same User_Id test as the reports entry above.
                if (settings.getString("User_Id","").equals("") || settings.getString("User_Id","").equals("0")){

                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();

                } else {

                    Intent KifPolActivity = new Intent(context, KifPol_Activity.class);
                    startActivity(KifPolActivity);

                }
            }
        });

        /*
         *
         * Tamas ba ma
         *
         * */

        Nav_main_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                // Contact needs no login and opens directly.
                Intent Enteghal_TamasBama = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(Enteghal_TamasBama);

            }
        });
        /*
         *
         * Share App
         * 
         * */

        Nav_main_Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plain-text send intent carries the share message from resources, and the
                // chooser uses the same string as its title.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.Share_app)));

            }
        });

        /*
         *
         * Exit User
         *
         * */

        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                // Logout asks for confirmation; "no" just cancels the dialog.
                AlertDialog.Builder dialog2_close = new AlertDialog.Builder(context);
                dialog2_close.setTitle("خروج از بخش کاربری");
                dialog2_close.setMessage("آیا از بخش کاربری خارج می شوید؟");

                dialog2_close.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clearing User_Id and the three form flags returns the drawer to guest
                        // behavior: login, sign-up and edit again start from their forms.
                        pref = settings.edit();
                        pref.putString("User_Id","");
                        pref.putString("Talmil_Form_Sabte_Nam","");
                        pref.putString("Talmil_Form_Virayesh","");
                        pref.putString("Talmil_Form_Vorod","");
                        pref.apply();

                        // The views are updated here directly because the drawer is otherwise
                        // rebuilt only on the next resume.
                        Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
                        Nav_main_Exit_User.setVisibility(View.GONE);
                        Nav_main_Virayesh_User.setVisibility(View.GONE);

                        Nav_main_NameUser.setText("کاربر مهمان");

                    }
                });

                dialog2_close.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });

                dialog2_close.show();

            }
        });

        /*
         *
         * Exit App
         *
         *
         * */

        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(drawerLayout_main.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout_main.closeDrawers();
                }

                AlertDialog.Builder dialog2_close = new AlertDialog.Builder(context);
                dialog2_close.setTitle("خروج از برنامه");
                dialog2_close.setMessage("آیا از برنامه خارج می شوید؟");

                dialog2_close.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // finishAffinity, which closes this activity and those below it in the
                        // same task, is called only on Jelly Bean or later; on older versions
                        // "yes" does nothing.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                            finishAffinity();
                        }
                    }
                });

                dialog2_close.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });

                dialog2_close.show();

            }
        });

        /*
         *
         * Developer site
         *
         *
         * */

        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address in whatever app handles ACTION_VIEW for it, without
                // closing the drawer first.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer-site.example/"));
                startActivity(browserIntent);
            }
        });

    }

}
