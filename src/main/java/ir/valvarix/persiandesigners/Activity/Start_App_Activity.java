/*
 * Splash screen that loads start-up data from the server while a short timer runs, then opens
 * MainActivity. onCreate reads settings, installs a launcher shortcut once, styles three labels
 * and keeps any push payload from the launch intent. It then starts both the POST request and the
 * 500 ms timer. The request's success callback and the timer's finish share the
 * is_Start_Main_Activity flag: whichever completes first sets it, and the second one calls
 * intent_main_activity, which saves the response into settings and hands the push payload to
 * MainActivity. A failed request shows a non-cancelable dialog whose only button sends the request
 * again.
 */
package ir.valvarix.persiandesigners.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.valvarix.persiandesigners.R;

import java.util.Hashtable;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Start_App_Activity extends AppCompatActivity {
    Context context = this ;
    Boolean is_Start_Main_Activity = false ;
    SharedPreferences settings;
    SharedPreferences.Editor pref ;
    /**
     * Raw server response text, null until a request succeeds; it is saved unparsed under
     * "Json_Start_App".
     */
    String Get_String_URL_Start_APP ;
    /**
     * Push payload taken from the launch intent, or null when the intent carries none.
     */
    String Data_Get_Push ;
    private RequestQueue requestQueue;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app);
        // settings must be loaded here, before createShortCut and the request parameters read it.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        createShortCut();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        TextView TV_foroshgah = (TextView) findViewById(R.id.foroshgah);
        TextView TV_interneti = (TextView) findViewById(R.id.interneti);
        TextView TV_binalood = (TextView) findViewById(R.id.binalood);
        TV_foroshgah.setTypeface(typeface);
        TV_interneti.setTypeface(typeface);
        TV_binalood.setTypeface(typeface);
        Intent intent = this.getIntent();
        // Each check avoids a null, since an activity launched without extras has no bundle, and
        // the key is read only when it is present.
        if ( intent != null && intent.getExtras() != null && intent.getExtras().containsKey("me.cheshmak.data") ) {
            Data_Get_Push = intent.getExtras().getString( "me.cheshmak.data" );
        }
        // The request and the timer start together, so the splash lasts at least 500 ms and
        // otherwise as long as the request takes.
        Get_data_Start();
        Timer_Start_App();
    }
    private void Get_data_Start() {
        String String_url = getString(R.string.URL)+"/Pirani_Start_App.php" ;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, String_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Get_String_URL_Start_APP = response ;
                        // Main activity opens once both the response and the timer are done
                        if (is_Start_Main_Activity)
                            intent_main_activity();
                        else
                            is_Start_Main_Activity = true;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Catch_volley",error.toString());
                        // Each failure, a timeout included, shows a new dialog and leaves the flag
                        // as it is, so a later successful retry still opens MainActivity if the
                        // timer has already finished.
                        Show_dialog_internet();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new Hashtable<String, String>();
                // A user with no saved id is sent as "0".
                MyData.put("User_Id",settings.getString("User_Id","0"));
                MyData.put("Ver_App",getResources().getString(R.string.Ver_App));
                return MyData;
            }
        };
        // A 15000 ms timeout with zero retries gives a single attempt, so an unreachable server
        // leads to the error dialog after about 15 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0 , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue serves every call, including every retry from the dialog.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }
    private void Show_dialog_internet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u062e\u0637\u0627\u06cc \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
        // Back presses and outside taps cannot dismiss the dialog, so the retry button is the only
        // way on.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.disconnect_internet);
        builder.setMessage("\u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u062f\u0627\u0631\u062f \n\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
        builder.setPositiveButton("\u0628\u0631\u0631\u0633\u06cc \u0645\u062c\u062f\u062f", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A retry reuses the same queue and the same flag; the timer is not restarted.
                Get_data_Start();
            }
        });
        builder.show();
    }
    private void Timer_Start_App() {
        // onTick is empty, so only onFinish matters, and it runs once the 500 ms have passed.
        new CountDownTimer(500, 3000) {
            public void onTick(long millisUntilFinished) { }
            // If the response arrives at 200 ms, it has set the flag and this call at 500 ms opens
            // MainActivity; if it arrives at 1200 ms, this call only sets the flag and the
            // response opens MainActivity then.
            public void onFinish() {
                if (is_Start_Main_Activity)
                    intent_main_activity();
                else
                    is_Start_Main_Activity = true;
            }
        }.start();
    }
    private void intent_main_activity() {
        Intent intent = new Intent(context,MainActivity.class);
        // The push payload is passed even when it is null.
        intent.putExtra("Data_Get_Push",Data_Get_Push);
        pref = settings.edit();
        pref.putString("Json_Start_App",Get_String_URL_Start_APP);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a later read of "Json_Start_App" from the same preferences sees the new value.
        pref.apply();
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }
    public void createShortCut() {
        Boolean is_Creat_Shortcut = settings.getBoolean("is_Creat_Shortcut",false);
        // The flag is stored only after the broadcast is sent, so the shortcut request goes out on
        // the first launch and not again while the setting is kept.
        if (is_Creat_Shortcut == false){
            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            Intent shortcutIntent = new Intent(getApplicationContext(), Start_App_Activity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
            sendBroadcast(addIntent);
            pref = settings.edit();
            pref.putBoolean("is_Creat_Shortcut",true);
            pref.apply();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that Get_data_Start created.
        if (requestQueue != null) requestQueue.stop();
    }
}
