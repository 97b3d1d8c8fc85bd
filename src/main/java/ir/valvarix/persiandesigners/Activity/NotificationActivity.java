/*
 * Shows a single notification made of an HTML text, rendered right-to-left in a WebView with a
 * bundled font, and an image loaded from a URL; both arrive as intent extras. Around it sits the
 * app's shared chrome, rebuilt on every resume. The custom action bar's cart badge and cart button
 * read counts from the local database. The right-side navigation drawer shows entries that depend
 * on the login state kept in the "settings" preferences. The drawer field is assigned only when
 * that chrome is built, so the back and menu buttons rely on onPostResume having run. The cart
 * button opens the cart screen for one seller and asks the user to pick a seller when the cart
 * spans several.
 */
package ir.valvarix.persiandesigners.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.squareup.picasso.Picasso;

import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Held so the anonymous listeners and the database helper can reach this activity as a
     * Context.
     */
    Context context = this;

    /**
     * Assigned in NavigationView_main, not in onCreate, so it stays null until the first
     * onPostResume.
     */
    private DrawerLayout drawerLayout_main;

    /**
     * The seller picked in the cart dialog; the id and name are copied into the cart intent when
     * the choice is confirmed.
     */
    int Admin_id;
    String Admin_Name;
    /**
     * Opened in onCreate and holds the login state (User_Id, user name and family) and the form
     * flags the drawer reads; the editor is obtained only when logging out.
     */
    SharedPreferences settings;
    SharedPreferences.Editor pref;

    /**
     * Built during field initialization with this activity as its context; it supplies every cart
     * count and seller name the action bar uses.
     */
    DatabaseManager db = new DatabaseManager(context);
    /**
     * Index of the seller selected in the cart dialog, or -1 while none is selected; it is reset
     * each time the dialog opens, so an earlier choice cannot be confirmed again.
     */
    int Item_Entekhab_Shode_Sabad_khrid = -1;

    String TitleActionBar = "بازار نمونه";

    /**
     * Get_WebView_info looks up the WebView on its own, because it runs before Web_View is
     * assigned.
     */
    ImageView Img_Notification;
    WebView Web_View;
    /**
     * Stays null when the intent carries no image URL.
     */
    String URL_img;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library applies its fonts to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Get_WebView_info runs, because that method finds the
        // WebView in it.
        setContentView(R.layout.activity_notification);

        // NavigationView_main reads this later to choose between the guest drawer and the
        // logged-in drawer.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        //*****************دریافت اطلاعات از اکتیویتی قبلی*********************
        Bundle Bundel_Get = getIntent().getExtras();
        // Both extras are optional, and so is the bundle. The HTML text is rendered only when
        // "WebView" is present.
        if (Bundel_Get != null && Bundel_Get.get("WebView") != null) {
            Get_WebView_info(Bundel_Get.getString("WebView"));
        }
        if (Bundel_Get != null && Bundel_Get.get("URL_img") != null) {
            URL_img = Bundel_Get.getString("URL_img");
        }

        Img_Notification = (ImageView) findViewById(R.id.Img_Notification);
        Web_View = (WebView) findViewById(R.id.Web_View);
        // noFade shows the image as soon as it loads instead of fading it in.
        Picasso.with(context).load(URL_img).noFade().into(Img_Notification);

    }

    /**
     * Renders the given HTML fragment as the page body. A style block loads the bundled font from
     * the app assets and keeps the background transparent. The text is wrapped in a justified,
     * right-to-left div, so Persian text reads from the right.
     */
    private void Get_WebView_info(String text) {
        String mimeType = "text/html";
        String encoding = "UTF-8";
        WebView myWebView = findViewById(R.id.Web_View);
        WebSettings webSettings = myWebView.getSettings();
        // The UTF-8 default encoding and the encoding passed with the page keep non-Latin text
        // from being decoded with another charset.
        webSettings.setDefaultTextEncodingName("utf-8");
        // With no cache and no saved form data, each notification page is built fresh from the
        // intent text.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        // Zoom is off both for gestures and for the on-screen controls, so the 14px base size and
        // 23px line height stay as set.
        webSettings.setSupportZoom(false);
        webSettings.setDefaultFontSize(14);
        webSettings.setBuiltInZoomControls(false);
        String html = "<html><body><style>@font-face { font-family: 'myface';src: url('file:///android_asset/yekan.ttf');}" +
                "BODY, HTML {background: transparent;  } body {  font-family: 'myface', serif;} </style><div style='text-align: justify; " +
                "line-height: 23px;float:right' dir='rtl'>" + text + "</div></body></html>";
        // loadDataWithBaseURL takes the page as it is; loadData would read '%' and '#' in the
        // text as URL escapes.
        myWebView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
    }


    /**
     * This runs after every return to the screen. The cart badge and the login-dependent drawer
     * items are therefore rebuilt from the current database and preferences, for example after the
     * user empties the cart or logs in on another screen.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        custom_action_bar();
        NavigationView_main();
    }

    @Override
    public void onBackPressed() {
        // The first press of back closes the drawer if it is open; only a press with the drawer
        // closed finishes the activity.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);

        } else {
            finish();
        }
    }


    /**
     * Fills the action bar with the title, drawer toggle, cart badge, and search and cart buttons.
     * Each call sets the listeners anew, replacing the ones set on the previous resume.
     */
    private void custom_action_bar() {
        TextView Action_Bar_Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView Action_Bar_Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView Action_Bar_Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView Action_Bar_Sabad_Kharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        final TextView Action_Bar_Tedad_Product_Sabad_Kharid = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        Action_Bar_Titel.setText(TitleActionBar);

        Action_Bar_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens from the right edge, matching the right-to-left layout.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                } else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }
            }
        });


        // The badge shows the total product count, for example 4, and is hidden rather than shown
        // as 0 when the cart is empty.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0) {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        } else {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }


        Action_Bar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent_to_Search = new Intent(context, Search_Activity.class);
                context.startActivity(Intent_to_Search);
            }
        });


        // The path depends first on the product count and then on the seller count. No products
        // gives a toast, one seller opens that seller's cart directly, and several sellers ask the
        // user to pick one first.
        Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0) {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                } else {

                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1) {

                        // Builds one label per seller in database order; a seller with 3 products
                        // becomes "Name  (3)". Index i here matches the index later passed to
                        // get_Name_Seller_in_Sabad_Kharid in the choice listener.
                        final String[] Liste_Kole_Sellers = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];

                        for (int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++) {
                            String Name_Seller = db.get_Name_Seller_in_Sabad_Kharid(i);
                            Liste_Kole_Sellers[i] = Name_Seller + "  (" + db.get_Tedade_Product_yak_seller_Sabad_Kharid(Name_Seller) + ")";
                        }

                        AlertDialog.Builder Alert_Dialog = new AlertDialog.Builder(context);
                        Alert_Dialog.setCancelable(true);
                        Alert_Dialog.setTitle("انتخاب سبد خرید");
                        Item_Entekhab_Shode_Sabad_khrid = -1;

                        // No item is preselected (-1). A tap only records the choice and looks up
                        // the seller's id from its name; nothing opens until the confirm button is
                        // pressed.
                        Alert_Dialog.setSingleChoiceItems(Liste_Kole_Sellers, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int item) {
                                Admin_id = db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(item));
                                Admin_Name = db.get_Name_Seller_in_Sabad_Kharid(item);
                                Item_Entekhab_Shode_Sabad_khrid = item;
                            }
                        });

                        // Cancel needs no action, because the dialog dismisses itself and the
                        // choice is reset when the dialog next opens.
                        Alert_Dialog.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                        Alert_Dialog.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // If the user confirms without tapping a seller, the index is
                                // still -1 and only a toast is shown.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent Intent_to_Sabad_Kharid = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    Intent_to_Sabad_Kharid.putExtra("Admin_id", Admin_id);
                                    Intent_to_Sabad_Kharid.putExtra("Admin_Name", Admin_Name);
                                    // Started for a result with request code 23, carrying the
                                    // selected seller's id and name.
                                    startActivityForResult(Intent_to_Sabad_Kharid, 23);
                                }

                            }
                        });

                        Alert_Dialog.show();

                    } else {
                        // A nonzero product count with zero sellers falls through both branches
                        // and does nothing.
                        if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1) {
                            String Name_Seller = db.get_Name_Seller_in_Sabad_Kharid(0);
                            Intent Intent_to_Sabad_Kharid = new Intent(context, Sabad_Kharid_1_Activity.class);
                            Intent_to_Sabad_Kharid.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(Name_Seller));
                            Intent_to_Sabad_Kharid.putExtra("Admin_Name", Name_Seller);
                            startActivityForResult(Intent_to_Sabad_Kharid, 23);
                        }
                    }
                }
            }
        });
    }


    /**
     * Looks up the drawer and its entries and wires each entry. It shows either the logged-in
     * user's name with the edit and logout items, or a guest label with the login and sign-up
     * block. Most entries close the drawer before starting their screen.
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
        LinearLayout Share_App = (LinearLayout) findViewById(R.id.Share_App);
        LinearLayout Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        LinearLayout Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);

        // A non-empty User_Id counts as logged in here, while the reports and wallet entries below
        // also treat "0" as not logged in.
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
                // A form flag of "Ok" skips the form and sends the user to the SMS screen with a
                // mode naming the flow. Any other value, including the empty default, opens the
                // form first. Sign-up and edit follow the same rule with their own flags.
                if (settings.getString("Talmil_Form_Vorod", "").equals("Ok")) {
                    Intent Vorod_Activity = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    Vorod_Activity.putExtra("Mod", "Vorod_User");
                    startActivity(Vorod_Activity);
                } else {
                    Intent Vorod_Activity = new Intent(context, Vorod_User_Activity.class);
                    startActivity(Vorod_Activity);
                }
            }
        });

        Nav_main_SabteNam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                if (settings.getString("Talmil_Form_Sabte_Nam", "").equals("Ok")) {
                    Intent ErsalSMS_Activity = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    ErsalSMS_Activity.putExtra("Mod", "SabteNam_User");
                    startActivity(ErsalSMS_Activity);
                } else {
                    Intent SabteNam_Activity = new Intent(context, Form_SabteNam_Activity.class);
                    SabteNam_Activity.putExtra("Mod", "SabteNam_User");
                    startActivity(SabteNam_Activity);
                }
            }
        });

        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                if (settings.getString("Talmil_Form_Virayesh", "").equals("Ok")) {
                    Intent Virayesh_Activity = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    Virayesh_Activity.putExtra("Mod", "Virayesh");
                    startActivity(Virayesh_Activity);
                } else {
                    Intent Virayesh_Activity = new Intent(context, Form_SabteNam_Activity.class);
                    Virayesh_Activity.putExtra("Mod", "Virayesh");
                    startActivity(Virayesh_Activity);
                }
            }
        });

        Nav_main_Gozareshat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // Reports need a real user id; an empty id or "0" only shows a toast asking the
                // user to register, and the wallet entry below applies the same check.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0")) {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent Intent_Gozaresh_Sefareshat_Activity = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    Intent_Gozaresh_Sefareshat_Activity.putExtra("Mod_Froshgah", "sellers");
                    startActivity(Intent_Gozaresh_Sefareshat_Activity);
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
                    Intent Intent_KifPol_Activity = new Intent(context, KifPol_Activity.class);

                    startActivity(Intent_KifPol_Activity);
                }
            }
        });

        Nav_main_TamasBama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                Intent Menu_TamasBamaActivity = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(Menu_TamasBamaActivity);
            }
        });

        Share_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a plain-text string from resources to any app that accepts ACTION_SEND,
                // through a chooser titled with the same string.
                Intent Intent_Share = new Intent(Intent.ACTION_SEND);
                Intent_Share.setType("text/plain");
                Intent_Share.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                startActivity(Intent.createChooser(Intent_Share, getResources().getString(R.string.Share_app)));
            }
        });

        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                // The user is logged out only after confirming the dialog.
                AlertDialog.Builder Alert_Dialog_User = new AlertDialog.Builder(context);
                Alert_Dialog_User.setTitle("خروج از بخش کاربری");
                Alert_Dialog_User.setMessage("آیا از بخش کاربری خارج می شوید؟");
                Alert_Dialog_User.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears User_Id and the three form flags, so the drawer checks and the
                        // login and sign-up routes behave as for a guest. apply writes to disk
                        // asynchronously, but the in-memory values change at once.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        pref.apply();

                        // The views are updated here directly because NavigationView_main does not
                        // run again until the next resume.
                        Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
                        Nav_main_Exit_User.setVisibility(View.GONE);
                        Nav_main_Virayesh_User.setVisibility(View.GONE);
                        Nav_main_NameUser.setText("کاربر مهمان");
                    }
                });
                Alert_Dialog_User.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                Alert_Dialog_User.show();
            }
        });

        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }

                AlertDialog.Builder Alert_Dialog_App = new AlertDialog.Builder(context);
                Alert_Dialog_App.setTitle("خروج از برنامه");
                Alert_Dialog_App.setMessage("آیا از برنامه خارج می شوید؟");
                Alert_Dialog_App.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity exists from API 16 onward; on older versions, confirming
                        // only closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        }
                    }
                });
                Alert_Dialog_App.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                Alert_Dialog_App.show();
            }
        });

        // Opens a fixed web address through ACTION_VIEW; unlike the other entries, it does not
        // close the drawer first.
        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent_Sinaafzar = new Intent(Intent.ACTION_VIEW);
                Intent_Sinaafzar.setData(Uri.parse("http://developer.example/"));
                startActivity(Intent_Sinaafzar);
            }
        });
    }

}
