/*
 * Runs the app's home screen. On creation it handles a push payload passed in the launching
 * intent, builds two three-column category grids and optional Appwelcome and version-update
 * dialogs from JSON cached in the "settings" preferences, loads slider images from the server, and
 * prompts when no user id is stored. Each resume rebuilds the custom action bar and the right-hand
 * drawer, so the Sabad_Kharid badge and the User_Id-dependent rows follow changes made on other
 * screens. Server calls go through one lazily created Volley queue that the slider and push
 * handlers share and that onDestroy stops. Product counts, seller names and seller ids come from
 * DatabaseManager.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.Adapte.Adapte_DasteBandi;
import ir.valvarix.persiandesigners.Data_Model.Data_model_dasteBandi;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the slider click and page-change listener interfaces; their callbacks below have
 * empty bodies.
 */
public class MainActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    /**
     * Set during construction, so the DatabaseManager on the next line receives this activity
     * before onCreate has run.
     */
    Context context = this;
    /**
     * Local store read for product counts, seller names and the mapping from seller name to admin
     * id.
     */
    DatabaseManager db = new DatabaseManager(context);
    /**
     * Title written into the custom action bar on every resume.
     */
    String TitleActionBar = "بازار نمونه";
    /**
     * pref is assigned only in the Exit_User handler; settings is the private "settings"
     * preference file read throughout.
     */
    SharedPreferences.Editor pref;
    SharedPreferences settings;
    RecyclerView RecyclerView_Main_Daste_Valvarix, RecyclerView_Main_Daste_Sellers;
    /**
     * Reassigned in Set_Data, so after it runs this field holds the Sellers adapter; the first
     * grid keeps its own adapter through its RecyclerView.
     */
    Adapte_DasteBandi adapte_dasteBandi;
    /**
     * Index picked in the multi-seller choice dialog, with -1 meaning nothing picked; it is reset
     * before each dialog opens so a pick from an earlier dialog cannot carry over.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;
    /**
     * Seller id and name recorded when a list item is tapped, held until the confirm button passes
     * them to Sabad_Kharid_1_Activity.
     */
    int Admin_id;
    String Admin_Name;
    /**
     * SliderHome assigns the slider and NavigationView_main assigns the drawer; neither is looked
     * up in onCreate directly.
     */
    private SliderLayout SliderHome;
    private DrawerLayout drawerLayout_main;
    /**
     * Filled from the "settings" row of the cached start JSON; type holds the current row's kind
     * while Set_Data loops.
     */
    String Appwelcome, Titel_Appwelcome, Titel_Dialog_UpData_APP, Massage_Dialog_UpData_APP, type;
    /**
     * Ver_App comes from the Ver_App string resource and Ver_App_Web from the server's lastUpdate;
     * a larger web value triggers the update dialog.
     */
    int Ver_App_Web, Ver_App;
    /**
     * Created on first use by SliderHome or Goto_Activity_Push and shared by both, then stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity pick up its
        // font configuration.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The resource must hold only digits, otherwise parseInt throws NumberFormatException.
        Ver_App = Integer.parseInt(getResources().getString(R.string.Ver_App));

        Bundle extras = getIntent().getExtras();

        // A push can pass its payload as the Data_Get_Push extra. The broad catch swallows any
        // exception, including one from an intent with no extras, so startup continues to
        // Set_Data.
        try {
            if (extras.get("Data_Get_Push") != null) {
                Goto_Activity_Push(extras.getString("Data_Get_Push"));
            }
        } catch (Exception e) {
        }

        // Order matters for dialogs. Set_Data may open the Appwelcome and update dialogs, and the
        // prompt from Check_Register_User is shown last, so it sits above them. SliderHome only
        // queues a network request.
        Set_Data();
        SliderHome();
        Check_Register_User();

    }


    @Override
    protected void onPostResume() {
        // Both methods run on every resume rather than once, so the product badge and drawer rows
        // refresh after returning from other screens. NavigationView_main also assigns
        // drawerLayout_main, which the menu button and onBackPressed read.
        super.onPostResume();
        custom_action_bar();
        NavigationView_main();
    }

    /**
     * Required by the slider and page-change interfaces; these callbacks do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A toast with the Result_Ersal_Sefaresh text appears only for RESULT_OK, requestCode 2
        // and a non-null intent; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (data != null) {
                    Toast.makeText(context, data.getStringExtra("Result_Ersal_Sefaresh"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open right-hand drawer. Only when the drawer is closed does it ask
        // for confirmation, and then it finishes this activity on the positive button.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {

            drawerLayout_main.closeDrawer(Gravity.RIGHT);

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("خروج از برنامه");

            builder.setMessage("آیا از برنامه خارج می شوید؟");

            builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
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


    }

    private void Check_Register_User() {

        // A missing key defaults to "0", so an absent id, "0" and an empty string all trigger the
        // prompt.
        if (settings.getString("User_Id", "0").equals("0") || settings.getString("User_Id", "0").equals("")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("کاربر گرامی شما بصورت مهمان وارد شده اید" + "\n" + " " + "\n" +
                    "لطفا جهت بهره مندی از تمامی امکانات نرم افزار از حساب کابری استفاده نمایید.");

            // The positive button opens Form_SabteNam_Activity in SabteNam_User mode, the negative
            // one opens Vorod_User_Activity, and the neutral one only closes the dialog.
            builder.setPositiveButton("ثبت نام", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod", "SabteNam_User");
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("ورود اعضا", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(context, Vorod_User_Activity.class);
                    startActivity(intent);
                }
            });
            builder.setNeutralButton("ورود مهمان", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.show();

        }

    }

    private void Set_Data() {

        try {
            // Reads the JSON array cached under Json_Start_App. Each element's type field routes
            // it: settings fills the Appwelcome and version fields, while Daste_Binalood and
            // Daste_Sellers each become a category row for their own grid. Rows of any other type
            // are skipped.
            JSONArray jsonArray = new JSONArray(settings.getString("Json_Start_App", ""));

            ArrayList<Data_model_dasteBandi> Data_dasteBandi_binalood = new ArrayList<Data_model_dasteBandi>();
            ArrayList<Data_model_dasteBandi> Data_dasteBandi_Sellers = new ArrayList<Data_model_dasteBandi>();


            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobject = jsonArray.getJSONObject(i);

                type = jsonobject.getString("type");

                if (type.equals("settings")) {

                    Appwelcome = jsonobject.getString("Appwelcome");
                    Titel_Appwelcome = jsonobject.getString("Titel_Appwelcome");
                    Ver_App_Web = jsonobject.getInt("lastUpdate");
                    Titel_Dialog_UpData_APP = jsonobject.getString("Titel_Dialog_UpData_APP");
                    Massage_Dialog_UpData_APP = jsonobject.getString("Massage_Dialog_UpData_APP");
                }


                if (type.equals("Daste_Binalood")) {

                    // Both category kinds read the same six keys. A missing key throws
                    // JSONException, which abandons the rest of the method, including both grids.
                    Data_model_dasteBandi data_model_dasteBandi = new Data_model_dasteBandi(
                            jsonobject.getInt("id"),
                            jsonobject.getString("icon_name"),
                            jsonobject.getString("name"),
                            jsonobject.getInt("parrent_id"),
                            jsonobject.getInt("count"),
                            jsonobject.getString("Admin_id")
                    );

                    Data_dasteBandi_binalood.add(data_model_dasteBandi);

                }


                if (type.equals("Daste_Sellers")) {

                    Data_model_dasteBandi data_model_dasteBandi = new Data_model_dasteBandi(
                            jsonobject.getInt("id"),
                            jsonobject.getString("icon_name"),
                            jsonobject.getString("name"),
                            jsonobject.getInt("parrent_id"),
                            jsonobject.getInt("count"),
                            jsonobject.getString("Admin_id")
                    );

                    Data_dasteBandi_Sellers.add(data_model_dasteBandi);

                }

            }

            // The Appwelcome dialog appears only when the message is longer than two characters.
            // For example, a three-character message shows and a two-character one does not.
            if (Appwelcome.length() > 2) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(Appwelcome);

                builder.setTitle(Titel_Appwelcome);
                builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.show();

            }


            // Plain integer comparison. With lastUpdate 5 and Ver_App 4 the dialog appears; an
            // equal or lower web value shows nothing. The confirm button opens the app's listing
            // page through ACTION_VIEW.
            if (Ver_App_Web > Ver_App) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(Titel_Dialog_UpData_APP);
                builder.setMessage(Massage_Dialog_UpData_APP);

                builder.setPositiveButton("دریافت نسخه جدید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "دریافت نسخه جدید", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://cafebazaar.ir/app/ir.valvarix.persiandesigners/?%7C=fa"));
                        startActivity(intent);

                    }
                });
                // A null listener makes the neutral button simply dismiss the dialog.
                builder.setNeutralButton("انصراف", null);

                builder.show();


            }


            // Daste_Binalood rows fill the first grid and Daste_Sellers rows fill the second. Each
            // grid is a three-column vertical staggered layout, and each adapter is given a mode
            // string that tells the two apart.
            RecyclerView_Main_Daste_Valvarix = (RecyclerView) findViewById(R.id.RecyclerView_Main_Daste_Valvarix);

            adapte_dasteBandi = new Adapte_DasteBandi(context, Data_dasteBandi_binalood, "Binalood");

            RecyclerView_Main_Daste_Valvarix.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            RecyclerView_Main_Daste_Valvarix.setAdapter(adapte_dasteBandi);


            RecyclerView_Main_Daste_Sellers = (RecyclerView) findViewById(R.id.RecyclerView_Main_Daste_Sellers);

            adapte_dasteBandi = new Adapte_DasteBandi(context, Data_dasteBandi_Sellers, "Sellers");

            RecyclerView_Main_Daste_Sellers.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            RecyclerView_Main_Daste_Sellers.setAdapter(adapte_dasteBandi);


        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure neither grid receives an adapter; the raw cached text appears in
            // a toast and the message is logged under the Catch tag.
            Toast.makeText(context, settings.getString("Json_Start_App", ""), Toast.LENGTH_SHORT).show();
            Log.i("Catch" , e.getMessage());
        }

    }

    private void custom_action_bar() {

        // The views are looked up and their listeners re-bound on every resume, replacing the
        // listeners set on the previous resume.
        TextView textView = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView Action_Bar_Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView Action_Bar_Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView ImageView_Action_Bar_Sabad_Kharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        TextView TextView_Action_Bar_Sabad_Kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        textView.setText(TitleActionBar);

        Action_Bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads drawerLayout_main when clicked, so the drawer assigned later in
                // onPostResume is already in place.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }

            }
        });


        // The badge shows the total product count from DatabaseManager and is hidden when that
        // count is zero or less.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {

            TextView_Action_Bar_Sabad_Kharid.setVisibility(View.VISIBLE);
            TextView_Action_Bar_Sabad_Kharid.setText(db.get_Tedade_Kole_Product_Sabad_Kharid() + "");

        } else {
            TextView_Action_Bar_Sabad_Kharid.setVisibility(View.GONE);
        }


        Action_Bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);

            }
        });


        ImageView_Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With zero products a toast appears. With exactly one seller,
                // Sabad_Kharid_1_Activity opens directly. With several sellers a pick list comes
                // first, because that screen is opened for one seller at a time, identified by
                // Admin_id and Admin_Name.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {

                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {

                        // Each entry is the seller name followed by its product count in
                        // parentheses. For example, a seller holding 3 products is listed as its
                        // name plus "  (3)". Entry i matches get_Name_Seller_in_Sabad_Kharid(i),
                        // so a tapped index maps back to the same seller.
                        String[] Seller_Name_in_Sabad_Kharid = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];

                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {

                            String Name_Seller = db.get_Name_Seller_in_Sabad_Kharid(i);

                            Seller_Name_in_Sabad_Kharid[i] = Name_Seller + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller) + ")";

                        }


                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(true);
                        builder.setTitle("انتخاب سبد خرید");

                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        // No item is preselected. Tapping an item resolves the seller id from its
                        // name and records the name and index, but does not close the dialog.
                        builder.setSingleChoiceItems(Seller_Name_in_Sabad_Kharid, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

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

                                // Confirming with nothing tapped shows a toast instead of opening
                                // Sabad_Kharid_1_Activity.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    intent.putExtra("Admin_id", Admin_id);
                                    intent.putExtra("Admin_Name", Admin_Name);

                                    startActivityForResult(intent, 23);
                                }

                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else {
                        // With exactly one seller, index 0 is that seller. Its id and name are
                        // passed directly with request code 23.
                        if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                            Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                            intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                            intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                            startActivityForResult(intent, 23);

                        }
                    }
                }

            }
        });

    }

    private void NavigationView_main() {

        // Binds the drawer and its rows on every resume, so row visibility reflects the User_Id
        // stored at that moment.
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);

        TextView Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);

        LinearLayout Nav_main_vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        LinearLayout Nav_main_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        LinearLayout Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        LinearLayout Nav_main_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        LinearLayout Nav_main_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        LinearLayout Nav_main_TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Nav_main_Share_App = (LinearLayout) findViewById(R.id.Share_App);
        LinearLayout Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        final LinearLayout Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);

        // Here any non-empty User_Id shows the stored User_Name and User_Family together with the
        // edit and Exit_User rows. Otherwise a fixed label and the Layout_Sabtenam_Vorod block
        // appear.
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

        // Each of these row handlers closes the drawer first, so it is not left open behind the
        // screen being started.
        Nav_main_vorod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                // A Talmil_Form_Vorod value of "Ok" sends this row to Ersal_SMS_SabtenamActivity
                // in Vorod_User mode; otherwise Vorod_User_Activity opens. The next two rows
                // follow the same pattern with their own flag and Mod value.
                if ((settings.getString("Talmil_Form_Vorod", "").equals("Ok"))) {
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

                if ((settings.getString("Talmil_Form_Sabte_Nam", "").equals("Ok"))) {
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

                if ((settings.getString("Talmil_Form_Virayesh", "").equals("Ok"))) {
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
                // This row and the KifPol row require a stored user. Both an empty and a "0"
                // User_Id block them with a toast; otherwise Gozaresh_Sefareshat_Activity opens
                // with Mod_Froshgah set to sellers.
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
        // Shares the Share_app string resource as plain text through a chooser. Unlike most rows,
        // it leaves the drawer open.
        Nav_main_Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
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

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("خروج از بخش کاربری");

                builder.setMessage("آیا از بخش کاربری خارج می شوید؟");

                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clears User_Id and the three Talmil_Form flags with apply, which writes
                        // in the background. It then switches the drawer views to the no-user
                        // state at once instead of waiting for the next resume. User_Name and
                        // User_Family are left stored.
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
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and those below it in the same task.
                        // It exists only from API 16, so on older devices the positive button does
                        // nothing.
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
                // Opens an external web page through ACTION_VIEW without closing the drawer.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://developer.example/"));
                startActivity(intent);
            }
        });
    }
    /**
     * The push payload is a JSON array. Each element gets its own blocking progress dialog and
     * POST request, whose f query parameter is that element's mod_Intent, and the response decides
     * which screen opens.
     */
    private void Goto_Activity_Push(String message) {

        try {

            JSONArray jsonArray = new JSONArray(message);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                final String mod_Intent = jsonObject.getString("mod_Intent");

                // Not cancelable, so the user waits until the response or error handler dismisses
                // it. The retry policy below limits this to a single timed attempt.
                final ProgressDialog pDialog = new ProgressDialog(context);
                pDialog.setMessage("در حال در یافت اطلاعات");
                pDialog.setCancelable(false);
                pDialog.show();

                String url = getString(R.string.URL) + "/Demo_Notification.php?f=" + mod_Intent;

                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();

                        try {

                            // Each object in the response starts an activity that matches
                            // mod_Intent. category passes Id_Category, the mode and Admin_id;
                            // product passes Id_Product and the mode; NotificationActivity passes
                            // the WebView text and the image URL as URL_img. Any other mod_Intent
                            // opens nothing, and a response with several objects opens several
                            // screens.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int n = 0; n < jsonArray.length(); n++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(n);

                                if (mod_Intent.equals("category")) {

                                        String Admin_id = jsonObject.getString("Admin_id");
                                        int Id_Category = jsonObject.getInt("Id_Category");
                                        String Mode_Seller_or_Binalood = jsonObject.getString("Mode_Seller_or_Binalood");

                                        Intent intent = new Intent(context, Category.class);
                                        intent.putExtra("Id_Category", Id_Category);
                                        intent.putExtra("Mode_Seller_or_Binalood", Mode_Seller_or_Binalood);
                                        intent.putExtra("Admin_id", Admin_id);
                                        context.startActivity(intent);

                                }
                                if (mod_Intent.equals("product")) {
                                        int Id_Product = jsonObject.getInt("Id_Product");
                                        String Mode_Seller_or_Binalood = jsonObject.getString("Mode_Seller_or_Binalood");

                                        Intent intent = new Intent(context, ProductActivity.class);
                                        intent.putExtra("Id_Product", Id_Product);
                                        intent.putExtra("Mode_Seller_or_Binalood", Mode_Seller_or_Binalood);
                                        context.startActivity(intent);

                                }
                                if (mod_Intent.equals("NotificationActivity")) {

                                        String Text_WebView = jsonObject.getString("WebView");
                                        String URL_Image = jsonObject.getString("URL_Image");

                                        Intent intent = new Intent(context, NotificationActivity.class);
                                        intent.putExtra("WebView", Text_WebView);
                                        intent.putExtra("URL_img", URL_Image);
                                        context.startActivity(intent);

                                }


                            }
                        } catch (JSONException e) {

                            // A malformed response is only printed, because the progress dialog
                            // was already dismissed before parsing.
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout shows Volley's message and releases the
                        // progress dialog.
                        Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();
                        pDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        // An empty parameter map means the POST carries no form fields; the
                        // request is chosen by the f query parameter alone.
                        return new Hashtable<String, String>();

                    }

                };
                // A 15-second timeout with zero retries, so a slow server fails after a single
                // attempt.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        15000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // Shared with SliderHome; whichever of the two runs first creates the queue.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                requestQueue.add(stringRequest);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Queues one POST for the Home gallery. The response must be a JSON array of objects, each
     * with picName and title.
     */
    private void SliderHome() {

        SliderHome = (SliderLayout) findViewById(R.id.slider);

        String URl_Listt = getString(R.string.URL) + "/Demo_Get_Image.php?f=Home";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URl_Listt, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Keyed by title, so two images with the same title keep only the later one.
                // HashMap iteration order also need not match the server's order.
                HashMap<String, String> url_maps = new HashMap<String, String>();

                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each image URL is the URL string resource, then the galleryPics folder,
                        // then picName.
                        String Image_Url = getString(R.string.URL) + "/galleryPics/" + jsonObject.getString("picName");
                        String Title = jsonObject.getString("title");


                        url_maps.put(Title, Image_Url);

                    }


                } catch (JSONException e) {
                    // On a parse error the slides collected so far are still added below.
                    e.printStackTrace();
                }

                for (String name : url_maps.keySet()) {
                    // Each slide shows its title as a caption, fits its image, and carries the
                    // title in its bundle under the extra key.
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .description(name)
                            .image(url_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit);


                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("extra", name);

                    SliderHome.addSlider(textSliderView);
                }

                // Sets an accordion transition, an indicator centred at the bottom, an animated
                // caption and 3000 ms between automatic slide changes.
                SliderHome.setPresetTransformer(SliderLayout.Transformer.Accordion);
                SliderHome.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                SliderHome.setCustomAnimation(new DescriptionAnimation());
                SliderHome.setDuration(3000);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load leaves the slider empty and shows a toast.
                Toast.makeText(MainActivity.this, "خطای بارگذاری آدرس تصاویر اسلایدر", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Returning null also sends this POST with no form fields.
                return null;

            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers if either request path created it.
        if (requestQueue != null) requestQueue.stop();
    }

}
