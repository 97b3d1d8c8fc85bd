/*
 * Shows a verification-code screen: it counts down two minutes, compares the typed code with the
 * one kept in the "settings" SharedPreferences, and on a match posts one of three Volley requests
 * chosen by the "Mod" intent extra. The "Resend" path makes a new five-digit code inside the
 * request body, stores it in settings, and restarts this activity so the countdown begins again.
 * Every request shares one lazily created RequestQueue and writes its results back into settings
 * through the shared pref editor. onCreate must run first because it sets settings and Mod. The
 * action bar and navigation drawer are rebuilt in onPostResume, so drawerLayout_main exists only
 * from the first resume on.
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
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One screen serves three flows, picked by Mod: "Vorod_User", "Virayesh" and "SabteNam_User". Mod
 * decides the edit button's label and target, and which request a correct code sends.
 */
public class Ersal_SMS_SabtenamActivity extends AppCompatActivity {

    /**
     * Ersal_Mojada is the resend button. It stays hidden until the countdown's onFinish shows it.
     */
    Button But_Form_Ersal_SMS_Ersal_Ersal_Payamak, But_Form_Ersal_SMS_Ersal_Enseraf, But_Form_Ersal_SMS_Virayesh, But_Form_Ersal_SMS_Ersal_Mojada;
    /**
     * EditText_Form_Ersal_SMS_Ersal_Code holds the code the user types. tv__Form_Ersal_SMS shows
     * the mobile the code went to. Timer_SMS shows the countdown text.
     */
    TextView EditText_Form_Ersal_SMS_Ersal_Code, tv__Form_Ersal_SMS, Timer_SMS;
    /**
     * Set to the activity itself when the object is built. Dialogs, toasts, intents and db all use
     * it.
     */
    Context context = this;






