/*
 * Shows one category screen: it reads a category id, a mode string, a seller Admin_id and a title
 * from the launching Intent, then fills the screen from POST requests sent through one Volley
 * queue that is created on first use and stopped in onDestroy. Get_DasteBandi always runs and
 * fills a three-column sub-category grid plus up to four product lists, while SliderHome and
 * Get_Baner run only when Admin_id is not 0 and fill the seller's slider, banner, welcome dialog
 * and map button. The action bar and navigation drawer are wired in onPostResume, so
 * drawerLayout_main and the badge TextView are set only after the first resume; onBackPressed and
 * checkSabad depend on that. Login state is read from the "settings" SharedPreferences, and the
 * badge count and seller chooser are read from DatabaseManager.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.squareup.picasso.Picasso;

import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.Adapte.Adapte_DasteBandi;
import ir.valvarix.persiandesigners.Adapte.Adapte_Namaye_Koli_Product_2;
import ir.valvarix.persiandesigners.Data_Model.Data_model_dasteBandi;
import ir.valvarix.persiandesigners.Data_Model.Data_model_product;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.MyAdapterCallBack;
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
 * Besides the adapter callback checkSabad, it implements the slider-click and page-change
 * interfaces, whose four methods at the end of the class have empty bodies.
 */
public class Category extends AppCompatActivity implements MyAdapterCallBack,BaseSliderView.OnSliderClickListener,
                                                         ViewPagerEx.OnPageChangeListener{

    /**
     * Set while the object is built, before onCreate, and used as the Context for dialogs,
     * intents, adapters, Picasso and the Volley queue.
     */
    Context context              =this;
    /**
     * One DatabaseManager per activity instance; it supplies the badge count and the per-seller
     * names and counts for the chooser opened from the action bar.
     */
    DatabaseManager db           =new DatabaseManager(context);
    /**
     * Read from the extras; Get_DasteBandi sends it as parrent_id in the query string, and the
     * forum button forwards it as an int extra.
     */
    int Id_Category;
    private DrawerLayout drawerLayout_main;
    TextView Action_Bar_Tedad_Product_Sabad_Kharid;
    Button BT_Tama_Ba_Foroshgah_Seller,Talar_Goftgo_Foroshgah_Seller,btn_imeg_Location_Map_Seller;
    LinearLayout Lin_Home_Seller,Lay_btn_map;
    ImageView ImVi_baner_selle;
    /**
     * Both stay null until a Get_Baner response arrives; they are passed to MapsActivity as
     * strings, unparsed.
     */
    String Lat,Lng;
    // index of the seller picked in the cart chooser, -1 when none
    int Item_Entekhab_Shode_Sabad_khrid=-1;
    TextView TV_titr_category,TV_titr_product;
    /**
     * Assigned only when the user confirms logout in the drawer, to clear the stored login keys.
     */
    SharedPreferences.Editor pref;
    SharedPreferences settings;
    /**
     * Defaults to an empty string; it is the action bar title, the title of the welcome dialog and
     * the Admin_Name extra sent to the map screen.
     */
    String TitleActionBar="";
    /**
     * Passed unchanged to every adapter this screen creates.
     */
    String Mode_Seller_or_Binalood;
    /**
     * Admin_id 0 hides the seller block and skips both seller requests; Duration holds the last
     * slider item's Duration value and becomes the slider interval.
     */
    int Admin_id,Duration;
    /**
     * The three horizontal product sections start hidden and are shown only when Get_DasteBandi
     * parses at least one item for that section.
     */
    LinearLayout Layot_Recy_Porforosh,Layot_Recy_Jadidtarin,Layot_Recy_portaKhfiftarin;
    /**
     * Shared by Get_DasteBandi, Get_Baner and SliderHome; whichever of them runs first creates it.
     */
    private RequestQueue requestQueue;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that the library's font settings apply to
        // views inflated by this activity; it must wrap the context before onCreate inflates the
        // layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);


        // The "settings" file supplies User_Id for the category request and the login keys and
        // flags read by the drawer.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // getExtras returns null when the Intent carries no extras; the first read below then
        // throws, and the catch leaves every field at its initial value, so Admin_id stays 0.
        Bundle bundle = getIntent().getExtras();

        // The reads run in order, so if one throws, the rest are skipped: when Admin_id is missing
        // or is not a number, parseInt throws and TitleActionBar keeps its empty value.
        try
        {
            Id_Category= bundle.getInt("Id_Category");
            Mode_Seller_or_Binalood=bundle.getString("Mode_Seller_or_Binalood");
            // Admin_id arrives as a String extra and is parsed here, although the forum button
            // later sends it on as an int and the contact button as a String.
            Admin_id= Integer.parseInt(bundle.getString("Admin_id"));
            TitleActionBar=bundle.getString("name");

        }
        catch (Exception e)
        {

        }

        // The map button appears only after Get_Baner receives a Lat value longer than four
        // characters.
        Lay_btn_map=(LinearLayout)findViewById(R.id.Lay_btn_map);
        Lay_btn_map.setVisibility(View.GONE);

        Layot_Recy_Porforosh=(LinearLayout)findViewById(R.id.Layot_Recy_Porforosh);
        Layot_Recy_Porforosh.setVisibility(View.GONE);

        Layot_Recy_Jadidtarin=(LinearLayout)findViewById(R.id.Layot_Recy_Jadidtarin);
        Layot_Recy_Jadidtarin.setVisibility(View.GONE);

        Layot_Recy_portaKhfiftarin=(LinearLayout)findViewById(R.id.Layot_Recy_portaKhfiftarin);
        Layot_Recy_portaKhfiftarin.setVisibility(View.GONE);

        TV_titr_category=(TextView)findViewById(R.id.TV_titr_category);
        TV_titr_product=(TextView)findViewById(R.id.TV_titr_product);

        Lin_Home_Seller=(LinearLayout)findViewById(R.id.Lin_Home_Seller);

        BT_Tama_Ba_Foroshgah_Seller=(Button) findViewById(R.id.BT_Tama_Ba_Foroshgah_Seller);

        Talar_Goftgo_Foroshgah_Seller=(Button) findViewById(R.id.Talar_Goftgo_Foroshgah_Seller);

        btn_imeg_Location_Map_Seller=(Button) findViewById(R.id.btn_imeg_Location_Map_Seller);

        ImVi_baner_selle=(ImageView) findViewById(R.id.ImVi_baner_selle);

        // Admin_id 0 means no seller: the whole seller block is hidden and neither the slider nor
        // the banner request is sent.
        if (Admin_id==0)
        {
            Lin_Home_Seller.setVisibility(View.GONE);
        }
        else
        {
            // Both requests go into the shared queue without waiting for each other; their
            // responses can arrive in either order, and each one touches only its own views and
            // fields.
            SliderHome();
            Get_Baner();
        }

        // Runs for every Admin_id, including 0, and shows a blocking progress dialog until its
        // response or error arrives.
        Get_DasteBandi();

        BT_Tama_Ba_Foroshgah_Seller.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                // The contact screen receives the seller id as a String extra, unlike the forum
                // screen below, which receives an int; each receiver must read the type it was
                // sent.
                intent.putExtra("Admin_id",String.valueOf(Admin_id));
                startActivity(intent);
            }
        });

        Talar_Goftgo_Foroshgah_Seller.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, Talar_Goftgo_Activity.class);
                // Both extras are ints here, taken straight from the parsed fields.
                intent.putExtra("Id_Category",Id_Category);
                intent.putExtra("Admin_id",Admin_id);
                startActivity(intent);
            }
        });

        btn_imeg_Location_Map_Seller.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, MapsActivity.class);
                // Lat and Lng are set only by Get_Baner's response; the marker's title is the
                // page's seller name.
                intent.putExtra("Lat",Lat);
                intent.putExtra("Lng",Lng);
                intent.putExtra("Admin_Name",TitleActionBar);
                startActivity(intent);
            }
        });

    }

    /**
     * Requests the sub-categories and products under Id_Category, sorts the items of the returned
     * JSON array into five lists by their "mod" value, then binds one RecyclerView per non-empty
     * list. On failure it offers a retry that calls itself again, so every retry builds a new
     * dialog and a new request.
     */
    public void Get_DasteBandi()
    {
        // Not cancelable, so the user cannot dismiss it; both the response listener and the error
        // listener dismiss it.
        final ProgressDialog Dialog_Get_DasteBandi_binalood = new ProgressDialog(context);
        Dialog_Get_DasteBandi_binalood.setMessage("در حال دریافت اطلاعات");
        Dialog_Get_DasteBandi_binalood.setCancelable(false);
        Dialog_Get_DasteBandi_binalood.show();

        // The category id travels in the query string, while User_Id and Admin_id travel in the
        // POST body built by getParams below.
        String URL                  = getString(R.string.URL)+"/Pirani_Get_Daste.php?f=Daste_Sellers&parrent_id="+String.valueOf(Id_Category);
        Log.i("URL",URL);

        StringRequest stringReq     = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {

                // Dismissed before parsing starts, so the dialog closes even when the body is not
                // valid JSON.
                Dialog_Get_DasteBandi_binalood.dismiss();

                // New lists on each response, so a retry after an error never appends to items
                // from an earlier attempt.
                final ArrayList<Data_model_dasteBandi> List_main_dasteBandi                     =new ArrayList<>();
                final ArrayList<Data_model_product> List_main_Product_Namaye_koli               =new ArrayList<>();
                final ArrayList<Data_model_product> List_main_Product_Porforosh                 =new ArrayList<>();
                final ArrayList<Data_model_product> List_main_Product_Jadidtarin                =new ArrayList<>();
                final ArrayList<Data_model_product> List_main_Product_portaKhfiftarin           =new ArrayList<>();
                try
                {
                    // The body must be a top-level JSON array; anything else throws here, every
                    // list stays empty, and both section titles are hidden below.
                    JSONArray jsonarray = new JSONArray(response);

                    // a malformed category or product item stops parsing; the list sections skip bad items
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject jsonobject               = jsonarray.getJSONObject(i);

                        // The "mod" comparisons are exact and case-sensitive, and the five values
                        // differ from one another, so each item lands in at most one list and an
                        // item with any other mod is ignored.
                        if (jsonobject.getString("mod").equals("daste"))
                        {
                            // The daste model takes its Admin_id as a String, read straight from
                            // the item without parsing.
                            List_main_dasteBandi.add(new Data_model_dasteBandi(jsonobject.getInt("id"),jsonobject.getString("icon_name"),
                                    jsonobject.getString("name"),jsonobject.getInt("parrent_id"),
                                    jsonobject.getInt("count"),jsonobject.getString("Admin_id")));
                        }

                        if (jsonobject.getString("mod").equals("product"))
                        {
                            // Takes 20 positional arguments: five ints, ten Strings, the seller id
                            // as an int, then four Strings. The three sections below repeat this
                            // exact order, so a change to the Data_model_product constructor must
                            // be made in all four places.
                            List_main_Product_Namaye_koli.add(new Data_model_product(jsonobject.getInt("Id_Product"),
                                    jsonobject.getInt("Category_Product"),
                                    jsonobject.getInt("Mojud_Product"),
                                    jsonobject.getInt("Num_mojud_Product"),
                                    jsonobject.getInt("MinOmdeOrder_Product"),
                                    jsonobject.getString("Name_Product"),
                                    jsonobject.getString("Code_Product"),
                                    jsonobject.getString("PriceTak_Product"),
                                    jsonobject.getString("PriceOmde_Product"),
                                    jsonobject.getString("Tozih_Product"),
                                    jsonobject.getString("Vazn_Product"),
                                    jsonobject.getString("ZamaneAmadeErsam_Product"),
                                    jsonobject.getString("MainPicture_Product"),
                                    jsonobject.getString("Last_price_Product"),
                                    jsonobject.getString("Buy_price_Product"),
                                    jsonobject.getInt("admins_id_Product"),
                                    jsonobject.getString("Name_Seller_Product"),
                                    jsonobject.getString("Active_sale"),
                                    jsonobject.getString("count_comment_product"),
                                    jsonobject.getString("count_seen_product")));
                        }

                        try
                        {
                            // Checked inside its own try, so a porforosh item that lacks one of
                            // the product fields is dropped and the loop moves on to the next
                            // item.
                            if (jsonobject.getString("mod").equals("porforosh"))
                            {
                                List_main_Product_Porforosh.add(new Data_model_product(jsonobject.getInt("Id_Product"),
                                        jsonobject.getInt("Category_Product"),
                                        jsonobject.getInt("Mojud_Product"),
                                        jsonobject.getInt("Num_mojud_Product"),
                                        jsonobject.getInt("MinOmdeOrder_Product"),
                                        jsonobject.getString("Name_Product"),
                                        jsonobject.getString("Code_Product"),
                                        jsonobject.getString("PriceTak_Product"),
                                        jsonobject.getString("PriceOmde_Product"),
                                        jsonobject.getString("Tozih_Product"),
                                        jsonobject.getString("Vazn_Product"),
                                        jsonobject.getString("ZamaneAmadeErsam_Product"),
                                        jsonobject.getString("MainPicture_Product"),
                                        jsonobject.getString("Last_price_Product"),
                                        jsonobject.getString("Buy_price_Product"),
                                        jsonobject.getInt("admins_id_Product"),
                                        jsonobject.getString("Name_Seller_Product"),
                                        jsonobject.getString("Active_sale"),
                                        jsonobject.getString("count_comment_product"),
                                        jsonobject.getString("count_seen_product")));
                            }
                        }catch (Exception eror)
                        {
                        }

                        try
                        {
                            if (jsonobject.getString("mod").equals("Jadidtarin"))
                            {
                                List_main_Product_Jadidtarin.add(new Data_model_product(jsonobject.getInt("Id_Product"),
                                        jsonobject.getInt("Category_Product"),
                                        jsonobject.getInt("Mojud_Product"),
                                        jsonobject.getInt("Num_mojud_Product"),
                                        jsonobject.getInt("MinOmdeOrder_Product"),
                                        jsonobject.getString("Name_Product"),
                                        jsonobject.getString("Code_Product"),
                                        jsonobject.getString("PriceTak_Product"),
                                        jsonobject.getString("PriceOmde_Product"),
                                        jsonobject.getString("Tozih_Product"),
                                        jsonobject.getString("Vazn_Product"),
                                        jsonobject.getString("ZamaneAmadeErsam_Product"),
                                        jsonobject.getString("MainPicture_Product"),
                                        jsonobject.getString("Last_price_Product"),
                                        jsonobject.getString("Buy_price_Product"),
                                        jsonobject.getInt("admins_id_Product"),
                                        jsonobject.getString("Name_Seller_Product"),
                                        jsonobject.getString("Active_sale"),
                                        jsonobject.getString("count_comment_product"),
                                        jsonobject.getString("count_seen_product")));
                            }
                        }catch (Exception eror)
                        {
                        }

                        try
                        {
                            if (jsonobject.getString("mod").equals("portaKhfiftarin"))
                            {
                                List_main_Product_portaKhfiftarin.add(new Data_model_product(jsonobject.getInt("Id_Product"),
                                        jsonobject.getInt("Category_Product"),
                                        jsonobject.getInt("Mojud_Product"),
                                        jsonobject.getInt("Num_mojud_Product"),
                                        jsonobject.getInt("MinOmdeOrder_Product"),
                                        jsonobject.getString("Name_Product"),
                                        jsonobject.getString("Code_Product"),
                                        jsonobject.getString("PriceTak_Product"),
                                        jsonobject.getString("PriceOmde_Product"),
                                        jsonobject.getString("Tozih_Product"),
                                        jsonobject.getString("Vazn_Product"),
                                        jsonobject.getString("ZamaneAmadeErsam_Product"),
                                        jsonobject.getString("MainPicture_Product"),
                                        jsonobject.getString("Last_price_Product"),
                                        jsonobject.getString("Buy_price_Product"),
                                        jsonobject.getInt("admins_id_Product"),
                                        jsonobject.getString("Name_Seller_Product"),
                                        jsonobject.getString("Active_sale"),
                                        jsonobject.getString("count_comment_product"),
                                        jsonobject.getString("count_seen_product")));
                            }
                        }catch (Exception eror)
                        {
                        }

                    }

                }
                catch (JSONException e)
                {
                    // Stops at the first malformed item: lists filled before that point keep their
                    // items and are still bound below.
                    e.printStackTrace();
                }

                // Sub-categories appear in a vertical staggered grid of three columns; when there
                // are none, only the title is hidden and the RecyclerView gets no adapter.
                if (List_main_dasteBandi.size()>0)
                {
                    final RecyclerView recycler = ((RecyclerView) findViewById(R.id.RecyclerView_Main_Daste_Sellers));
                    Adapte_DasteBandi Adapter   =new Adapte_DasteBandi(context,List_main_dasteBandi,Mode_Seller_or_Binalood);
                    StaggeredGridLayoutManager staggeredGridLayoutManager      =new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    recycler.setLayoutManager(staggeredGridLayoutManager);
                    recycler.setAdapter(Adapter);
                }else
                {
                    TV_titr_category.setVisibility(View.GONE);
                }

                if (List_main_Product_Namaye_koli.size()>0)
                {
                    final RecyclerView RecyclerView_Namaye_koli   = ((RecyclerView) findViewById(R.id.RecyclerView_Namaye_Koli_Product));
                    // The "vertical" argument matches the vertical LinearLayoutManager set on the
                    // next line; the three sections below pair "horizontal" with a horizontal
                    // manager in the same way.
                    Adapte_Namaye_Koli_Product_2 NamayeKoli_2      =new Adapte_Namaye_Koli_Product_2(context,List_main_Product_Namaye_koli,Mode_Seller_or_Binalood,"vertical");
                    RecyclerView_Namaye_koli.setLayoutManager(new LinearLayoutManager(context));
                    RecyclerView_Namaye_koli.setAdapter(NamayeKoli_2);
                }
                else
                {
                    TV_titr_product.setVisibility(View.GONE);
                }

                // These sections were hidden in onCreate and become visible only here, so a
                // section whose list is empty stays hidden.
                if (List_main_Product_Porforosh.size()>0)
                {
                    Layot_Recy_Porforosh.setVisibility(View.VISIBLE);
                    final RecyclerView RecyclerViewMainPorforosh = ((RecyclerView) findViewById(R.id.RecyclerView_Main_Porforosh));
                    Adapte_Namaye_Koli_Product_2 AdapteKalaMainPorforosh    = new Adapte_Namaye_Koli_Product_2(context, List_main_Product_Porforosh,Mode_Seller_or_Binalood,"horizontal");
                    // A horizontal manager with reverseLayout false, so items run in the order
                    // they were parsed.
                    RecyclerViewMainPorforosh.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
                    RecyclerViewMainPorforosh.setAdapter(AdapteKalaMainPorforosh);
                }

                if (List_main_Product_Jadidtarin.size()>0)
                {
                    Layot_Recy_Jadidtarin.setVisibility(View.VISIBLE);
                    final RecyclerView RecyclerViewMainJadidtarin = ((RecyclerView) findViewById(R.id.RecyclerView_Main_Jadidtarin));
                    Adapte_Namaye_Koli_Product_2 RecyclerViewMainJadidtarin_Adapter    = new Adapte_Namaye_Koli_Product_2(context, List_main_Product_Jadidtarin,Mode_Seller_or_Binalood,"horizontal");
                    RecyclerViewMainJadidtarin.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
                    RecyclerViewMainJadidtarin.setAdapter(RecyclerViewMainJadidtarin_Adapter);
                }

                if (List_main_Product_portaKhfiftarin.size()>0)
                {
                    Layot_Recy_portaKhfiftarin.setVisibility(View.VISIBLE);
                    final RecyclerView RecyclerViewMainportaKhfiftarin = ((RecyclerView) findViewById(R.id.RecyclerView_portaKhfiftarin));
                    Adapte_Namaye_Koli_Product_2 RecyclerViewMainportaKhfiftarin_Adapter    = new Adapte_Namaye_Koli_Product_2(context, List_main_Product_portaKhfiftarin,Mode_Seller_or_Binalood,"horizontal");
                    RecyclerViewMainportaKhfiftarin.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
                    RecyclerViewMainportaKhfiftarin.setAdapter(RecyclerViewMainportaKhfiftarin_Adapter);
                }



            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The progress dialog is dismissed first so that it does not stay under the error
                // dialog.
                Dialog_Get_DasteBandi_binalood.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("خطای اتصال به اینترنت");
                // The alert cannot be cancelled and has only the retry button, so retrying is the
                // only way to close it; each retry repeats the whole request with a fresh progress
                // dialog.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.disconnect_internet);
                builder.setMessage("برنامه به اینترنت دسترسی ندارد \n" + "لطفا اتصال به اینترنت را چک کنید و دوباره تلاش کنید");

                builder.setPositiveButton("بررسی مجدد", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Get_DasteBandi();
                    }
                });
                builder.show();

            }

        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // A Hashtable throws on null values, and neither value can be null: the user id
                // falls back to "0" only when the key is absent, and after logout it is stored as
                // "", so "" is what gets sent.
                Map<String, String> params  = new Hashtable<String, String>();
                params.put("User_Id", settings.getString("User_Id", "0"));
                params.put("Admin_id", String.valueOf(Admin_id));
                return params;
            }
        };
        // A 15000 ms timeout with zero retries gives a single attempt, so a timeout goes straight
        // to the error listener and its retry dialog.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created lazily; with a non-zero Admin_id, SliderHome runs first in onCreate
        // and creates it, and this method reuses it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringReq);

    }

    /**
     * Fetches the seller's banner data for Admin_id. For each item in the returned array it may
     * show a welcome dialog, loads the banner image, stores Lat and Lng, and shows the map button
     * when Lat is long enough. With several items, the last item's image and coordinates win, and
     * each qualifying message opens its own dialog.
     */
    private void Get_Baner()
    {

        String URL                  = getString(R.string.URL)+"/Pirani_Get_Image.php?f=Baner_Home_Selle";
        StringRequest stringReq     = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject jsonobject   = jsonarray.getJSONObject(i);

                        String Mohtva_Pop_Up    =jsonobject.getString("wellcom_mesag");


                        // Only messages longer than five characters open the dialog: a message
                        // "Hello" (5 chars) is skipped, and "Welcome!" (8 chars) is shown.
                        if (Mohtva_Pop_Up.length()>5)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(TitleActionBar);
                            builder.setMessage(Mohtva_Pop_Up);
                            // The confirm button has an empty handler; the AlertDialog closes
                            // itself when a button is pressed.
                            builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }


                        // Picasso loads the banner asynchronously from the base URL resource plus
                        // the gallery path and the item's file name; a JSON item without
                        // Image_Baner throws before Lat and Lng are read.
                        Picasso.with(context).load(getString(R.string.URL)+"/sellers/galleryPics/"+jsonobject.getString("Image_Baner")).into(ImVi_baner_selle);
                        Lat=jsonobject.getString("Lat");
                        Lng=jsonobject.getString("Lng");

                        // Length is the only check: "35.7" (4 chars) leaves the map button hidden,
                        // and "35.69" (5 chars) shows it.
                        if (Lat.length()>4)
                        {
                            Lay_btn_map.setVisibility(View.VISIBLE);
                        }
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Banner failures only show a toast; unlike Get_DasteBandi, there is no retry.
                Toast.makeText(context, "Erorr  "+ error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params  = new Hashtable<String, String>();
                // The banner and slider requests name this parameter "admins_id", while
                // Get_DasteBandi sends "Admin_id"; each name must match the server endpoint it is
                // sent to.
                params.put("admins_id",String.valueOf(Admin_id));
                return params;
            }
        };

        stringReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringReq);
    }

    /**
     * Runs after every resume, not only the first, so the title, the badge count, the click
     * listeners and the drawer's logged-in or guest state are all rebuilt whenever the user
     * returns, for example from a login screen.
     */
    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        custom_action_bar();
        NavigationView_main();
    }

    @Override
    public void onBackPressed()
    {
        // drawerLayout_main is assigned in NavigationView_main during onPostResume; back closes an
        // open right-side drawer first and finishes the activity only when the drawer is closed.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        else
            finish();
    }

    /**
     * Binds the custom action bar views on each call. It caches the badge TextView in a field for
     * checkSabad and replaces the earlier click listeners, since setOnClickListener keeps only the
     * last one set.
     */
    private void custom_action_bar()
    {
        TextView action_bar_titel = (TextView)findViewById(R.id.Action_Bar_Titel);
        ImageView Action_Bar_Menu = (ImageView)findViewById(R.id.Action_Bar_Menu);
        ImageView Action_Bar_Search = (ImageView)findViewById(R.id.Action_Bar_Search);
        ImageView Action_Bar_Sabad_Kharid = (ImageView)findViewById(R.id.Action_Bar_Sabad_Kharid);
        Action_Bar_Tedad_Product_Sabad_Kharid = (TextView)findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);


        // Shows the title from the extras, which stays empty when the extras failed to parse.
        action_bar_titel.setText(TitleActionBar);

        Action_Bar_Menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The menu icon toggles the drawer, which opens from the right edge, matching the
                // Gravity used in onBackPressed.
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();
                else
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
            }
        });


        // The badge shows the total product count from the database, for example "3", and is
        // hidden when the count is 0.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid()>0)
        {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText(db.get_Tedade_Kole_Product_Sabad_Kharid() + "");
        }
        else
        {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }

        Action_Bar_Search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);
            }
        });

        Action_Bar_Sabad_Kharid.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The chooser is shown only when more than one seller is involved: 0 products
                // shows a toast, exactly one seller opens that seller's screen directly, and
                // several sellers open a single-choice dialog first.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid()==0)
                {
                    Toast.makeText(context,"سبد خرید خالی است",Toast.LENGTH_LONG).show();
                }
                else if(db.get_Tedade_Seller_in_Sabad_Kharid()>1)
                {
                    // one entry per seller in the cart, with its product count
                    String [] ARR_TITR_ITEM = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                    for(int i = 0; i < db.get_Tedade_Seller_in_Sabad_Kharid(); i++)
                    {
                        String NameSeller=db.get_Name_Seller_in_Sabad_Kharid(i);
                        // Each entry is the seller name followed by two spaces and that seller's
                        // product count in brackets, for example "X  (2)".
                        ARR_TITR_ITEM[i] = NameSeller+"  ("+db.get_Tedade_Product_yak_seller_Sabad_Kharid(NameSeller)+")";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("انتخاب سبد خرید");

                    // -1 preselects no item. Choosing an item records only its index: this
                    // activity's Admin_id stays the page's seller, which the contact and forum
                    // buttons and the requests from this screen use.
                    Item_Entekhab_Shode_Sabad_khrid=-1;
                    builder.setSingleChoiceItems(ARR_TITR_ITEM, -1, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int item)
                        {
                            Item_Entekhab_Shode_Sabad_khrid= item;
                        }
                    });

                    builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });

                    builder.setPositiveButton("تایید", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // -1 means no item was tapped before confirming, so the dialog shows a
                            // toast instead of navigating.
                            if (Item_Entekhab_Shode_Sabad_khrid==-1)
                            {
                                Toast.makeText(context,"هیچ فروشگاهی انتخاب نشده",Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // The chosen index is turned back into a seller name with the same
                                // index-based database call that built the list, so the entries
                                // rely on the database order staying the same while the dialog is
                                // open.
                                String Name_Seller=db.get_Name_Seller_in_Sabad_Kharid(Item_Entekhab_Shode_Sabad_khrid);
                                Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                // The seller id extra is looked up from the seller name, not taken
                                // from this activity's Admin_id.
                                intent.putExtra("Admin_id",db.get_Bind_NameAdmin_To_IdAdmin(Name_Seller));
                                intent.putExtra("Admin_Name",Name_Seller);
                                // Request code 23 is also used on the single-seller path below.
                                startActivityForResult(intent,23);
                                finish();
                            }

                        }
                    });
                    builder.show();
                }
                else if (db.get_Tedade_Seller_in_Sabad_Kharid()==1)
                {
                    // With exactly one seller, index 0 supplies both the name and the id lookup.
                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                    intent.putExtra("Admin_id",db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                    intent.putExtra("Admin_Name",db.get_Name_Seller_in_Sabad_Kharid(0));
                    startActivityForResult(intent,23);
                    finish();
                }
            }
        });
    }

    /**
     * Binds the drawer views and sets each drawer item's action. A non-empty User_Id counts as
     * logged in: the header shows the stored first and last name, the sign-in and register block
     * is hidden, and the edit and logout items are shown. A guest gets the opposite, with a fixed
     * guest label.
     */
    private void NavigationView_main()
    {
        drawerLayout_main = (DrawerLayout)findViewById(R.id.drawerLayout_main);
        final TextView Nav_main_NameUser=(TextView)findViewById(R.id.Nav_main_NameUser);
        LinearLayout Nav_main_vorod=(LinearLayout)findViewById(R.id.Nav_main_vorod);
        LinearLayout Nav_main_SabteNam=(LinearLayout)findViewById(R.id.Nav_main_SabteNam);
        final LinearLayout Nav_main_Virayesh_User=(LinearLayout)findViewById(R.id.Nav_main_Virayesh_User);
        LinearLayout Nav_main_Gozareshat=(LinearLayout)findViewById(R.id.Nav_main_Gozareshat);
        LinearLayout Nav_main_SharjKifPol=(LinearLayout)findViewById(R.id.Nav_main_SharjKifPol);
        LinearLayout Nav_main_TamasBama=(LinearLayout)findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Share_App=(LinearLayout)findViewById(R.id.Share_App);
        final LinearLayout Nav_main_Exit_User=(LinearLayout)findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App=(LinearLayout)findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar=(LinearLayout)findViewById(R.id.Nav_main_Sinaafzar);
        final LinearLayout Layout_Sabtenam_Vorod=(LinearLayout)findViewById(R.id.Layout_Sabtenam_Vorod);

        if (!settings.getString("User_Id","").equals(""))
        {
            Nav_main_NameUser.setText(settings.getString("User_Name","")+" "+settings.getString("User_Family",""));
            Layout_Sabtenam_Vorod.setVisibility(View.GONE);
            Nav_main_Exit_User.setVisibility(View.VISIBLE);
            Nav_main_Virayesh_User.setVisibility(View.VISIBLE);
        }
        else
        {
            Nav_main_NameUser.setText("کاربر مهمان");
            Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
            Nav_main_Exit_User.setVisibility(View.GONE);
            Nav_main_Virayesh_User.setVisibility(View.GONE);
        }

        Nav_main_vorod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // The stored flag must equal "Ok" exactly to open the SMS screen in "Vorod_User"
                // mode; any other value, including the "" written at logout, opens
                // Vorod_User_Activity.
                if(settings.getString("Talmil_Form_Vorod","").equals("Ok"))
                {
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod","Vorod_User");
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(context, Vorod_User_Activity.class);
                    startActivity(intent);
                }
            }
        });

        Nav_main_SabteNam.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // This item follows the same pattern: the flag "Ok" opens the SMS screen, and
                // otherwise the form opens; both pass Mod "SabteNam_User".
                if(settings.getString("Talmil_Form_Sabte_Nam","").equals("Ok"))
                {
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod","SabteNam_User");
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod","SabteNam_User");
                    startActivity(intent);
                }
            }
        });

        Nav_main_Virayesh_User.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // Uses the same flag check as the items above, with Mod "Virayesh" passed to
                // whichever screen opens.
                if(settings.getString("Talmil_Form_Virayesh","").equals("Ok"))
                {
                    Intent intent = new Intent(context, Ersal_SMS_SabtenamActivity.class);
                    intent.putExtra("Mod","Virayesh");
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(context, Form_SabteNam_Activity.class);
                    intent.putExtra("Mod","Virayesh");
                    startActivity(intent);
                }
            }
        });

        Nav_main_Gozareshat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // Here both "" and "0" count as not registered, so the reports screen opens only
                // for any other stored User_Id.
                if (settings.getString("User_Id","").equals("") || settings.getString("User_Id","").equals("0"))
                {
                    Toast.makeText(context,"لطفا جهت استفاده از این خدمت ثبت نام کنید",Toast.LENGTH_LONG).show();
                }
                else
                {
                    Intent intent = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    // The mode extra is the fixed value "sellers".
                    intent.putExtra("Mod_Froshgah","sellers");
                    startActivity(intent);
                }
            }
        });

        Nav_main_SharjKifPol.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                // The same registration check as the reports item guards the KifPol screen.
                if (settings.getString("User_Id","").equals("") || settings.getString("User_Id","").equals("0"))
                {
                    Toast.makeText(context,"لطفا جهت استفاده از این خدمت ثبت نام کنید",Toast.LENGTH_LONG).show();
                }
                else
                {
                    Intent intent = new Intent(context, KifPol_Activity.class);
                    startActivity(intent);
                }
            }
        });

        Nav_main_TamasBama.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                    // Opens the contact screen with no Admin_id extra, unlike the seller contact
                    // button in onCreate, which passes one.
                    Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                    startActivity(intent);
            }
        });

        Share_App.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A plain-text ACTION_SEND whose text and chooser title both come from the
                // Share_app string resource.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Share_app)));
            }
        });


        Nav_main_Exit_User.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("خروج از بخش کاربری");
                builder.setMessage("آیا از بخش کاربری خارج می شوید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Logout clears User_Id and the three form flags but keeps User_Name and
                        // User_Family; apply writes in the background, and the next onPostResume
                        // reads the empty User_Id and shows the guest state.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        pref.apply();

                        // The views are final locals captured by this listener, so the header
                        // switches to guest mode at once, without waiting for a resume.
                        Layout_Sabtenam_Vorod.setVisibility(View.VISIBLE);
                        Nav_main_Exit_User.setVisibility(View.GONE);
                        Nav_main_Virayesh_User.setVisibility(View.GONE);
                        Nav_main_NameUser.setText("کاربر مهمان");

                    }
                });
                builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // cancel closes the dialog and leaves the preferences untouched.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        Nav_main_Exit_App.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout_main.closeDrawers();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("خروج از برنامه");
                builder.setMessage("آیا از برنامه خارج می شوید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // finishAffinity needs API 16 (JELLY_BEAN) or newer; on older devices the
                        // confirm button closes the dialog and does nothing else.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            finishAffinity();
                        }
                    }
                });
                builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens a fixed web address with ACTION_VIEW in whatever app the system picks for
                // it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://vendor.example/"));
                startActivity(i);
            }
        });

    }
    /**
     * Adapter callback that refreshes the badge with the same rule as custom_action_bar; it uses
     * the TextView cached there, so it must run after the first onPostResume.
     */
    @Override
    public void checkSabad()
    {
        if (db.get_Tedade_Kole_Product_Sabad_Kharid()>0)
        {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid.setText(String.valueOf(db.get_Tedade_Kole_Product_Sabad_Kharid()));
        }
        else
        {
            Action_Bar_Tedad_Product_Sabad_Kharid.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the seller's slide list for Admin_id and, once the response arrives, adds one
     * TextSliderView per entry to the slider, then sets its transition, indicator, description
     * animation and interval.
     */
    private void SliderHome()
    {
        final SliderLayout SliderHome = (SliderLayout)findViewById(R.id.slider_Home_Seller);

        String URL                  = getString(R.string.URL)+"/Pirani_Get_Image.php?f=Home_Selle";
        StringRequest stringReq     = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // Maps each slide's caption key to its image URL; the same map drives both the
                // caption and the image of each slide.
                final HashMap<String, String> url_maps = new HashMap<String, String>();

                try
                {
                    JSONArray jsonarray = new JSONArray(response);

                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String name = jsonobject.getString("title");
                        // The 1-based position is appended so keys stay unique when titles repeat:
                        // two items titled "Sale" become "Sale(1)" and "Sale(2)" rather than one
                        // overwriting the other.
                        url_maps.put(name + "(" + String.valueOf(i + 1) + ")", getString(R.string.URL) + "/sellers/Opitures/" + jsonobject.getString("picName"));
                        // Overwritten on each pass, so the interval comes from the last item; an
                        // empty array leaves Duration at its previous value, 0 at first.
                        Duration = jsonobject.getInt("Duration");
                    }

                }
                catch (JSONException e)
                {
                    // On a parse error, slides parsed before the failure are still added below.
                    e.printStackTrace();
                }

                for(String name : url_maps.keySet())
                {
                    TextSliderView textSliderView = new TextSliderView(context);

                    textSliderView.description(name).image(url_maps.get(name)).setScaleType(BaseSliderView.ScaleType.Fit);

                    // Each slide carries its caption key under "extra" in its own bundle.
                    textSliderView.bundle(new Bundle());

                    textSliderView.getBundle().putString("extra",name);
                    SliderHome.addSlider(textSliderView);
                }

                SliderHome.setPresetTransformer(SliderLayout.Transformer.Accordion);
                SliderHome.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                SliderHome.setCustomAnimation(new DescriptionAnimation());
                // The interval is applied after the slides are added, using the Duration parsed
                // above.
                SliderHome.setDuration(Duration);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Slider failures only show a toast; the slider is left without slides.
                Toast.makeText(context, "خطای بارگذاری آدرس تصاویر اسلایدر", Toast.LENGTH_LONG).show();
            }

        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params  = new Hashtable<String, String>();
                params.put("admins_id",String.valueOf(Admin_id));
                return params;
            }
        };

        stringReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringReq);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue so that queued requests are no longer dispatched after the
        // activity is gone; it is null when no request was ever sent.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Required by BaseSliderView.OnSliderClickListener; a click on a slide does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * This and the two page-change callbacks below are required by
     * ViewPagerEx.OnPageChangeListener and take no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
