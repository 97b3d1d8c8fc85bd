/*
 * Runs the last checkout step for one seller's cart. It takes the seller, shipping and payment
 * choices, the totals and the allowed delivery days and hours from the launching intent, and fills
 * a contact form from the "settings" preferences. The user then picks a delivery date, weekday,
 * time, city area and GPS position. On send it validates the form and posts the order, with the
 * seller's cart rows from DatabaseManager, to the server. On success it may open the online
 * payment page, removes that seller's products from the local cart and finishes with result 21.
 * The action bar and navigation drawer are rebuilt on every resume.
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
import android.util.Log;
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
import ir.valvarix.persiandesigners.Custom_Dialog.Dialig_Taeen_Saat_Tahvil_Sefaresh;
import ir.valvarix.persiandesigners.Custom_Dialog.Dialig_Taeen_Tarikh_Tahvil_Sefaresh;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.GPSTracker;
import ir.valvarix.persiandesigners.R;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * All form and selection state lives in fields, so the click listeners, dialog callbacks and the
 * order request's getParams share one copy of each value.
 */
public class Sabad_Kharid_3Activity extends AppCompatActivity {
    //Todo element Custom action Bar
    String TitleActionBar = "فروشگاه اینترنتی نمونه";
    //Todo Navigation_view
    private DrawerLayout drawerLayout_main;
    /**
     * Private "settings" preferences hold the user profile (User_Id, User_Name, and so on), the
     * login-form flags and the saved city area; other screens read the same keys.
     */
    SharedPreferences settings;
    /**
     * A new editor is taken from settings right before each batch of writes and applied at its
     * end.
     */
    SharedPreferences.Editor pref;
    //Todo Element Back
    int Admin_id;
    /**
     * A value of 1 makes delivery timing mandatory: the visible time sections get a required
     * label, and Check_Only_Zamandar refuses to send until each visible one has a value.
     */
    int only_zamandar;
    /**
     * Id_Peyment_Method "2" selects the online bank path, with a confirmation dialog before
     * sending and the browser payment page after success; any other value sends directly and
     * confirms with a toast.
     */
    String Admin_Name, Mode_Seller_or_Binalood, Id__Posting_Method, Id_Peyment_Method, peyk_price_in_Factor;
    /**
     * Wallet discount from the previous step; it is subtracted from the database total to give
     * Total_Price and is also sent on its own.
     */
    int Mablaq_Takhfif_Kif_Pol;
    /**
     * Grand total passed in by the previous step; here it is only displayed in the invoice total
     * view.
     */
    int Mablaq_JameKol;
    //TODO element zamn tahvil
    Button But_Sabad_Karid_Tarikh_Tahvil;
    Button But_Sabad_Roz_Tarikh_Tahvil;
    Button But_Sabad_Karid_Saat_Tahvil;
    View layout_Roz_Tahvil_sefaresh, layout_Tarikh_Tahvil_sefaresh, layout_Saat_Tahvil_sefaresh;
    TextView tv_Sabad_Karid_Tarikh_Tahvil;
    TextView TV_Roz_Tahvil_Sefaresh;
    TextView TV_Tarikh_Tahvi_Sefaresh;
    /**
     * Created once per activity instance, so reopening the time dialog reuses the same fragment;
     * its pick is read back through Recive_Data in Check_Only_Zamandar.
     */
    Dialig_Taeen_Saat_Tahvil_Sefaresh taeen_saat_tahvil_sefaresh = new Dialig_Taeen_Saat_Tahvil_Sefaresh();
    /**
     * Same reuse as the time dialog; its date is read back in Check_Only_Zamandar, which
     * overwrites Tarikh_Tahvil_Sefaresh before every send.
     */
    Dialig_Taeen_Tarikh_Tahvil_Sefaresh dialig_taeen_tarikh_tahvil_sefaresh = new Dialig_Taeen_Tarikh_Tahvil_Sefaresh();
    //TODO Element Day Haftegi
    String RozHafteKari_Arr[];
    /**
     * Index into RozHafteKari_Arr of the chosen weekday, or -1 for none; it is not reset when the
     * weekday dialog is reopened, so an earlier pick stays in force.
     */
    int id_Item_Roz_Tahvil_Entekhab_Shode = -1;


    //Todo element FormSabteNam
    EditText Form_SabteNam_Name, Form_SabteNam_Family
            , Form_SabteNam_Mobile, Form_SabteNam_Adress
            , Form_SabteNam_Tel, Form_SabteNam_Email, ET_Payam_Karbar;
    Button Form_SabteNam_But_Get_GPS;
    //todo Element Address
    Button But_Form_SabteNam_Mahale, But_Form_SabteNam_Ersal_Eatelaat;
    /**
     * Area names for the single-choice dialog, filled from the server reply in the same order as
     * Id_Item_Entekhab_Mahalle.
     */
    String[] Item_Entekhab_Mahalle;
    /**
     * Area ids parallel to Item_Entekhab_Mahalle: index j in both arrays comes from the same JSON
     * object.
     */
    int[] Id_Item_Entekhab_Mahalle;
    TextView tv__Form_SabteNam_Mahale;
    /**
     * Index of the tapped area row, or -1 until a row is tapped; reset to -1 each time the area
     * dialog is built.
     */
    int Mahalle_EntekhabShode;
    TextView Form_SabteNam_GPS;