    /**
     * One editor field is reused by every method that writes settings. Each writer calls
     * settings.edit() again before use and ends with apply().
     */
    SharedPreferences.Editor pref;
    SharedPreferences settings;
    /**
     * Read once in onCreate from the "Mod" extra. Every button handler branches on it later.
     */
    String Mod;
    /**
     * Built as a field initialiser with the activity as its context, so it exists before onCreate
     * runs.
     */
    DatabaseManager db = new DatabaseManager(context);
    /**
     * Assigned only in NavigationView_main, which runs from onPostResume. onBackPressed and the
     * action bar's menu button read it after that.
     */
    private DrawerLayout drawerLayout_main;
    /**
     * Admin_id and Admin_Name are filled by the seller picker in custom_action_bar and passed to
     * the cart screen when the user confirms.
     */
    int Admin_id;
    String Admin_Name;
    /**
     * -1 means no seller has been picked in the cart dialog. The positive button refuses to
     * continue while it holds -1.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    String TitleActionBar = "فروشگاه اینترنتی نمونه";
    private RequestQueue requestQueue;
    /**
     * Only one countdown may run at a time. Timer_SMS cancels any earlier one before it makes a
     * new one, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font settings apply to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ersal__sms__sabtenam);
        // The same private "settings" file holds the user profile, the session flags and the
        // expected SMS code. Every method below reads from it.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bundle b = getIntent().getExtras();
        // If the intent has no extras, b is null and the resulting exception is swallowed, so Mod
        // stays null.
        try {
            Mod = b.getString("Mod");
        } catch (Exception e) {
        }


        Timer_SMS=(TextView)findViewById(R.id.Timer_SMS);

        EditText_Form_Ersal_SMS_Ersal_Code = (TextView) findViewById(R.id.EditText_Form_Ersal_SMS_Ersal_Code);
        tv__Form_Ersal_SMS = (TextView) findViewById(R.id.tv__Form_Ersal_SMS);

        But_Form_Ersal_SMS_Ersal_Ersal_Payamak = (Button) findViewById(R.id.But_Form_Ersal_SMS_Ersal_Ersal_Payamak);
        But_Form_Ersal_SMS_Ersal_Enseraf = (Button) findViewById(R.id.But_Form_Ersal_SMS_Ersal_Enseraf);
        But_Form_Ersal_SMS_Virayesh = (Button) findViewById(R.id.But_Form_Ersal_SMS_Virayesh);
        But_Form_Ersal_SMS_Ersal_Mojada = (Button) findViewById(R.id.But_Form_Ersal_SMS_Ersal_Mojada);

        // Hidden at the start so the user must wait out the 120-second countdown before asking for
        // another SMS.
        But_Form_Ersal_SMS_Ersal_Mojada.setVisibility(View.GONE);

        // The message uses the mobile number saved in settings under "User_Mobile", not one passed
        // in the intent.
        tv__Form_Ersal_SMS.setText("پیامک کد اعتبار سنجی به شماره " + settings.getString("User_Mobile", "") + " ارسال شد");


        // Only "Vorod_User" gets its own label. "Virayesh" and any other value get the same label.
        if (Mod.equals("Vorod_User")){
            But_Form_Ersal_SMS_Virayesh.setText("ویرایش شماره");
        }else if (Mod.equals("Virayesh")){
            But_Form_Ersal_SMS_Virayesh.setText("اصلاح مجدد فرم");
        }else {
            But_Form_Ersal_SMS_Virayesh.setText("اصلاح مجدد فرم");
        }
        But_Form_Ersal_SMS_Virayesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen before opening the form, so going back from the form does
                // not return here. Any Mod other than the first two reopens the form in
                // "SabteNam_User" mode.
                finish();
                if (Mod.equals("Vorod_User")){
                    Intent intent = new Intent(context, Vorod_User_Activity.class);
                    startActivity(intent);
                }else if (Mod.equals("Virayesh")){
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod", "Virayesh");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                }
            }
        });

        // Starts the 120-second countdown as soon as the screen is built. When it ends, the resend
        // button appears.
        Timer_SMS();

        But_Form_Ersal_SMS_Ersal_Ersal_Payamak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is an exact string comparison between the typed text and
                // "User_Cod_SMS_Sabte_Nam". For example, a stored "48213" matches only a typed
                // "48213"; "48213 " with a trailing space fails.
                String Code_Textview=String.valueOf(EditText_Form_Ersal_SMS_Ersal_Code.getText());
                String Code_SP=settings.getString("User_Cod_SMS_Sabte_Nam", "");
if (Code_SP.equals(Code_Textview)){

        // Unlike the label switch above, only the three named modes send a request here. A correct
        // code with any other Mod does nothing.
        if (Mod.equals("Vorod_User")){
            Ersal_Cod_Vorod_User();
        }else if (Mod.equals("Virayesh")){
            Ersal_Etalaat_Virayesh_User();
        }else if (Mod.equals("SabteNam_User")){
            Ersal_Etalaat_User();
        }

}else {
    Toast.makeText(context,"کد وارد شده صحیح نمی باشد",Toast.LENGTH_SHORT).show();
}

            }
        });


        But_Form_Ersal_SMS_Ersal_Mojada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fresh code. On success that call finishes this instance and opens a new
                // one with the same Mod, which resets the timer and hides the resend button again.
                Ersal_SMS_Form_SabteNam();
            }
        });

        But_Form_Ersal_SMS_Ersal_Enseraf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Cancel just closes the screen. Any code already stored in settings stays there.
finish();
            }
        });






    }

    /**
     * Asks the server to send a new SMS. While the request is pending, a non-cancellable progress
     * dialog blocks the screen. Only a body exactly equal to "Ok" counts as success; any other
     * body is shown raw in a toast.
     */
    private void Ersal_SMS_Form_SabteNam() {




        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات فرم ثبت نام");
        pDialog.setCancelable(false);
        pDialog.show();

        // The base address comes from the R.string.URL resource. The f query parameter picks the
        // server action.
        String url = getString(R.string.URL) + "Sample_FormSabtenam.php?f=Ersal_SMS";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                if (response.equals("Ok")) {

                    // Finishing before startActivity replaces this screen with a fresh instance
                    // instead of stacking a second one.
                    finish();
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", Mod);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every network failure, timeout included, ends in this same non-cancellable
                // alert. Its retry button calls the method again, which builds a new request and
                // so a new code.
                pDialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("خطای اتصال به اینترنت");
                alert.setCancelable(false);
                alert.setIcon(R.drawable.disconnect_internet);
                alert.setMessage("برنامه به اینترنت دسترسی ندارد \nلطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                alert.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Ersal_SMS_Form_SabteNam();
                    }
                });
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams while it builds the POST body, off the main thread. So
                // the code is generated at send time, not when the button is pressed.
                Map<String, String> map = new Hashtable<String, String>();

                pref = settings.edit();
                // apply() updates the in-memory preferences at once, so the getString on the next
                // line already returns the new code. The button on this screen will then check
                // against that same value.
                pref.putString("User_Cod_SMS_Sabte_Nam", Random_Code_SMS());
                pref.apply();
                map.put("Random_Code_SMS", settings.getString("User_Cod_SMS_Sabte_Nam", ""));
                map.put("User_Mobile", settings.getString("User_Mobile", ""));
                // The name sent is "User_Name", a space, then "User_Family", each empty if unset.
                map.put("User_Name_Family", settings.getString("User_Name", "") + " " + settings.getString("User_Family", ""));


