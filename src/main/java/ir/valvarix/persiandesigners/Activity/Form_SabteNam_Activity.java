/*
 * Collects a user's name, family name, mobile, address, phone, email, city district and GPS
 * position, keeps them in the "settings" shared preferences, and posts them to the server to start
 * SMS verification for either sign-up or account editing, as picked by the "Mod" intent extra.
 * onCreate prefills the form from preferences and downloads the district list. The submit button
 * validates, saves, sets a pending flag and sends the matching request; an "Ok" reply closes this
 * screen and opens Ersal_SMS_SabtenamActivity. The three network methods share one lazily created
 * Volley queue and one progress dialog field, and the location button runs a permission check that
 * ends in a 30-second GPS read. Each resume rebuilds the custom action bar with its cart badge and
 * the right-side drawer, whose entries depend on the stored user id and pending flags.
 */
package ir.valvarix.persiandesigners.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import ir.valvarix.persiandesigners.GPSTracker;
import ir.valvarix.persiandesigners.R;

import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Form_SabteNam_Activity extends AppCompatActivity {
    /**
     * The activity itself, used wherever a Context is needed, including inside anonymous listeners
     * where this would refer to the listener instead.
     */
    Context context = this;
    /**
     * Built when the activity object is constructed; only the cart queries behind the action bar
     * use it.
     */
    DatabaseManager db = new DatabaseManager(context);

    /**
     * Holds every value this screen reads and writes; pref below is reassigned to a fresh editor
     * before each group of puts.
     */
    SharedPreferences settings;
    SharedPreferences.Editor pref;
    /**
     * Overwritten by each request method, so each response listener dismisses whichever progress
     * dialog was shown last.
     */
    ProgressDialog pDialog;


    /**
     * Parallel arrays filled from the district reply: index i holds a display name here and its
     * numeric id in Id_Item_Entekhab_Mahalle. Both stay null until GetEtalaatFormSabtenam gets a
     * parseable reply.
     */
    String[] Item_Entekhab_Mahalle;
    int[] Id_Item_Entekhab_Mahalle;


    Button But_Form_SabteNam_Mahale, But_Form_SabteNam_Ersal_Eatelaat;
    Button Form_SabteNam_But_Get_GPS;

    EditText Form_SabteNam_Name;
    EditText Form_SabteNam_Family;
    EditText Form_SabteNam_Mobile;
    EditText Form_SabteNam_Adress, Form_SabteNam_Tel;
    EditText Form_SabteNam_Email;
    TextView Form_SabteNam_GPS, tv__Form_SabteNam_Mahale;
    /**
     * Index last tapped in the district dialog, read when that dialog's confirm button is pressed.
     */
    int Mahalle_EntekhabShode;
    /**
     * Either "Virayesh" or "SabteNam_User", taken from the launching intent; it picks the action
     * bar title and which request the submit button sends.
     */
    String Mod;
    private DrawerLayout drawerLayout_main;
    /**
     * -1 means no seller has been picked in the cart chooser; it is reset to -1 each time the
     * chooser opens.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    String TitleActionBar = "ثبت نام" ;
    /**
     * Seller id and name chosen in the cart chooser, passed as extras to Sabad_Kharid_1_Activity.
     */
    int Admin_id ;
    String Admin_Name;
    /**
     * Created on the first request and reused by all three request methods, then stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;


    /**
     * Wraps the base context with Calligraphy so the library's font settings apply to the views
     * this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext( CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_sabte_nam_);
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        // If the intent has no extras, bundle is null and getString throws; the empty catch
        // absorbs that and a missing "Mod" alike, leaving the default title in place.
        try{
            Mod = bundle.getString("Mod");
            if(Mod.equals("Virayesh")){
                TitleActionBar = "ویرایش حساب کاربری" ;
            }
            if(Mod.equals("SabteNam_User")){
                TitleActionBar ="ثبت نام";
            }
        }catch (Exception e){

        }





        // These lookups must follow setContentView, which inflates the layout they search.
        But_Form_SabteNam_Mahale = findViewById(R.id.But_Form_SabteNam_Mahale);
        But_Form_SabteNam_Ersal_Eatelaat = findViewById(R.id.But_Form_SabteNam_Ersal_Eatelaat);
        Form_SabteNam_But_Get_GPS = findViewById(R.id.Form_SabteNam_But_Get_GPS);

        tv__Form_SabteNam_Mahale = findViewById(R.id.tv__Form_SabteNam_Mahale);
        Form_SabteNam_GPS = findViewById(R.id.Form_SabteNam_GPS);
        Form_SabteNam_Name = findViewById(R.id.Form_SabteNam_Name);
        Form_SabteNam_Family = findViewById(R.id.Form_SabteNam_Family);
        Form_SabteNam_Mobile = findViewById(R.id.Form_SabteNam_Mobile);
        Form_SabteNam_Adress = findViewById(R.id.Form_SabteNam_Adress);
        Form_SabteNam_Tel = findViewById(R.id.Form_SabteNam_Tel);
        Form_SabteNam_Email = findViewById(R.id.Form_SabteNam_Email);

        // Prefill from preferences: each missing key gives an empty field, so a first sign-up
        // starts blank while an edit or a later visit shows the saved values. The district label
        // comes from Name_Mahalle, stored when a district was last confirmed.
        Form_SabteNam_Name.setText(settings.getString("User_Name", ""));
        Form_SabteNam_Family.setText(settings.getString("User_Family", ""));
        Form_SabteNam_Mobile.setText(settings.getString("User_Mobile", ""));
        tv__Form_SabteNam_Mahale.setText(settings.getString("Name_Mahalle", ""));
        Form_SabteNam_Adress.setText(settings.getString("User_Adress", ""));
        Form_SabteNam_GPS.setText(settings.getString("User_GPS", ""));
        Form_SabteNam_Tel.setText(settings.getString("User_Tel", ""));
        Form_SabteNam_Email.setText(settings.getString("User_Email", ""));

        // Starts the asynchronous district download; until its reply arrives, the district dialog
        // has no items to show.
        GetEtalaatFormSabtenam();

        But_Form_SabteNam_Ersal_Eatelaat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and only the first failing one shows a toast. The mobile
                // must be exactly 11 characters, so a 10-character or a 12-character entry both
                // fail. The district check reads the stored Id_Mahalle rather than the label, so a
                // district confirmed on an earlier visit still passes.
                if (Form_SabteNam_Name.length() < 1) {
                    Toast.makeText(context, "لطفا نام خود را وارد کنید", Toast.LENGTH_LONG).show();
                } else if (Form_SabteNam_Family.length() < 1) {
                    Toast.makeText(context, "لطفا نام خانوادگی خود را وارد کنید", Toast.LENGTH_LONG).show();
                } else if (Form_SabteNam_Mobile.length() != 11) {
                    Toast.makeText(context, "لطفا شماره موبایل خود را صحیح وارد کنید", Toast.LENGTH_LONG).show();
                } else if (settings.getString("Id_Mahalle", "").equals("")) {
                    Toast.makeText(context, "لطفا منطقه شهری را انتخای کنید", Toast.LENGTH_LONG).show();
                } else {
                    // Fields are saved before any request is built, because getParams reads the
                    // mobile and names back from preferences rather than from the views.
                    pref = settings.edit();
                    pref.putString("User_Name", String.valueOf(Form_SabteNam_Name.getText()));
                    pref.putString("User_Family", String.valueOf(Form_SabteNam_Family.getText()));
                    pref.putString("User_Mobile", String.valueOf(Form_SabteNam_Mobile.getText()));
                    pref.putString("User_Adress", String.valueOf(Form_SabteNam_Adress.getText()));
                    pref.putString("User_GPS", (String) Form_SabteNam_GPS.getText());
                    pref.putString("User_Tel", String.valueOf(Form_SabteNam_Tel.getText()));
                    pref.putString("User_Email", String.valueOf(Form_SabteNam_Email.getText()));
                    pref.apply();
                    // The pending flag is stored before the request is even sent; the drawer reads
                    // Talmil_Form_Virayesh and Talmil_Form_Sabte_Nam to jump straight to the SMS
                    // screen. If Mod matches neither value, the fields are saved but nothing is
                    // sent.
                    if(Mod.equals("Virayesh")){
                        pref = settings.edit();
                        pref.putString("Talmil_Form_Virayesh", "Ok");
                        pref.apply();
                        Ersal_SMS_Form_Virayesh();
                    }else if(Mod.equals("SabteNam_User")){
                        pref = settings.edit();
                        pref.putString("Talmil_Form_Sabte_Nam", "Ok");
                        pref.apply();
                        Ersal_SMS_Form_SabteNam();
                    }

                }
            }
        });
        But_Form_SabteNam_Mahale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new builder is made on every click, so the list reflects the current
                // Item_Entekhab_Mahalle; a checked item of -1 means nothing is preselected.
                final AlertDialog.Builder alertDialog_Entekhab_Mahalle = new AlertDialog.Builder(context);

                alertDialog_Entekhab_Mahalle.setCancelable(true);

                alertDialog_Entekhab_Mahalle.setTitle("انتخاب منطقه شهری");

                alertDialog_Entekhab_Mahalle.setNegativeButton("انصراف",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog_Entekhab_Mahalle.create().dismiss();
                    }
                });

                alertDialog_Entekhab_Mahalle.setSingleChoiceItems(Item_Entekhab_Mahalle, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only records the tapped index; nothing is saved until the confirm button
                        // is pressed.
                        Mahalle_EntekhabShode = which;

                    }
                });
                alertDialog_Entekhab_Mahalle.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog_Entekhab_Mahalle.create().dismiss();
                        // Covers the case where the district list has not arrived yet or failed to
                        // parse, so the arrays are never indexed out of range.
                        if (Item_Entekhab_Mahalle == null || Mahalle_EntekhabShode >= Item_Entekhab_Mahalle.length) return;
                        tv__Form_SabteNam_Mahale.setText(Item_Entekhab_Mahalle[Mahalle_EntekhabShode]);
                        pref = settings.edit();
                        // Saves the id and the name from the same index; picking index 2, for
                        // example, stores Id_Item_Entekhab_Mahalle[2] as a string under Id_Mahalle
                        // and Item_Entekhab_Mahalle[2] under Name_Mahalle.
                        pref.putString("Id_Mahalle", String.valueOf(Id_Item_Entekhab_Mahalle[Mahalle_EntekhabShode]));
                        pref.putString("Name_Mahalle", Item_Entekhab_Mahalle[Mahalle_EntekhabShode]);
                        pref.apply();
                    }

                });

                alertDialog_Entekhab_Mahalle.show();

            }
        });
        Form_SabteNam_But_Get_GPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onRequestPermissionsResult checks.
                String permission = Manifest.permission.ACCESS_FINE_LOCATION;
                int requestCode = 1;

                askForPermission(permission, requestCode);

            }
        });

    }

    /**
     * Fetches the district list by POST with an empty parameter map and rebuilds both district
     * arrays from the JSON array reply; the non-cancelable progress dialog is dismissed on reply
     * and on error.
     */
    public void GetEtalaatFormSabtenam() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال دریافت اطلاعات"); // Setting Message
        pDialog.setCancelable(false); // Disable The Possibility Of Closing Dialog
        pDialog.show(); // Display Dialog
        // R.string.URL is the server base; the f query parameter selects the server action, as in
        // the two SMS methods.
        String URL = getString(R.string.URL) + "/Sample_FormSabtenam.php?f=Get_Etelaat";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the reply
                        // cannot be parsed.
                        pDialog.dismiss();
                        try {
                            // Expects a JSON array of objects with an integer Id_Mahalat and a
                            // string Name_Mahalat; a two-element array gives arrays of length 2,
                            // with element 0's id and name both at index 0. A non-array reply or a
                            // missing key lands in the catch and shows the retry toast.
                            JSONArray jsonArray = new JSONArray(response);
                            Item_Entekhab_Mahalle = new String[jsonArray.length()];
                            Id_Item_Entekhab_Mahalle = new int[jsonArray.length()];
                            JSONObject jsonObject;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                Id_Item_Entekhab_Mahalle[i] = jsonObject.getInt("Id_Mahalat");
                                Item_Entekhab_Mahalle[i] = jsonObject.getString("Name_Mahalat");
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "اشکالی پیش آمده لطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors and timeouts show Volley's message and close the progress dialog; the
            // arrays keep their previous contents.
            @Override
            public void onErrorResponse(VolleyError error) {
// error
                Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // This action sends no form fields.
                Map<String, String> map = new Hashtable<String, String>();

                return map;

            }
        };
        // 15-second timeout with zero retries, so a slow server yields one error callback after
        // about 15 s instead of a repeated POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Lazily creates the single queue that the two SMS methods also use.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the sign-up SMS request; any reply other than exactly "Ok" is shown to the user as a
     * toast and the form stays open for another try.
     */
    private void Ersal_SMS_Form_SabteNam() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات فرم ثبت نام"); // Setting Message
        pDialog.setCancelable(false); // Disable The Possibility Of Closing Dialog
        pDialog.show(); // Display Dialog
        String URL = getString(R.string.URL) + "/Sample_FormSabtenam.php?f=Ersal_SMS";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        // equals is exact, so a reply such as "ok" or "Ok" with a trailing newline
                        // counts as a failure and is shown as text.
                        if (response.equals("Ok")) {
                            // Finishing before starting the next screen takes this form off the
                            // back stack, so back from the SMS screen does not return here.
                            finish();
                            Intent i = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                            i.putExtra("Mod", "SabteNam_User");
                            startActivity(i);
                        } else {
                            Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
// error
                Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new Hashtable<String, String>();

                // getParams runs when Volley builds the POST body, so a new five-digit code is
                // generated and saved under User_Cod_SMS_Sabte_Nam at send time, replacing any
                // earlier code. apply updates the in-memory preferences at once, so the getString
                // just below returns the new code even before it reaches disk.
                pref = settings.edit();
                pref.putString("User_Cod_SMS_Sabte_Nam",  Random_Code_SMS());
                pref.apply();

                map.put("Random_Code_SMS", settings.getString("User_Cod_SMS_Sabte_Nam", ""));
                map.put("User_Mobile", settings.getString("User_Mobile", ""));
                // Name and family are joined by a single space, so "N" and "F" become "N F"; an
                // empty family still leaves the space.
                map.put("User_Name_Family", settings.getString("User_Name", "")+ " " + settings.getString("User_Family", ""));

                return map;

            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
    /**
     * Same flow as Ersal_SMS_Form_SabteNam, but it targets the Ersal_SMS_Virayesh action, also
     * sends the stored User_Id, and opens the SMS screen in "Virayesh" mode.
     */
    private void Ersal_SMS_Form_Virayesh() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ثبت اطلاعات ویرایش حساب"); // Setting Message
        pDialog.setCancelable(false); // Disable The Possibility Of Closing Dialog
        pDialog.show(); // Display Dialog
        String URL = getString(R.string.URL) + "/Sample_FormSabtenam.php?f=Ersal_SMS_Virayesh";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        if (response.equals("Ok")) {
                            finish();
                            Intent i = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                            i.putExtra("Mod", "Virayesh");
                            startActivity(i);
                        } else {
                            Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
// error
                Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new Hashtable<String, String>();

                pref = settings.edit();
                // Uses the same preference key as sign-up, so whichever flow sent last owns the
                // stored code.
                pref.putString("User_Cod_SMS_Sabte_Nam",  Random_Code_SMS());
                pref.apply();

                map.put("Random_Code_SMS", settings.getString("User_Cod_SMS_Sabte_Nam", ""));
                map.put("User_Mobile", settings.getString("User_Mobile", ""));
                map.put("User_Name_Family", settings.getString("User_Name", "")+ " " + settings.getString("User_Family", ""));
                map.put("User_Id", settings.getString("User_Id", ""));

                return map;

            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
    /**
     * nextInt(90000) returns 0 to 89999, so the result spans 10000 to 99999 and always has five
     * digits: 0 gives "10000", 89999 gives "99999".
     */
    private String Random_Code_SMS() {
        SecureRandom rnd = new SecureRandom();
        int n = 10000 + rnd.nextInt(90000);
        return String.valueOf(n);
    }




    /**
     * When the permission is already granted, location is read at once; otherwise both branches
     * request it and the flow continues in onRequestPermissionsResult, so the rationale check does
     * not change what happens.
     */
    private void askForPermission(String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);


            }
        } else {

            Get_Location();

        }
    }

    private void Get_Location() {

        // Final so the timer's onFinish can still reach the tracker after the 30-second wait.
        final GPSTracker gpsTracker = new GPSTracker(this, 5, 5);

        // With GPS on, a blocking dialog waits for a fix; with GPS off, the user is offered the
        // location settings and must press the button again afterwards, since nothing resumes on
        // its own.
        if (gpsTracker.Check_isGPSEnabled()) {
            //استفاده می کند GPS اگر دسترسی به
            final ProgressDialog progressdialog_gps = new ProgressDialog(context);
            progressdialog_gps.setCancelable(false);
            progressdialog_gps.setTitle("دریافت موقعیت مکانی");
            progressdialog_gps.setMessage("در حال دریافت موقعیت مکانی" + "\n" + "30 ثانیه طول می کشد" + "\n");
            progressdialog_gps.show();
            // 30000 ms total with 1000 ms ticks; onTick is empty, so only onFinish acts. The
            // dialog cannot be cancelled, so the user waits the full 30 s.
            CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {


                }

                @Override
                public void onFinish() {
                    progressdialog_gps.dismiss();
                    // Reads whatever position the tracker holds after the wait into the GPS field,
                    // which the submit button saves as User_GPS, then stops the tracker.
                    Form_SabteNam_GPS.setText(gpsTracker.getUpDateLocation());
                    gpsTracker.stopUsingGPS();
                }
            };
            countDownTimer.start();


        } else {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialog.setTitle("GPS is settings");
            alertDialog.setMessage("جهت دریافت موقعیت لازم است GPS دستگاه خودرا روشن نمایید");
            alertDialog.setPositiveButton("روشن کردن", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location settings; coming back does not call Get_Location
                    // again.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                    Toast.makeText(context, "لطفا بعد از روشن کردن GPS دوباره کلید دریافت موقعیت مکانی را بزنید", Toast.LENGTH_LONG).show();
                }
            });
            alertDialog.setNegativeButton("انصراف",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Toast.makeText(context, "بعلت خاموش بودن GPS موقعیت مکانی شما را نمی توان ذخیره کرد", Toast.LENGTH_LONG).show();

                        }
                    });
            alertDialog.show();


        }
    }

    /**
     * Decides on the first requested permission only, checking its current state rather than
     * grantResults; if granted, location is read, otherwise a toast says GPS access is missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(Form_SabteNam_Activity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:{This is a telephone number}"));

                if (ActivityCompat.checkSelfPermission(Form_SabteNam_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Ok", Toast.LENGTH_SHORT).show();
                }

            }
            // Proceed with your task that needs this permission

            Get_Location();


        } else {
            Toast.makeText(Form_SabteNam_Activity.this, "برنامه مجوز دسترسی به GPS را ندارد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on every resume, so the cart badge, the drawer name and the login-dependent items
     * refresh after returning from other screens; it also assigns drawerLayout_main, which the
     * back button and the menu button use.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        custom_action_bar();
        NavigationView_main();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue so no queued request is dispatched once the activity is
        // destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public void onBackPressed() {

        // Back first closes the right-hand drawer if it is open; only a second back finishes the
        // activity.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }

    }

    /**
     * Fills the custom action bar: title from TitleActionBar, drawer toggle, cart badge, and
     * search and cart buttons.
     */
    private void custom_action_bar() {
        TextView Action_Bar_Titel;
        ImageView Action_Bar_Menu, Action_Bar_Search, Action_Bar_Sabad_Kharid;
        TextView Action_Bar_Tedad_Product_Sabad_Kharid;

        Action_Bar_Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        Action_Bar_Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        Action_Bar_Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        Action_Bar_Sabad_Kharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        Action_Bar_Tedad_Product_Sabad_Kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);


        Action_Bar_Titel.setText(TitleActionBar);

        Action_Bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu icon toggles the right-hand drawer.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }

            }
        });


        // The badge shows the total product count from the cart database and is hidden when the
        // count is zero.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }
        Action_Bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, Search_Activity.class);
                startActivity(i);

            }
        });

        Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three cases by cart contents: no products gives a toast, more than one seller
                // opens a chooser, exactly one seller opens the cart directly.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {
                        // Each label is a seller's name plus its product count, so a seller with 3
                        // products shows as "name  (3)"; index i here matches index i of
                        // get_Name_Seller_in_Sabad_Kharid.
                        String[] items = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                            String name_seller = db.get_Name_Seller_in_Sabad_Kharid(i);
                            items[i] = name_seller + "  (" + (db.get_Tedade_Product_yak_seller_Sabad_Kharid(name_seller)) + ")";
                        }
                        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(Form_SabteNam_Activity.this.context);
                        alert_dialog.setCancelable(true);
                        alert_dialog.setTitle("انتخاب سبد خرید");
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        alert_dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Picking an item resolves the seller name to its id through the
                                // database and keeps the id, the name and the index for the
                                // confirm button.
                                Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(i));
                                Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(i);
                                Item_Entekhab_Shode_Sabad_khrid = i;

                            }
                        });
                        alert_dialog.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alert_dialog.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Confirming without a pick shows a toast instead of opening the
                                // cart.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();

                                } else {
                                    Intent intent = new Intent(Form_SabteNam_Activity.this.context, Sabad_Kharid_1_Activity.class);
                                    intent.putExtra("Admin_id", Admin_id);
                                    intent.putExtra("Admin_Name", Admin_Name);
                                    // Opens the chosen seller's cart with request code 23.
                                    Form_SabteNam_Activity.this.startActivityForResult(intent,23);
                                }
                            }
                        });
                        alert_dialog.show();

                    } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                        Intent intent = new Intent(Form_SabteNam_Activity.this.context, Sabad_Kharid_1_Activity.class);
                        // With a single seller, index 0 is the only entry, so no chooser is
                        // needed.
                        intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                        intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                        Form_SabteNam_Activity.this.startActivityForResult(intent,23);
                    }
                }
            }
        });
    }


    /**
     * Builds the drawer: a non-empty User_Id counts as logged in, showing the user's name and the
     * edit and log-out items and hiding the sign-up/login block, while an empty one shows the
     * guest label.
     */
    private void NavigationView_main() {
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);
        TextView Nav_main_NameUser;
        LinearLayout Nav_main_vorod, Nav_main_SabteNam, Nav_main_Virayesh_User, Nav_main_Gozareshat, Nav_main_SharjKifPol, Nav_main_TamasBama, Share_App, Nav_main_Exit_User, Nav_main_Exit_App, Nav_main_Sinaafzar, Layout_Sabtenam_Vorod;

        Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);
        Nav_main_vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        Nav_main_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        Nav_main_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        Nav_main_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        Nav_main_TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        Share_App = (LinearLayout) findViewById(R.id.Share_App);
        Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);


        Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);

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
                // With Talmil_Form_Vorod set to "Ok" the user goes straight to the SMS screen in
                // "Vorod_User" mode; otherwise to the login form.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                // The pending flag set by this form's submit skips the form and opens the SMS
                // screen in sign-up mode.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Edit follows the same rule with Talmil_Form_Virayesh, reopening this activity in
                // "Virayesh" mode when the flag is not set.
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

                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // The orders screen needs a User_Id that is neither empty nor "0"; anything else
                // gets the sign-up prompt.
                if (!settings.getString("User_Id", "").equals("") && !settings.getString("User_Id", "").equals("0")) {
                    Intent intent = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    intent.putExtra("Mod_Froshgah", "sellers");
                    startActivity(intent);

                } else {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                }

            }
        });

        Nav_main_SharjKifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // The wallet screen uses the same User_Id rule as the orders entry.
                if (!settings.getString("User_Id", "").equals("") && !settings.getString("User_Id", "").equals("0")) {
                    Intent i = new Intent(context, KifPol_Activity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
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
            public void onClick(View view) {


                // Plain-text share whose body and chooser title both come from R.string.Share_app.
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));

                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Share_app)));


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
                        // Log-out clears the user id and all three pending flags, then updates the
                        // drawer views in place. Name, mobile and the other profile fields stay
                        // stored, so the form is still prefilled afterwards.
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

                    @Override

                    public void onClick(DialogInterface dialog, int id) {
                        // finishAffinity closes every activity in this task; below API 16 the
                        // positive button does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        }

                    }

                });
                builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {

                    @Override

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
                // Hands the web address to whatever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer-site.example/"));
                startActivity(browserIntent);
            }
        });
    }
}
