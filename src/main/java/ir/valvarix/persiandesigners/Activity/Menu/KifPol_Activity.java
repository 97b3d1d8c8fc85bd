/*
 * Shows the user's wallet: an amount field that opens a server top-up address in an external app,
 * and a transaction list fetched from the server. onCreate binds the views and calls Get_Gozaresh.
 * Get_Gozaresh sends a Volley POST carrying the stored User_Id, and its response fills
 * data_model_gozaresh_kifPols, the balance label and the RecyclerView adapter. onPostResume
 * rebuilds the custom action bar and the right-side drawer menu on every resume. The drawer
 * handlers read and clear keys in the "settings" preferences, and those keys decide which menu
 * rows show. drawerLayout_main is only assigned inside NavigationView_main, so back-press and
 * menu-icon handling depend on onPostResume having run first.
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

import ir.valvarix.persiandesigners.Activity.Ersal_SMS_SabtenamActivity;
import ir.valvarix.persiandesigners.Activity.Form_SabteNam_Activity;
import ir.valvarix.persiandesigners.Activity.Sabad_Kharid_1_Activity;
import ir.valvarix.persiandesigners.Activity.Search_Activity;
import ir.valvarix.persiandesigners.Activity.Vorod_User_Activity;
import ir.valvarix.persiandesigners.Adapte.Adapte_Gozaresh_KifPol;
import ir.valvarix.persiandesigners.Data_Model.Data_model_Gozaresh_KifPol;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class KifPol_Activity extends AppCompatActivity {

    /**
     * Holds the activity itself so anonymous listeners and dialogs can use it as their Context; it
     * is set at construction, before onCreate runs.
     */
    Context context = this;
    // عنوان اکشن بار
    String TitleActionBar = "کیف پول";
    private DrawerLayout drawerLayout_main;
    EditText ED_Mablagh_SharjKifpol;
    Button BT_Taeed_Sharj_KifPol;
    TextView TV_mojodi_KifPol_Gozaresh;
    RecyclerView recyclerView_gozaresh_kifpio;
    Adapte_Gozaresh_KifPol adapte_gozaresh_kifPol;
    // لیست گزارش تراکنش های کیف پول
    ArrayList<Data_model_Gozaresh_KifPol> data_model_gozaresh_kifPols = new ArrayList<>();


    //خط 1 مربوط به دیتا بیس اندروید
    DatabaseManager db = new DatabaseManager(context);
    // خط 1 مربوط به نمایش ایندکس ردیف انتخاب شده در سبد خرید
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    /**
     * Seller id and name chosen in the multi-seller cart dialog; the single-choice listener writes
     * them and the confirm button reads them when it starts the cart screen.
     */
    int Admin_id;
    String Admin_Name;
    // مربوط به ذخیره سازی اطلاعات در فایل  setting
    SharedPreferences settings;
    /**
     * Editor obtained only when the user confirms logout from the drawer.
     */
    SharedPreferences.Editor pref;
    /**
     * Created on the first Get_Gozaresh call and reused after that; onDestroy stops it so pending
     * requests end with the activity.
     */
    private RequestQueue requestQueue;
    /**
     * Progress dialog shown while the report request is in flight; both response paths dismiss it,
     * and onDestroy dismisses it again in case the activity ends first.
     */
    ProgressDialog pDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before any view is inflated, so the custom font
        // applies to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        //برای اعمال فونت سفارشی
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kif_pol);

        // مربوط به ذخیره سازی اطلاعات در فایل  setting
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Only the top-up controls and the balance label are bound here; the RecyclerView is
        // looked up later, after the report arrives.
        ED_Mablagh_SharjKifpol=(EditText)findViewById(R.id.ED_Mablagh_SharjKifpol);
        BT_Taeed_Sharj_KifPol=(Button)findViewById(R.id.BT_Taeed_Sharj_KifPol);
        TV_mojodi_KifPol_Gozaresh=(TextView)findViewById(R.id.TV_mojodi_KifPol_Gozaresh);

        // Validates the typed amount and hands off to the server's top-up address; the balance
        // shown here is not recalculated locally.
        BT_Taeed_Sharj_KifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check counts characters, not the numeric value: "99" (two characters) is
                // rejected with a toast, while "100", or any other three-character text, goes on
                // to the URL step.
                if (ED_Mablagh_SharjKifpol.getText().toString().length()<3)
                {
                    Toast.makeText(context, "مبلغ شارژ کیف پول باید بیشتر از 100 تومان باشد", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Builds the address from the R.string.URL base plus the stored User_Id and
                    // the typed amount, each passed through Uri.encode so spaces or symbols stay
                    // inside their query parameter; with no stored id, uid is sent empty.
                    String PriceUrl = getString(R.string.URL)+"/afzayeshMojudi.php?uid="+Uri.encode(settings.getString("User_Id",""))+"&p="+Uri.encode(ED_Mablagh_SharjKifpol.getText().toString());
                    // Hands the address to an app that can view it, such as a browser; returning
                    // here does not refetch the report, since Get_Gozaresh is only called from
                    // onCreate.
                    Intent StartLink = new Intent(Intent.ACTION_VIEW);
                    StartLink.setData(Uri.parse(PriceUrl));
                    startActivity(StartLink);
                }

            }
        });

        //دریافت گزارش کیف پول و تغذیه لیست
        Get_Gozaresh();


    }

    /**
     * Fetches the wallet transaction history and current balance in one POST and fills the list.
     * Each call appends to data_model_gozaresh_kifPols rather than replacing its contents.
     */
    public void Get_Gozaresh() {
        // The dialog is non-cancelable, so the screen stays blocked until the response or error
        // listener dismisses it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("در حال ارسال اطلاعات");
        pDialog.setCancelable(false);
        pDialog.show();

        //گرفتن IP یا URL host  سرور از  StringRes(R.string.URL)

        String myUrl = getString(R.string.URL) + "/Pirani_Get_Gozareshat.php?f=Gozaresh_kifPol";


        // The report type travels in the f query parameter of the URL, while the user id travels
        // in the POST body built by getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, myUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the JSON below fails.
                pDialog.dismiss();
                try {

                    // The response must be a JSON array of objects; anything else throws
                    // JSONException and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(response);
                    // Toasts the number of transactions received; for example, a three-element
                    // array shows 3.
                    Toast.makeText(context, "تعداد تراکنش  " + String.valueOf(jsonArray.length()), Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < jsonArray.length(); i++) {//حلقه برای  بدست آوردن هر المان داخل array
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element supplies babate, mablagh, dates and mojodi, in that
                        // constructor order. A missing key throws and stops the loop, which leaves
                        // the earlier rows in the list but attaches no adapter.
                        data_model_gozaresh_kifPols.add(new Data_model_Gozaresh_KifPol(jsonObject.getString("babate")
                                , jsonObject.getString("mablagh")
                                , jsonObject.getString("dates")
                                , jsonObject.getString("mojodi")
                        ));

                        // mojodi_kif is read from every element and overwrites the label on each
                        // pass, so the balance shown comes from the last element; an empty array
                        // leaves the label untouched.
                        TV_mojodi_KifPol_Gozaresh.setText(jsonObject.getString("mojodi_kif"));

                    }


                    // The adapter and layout manager are attached only after the whole array has
                    // parsed; with zero elements the RecyclerView is set up empty.
                    adapte_gozaresh_kifPol = new Adapte_Gozaresh_KifPol(context, data_model_gozaresh_kifPols);
                    recyclerView_gozaresh_kifpio = (RecyclerView) findViewById(R.id.recyclerView_gozaresh_kifpio);
                    recyclerView_gozaresh_kifpio.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView_gozaresh_kifpio.setAdapter(adapte_gozaresh_kifPol);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse failure, including an empty or non-array body, is reported to the
                    // user as having no report.
                    Toast.makeText(context, "گزارشی وجود ندارد", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and the 15 second timeout arrive here; error.getMessage() may be
                // null, and string concatenation then shows the word null in the toast.
                pDialog.dismiss();
                Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            //پارامترهای ارسالی به سرور
            {
                // Sends User_Id as the only form field. Hashtable rejects null values, but
                // getString with an empty-string default supplies "" when no id is stored.
                Map<String, String> params = new Hashtable<String, String>();

                params.put("User_Id", settings.getString("User_Id", ""));
                return params;
            }
        };
        //انجام تنظیم زمانی برای خطاهای زمانبری شبکه
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The retry policy set just above allows a single 15000 ms attempt with zero retries, so a
        // slow server reaches the error listener instead of receiving the POST twice.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }


    //تابع بعداز اینکه اکتیتی باز میشه و دوباره فوکوس میکنه همیشه اجرا میشه
    @Override
    protected void onPostResume() {
        // Runs on every resume, so the cart badge and the guest or signed-in drawer state are
        // recomputed after returning from the login, cart or edit screens. Each run reattaches the
        // listeners, replacing the earlier ones.
        super.onPostResume();
        custom_action_bar();//اجرای دکمه ی عملیاتی روی اکتیویتی و فعال کردن سابدکمه های عمولی
        NavigationView_main();// ساخت منوی آبشاری داخل اکتیویتی
    }

    /**
     * An open drawer absorbs the first back press; only a press with the drawer closed finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        //بستن منو لغزانه  drawer layout  هنگامی که کاربر دکمه برگشت را میفشارد
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
            return;
        } else
            //اگر منو باز نبود اکتیویتی بسته میشود
            finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress window from outliving the activity if it ends while
        // the report request is pending.
        if (pDialog != null) pDialog.dismiss();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Binds the shared action bar views: it sets the title, wires the drawer toggle, search and
     * cart icons, and shows or hides the cart count badge based on the local database.
     */
    private void custom_action_bar() {
        //تعریف اکشن بار برای هر اکتیویتی
        final TextView Titel_Action_Bar = (TextView) findViewById(R.id.Action_Bar_Titel);
        final ImageView Menu_Action_Bar = (ImageView) findViewById(R.id.Action_Bar_Menu);
        final ImageView Search_Action_Bar = (ImageView) findViewById(R.id.Action_Bar_Search);
        final ImageView Sabad_Kharid_Action_Bar = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        final TextView Tedad_Product_Action_Bar = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);
        Titel_Action_Bar.setText(TitleActionBar);//عنوان صفحه در اکشن بار

        //اکشن بر روی گرافیک منو آبشاری یا همان سه خط
        Menu_Action_Bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //باز یا بسته کردن منو لغزانه  drawer layout
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {

                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }
            }
        });

        //نمایش تعداد محصولات سبد خرید
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            // The badge shows the total product count; for example, 4 products show "4". At zero
            // the badge is hidden with GONE rather than showing 0.
            Tedad_Product_Action_Bar.setVisibility(View.VISIBLE);
            Tedad_Product_Action_Bar.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        } else {
            Tedad_Product_Action_Bar.setVisibility(View.GONE);
        }

        //اکشن دکمه جستوجو
        Search_Action_Bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);

            }
        });

        //اکشن بر روی گرافیک سبد
        Sabad_Kharid_Action_Bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses among three cases by seller count. An empty cart only toasts, several
                // sellers open a chooser for which seller's cart to show, and exactly one seller
                // opens that cart directly.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {
                    // Each label is the seller name plus that seller's product count in
                    // parentheses; for example, a seller with 3 items shows as Name  (3). Index i
                    // here matches index i in the database lookups used when a row is picked.
                    String[] Name_Seller_in_Sabad_Kharid_String = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                    for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                        String Name_Seller = db.get_Name_Seller_in_Sabad_Kharid(i);
                        //حلقه برای اضافه کردن تعداد محصولی که از یک فروشگاه در سبد ست
                        Name_Seller_in_Sabad_Kharid_String[i] = Name_Seller + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller) + ")";

                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("انتخاب سبد خرید");
                    // Reset before showing, so confirming with no row picked is caught by the -1
                    // check below even if an earlier dialog had stored a choice.
                    Item_Entekhab_Shode_Sabad_khrid = -1;
                    builder.setSingleChoiceItems(Name_Seller_in_Sabad_Kharid_String, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Maps the picked row back to the seller name and then to its admin id
                            // through the database, and stores both for the confirm button.
                            Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(which));
                            Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(which);//دریافت نام تجاری فروشگاه
                            //با کلیک بر روی کدام ردیف مربوط به کدام فروشگاه اس
                            Item_Entekhab_Shode_Sabad_khrid = which;
                        }
                    });
                    // Cancel adds no action beyond the dialog closing itself.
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
                                // Starts the cart screen for the chosen seller with request code
                                // 23, passing its id and name as extras.
                                startActivityForResult(intent, 23);

                            }
                        }
                    });
                    builder.show();
                } else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                    // With a single seller, index 0 is used directly and no dialog is shown.
                    intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                    intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                    startActivityForResult(intent, 23);
                }
            }
        });

    }

    //ساخت منوی آبشاری
    private void NavigationView_main() {
        // Assigns the drawer field that back-press and the action bar toggle rely on, then sets up
        // every menu row.
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);

        final TextView Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);
        final LinearLayout Layout_Vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        final LinearLayout Layout_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        final LinearLayout Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        final LinearLayout Layout_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        final LinearLayout Layout_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        final LinearLayout Layout_TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        final LinearLayout Layout_Share_App = (LinearLayout) findViewById(R.id.Share_App);
        final LinearLayout Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        final LinearLayout Layout_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        final LinearLayout Layout_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);

        final LinearLayout Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);

        //مخفی یا ظاهر کردن  گزینه های منو  بسته به وضعیت ورود کاربر
        if (settings.getString("User_Id", "").equals("")) {
            // An empty User_Id means a guest: the name reads as guest, the login and signup rows
            // show, and the logout and edit rows hide. Otherwise the reverse applies, with the
            // stored first and last name shown.
            Nav_main_NameUser.setText("کاربر مهمان");
            Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
            Nav_main_Exit_User.setVisibility(View.GONE);
            Nav_main_Virayesh_User.setVisibility(View.GONE);

        } else {
            Nav_main_NameUser.setText(settings.getString("User_Name", "") + " " + settings.getString("User_Family", ""));
            Layout_Sabtenam_Vorod.setVisibility(View.GONE);
            Nav_main_Exit_User.setVisibility(View.VISIBLE);
            Nav_main_Virayesh_User.setVisibility(View.VISIBLE);
        }

        // Login row: closes the drawer, then opens the SMS code screen in Vorod_User mode when
        // Talmil_Form_Vorod is "Ok", and the login form otherwise.
        Layout_Vorod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //بستن منو لغزنده
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                //باز کردن فرم ورود
                if (settings.getString("Talmil_Form_Vorod", "").equals("Ok")) {
                    //اگر قبلا فرم پر شده بعنی کد دارد پس کاربر غیر فعالی است و باید کد فعالسازی ارسال شود
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "Vorod_User");
                    startActivity(intent);
                } else {
                    //اگر   فرم خالی است فرد برای اولین بار وارد میشود
                    Intent intent = new Intent(context, Vorod_User_Activity.class);
                    startActivity(intent);
                }

            }
        });
        // Signup row follows the same pattern with Talmil_Form_Sabte_Nam, passing Mod
        // SabteNam_User to whichever screen opens.
        Layout_SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //بستن منو لغزنده
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                //باز کردن فرم ثبت نام
                if (settings.getString("Talmil_Form_Sabte_Nam", "").equals("Ok")) {
                    //اگر قبلا فرم پر شده بعنی کد دارد پس کاربر غیر فعالی است و باید کد فعالسازی ارسال شود
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                } else {
                    //اگر   فرم خالی است فرد برای اولین بار وارد میشود
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    //ارسال شناسه ثبت نام
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                }
            }
        });
        // Edit-profile row uses Talmil_Form_Virayesh and passes Mod Virayesh to whichever screen
        // opens.
        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //بستن منو لغزنده
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                //باز کردن فرم ویرایش
                if (settings.getString("Talmil_Form_Virayesh", "").equals("Ok")) {
                    //اگر قبلا فرم پر شده بعنی کد دارد پس کاربر غیر فعالی است و باید کد فعالسازی ارسال شود
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod", "Virayesh");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    //ارسال شناسه ویرایش
                    intent.putExtra("Mod", "Virayesh");
                    startActivity(intent);
                }
            }
        });
        Layout_Gozareshat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Both an empty id and the id "0" count as not signed in here, whereas the menu
                // setup above treats only the empty string as a guest.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();

                } else {
                    Intent intent = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    // Opens the orders report screen with Mod_Froshgah set to sellers.
                    intent.putExtra("Mod_Froshgah", "sellers");
                    startActivity(intent);
                }
            }
        });
        Layout_SharjKifPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();

                } else {
                    // Opens a new instance of this same wallet screen on top of the current one;
                    // the new instance fetches its own report.
                    Intent intent = new Intent(context, KifPol_Activity.class);
                    startActivity(intent);
                }
            }
        });
        Layout_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(intent);
            }
        });
        Layout_Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the R.string.Share_app text as plain text through the system chooser, and
                // the same string serves as the chooser title.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.Share_app));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Share_app)));

            }
        });

        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                //منوی هشدار برای خروج از بخش کاربری
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از بخش کاربری");
                builder.setMessage("آیا از بخش کاربری خارج می شوید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Logout clears the user id and all three form-completion flags, so the
                        // login, signup and edit rows open their first-time forms again; User_Name
                        // and User_Family stay stored. apply writes in the background.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        pref.apply();


                        // Switches the drawer rows to the guest state directly, since
                        // NavigationView_main would otherwise only recompute them on the next
                        // resume.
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
        Layout_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                //منوی هشدار برای خروج از برنامه
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //بستن تمامی اکتیویتی های برنامه
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // finishAffinity also closes the activities below this one in the
                            // task. On API levels before Jelly Bean the branch is skipped, so
                            // confirming does nothing.
                            finishAffinity();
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
        Layout_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web address with ACTION_VIEW; unlike the other rows, it leaves the
                // drawer open.
                Intent StartLink = new Intent(Intent.ACTION_VIEW);
                StartLink.setData(Uri.parse("http://developer.example/"));
                startActivity(StartLink);
            }
        });
    }
}