    TextView tv_SabadKharid_3_Jame_Faktor;
    Button But_SabadKhadid_Ersal_Sefaresh, But_SabadKhadid_Home;
    //todo Element Text Saat Kari
    String Saat_Tahvi_Entekhab_Shode;
    /**
     * Result_Kharid and Code_Rahgiri are filled from the order reply; Tarikh_Tahvil_Sefaresh holds
     * the date dialog's value that is sent with the order.
     */
    String Result_Kharid, Code_Rahgiri, Tarikh_Tahvil_Sefaresh;
    /**
     * The empty defaults hide the matching time sections when the intent does not overwrite them;
     * the bundle values replace them in onCreate.
     */
    String SaatKari = "", DaqiqeKari = "", RozHafteKari = "", Tarikh_Roz_Kari = "", Tarikh_Mah_Kari = "", Tarikh_Sal_Kari = "";
    Context context = Sabad_Kharid_3Activity.this;
    /**
     * Built with the activity as context when the instance is constructed; used for the cart
     * badge, the seller chooser and the order's cart rows.
     */
    DatabaseManager db = new DatabaseManager(context);

    /**
     * Index of the seller picked in the cart chooser from the action bar, or -1 before a pick.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    /**
     * Created on the first network call and shared by the order and area requests; stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sabad__kharid_3);


        // Must be loaded before the form is filled and before any listener reads user or area
        // keys.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
//TODO Recive Data In Bundel
        try {
            Admin_id = extras.getInt("Admin_id");
            Admin_Name = extras.getString("Admin_Name");
            Mode_Seller_or_Binalood = extras.getString("Admin_Name");
            Id__Posting_Method = extras.getString("Id__Posting_Method");
            Id_Peyment_Method = extras.getString("Id_Peyment_Method");
            peyk_price_in_Factor = extras.getString("peyk_price_in_Factor");
            Mablaq_Takhfif_Kif_Pol = extras.getInt("Mablaq_Takhfif_Kif_Pol");
            Mablaq_JameKol = extras.getInt("Mablaq_JameKol");
            SaatKari = extras.getString("SaatKari");
            DaqiqeKari = extras.getString("DaqiqeKari");
            RozHafteKari = extras.getString("RozHafteKari");
            Tarikh_Roz_Kari = extras.getString("Tarikh_Roz_Kari");
            Tarikh_Mah_Kari = extras.getString("Tarikh_Mah_Kari");
            Tarikh_Sal_Kari = extras.getString("Tarikh_Sal_Kari");
            only_zamandar = extras.getInt("only_zamandar");
        } catch (Exception ex) {

        }
        //TODO Find Element
        But_SabadKhadid_Ersal_Sefaresh = (Button) findViewById(R.id.But_SabadKhadid_Ersal_Sefaresh);
        But_Form_SabteNam_Mahale = (Button) findViewById(R.id.But_Form_SabteNam_Mahale);
        But_Form_SabteNam_Ersal_Eatelaat = (Button) findViewById(R.id.But_Form_SabteNam_Ersal_Eatelaat);
        But_Sabad_Karid_Tarikh_Tahvil = (Button) findViewById(R.id.But_Sabad_Karid_Tarikh_Tahvil);
        But_Sabad_Roz_Tarikh_Tahvil = (Button) findViewById(R.id.But_Sabad_Roz_Tarikh_Tahvil);
        But_Sabad_Karid_Saat_Tahvil = (Button) findViewById(R.id.But_Sabad_Karid_Saat_Tahvil);
        Form_SabteNam_But_Get_GPS = (Button) findViewById(R.id.Form_SabteNam_But_Get_GPS);
        But_SabadKhadid_Home = (Button) findViewById(R.id.But_SabadKhadid_Home);


        tv_SabadKharid_3_Jame_Faktor = (TextView) findViewById(R.id.tv_SabadKharid_3_Jame_Faktor);
        TV_Tarikh_Tahvi_Sefaresh = (TextView) findViewById(R.id.TV_Tarikh_Tahvi_Sefaresh);
        TV_Roz_Tahvil_Sefaresh = (TextView) findViewById(R.id.TV_Roz_Tahvil_Sefaresh);
        tv_Sabad_Karid_Tarikh_Tahvil = (TextView) findViewById(R.id.tv_Sabad_Karid_Tarikh_Tahvil);
        tv__Form_SabteNam_Mahale = (TextView) findViewById(R.id.tv__Form_SabteNam_Mahale);
        Form_SabteNam_GPS = (TextView) findViewById(R.id.Form_SabteNam_GPS);

        Form_SabteNam_Name = (EditText) findViewById(R.id.Form_SabteNam_Name);
        Form_SabteNam_Family = (EditText) findViewById(R.id.Form_SabteNam_Family);
        Form_SabteNam_Mobile = (EditText) findViewById(R.id.Form_SabteNam_Mobile);
        Form_SabteNam_Adress = (EditText) findViewById(R.id.Form_SabteNam_Adress);
        Form_SabteNam_Tel = (EditText) findViewById(R.id.Form_SabteNam_Tel);
        Form_SabteNam_Email = (EditText) findViewById(R.id.Form_SabteNam_Email);

        ET_Payam_Karbar = (EditText) findViewById(R.id.ET_Payam_Karbar);
//TODO Set data Etelaat Karbar
        Form_SabteNam_Name.setText(settings.getString("User_Name", ""));
        Form_SabteNam_Family.setText(settings.getString("User_Family", ""));
        Form_SabteNam_Mobile.setText(settings.getString("User_Mobile", ""));
        // The area label keeps its layout text unless an area name was saved by an earlier pick in
        // the area dialog.
        if (!settings.getString("Name_Mahalle", "").equals("")) {
            tv__Form_SabteNam_Mahale.setText(settings.getString("Name_Mahalle", ""));
        }
        Form_SabteNam_Adress.setText(settings.getString("User_Adress", ""));
        // A stored position is shown only when it is longer than five characters; shorter values
        // leave the view's layout text.
        if (settings.getString("User_GPS", "").length() > 5) {
            Form_SabteNam_GPS.setText(settings.getString("User_GPS", ""));
        }
        Form_SabteNam_Tel.setText(settings.getString("User_Tel", ""));
        Form_SabteNam_Email.setText(settings.getString("User_Email", ""));

//TODO Find Element Zaman Tahvil
        layout_Tarikh_Tahvil_sefaresh = findViewById(R.id.layout_Tarikh_Tahvil_sefaresh);
        layout_Roz_Tahvil_sefaresh = findViewById(R.id.layout_Roz_Tahvil_sefaresh);
        layout_Saat_Tahvil_sefaresh = findViewById(R.id.layout_Saat_Tahvil_sefaresh);

        // The total is shown as a plain integer string, e.g. 250000 becomes "250000", with no
        // grouping.
        tv_SabadKharid_3_Jame_Faktor.setText(String.valueOf(Mablaq_JameKol));

        // A logged-in user, meaning a non-empty User_Id, cannot edit name, family name or mobile;
        // address, phone, email and message stay editable.
        if (!settings.getString("User_Id", "").equals("")) {
            Form_SabteNam_Name.setEnabled(false);
            Form_SabteNam_Family.setEnabled(false);
            Form_SabteNam_Mobile.setEnabled(false);
        }


//TODO Click Back to Obj Box
        But_SabadKhadid_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves with result code 21, the same code used after a successful order.
                Intent i = new Intent();
                setResult(21, i);
                finish();
            }
        });
//TODO Click validate form and send order
        But_SabadKhadid_Ersal_Sefaresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conditions are checked left to right and stop at the first false one, so
                // Check_Only_Zamandar runs only when name and family name are at least three
                // characters and the mobile is exactly eleven. It also loads the chosen time and
                // date into the fields getParams sends, so it must run before Ersal_Sefaresh.
                if (Form_SabteNam_Name.getText().length() > 2 && Form_SabteNam_Family.getText().length() > 2 && Form_SabteNam_Mobile.getText().length() == 11 && Check_Only_Zamandar()) {
                    // For online payment the order is sent only when the dialog's confirm button
                    // is tapped; closing the dialog any other way sends nothing.
                    if (Id_Peyment_Method.equals("2")) {
                        AlertDialog.Builder dialogPardakht = new AlertDialog.Builder(context);
                        dialogPardakht.setTitle("ورود به درگاه بانک");
                        dialogPardakht.setMessage("توجه\n" +
                                "1. برای ورود به درگاه بانک یکی از مرورگرها را انتخاب کنید \n" +
                                "2. حتما از صفحه کلید اینگلیسی استفاده نمایید ");
                        dialogPardakht.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Ersal_Sefaresh();
                            }
                        });
                        dialogPardakht.show();
                    } else {
                        Ersal_Sefaresh();
                    }
                } else {
                    // Each failing field shows its own toast. When all three fields pass and only
                    // the delivery time fails, none of these fire and Check_Only_Zamandar's toast
                    // is the only message.
                    if (Form_SabteNam_Name.getText().length() < 3)
                        Toast.makeText(context, "نام کاربری معتبر نمی باشد", Toast.LENGTH_SHORT).show();
                    if (Form_SabteNam_Family.getText().length() < 3)
                        Toast.makeText(context, "نام خانوادگی معتبر نمی باشد", Toast.LENGTH_SHORT).show();
                    if (Form_SabteNam_Mobile.getText().length() != 11)
                        Toast.makeText(context, "شماره موبایل معتبر نمی باشد", Toast.LENGTH_SHORT).show();
                }


            }
        });


//TODO check Elelment Taeen Tarkh Saat Sefaresh
        if (!Tarikh_Sal_Kari.equals("") && !Tarikh_Mah_Kari.equals("") && !Tarikh_Roz_Kari.equals("")) {
            // Only the label changes here; the requirement itself is enforced in
            // Check_Only_Zamandar.
            if (only_zamandar == 1) { //only zamandar
                TV_Tarikh_Tahvi_Sefaresh.setText("تاریخ تحویل سفارش(الزامی)");
            }

            But_Sabad_Karid_Tarikh_Tahvil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the day, month and year strings to the fragment before showing it;
                    // setCancelable(false) keeps back presses and outside touches from closing it.
                    dialig_taeen_tarikh_tahvil_sefaresh.Send_Data(context, Tarikh_Roz_Kari, Tarikh_Mah_Kari, Tarikh_Sal_Kari);
                    dialig_taeen_tarikh_tahvil_sefaresh.setCancelable(false);
                    dialig_taeen_tarikh_tahvil_sefaresh.show(getSupportFragmentManager(), "Taeen_Tarikh");
                    Tarikh_Tahvil_Sefaresh = dialig_taeen_tarikh_tahvil_sefaresh.Recive_Data();
                }
            });

        } else {
            layout_Tarikh_Tahvil_sefaresh.setVisibility(View.GONE);

        }

        // The weekday section is hidden when no working days were passed in.
        if (RozHafteKari.equals("")) {
            layout_Roz_Tahvil_sefaresh.setVisibility(View.GONE);
        } else {
            if (only_zamandar == 1) { // only zamdar
                TV_Roz_Tahvil_Sefaresh.setText("روز تحویل سفارش(الزامی)");
            }

            But_Sabad_Roz_Tarikh_Tahvil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The array is rebuilt from the raw string on every click, so earlier
                    // replacements never stack. Each space-separated digit 0–6 becomes a weekday
                    // name starting from Saturday, e.g. "0 3 5" gives Saturday, Tuesday and
                    // Thursday in Persian.
                    RozHafteKari_Arr = RozHafteKari.split(" ");
                    for (int i = 0; i < RozHafteKari_Arr.length; i++) {
                        RozHafteKari_Arr[i] = RozHafteKari_Arr[i].replace("0", "شنبه");
                        RozHafteKari_Arr[i] = RozHafteKari_Arr[i].replace("1", "یکشنبه");
                        RozHafteKari_Arr[i] = RozHafteKari_Arr[i].replace("2", "دوشنبه");
                        RozHafteKari_Arr[i] = RozHafteKari_Arr[i].replace("3", "سه شنبه");
                        RozHafteKari_Arr[i] = RozHafteKari_Arr[i].replace("4", "چهارشنبه");
                        RozHafteKari_Arr[i] = RozHafteKari_Arr[i].replace("5", "پنجشنبه");
                        RozHafteKari_Arr[i] = RozHafteKari_Arr[i].replace("6", "جمعه");
                    }
                    AlertDialog.Builder alertDialogDayTahvil = new AlertDialog.Builder(context);
                    alertDialogDayTahvil.setCancelable(true);
                    alertDialogDayTahvil.setTitle("انتخاب روز تحویل سفارش");
                    alertDialogDayTahvil.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    // No item is pre-checked (-1). Each tap stores its index at once, so Cancel
                    // keeps whatever was last tapped. The callback parameter shadows the field of
                    // the same name, hence the explicit outer-instance qualifier.
                    alertDialogDayTahvil.setSingleChoiceItems(RozHafteKari_Arr, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int id_Item_Roz_Tahvil_Entekhab_Shode) {
                            Sabad_Kharid_3Activity.this.id_Item_Roz_Tahvil_Entekhab_Shode = id_Item_Roz_Tahvil_Entekhab_Shode;
                        }
                    });
                    alertDialogDayTahvil.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirm only echoes the pick back to the user. The stored index is
                            // what Check_Only_Zamandar checks and what getParams sends.
                            if (id_Item_Roz_Tahvil_Entekhab_Shode == -1) {
                                Toast.makeText(context, "هیچ روزی انتخاب نشده", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, RozHafteKari_Arr[id_Item_Roz_Tahvil_Entekhab_Shode], Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    alertDialogDayTahvil.show();
                }
            });
        }


        // The time section needs both the hour and the minute strings; either one empty hides it.
        if (SaatKari.equals("") || DaqiqeKari.equals("")) {
            layout_Saat_Tahvil_sefaresh.setVisibility(View.GONE);
        } else {
            if (only_zamandar == 1) { // only_zamandar
                tv_Sabad_Karid_Tarikh_Tahvil.setText("ساعت تحویل سفارش(الزامی)");
            }
            But_Sabad_Karid_Saat_Tahvil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the hour and minute strings to the reused fragment; its result is
                    // read back via Recive_Data in Check_Only_Zamandar, not here.
                    taeen_saat_tahvil_sefaresh.Send_Data(context, SaatKari, DaqiqeKari);
                    taeen_saat_tahvil_sefaresh.setCancelable(false);
                    taeen_saat_tahvil_sefaresh.show(getSupportFragmentManager(), "Taeen_Saat");
                }
            });
        }

        But_Form_SabteNam_Mahale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area list is fetched from the server again on every tap.
                GetEtalaatMahale();
            }
        });


        Form_SabteNam_But_Get_GPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 comes back to onRequestPermissionsResult; if the permission is
                // already granted, the location is read at once.
                askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1);
            }
        });
    }

//TODO functions
    //TODO checkOnlyZamandar
    private Boolean Check_Only_Zamandar() {
        // Reads the latest time and date from the two dialog fragments into fields on every call,
        // even when timing is optional, so each send uses current picks. It returns false only
        // when only_zamandar is 1 and a visible section lacks a value.
        Boolean result = true;
        Saat_Tahvi_Entekhab_Shode = taeen_saat_tahvil_sefaresh.Recive_Data();
        Tarikh_Tahvil_Sefaresh = dialig_taeen_tarikh_tahvil_sefaresh.Recive_Data();

        if (only_zamandar == 1) {
            // && binds tighter than ||, so each visible section is tested on its own: time counts
            // as unset while it reads "00:00:00", the weekday while the index is -1, and the date
            // while it is empty. Hidden sections never block. Example: only the time section shown
            // and still "00:00:00" gives false plus the toast.
            if (layout_Saat_Tahvil_sefaresh.getVisibility() == View.VISIBLE && Saat_Tahvi_Entekhab_Shode.equals("00:00:00")
                    || layout_Roz_Tahvil_sefaresh.getVisibility() == View.VISIBLE && id_Item_Roz_Tahvil_Entekhab_Shode == -1
                    || layout_Tarikh_Tahvil_sefaresh.getVisibility() == View.VISIBLE && Tarikh_Tahvil_Sefaresh.equals("")) {
                result = false;
                Toast.makeText(context, "لطفا زمان سفارش را مشخص کنید", Toast.LENGTH_LONG).show();
            }
        }
        return result;
    }

    //TODO check_point_and Ersal_Sefaresh_by_post_data
    private void Ersal_Sefaresh() {
        // The non-cancelable progress dialog blocks the screen until the reply or the error
        // arrives. Each call, retries included, shows its own dialog and queues a new request.
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ثبت اطلاعات خرید");
        pDialog.setCancelable(false);
        pDialog.show();

        // The endpoint is the R.string.URL base plus the order script name.
        String url_Sabte_Sefaresh = getString(R.string.URL) + "/Sample_SabadKharid_Sabte_Sefaresh.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_Sabte_Sefaresh,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String get_Result) {

                        // The reply is expected as a JSON array whose first object holds "Result"
                        // and "Code_Rahgiri".
                        Log.i("get_Result", get_Result);
                        pDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(get_Result);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            Result_Kharid = jsonObject.getString("Result");
                            Code_Rahgiri = jsonObject.getString("Code_Rahgiri");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, e + "اشکالی در نهایی کردن سفارش پیش آمده\n" + get_Result, Toast.LENGTH_LONG).show();
                        }
                        // The constant comes first in the comparison so that a null Result_Kharid
                        // counts as failure instead of throwing.
                        if ("Success".equals(Result_Kharid)) {
                            if (Id_Peyment_Method.equals("2")) {
                                // Opens the server's payment page in a browser with the tracking
                                // code as id, e.g. code A12 gives
                                // ".../sellers/payOnlineApp.php?id=A12"; the cart is still cleared
                                // and the activity finishes right after launching it.
                                String url = getString(R.string.URL) + "/sellers/payOnlineApp.php?id=" + Code_Rahgiri;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } else {
                                Toast.makeText(context, "سفارش شما با کد پیگیری " + Code_Rahgiri + " با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                                Toast.makeText(context, "سفارش شما با کد پیگیری " + Code_Rahgiri + " با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                            }

                            // Only rows of this seller (by Admin_id) are removed; other sellers'
                            // cart items stay.
                            new DatabaseManager(context).Del_Product_Yek_Admin_id(Admin_id);
                            Intent i = new Intent();
                            // Same result code 21 as the home button.
                            setResult(21, i);
                            finish();
                        } else {
                            Toast.makeText(context, "اشکالی به وجود آمده لطفا دوباره تلاش کنید\n" + get_Result, Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error dialog cannot be cancelled; its only button resends the whole order
                // through a fresh Ersal_Sefaresh call. A null error message is concatenated as the
                // text "null".
                pDialog.dismiss();
                AlertDialog.Builder alertDialog_Disconet_internet = new AlertDialog.Builder(context);
                alertDialog_Disconet_internet.setTitle("خطای اتصال به اینترنت");
                alertDialog_Disconet_internet.setCancelable(false);
                alertDialog_Disconet_internet.setIcon(R.drawable.disconnect_internet);
                alertDialog_Disconet_internet.setMessage("برنامه به اینترنت دسترسی ندارد \n" +
                        "لطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید\n" + error.getMessage());
                alertDialog_Disconet_internet.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Ersal_Sefaresh();
                    }
                });
                alertDialog_Disconet_internet.show();
            }
        }) {
            // Volley calls this when it builds the request body, so form fields and selections are
            // read at send time, not when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable throws NullPointerException on a null value, so every value put here
                // must be non-null; for this reason the weekday falls back to the literal text
                // "null".
                Map<String, String> params = new Hashtable<String, String>();
                // This local database helper shadows the db field for the lookups below.
                DatabaseManager db = new DatabaseManager(context);


                params.put("Admin_id", String.valueOf(Admin_id));
                params.put("User_Id", settings.getString("User_Id", ""));
                params.put("Posting_method", Id__Posting_Method);
                params.put("Payment_method", Id_Peyment_Method);
                params.put("peyk_price_in_Factor", peyk_price_in_Factor);
                params.put("Mablaq_Takhfif_Kif_Pol", String.valueOf(Mablaq_Takhfif_Kif_Pol));
                // Sends the seller's payable total from the local database minus the wallet
                // discount, e.g. 180000 − 30000 gives "150000".
                params.put("Total_Price", String.valueOf(db.get_Jame_Faktor_QabekPardakht(Admin_Name) - Mablaq_Takhfif_Kif_Pol));


                // Product ids and quantities are looked up by Admin_Name, while the deletion after
                // success uses Admin_id.
                params.put("id_Product_SabadKharid", db.get_idProducr_yek_Admin_Name(Admin_Name));
                params.put("Cont_Product_SabadKharid", db.get_cont_Producr_yek_Admin_Name(Admin_Name));
                params.put("User_Name", String.valueOf(Form_SabteNam_Name.getText()));
                params.put("User_Family", String.valueOf(Form_SabteNam_Family.getText()));
                params.put("User_Mobile", String.valueOf(Form_SabteNam_Mobile.getText()));
                params.put("User_Khyaban_Asli", String.valueOf(Form_SabteNam_Adress.getText()));
                params.put("User_GPS", String.valueOf(Form_SabteNam_GPS.getText()));
                params.put("User_Tel", String.valueOf(Form_SabteNam_Tel.getText()));
                params.put("User_Email", String.valueOf(Form_SabteNam_Email.getText()));
                params.put("Payam_Karbar", String.valueOf(ET_Payam_Karbar.getText()));
                // The area id comes from preferences saved by the area dialog and is empty if no
                // area was ever chosen.
                params.put("Id_Mahalle", settings.getString("Id_Mahalle", ""));
                params.put("Tarikh_tahvil_sefaresh", Tarikh_Tahvil_Sefaresh);
                params.put("saat_tahvil_sefaresh", Saat_Tahvi_Entekhab_Shode);

                // The index is not -1 only after a tap in the weekday dialog, which also built
                // RozHafteKari_Arr, so the array exists here; the value sent is the day name, not
                // the digit.
                if (id_Item_Roz_Tahvil_Entekhab_Shode != -1) {
                    params.put("Roz_Tahvi_Sefaresh", RozHafteKari_Arr[id_Item_Roz_Tahvil_Entekhab_Shode]);
                } else {
                    params.put("Roz_Tahvi_Sefaresh", "null");
                }


                return params;
            }
        };
        // 15 s timeout with zero retries: Volley never resends on its own, and a timeout reaches
        // the error listener, whose button is the only resend path.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use and then reused by later requests.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    //TODO ask for permission GPS
    private void askForPermission(String Permission, Integer requestCode) {
        // Both branches issue the same request, so the rationale flag does not change behaviour;
        // the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(Sabad_Kharid_3Activity.this, Permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Sabad_Kharid_3Activity.this, Permission)) {
                ActivityCompat.requestPermissions(Sabad_Kharid_3Activity.this, new String[]{Permission}, requestCode);

            } else {
                ActivityCompat.requestPermissions(Sabad_Kharid_3Activity.this, new String[]{Permission}, requestCode);


            }
        } else {
            // With the permission already held, the location is read without a prompt.
            Get_Location();
        }
    }

    private void Get_Location() {
        // Reads a position only when GPS is enabled; otherwise it offers the system location
        // settings and leaves the position text unchanged.
        final GPSTracker gpsTracker = new GPSTracker(Sabad_Kharid_3Activity.this, 5, 5);
        if (gpsTracker.Check_isGPSEnabled()) {

            final android.app.ProgressDialog progressdialog_gps = new ProgressDialog(context);

            progressdialog_gps.setCancelable(false);
            progressdialog_gps.setTitle("دریافت موقعیت مکانی");
            progressdialog_gps.setMessage("در حال دریافت موقعیت مکانی\n30 ثانیه طول می کشد\n");
            progressdialog_gps.show();
            // A 30000 ms countdown with 1000 ms ticks; onTick does nothing, and onFinish closes
            // the progress dialog, writes the tracker's latest location into the form and stops
            // the tracker.
            new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    progressdialog_gps.dismiss();
                    Form_SabteNam_GPS.setText(gpsTracker.getUpDateLocation());
                    gpsTracker.stopUsingGPS();
                }
            }.start();


        } else {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);

            // Setting Dialog Title
            alertDialog.setTitle("GPS is settings");

            // Setting Dialog Message
            alertDialog.setMessage("جهت دریافت موقعیت لازم است GPS دستگاه خودرا روشن نمایید");

            // On pressing Settings button
            alertDialog.setPositiveButton("روشن کردن", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Opens the system location settings screen; nothing resumes on return, so the
                    // user must press the location button again.
                    final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                    context.startActivity(intent);
                    Toast.makeText(context, "لطفا بعد از روشن کردن GPS دوباره کلید دریافت موقعیت مکانی را بزنید", Toast.LENGTH_LONG).show();
                }


            });

            // on pressing cancel button
            alertDialog.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the dialog and explains that no position can be recorded; the
                    // position text keeps its old value.
                    dialog.cancel();
                    Toast.makeText(context, "بعلت خاموش بودن GPS موقعیت مکانی شما را نمی توان ثبت کرد", Toast.LENGTH_LONG).show();
                }
            });
            // Showing Alert Message
            alertDialog.show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is checked, matching askForPermission, which requests a single
        // one. An interrupted request delivers none and counts as not granted. On a grant,
        // Get_Location runs for any request code.
        if (permissions.length == 0 || !(ActivityCompat.checkSelfPermission(Sabad_Kharid_3Activity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(Sabad_Kharid_3Activity.this, "برنامه مجوز دسترسی به GPS را ندارد", Toast.LENGTH_SHORT).show();
        }else {

            if (requestCode == 1) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:{This is a telephone number}"));
                if (ActivityCompat.checkSelfPermission(Sabad_Kharid_3Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Ok", Toast.LENGTH_SHORT).show();
                }
            }
            Get_Location();


        }
    }

    public void GetEtalaatMahale() {

        // Fetches the city area list, shows it as a single-choice dialog, and on confirm saves the
        // picked area's id and name in preferences for the order request and the next form fill.
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال دریافت اطلاعات");
        pDialog.setCancelable(false);
        pDialog.show();

        // POST with an empty parameter map; the query parameter f selects the server function.
        String getUrlText = getString(R.string.URL) + "/Sample_FormSabtenam.php?f=Get_Etelaat";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getUrlText,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();
                        try {
                            //TODO Set Mahalle
                            JSONArray Etelaat_jsonArray = new JSONArray(response);
                            // Both arrays are sized to the reply so their indexes align, e.g.
                            // [{"Id_Mahalat":7,"Name_Mahalat":"X"}] gives names ["X"] and ids [7].
                            Item_Entekhab_Mahalle = new String[Etelaat_jsonArray.length()];
                            Id_Item_Entekhab_Mahalle = new int[Etelaat_jsonArray.length()];
                            for (int j = 0; j < Etelaat_jsonArray.length(); j++) {
                                JSONObject jsonObject = Etelaat_jsonArray.getJSONObject(j);
                                Id_Item_Entekhab_Mahalle[j] = jsonObject.getInt("Id_Mahalat");
                                Item_Entekhab_Mahalle[j] = (jsonObject.getString("Name_Mahalat"));
                            }
                        } catch (JSONException e) {
                            // A parse error shows a toast and returns before the dialog is built,
                            // so no area can be picked from this reply.
                            e.printStackTrace();
                            Toast.makeText(context, "اشکالی پیش آمده لطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                            return;

                        }
                        //ToDo chek param name mahale
                        AlertDialog.Builder alertDialog_Entekhab_Mahalle = new AlertDialog.Builder(context);
                        alertDialog_Entekhab_Mahalle.setCancelable(true);
                        alertDialog_Entekhab_Mahalle.setTitle("انتخاب منطقه شهری");
                        alertDialog_Entekhab_Mahalle.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alertDialog_Entekhab_Mahalle.create().dismiss();
                            }
                        });
                        // Reset on every fetch so a pick from an earlier dialog never carries
                        // over.
                        Mahalle_EntekhabShode = -1;
                        alertDialog_Entekhab_Mahalle.setSingleChoiceItems(Item_Entekhab_Mahalle, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Mahalle_EntekhabShode = i;
                            }
                        });
                        alertDialog_Entekhab_Mahalle.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alertDialog_Entekhab_Mahalle.create().dismiss();
                                // Confirming without tapping a row shows a toast and saves
                                // nothing.
                                if (Mahalle_EntekhabShode == -1) {
                                    Toast.makeText(context, "هیچ منطقه ای انتخاب نشده", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Index i selects both arrays, e.g. picking row 1 saves
                                // String.valueOf(ids[1]) as Id_Mahalle and names[1] as
                                // Name_Mahalle; apply writes them asynchronously.
                                tv__Form_SabteNam_Mahale.setText(Item_Entekhab_Mahalle[Mahalle_EntekhabShode]);
                                pref = settings.edit();
                                pref.putString("Id_Mahalle", String.valueOf(Id_Item_Entekhab_Mahalle[Mahalle_EntekhabShode]));
                                pref.putString("Name_Mahalle", Item_Entekhab_Mahalle[Mahalle_EntekhabShode]);
                                pref.apply();
                            }
                        });
                        alertDialog_Entekhab_Mahalle.show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only a toast appears; no dialog is shown and the saved area
                // is unchanged.
                Toast.makeText(context, "Erorr " + " " + error.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                return params;
            }
        };
        // Same 15 s timeout and no automatic retry as the order request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onPostResume() {
        // Rebuilding on every resume refreshes the cart badge and the login state after other
        // screens change them; it also assigns drawerLayout_main, which onBackPressed and the menu
        // icon need.
        super.onPostResume();
        custom_action_bar();
        NavigationView_main();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so pending requests are not run for a destroyed activity.
        if (requestQueue != null) requestQueue.stop();
    }

    //Todo BACK Button
    @Override
    public void onBackPressed() {
        // Back first closes the right-side drawer; otherwise the activity finishes without calling
        // setResult, so the caller gets RESULT_CANCELED.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    //TODO Functions
    //TODO custom_action_bar
    private void custom_action_bar() {

        //Todo Find element custom action bar
        TextView Action_Bar_Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        // Views are looked up again on every resume and their click listeners replaced, so no
        // stale listener remains.
        ImageView Action_Bar_Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView Action_Bar_Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView Action_Bar_Sabad_Kharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        TextView Action_Bar_Tedad_Product_Sabad_Kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);
        Action_Bar_Titel.setText(TitleActionBar);
        //Todo click for show navigation drawer
        Action_Bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }
            }
        });


        // The badge shows the total product count across all sellers and is hidden when that count
        // is zero.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText(db.get_Tedade_Kole_Product_Sabad_Kharid() + "");
        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }


        Action_Bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Search_Page = new Intent(context, Search_Activity.class);
                startActivity(Search_Page);
            }
        });
        Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cart only shows a toast. With several sellers the user picks one from a
                // list; with exactly one seller the first cart step opens directly, both with
                // request code 23.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) { // 2 forooshgah
                        // Each entry is the seller name, two spaces, and the product count in
                        // parentheses, e.g. "Shop  (3)"; dialog index i matches seller index i in
                        // the database.
                        String[] Item_Entekhab_sabad_kharid = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                            String Name_Seller_Sabad_kharid = db.get_Name_Seller_in_Sabad_Kharid(i);
                            Item_Entekhab_sabad_kharid[i] = Name_Seller_Sabad_kharid + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller_Sabad_kharid) + ")";
                        }
                        AlertDialog.Builder alertDialog_Entekhab_Sabad_kharid = new AlertDialog.Builder(context);
                        alertDialog_Entekhab_Sabad_kharid.setCancelable(true);
                        alertDialog_Entekhab_Sabad_kharid.setTitle("انتخاب سبد خرید");
                        // Reset before each chooser so Confirm without a tap is caught below.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        alertDialog_Entekhab_Sabad_kharid.setSingleChoiceItems(Item_Entekhab_sabad_kharid, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Picking a seller only records its index; Admin_id and Admin_Name,
                                // which Ersal_Sefaresh reads, stay this order's seller.
                                Item_Entekhab_Shode_Sabad_khrid = i;
                            }
                        });
                        alertDialog_Entekhab_Sabad_kharid.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        alertDialog_Entekhab_Sabad_kharid.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                } else {
                                    // Maps the chosen index back to a seller name and then to its
                                    // admin id for the next screen.
                                    String Name_Seller_Entekhab = db.get_Name_Seller_in_Sabad_Kharid(Item_Entekhab_Shode_Sabad_khrid);
                                    Intent sabadKharid = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    sabadKharid.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(Name_Seller_Entekhab));
                                    sabadKharid.putExtra("Admin_Name", Name_Seller_Entekhab);
                                    startActivityForResult(sabadKharid, 23);
                                }
                            }
                        });
                        alertDialog_Entekhab_Sabad_kharid.show();

                    } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) { // 1 forooshgah
                        Intent sabadKharid = new Intent(context, Sabad_Kharid_1_Activity.class);
                        // With a single seller, index 0 is used without asking.
                        sabadKharid.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                        sabadKharid.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                        startActivityForResult(sabadKharid, 23);
                    }
                }
            }
        });
    }

    //TODO init navigation view
    private void NavigationView_main() {

        // The drawer is only found here, so drawerLayout_main stays null until the first
        // onPostResume.
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);

        //Todo Element Navigation drawer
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
        //TODO Naming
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
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // The "Ok" flag routes login to the SMS step with mode Vorod_User; without it the
                // login form opens.
                if (settings.getString("Talmil_Form_Vorod", "").equals("Ok")) {
                    Intent i = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    i.putExtra("Mod", "Vorod_User");
                    startActivity(i);
                } else {
                    Intent varud = new Intent(context, Vorod_User_Activity.class);
                    startActivity(varud);
                }
            }
        });
        Nav_main_SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Same flag routing as login: the SMS step when the sign-up flag is "Ok",
                // otherwise the sign-up form, both with mode SabteNam_User.
                if (settings.getString("Talmil_Form_Sabte_Nam", "").equals("Ok")) {
                    Intent SabteNam = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    SabteNam.putExtra("Mod", "SabteNam_User");
                    startActivity(SabteNam);
                } else {
                    Intent SabteNam = new Intent(context, Form_SabteNam_Activity.class);
                    SabteNam.putExtra("Mod", "SabteNam_User");
                    startActivity(SabteNam);
                }

            }
        });
        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Edit follows the same pattern with its own flag and mode Virayesh.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Reports need a registered user: a User_Id that is neither empty nor "0"; guests
                // get a toast.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {   //Todo If  == Mehman
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent Gozaresh_Sefareshat = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    Gozaresh_Sefareshat.putExtra("Mod_Froshgah", "sellers");
                    startActivity(Gozaresh_Sefareshat);
                }


            }
        });
        Nav_main_SharjKifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Wallet access uses the same registered-user test as reports.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {   //Todo If  == Mehman
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent kifpol = new Intent(context, KifPol_Activity.class);
                    startActivity(kifpol);
                }
            }

        });



        Nav_main_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                Intent TamasBama = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(TamasBama);
            }
        });

        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the R.string.Share_app text as plain text through the system chooser.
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
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                AlertDialog.Builder Exit_main = new AlertDialog.Builder(context);
                Exit_main.setTitle("خروج از بخش کاربری");
                Exit_main.setMessage("آیا از بخش کاربری خارج می شوید؟");
                Exit_main.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Logout clears User_Id and the three form flags but keeps the stored
                        // name, mobile and other profile values; the drawer switches to the guest
                        // look in place, while the contact fields disabled in onCreate stay
                        // disabled.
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
                Exit_main.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                Exit_main.show();
            }
        });
        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                AlertDialog.Builder alert_Exit = new AlertDialog.Builder(context);
                alert_Exit.setTitle("خروج از برنامه");
                alert_Exit.setMessage("آیا از برنامه خارج می شوید؟");
                alert_Exit.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // finishAffinity closes this task's activities on API 16 and above; on
                        // older versions the tap does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            finishAffinity();
                    }
                });
                alert_Exit.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                alert_Exit.show();
            }
        });
        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web page in the browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://developer.example/"));
                startActivity(i);
            }
        });
    }


}