                return map;
            }
        };

        // A 15-second timeout with zero retries, so one slow or lost response goes straight to the
        // error listener. All four requests in this class use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One queue is created the first time any request is sent and reused after that. onDestroy
        // stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }

    /**
     * Submits the registration form saved in settings. The server's reply is read as the new user
     * id.
     */
    private void Ersal_Etalaat_User() {


        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات فرم ثبت نام");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getString(R.string.URL) + "Sample_FormSabtenam.php?f=Sabte_Nam";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                // matches() tests the whole string, so only a reply made entirely of digits counts
                // as success. For example, "153" is stored as User_Id, while "153\n" or an error
                // text shows the failure toast.
                if (!response.matches("[0-9]+")) {
                    Toast.makeText(context, "ثبت نام ناموفق بود لطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                } else {
                    pref = settings.edit();
                    pref.putString("User_Id", response);
                    // Clearing "Talmil_Form_Sabte_Nam" takes it away from "Ok", so the drawer's
                    // register entry opens the form again instead of this screen.
                    pref.putString("Talmil_Form_Sabte_Nam", "");
                    pref.apply();
                    Toast.makeText(context, "ثبت نام با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                    finish();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("خطای اتصال به اینترنت");
                alert.setCancelable(false);
                alert.setIcon(R.drawable.disconnect_internet);
                alert.setMessage("برنامه به اینترنت دسترسی ندارد \nلطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                alert.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Ersal_Etalaat_User();
                    }
                });
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new Hashtable<String, String>();
                map.put("User_Name", settings.getString("User_Name", ""));
                map.put("User_Family", settings.getString("User_Family", ""));
                map.put("User_Mobile", settings.getString("User_Mobile", ""));
                // The address is stored locally under "User_Adress" but sent as
                // "User_Khyaban_Asli". The login path maps it back the other way.
                map.put("User_Khyaban_Asli", settings.getString("User_Adress", ""));
                map.put("User_GPS", settings.getString("User_GPS", ""));
                map.put("User_Tel", settings.getString("User_Tel", ""));
                map.put("User_Email", settings.getString("User_Email", ""));
                map.put("Id_Mahalle", settings.getString("Id_Mahalle", ""));

                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);


    }

    /**
     * Sends the edited profile for the user whose "User_Id" is in settings. The reply is checked
     * against two fixed strings, and anything else gets a generic error toast.
     */
    private void Ersal_Etalaat_Virayesh_User() {

        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات فرم ثبت نام");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getString(R.string.URL) + "/Sample_FormSabtenam.php?f=Virayesh_User";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                if (response.equals("UnSuccessful")) {
                    Toast.makeText(context, "ویرایش ناموفق بود لطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                } else if (response.equals("Ok")) {

                    // Clearing "Talmil_Form_Virayesh" makes the drawer's edit entry open the form
                    // again instead of this screen.
                    pref = settings.edit();
                    pref.putString("Talmil_Form_Virayesh", "");
                    pref.apply();

                    Toast.makeText(context, "ویرایش با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    Toast.makeText(context, "اشکالی به وجود آمده", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("خطای اتصال به اینترنت");
                alert.setCancelable(false);
                alert.setIcon(R.drawable.disconnect_internet);
                alert.setMessage("برنامه به اینترنت دسترسی ندارد \nلطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                alert.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Ersal_Etalaat_Virayesh_User();
                    }
                });
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new Hashtable<String, String>();
                map.put("User_Id", settings.getString("User_Id", ""));
                map.put("User_Name", settings.getString("User_Name", ""));
                map.put("User_Family", settings.getString("User_Family", ""));
                map.put("User_Mobile", settings.getString("User_Mobile", ""));
                map.put("User_Khyaban_Asli", settings.getString("User_Adress", ""));
                map.put("User_GPS", settings.getString("User_GPS", ""));
                map.put("User_Tel", settings.getString("User_Tel", ""));
                map.put("User_Email", settings.getString("User_Email", ""));
                map.put("Id_Mahalle", settings.getString("Id_Mahalle", ""));

                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }

    /**
     * Logs in by mobile number alone, since the SMS code was already checked on the device. It
     * expects a JSON array of user objects and copies their fields into settings.
     */
    private void Ersal_Cod_Vorod_User() {



        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات فرم ثبت نام");
        pDialog.setCancelable(false);
        pDialog.show();

        String url = getString(R.string.URL) + "/Sample_FormSabtenam.php?f=Cod_Vorod_User";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();



                JSONArray json;
                try {
                    // A reply that is not a JSON array, or an object missing any of the listed
                    // keys, throws JSONException. The error is shown in a toast, and the fields
                    // already written stay in place.
                    json = new JSONArray(response);

                    // Each element overwrites the same keys, so with several objects the last
                    // one's values remain. An empty array "[]" writes nothing.
                    for (int i = 0; i < json.length(); i++) {

                        JSONObject jsonObject = json.getJSONObject(i);

                        pref = settings.edit();
                        pref.putString("User_Id", jsonObject.getString("User_Id"));
                        pref.putString("User_Name", jsonObject.getString("User_Name"));
                        pref.putString("User_Family", jsonObject.getString("User_Family"));
                        pref.putString("User_Mobile", jsonObject.getString("User_Mobile"));
                        pref.putString("User_Adress", jsonObject.getString("User_Khyaban_Asli"));
                        pref.putString("User_GPS", jsonObject.getString("User_GPS"));
                        pref.putString("User_Tel", jsonObject.getString("User_Tel"));
                        pref.putString("User_Email", jsonObject.getString("User_Email"));
                        // The server's "Id_Mahalat" is stored locally as "Id_Mahalle", the key the
                        // other two requests send.
                        pref.putString("Id_Mahalle", jsonObject.getString("Id_Mahalat"));
                        pref.apply();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "اشکالی پیش آمده" + e, Toast.LENGTH_SHORT).show();
                }
                // Success is decided by whatever "User_Id" settings hold after parsing, not by
                // whether parsing succeeded. A non-empty id clears "Talmil_Form_Vorod" and closes
                // the screen.
                if (!settings.getString("User_Id", "").equals("")){
                    pref = settings.edit();
                    pref.putString("Talmil_Form_Vorod", "");
                    pref.apply();
                    Toast.makeText(context,"با موفقیت وارد شدید",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(context,"اشکالی پیش آمده لطفا دوباره تلاش کنید",Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("خطای اتصال به اینترنت");
                alert.setCancelable(false);
                alert.setIcon(R.drawable.disconnect_internet);
                alert.setMessage("برنامه به اینترنت دسترسی ندارد \nلطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");
                alert.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Ersal_Cod_Vorod_User();
                    }
                });
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new Hashtable<String, String>();
                // Only the mobile number saved in settings is sent.
                map.put("User_Mobile", settings.getString("User_Mobile", ""));

                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);


    }

    /**
     * Runs a 120000 ms countdown that ticks every 1000 ms.
     */
    private void Timer_SMS(){

        // Cancelling first means a second call restarts the count, so two timers never write into
        // Timer_SMS together.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division. For example, 119400 ms left gives 119,
                // and 999 ms gives 0.
                Timer_SMS.setText("زمان باقی مانده: " + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                Timer_SMS.setText("درصورت عدم دریافت کد، ارسال مجدد کد را بزنید");
                // When the count ends, the resend button appears. Only a fresh instance of this
                // activity hides it again.
                But_Form_Ersal_SMS_Ersal_Mojada.setVisibility(View.VISIBLE);
            }
        };

        mCountDownTimer.start();


    }


    /**
     * Produces a five-digit code in the range 10000 to 99999.
     */
    private String Random_Code_SMS(){
        SecureRandom rand = new SecureRandom();
        int low = 10000;
        int high = 100000;
        // nextInt(90000) gives 0 to 89999; adding 10000 moves that to 10000 to 99999. For example,
        // 0 gives "10000" and 89999 gives "99999", so there is never a leading zero and the length
        // is always five.
        int result = rand.nextInt(high-low) + low;

        return String.valueOf(result);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue and cancelling the timer stops the timer and the queue from calling
        // back into this activity once it is destroyed.
        if (requestQueue != null) requestQueue.stop();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    /**************************************** زمان بر گشت از activity های دیگر  ****************************************/
    @Override
    protected void onPostResume() {
        // Both builders run on every resume, so the cart badge and the login state in the drawer
        // show changes made in other screens. This is also where drawerLayout_main is first
        // assigned.
        super.onPostResume();
        custom_action_bar();
        NavigationView_main();
    }

    /**************************************** وضعیت دکمه بازگشت  ****************************************/
    @Override
    public void onBackPressed() {
        // The drawer opens from the right. Back closes it if it is open, and otherwise finishes
        // the activity.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        else
            finish();
    }


    /**************************************** سفارشی سازی actionbar  ****************************************/
    private void custom_action_bar() {
        // Looks the views up again on each resume and re-sets their listeners, replacing the ones
        // set on the last resume.
        TextView Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView sabadKharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        TextView Tedad_Sabad_Kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        Titel.setText(TitleActionBar);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the right-hand drawer: it closes it if open, otherwise
                // opens it.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                else
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
            }
        });

        // The badge shows the total product count from db only when it is above zero, and is
        // hidden otherwise.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Tedad_Sabad_Kharid.setVisibility(View.VISIBLE);
            Tedad_Sabad_Kharid.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        } else
            Tedad_Sabad_Kharid.setVisibility(View.GONE);


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);
            }
        });


        sabadKharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: an empty cart gives a toast, one seller opens that seller's cart
                // directly, and more than one seller asks the user to choose first.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {


                        // Each entry is the seller name, two spaces, and that seller's product
                        // count in brackets. For example, sellers A with 3 items and B with 1 give
                        // "A  (3)" and "B  (1)".
                        String[] seller = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {

                            String Name = db.get_Name_Seller_in_Sabad_Kharid(i);

                            seller[i] = Name + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name) + ")";

                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(true);
                        builder.setTitle("انتخاب سبد خرید");
                        // Reset before each dialog so a choice from an earlier dialog does not
                        // carry over and skip the check in the positive button.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        builder.setSingleChoiceItems(seller, -1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int position) {

                                // The seller's id is found by passing the name at the chosen
                                // position through db.get_Bind_NameAdmin_To_IdAdmin. Both lookups
                                // use the same position as the list built above.
                                Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(position));
                                Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(position);
                                Item_Entekhab_Shode_Sabad_khrid = position;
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
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    intent.putExtra("Admin_id", Admin_id);
                                    intent.putExtra("Admin_Name", Admin_Name);
                                    // Request code 23 is used on both cart paths.
                                    startActivityForResult(intent, 23);
                                }

                            }
                        });
                        builder.show();

                    } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {

                        Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                        // With exactly one seller, index 0 is the only seller, so no dialog is
                        // needed.
                        intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                        intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                        startActivityForResult(intent, 23);

                    }
                }
            }
        });


    }

    /**************************************** سفارشی سازی منوی ناوبری  ****************************************/
    private void NavigationView_main() {
        // Assigns drawerLayout_main, which onBackPressed and the action bar's menu button use. The
        // rest of the drawer's views are looked up fresh on each resume.
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);
        TextView Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);
        LinearLayout Nav_main_vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        LinearLayout Nav_main_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        LinearLayout Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        LinearLayout Nav_main_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        LinearLayout Nav_main_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        LinearLayout Nav_main_TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Share_App = (LinearLayout) findViewById(R.id.Share_App);
        LinearLayout Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        LinearLayout Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);


        // A non-empty "User_Id" counts as logged in: the drawer shows the saved name and the
        // logout and edit entries, and hides the register/login block.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // A "Talmil_Form_Vorod" value of "Ok" sends the user straight to this code screen
                // in "Vorod_User" mode. Otherwise the login form opens.
                if (settings.getString("Talmil_Form_Vorod","").equals("Ok")){
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "Vorod_User");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, Vorod_User_Activity.class);
                    startActivity(intent);
                }

            }
        });

        Nav_main_SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // Same pattern for registration: "Talmil_Form_Sabte_Nam" equal to "Ok" reopens
                // this screen, and any other value opens the form.
                if (settings.getString("Talmil_Form_Sabte_Nam","").equals("Ok")){
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                }

            }
        });

        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // Same pattern for profile edit, keyed on "Talmil_Form_Virayesh". Both branches
                // pass "Virayesh" as Mod.
                if (settings.getString("Talmil_Form_Virayesh","").equals("Ok")){

                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "Virayesh");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod", "Virayesh");
                    startActivity(intent);
                }
            }
        });

        Nav_main_Gozareshat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                // Reports need a registered user: a "User_Id" that is empty or "0" gets a toast
                // instead of opening the screen.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                // The wallet screen uses the same guard as reports: "User_Id" must be neither
                // empty nor "0".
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(intent);
            }
        });

        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the R.string.Share_app text as plain text through the system chooser. The
                // same string is used as the chooser title.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.Share_app)));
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
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout clears "User_Id" and the three Talmil flags. Name, mobile and the
                        // other profile keys stay in settings, and the drawer views are switched
                        // back to guest state in place.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                            // finishAffinity needs API 16 (JELLY_BEAN) or higher; on older devices
                            // the "yes" button closes nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                finishAffinity();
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
                // Opens a fixed web address in whatever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maker.example/"));
                startActivity(browserIntent);
            }
        });

    }

}
