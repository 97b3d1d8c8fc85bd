/*
 * Runs the second checkout step for one seller's cart. It reads from the launching intent's extras
 * the seller's enabled shipping and payment options, the courier fee rules, the wallet balance and
 * discount, and the working-time values. It turns the option flags into parallel label and id
 * arrays, and the user picks one of each in single-choice dialogs. Each confirmed choice
 * recomputes the shipping fee, wallet discount and grand total from the cart subtotal that
 * DatabaseManager returns. The Next button checks the choices and the wallet rules, then passes
 * everything to Sabad_Kharid_3Activity; each resume rebuilds the action bar and the navigation
 * drawer.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import ir.valvarix.persiandesigners.Activity.Menu.Gozaresh_Sefareshat_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.KifPol_Activity;
import ir.valvarix.persiandesigners.Activity.Menu.Menu_TamasBamaActivity;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SabadKharid_2Activity extends AppCompatActivity {

    /**
     * The activity itself, used by the click listeners as the Context for toasts, dialogs and
     * intents.
     */
    Context              context = this;
    final DatabaseManager db = new DatabaseManager(context);
    View Layout_Takhfif_Kif_Pol;
    TextView tv_SabadKharid_2_JameMablaqAjnas, tv_SabadKharid_2_HazineErsal, tv_SabadKharid_2_HazineErsal_selected,
            tv_SabadKharid_2_MoJodi_KifPol, tv_SabadKharid_2_Toman, tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol,
            tv_Posting_Method_EntekhabShode, tv_Payment_Method_EntekhabShode, tv_SabadKharid_2_Tozih_Peyk,
            tv_Takhfif_Kif_Pol;
    String Tarikh_Roz_Kari, Tarikh_Mah_Kari, Tarikh_Sal_Kari, SaatKari, DaqiqeKari;
    String RozHafteKari;

    Button But_SabadKhadid_Home, But_SabadKhadid_Next;
    Button But_SabadKharid2_EntekhabRaveshErsal, But_SabadKharid2_EntekhabRaveshPardakht;
    /**
     * The posting_method_* and payment_method_* values are flags read from the extras, and only a
     * value of exactly 1 enables an option. Item_Entekhab_Shode_Sabad_khrid holds the row picked
     * in the cart-seller dialog, with -1 meaning no row picked.
     */
    int Admin_id, posting_method_posti, posting_method_hozuri, posting_method_peyk,
            payment_method_naghdi, payment_method_kartkhan, payment_method_online, payment_method_kifpul,
            peyk_price, free_peyk_price_above, kif_pul, kif_pul_darsad, Item_Entekhab_Shode_Sabad_khrid = -1,
            only_zamandar;
    String Admin_Name;
    String TitleActionBar = "فروشگاه اینترنتی نمونه";
    private DrawerLayout drawerLayout_main;
    SharedPreferences settings;
    SharedPreferences.Editor pref;

    // Entekhab Raveshe Ersal
    String[]          Item_Entekhab_Posting_Method,           Id_Item_Entekhab_Posting_Method;
    /**
     * -1 means no option is confirmed yet, and the Next button refuses to continue in that state.
     * peyk_price_in_Factor is the shipping fee included in the total, and it stays 0 until a paid
     * courier option is chosen.
     */
    int posting_method_EntekhabShode = -1, peyment_method_EntekhabShode  = -1, peyk_price_in_Factor;
    String Id__Posting_Method;

    // Entekhab Raveshe Pardakht
    String[]          Item_Entekhab_Peyment_Method,           Id_Item_Entekhab_Peyment_Method;
    String            Id_Peyment_Method;

    /**
     * The wallet discount and the grand total. They are recomputed together whenever a shipping or
     * payment choice is confirmed, so each one always reflects both current choices.
     */
    int Mablaq_Takhfif_Kif_Pol = 0, Mablaq_JameKol = 0;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sabad_kharid_2);

        // The same "settings" preferences hold User_Id, the user's name and the per-form "Ok"
        // markers read by the drawer and by the Next button.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Get IdAdmin and NameAdmin
        final Bundle bundle = getIntent().getExtras();
        try {
            // Every option flag and fee below has to be read before the two Get_Item_ methods run,
            // because they size and fill their arrays from these fields.
            Admin_id    = bundle.getInt("Admin_id");
            Admin_Name  = bundle.getString("Admin_Name");

            posting_method_hozuri   = bundle.getInt("posting_method_hozuri");
            posting_method_posti    = bundle.getInt("posting_method_posti");
            posting_method_peyk     = bundle.getInt("posting_method_peyk");
            peyk_price              = bundle.getInt("peyk_price");
            free_peyk_price_above   = bundle.getInt("free_peyk_price_above");
            payment_method_naghdi   = bundle.getInt("payment_method_naghdi");
            payment_method_kartkhan = bundle.getInt("payment_method_kartkhan");
            payment_method_online   = bundle.getInt("payment_method_online");
            payment_method_kifpul   = bundle.getInt("payment_method_kifpul");
            kif_pul                 = bundle.getInt("kif_pul");


            SaatKari                = bundle.getString("SaatKari");
            DaqiqeKari              = bundle.getString("DaqiqeKari");
            RozHafteKari            = bundle.getString("RozHafteKari");
            Tarikh_Roz_Kari         = bundle.getString("Tarikh_Roz_Kari");
            Tarikh_Mah_Kari         = bundle.getString("Tarikh_Mah_Kari");
            Tarikh_Sal_Kari         = bundle.getString("Tarikh_Sal_Kari");
            only_zamandar           = bundle.getInt("only_zamandar");
            kif_pul_darsad          = bundle.getInt("kif_pul_darsad");

            // Builds the parallel label/id arrays that the dialogs and the auto-selection further
            // down index into.
            Get_Item_Posting_Method();
            Get_Item_Peyment_Method();
        }
        catch (Exception ignored) {}


        Layout_Takhfif_Kif_Pol = findViewById(R.id.Layout_SabadKharid_2_Takhfif_Kif_Pol);
        But_SabadKhadid_Next    = (Button) findViewById(R.id.But_SabadKhadid_Next);
        But_SabadKharid2_EntekhabRaveshErsal    = (Button) findViewById(R.id.But_SabadKharid2_EntekhabRaveshErsal);
        But_SabadKharid2_EntekhabRaveshPardakht = (Button) findViewById(R.id.But_SabadKharid2_EntekhabRaveshPardakht);
        But_SabadKhadid_Home    = (Button) findViewById(R.id.But_SabadKhadid_Home);

        // Id Textview's
        tv_SabadKharid_2_JameMablaqAjnas                = (TextView) findViewById(R.id.tv_SabadKharid_2_JameMablaqAjnas);
        tv_SabadKharid_2_HazineErsal                    = (TextView) findViewById(R.id.tv_SabadKharid_2_HazineErsal);
        tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol     = (TextView) findViewById(R.id.tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol);
        // Name Entekhab Shode
        tv_Posting_Method_EntekhabShode = (TextView) findViewById(R.id.tv_Posting_Method_EntekhabShode);
        // The selected-method labels, fee text and currency text start empty, and the payment
        // label stays invisible until a payment method is chosen.
        tv_Posting_Method_EntekhabShode.setText("");
        tv_Payment_Method_EntekhabShode = (TextView) findViewById(R.id.tv_Payment_Method_EntekhabShode);
        tv_Payment_Method_EntekhabShode.setVisibility(View.INVISIBLE);
        // Hazine Ersal Entekhab Shode
        tv_SabadKharid_2_HazineErsal_selected   = (TextView) findViewById(R.id.tv_SabadKharid_2_HazineErsal_selected);
        tv_SabadKharid_2_HazineErsal_selected.setText("");

        // Tv Toman baraye mablage hazine Ersal
        tv_SabadKharid_2_Toman      = (TextView) findViewById(R.id.tv_SabadKharid_2_Toman);
        tv_SabadKharid_2_Toman.setText("");
        // Tv_tozih_Peyk
        tv_SabadKharid_2_Tozih_Peyk = (TextView) findViewById(R.id.tv_SabadKharid_2_Tozih_Peyk);
        // Tv Mojodi Kif pul
        tv_SabadKharid_2_MoJodi_KifPol  = (TextView) findViewById(R.id.tv_SabadKharid_2_MoJodi_KifPol);
        // Shows the wallet balance passed in the extras, which the Next button later compares with
        // the grand total.
        tv_SabadKharid_2_MoJodi_KifPol.setText(String.valueOf(kif_pul));
        // Tv Takhfif Kif Pol
        tv_Takhfif_Kif_Pol              = (TextView) findViewById(R.id.tv_SabadKharid_2_Takhfif_Kif_Pol);
        // Hide the wallet discount row when there is no discount percentage
        if (kif_pul_darsad < 1) {
            Layout_Takhfif_Kif_Pol.setVisibility(View.GONE);
        }
        else {
            Layout_Takhfif_Kif_Pol.setVisibility(View.VISIBLE);
        }
        // Tozih hazine peyk
        Set_Tozih_Peryk();


        // Mablaghe kole ajnas dar factor
        tv_SabadKharid_2_JameMablaqAjnas.setText(String.valueOf(db.get_Jame_Faktor_QabekPardakht(Admin_Name)));


        // Ba in shart dige niyaz nist ke hatman yek noe posting method ro bayad entekhab konam ya yek noe pardakht esh
        // Moshkeli nadare ke aslan az yek noe posting yeki poshtibani bokone
        if (Item_Entekhab_Peyment_Method.length == 1) {
            // With exactly one payment option it is selected at once, so the user never has to
            // open the dialog and the Next check for -1 passes.
            peyment_method_EntekhabShode = 0;
            tv_Payment_Method_EntekhabShode.setText(Item_Entekhab_Peyment_Method[peyment_method_EntekhabShode]);
            Id_Peyment_Method = Id_Item_Entekhab_Peyment_Method[peyment_method_EntekhabShode];
            tv_Payment_Method_EntekhabShode.setVisibility(View.VISIBLE);
            // The wallet discount is computed here the same way as in the payment dialog's confirm.
            if (Item_Entekhab_Peyment_Method[peyment_method_EntekhabShode].contains("کیف پول")) {
                // Integer division happens before the multiplication, so the discount is rounded
                // down to whole hundreds first. For example, a subtotal of 12345 at 10 percent
                // gives 12345/100 = 123, then 123*10 = 1230.
                Mablaq_Takhfif_Kif_Pol = (db.get_Jame_Faktor_QabekPardakht(Admin_Name)/100)* kif_pul_darsad;
                tv_Takhfif_Kif_Pol.setText(String.valueOf(Mablaq_Takhfif_Kif_Pol));
            }
        }
        // With exactly one shipping option it is selected at once. The fee branches then match
        // that option's label against the exact strings written by Get_Item_Posting_Method.
        if (Item_Entekhab_Posting_Method.length == 1){
            posting_method_EntekhabShode = 0;
            tv_Posting_Method_EntekhabShode.setText(Item_Entekhab_Posting_Method[posting_method_EntekhabShode]);
            Id__Posting_Method = Id_Item_Entekhab_Posting_Method[posting_method_EntekhabShode];

            if (tv_Posting_Method_EntekhabShode.getText().toString().equals("ارسال با پیک"))
            {
                // The comparison is strict. A subtotal equal to free_peyk_price_above counts as
                // free: with a threshold of 100000, a subtotal of 100000 pays nothing and 99999
                // pays peyk_price. A threshold of 0 means a flat fee, as the delivery note says.
                if (free_peyk_price_above == 0 && peyk_price != 0 || db.get_Jame_Faktor_QabekPardakht(Admin_Name) < free_peyk_price_above)
                {
                    // The fee is written both to the selected-fee label and to the shipping-cost
                    // row, and it is stored in peyk_price_in_Factor for the total.
                    tv_SabadKharid_2_HazineErsal_selected.setText(String.valueOf(peyk_price));
                    tv_SabadKharid_2_HazineErsal.setText(String.valueOf(peyk_price));
                    peyk_price_in_Factor = peyk_price;
                    tv_SabadKharid_2_Toman.setText("تومان");
                }
                else
                {
                    // The free case writes only the selected-fee label, so the shipping-cost row
                    // keeps whatever text the layout gave it.
                    tv_SabadKharid_2_HazineErsal_selected.setText("رایگان");
                    peyk_price_in_Factor = 0;
                    tv_SabadKharid_2_Toman.setText("");
                }
            }
            else if (tv_Posting_Method_EntekhabShode.getText().toString().equals("تحویل در فروشگاه"))
            {
                // In-store pickup and post both add no fee to the total here.
                tv_SabadKharid_2_HazineErsal.setText("0");
                peyk_price_in_Factor = 0;
                tv_SabadKharid_2_HazineErsal_selected.setText("");
                tv_SabadKharid_2_Toman.setText("");
            }
            else if (tv_Posting_Method_EntekhabShode.getText().toString().equals("ارسال با پست"))
            {
                tv_SabadKharid_2_HazineErsal.setText("0");
                peyk_price_in_Factor = 0;
                tv_SabadKharid_2_HazineErsal_selected.setText("");
                tv_SabadKharid_2_Toman.setText("");
            }

        }
        // Mablagh e Gheymat Kol Tamame Ajnas
        Mablaq_JameKol = db.get_Jame_Faktor_QabekPardakht(Admin_Name) + peyk_price_in_Factor - Mablaq_Takhfif_Kif_Pol;
        tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol.setText(String.valueOf(Mablaq_JameKol));


        But_SabadKhadid_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // Result code 22 tells the calling screen that this checkout screen is being
                // closed.
                setResult(22, returnIntent);
                finish();
            }
        });

        But_SabadKhadid_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order. The shipping choice is checked first, then the
                // payment choice, then registration for wallet payment, then the wallet balance;
                // the first failing check shows its toast and stops.
                if (posting_method_EntekhabShode == -1)
                {
                    Toast.makeText(context, "لطفا روش ارسال را انتخاب کنید", Toast.LENGTH_LONG).show();
                }
                else if (peyment_method_EntekhabShode == -1)
                {
                    Toast.makeText(context, "لطفا روش پراخت را انتخاب کنید", Toast.LENGTH_LONG).show();
                }
                else if(tv_Payment_Method_EntekhabShode.getText().toString().startsWith("پرداخت با کیف پول")
                        && settings.getString("User_Id", "").equals("") )
                {
                    // This branch is reached when the payment label starts with the wallet label
                    // and User_Id is empty. startsWith is used because Get_Item_Peyment_Method may
                    // add the discount suffix to that label.
                    Toast.makeText(context, "جهت استفاده از کیف پول لطفا ثبت نام کنید", Toast.LENGTH_LONG).show();
                }
                else if(tv_Payment_Method_EntekhabShode.getText().toString().startsWith("پرداخت با کیف پول")
                        && kif_pul < Mablaq_JameKol )
                {
                    // This branch is reached when the wallet is chosen and the balance is below
                    // the discounted total. For example, a balance of 150000 against a total of
                    // 195000 blocks the step, while a balance of 195000 passes.
                    Toast.makeText(context, "موجودی کیف پول کمتر از فاکتور می باشد" , Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The shipping fee is sent as a String, while the discount and the total are
                    // sent as ints. The working-time values and only_zamandar are passed on
                    // exactly as they were received.
                    Intent intent = new Intent(context, Sabad_Kharid_3Activity.class);
                    intent.putExtra("Admin_id", Admin_id);
                    intent.putExtra("Admin_Name", Admin_Name);
                    intent.putExtra("Id__Posting_Method", Id__Posting_Method);
                    intent.putExtra("Id_Peyment_Method", Id_Peyment_Method);
                    intent.putExtra("peyk_price_in_Factor", String.valueOf(peyk_price_in_Factor));
                    intent.putExtra("Mablaq_Takhfif_Kif_Pol", Mablaq_Takhfif_Kif_Pol);
                    intent.putExtra("Mablaq_JameKol", Mablaq_JameKol);
                    intent.putExtra("SaatKari", SaatKari);
                    intent.putExtra("DaqiqeKari", DaqiqeKari);
                    intent.putExtra("RozHafteKari", RozHafteKari);
                    intent.putExtra("Tarikh_Roz_Kari", Tarikh_Roz_Kari);
                    intent.putExtra("Tarikh_Mah_Kari", Tarikh_Mah_Kari);
                    intent.putExtra("Tarikh_Sal_Kari", Tarikh_Sal_Kari);
                    intent.putExtra("only_zamandar", only_zamandar);
                    // Request code 21 is the one onActivityResult matches to close this screen
                    // when the next step returns.
                    startActivityForResult(intent, 21);
                }
            }
        });


        But_SabadKharid2_EntekhabRaveshPardakht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder is made on each click, so the list always shows the current
                // Item_Entekhab_Peyment_Method array.
                final AlertDialog.Builder alertDialog_Entekhab_Peyment_Method = new AlertDialog.Builder(context);

                alertDialog_Entekhab_Peyment_Method.setCancelable(true);
                alertDialog_Entekhab_Peyment_Method.setTitle("انتخاب روش پرداخت");
                alertDialog_Entekhab_Peyment_Method.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog_Entekhab_Peyment_Method.create().dismiss();
                    }
                });
                // The current selection is passed in, so reopening the dialog shows the previous
                // choice checked. A tap is only recorded here; the positive button takes it.
                final int[] peyment_method_Tap = {peyment_method_EntekhabShode};
                alertDialog_Entekhab_Peyment_Method.setSingleChoiceItems(Item_Entekhab_Peyment_Method, peyment_method_EntekhabShode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        peyment_method_Tap[0] = i;

                    }
                });
                alertDialog_Entekhab_Peyment_Method.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If nothing was tapped and nothing had been chosen before, the value
                        // stays -1 and only the toast is shown.
                        peyment_method_EntekhabShode = peyment_method_Tap[0];
                        if (peyment_method_EntekhabShode == -1) {
                            Toast.makeText(context, "هیچ روش پرداختی انتخاب نشده", Toast.LENGTH_LONG).show();
                        } else {
                            tv_Payment_Method_EntekhabShode.setText(Item_Entekhab_Peyment_Method[peyment_method_EntekhabShode]);
                            Id_Peyment_Method = Id_Item_Entekhab_Peyment_Method[peyment_method_EntekhabShode];
                            tv_Payment_Method_EntekhabShode.setVisibility(View.VISIBLE);
                            // contains matches the wallet label whether or not the percentage
                            // suffix was added to it. Any other method sets the discount back to
                            // 0, so switching away from the wallet removes the discount.
                            if(Item_Entekhab_Peyment_Method[peyment_method_EntekhabShode].contains("کیف پول"))
                            {
                                Mablaq_Takhfif_Kif_Pol = (db.get_Jame_Faktor_QabekPardakht(Admin_Name)/100)* kif_pul_darsad;
                                tv_Takhfif_Kif_Pol.setText(String.valueOf(Mablaq_Takhfif_Kif_Pol));
                            }
                            else
                            {
                                Mablaq_Takhfif_Kif_Pol = 0;
                                tv_Takhfif_Kif_Pol.setText("0");
                            }
                        }
                        // Runs even when nothing was chosen, using the fee from the current
                        // shipping choice and the current discount.
                        Mablaq_JameKol = db.get_Jame_Faktor_QabekPardakht(Admin_Name) + peyk_price_in_Factor - Mablaq_Takhfif_Kif_Pol;
                        tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol.setText(String.valueOf(Mablaq_JameKol));
                    }
                });

                alertDialog_Entekhab_Peyment_Method.show();
            }
        });


        But_SabadKharid2_EntekhabRaveshErsal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same structure as the payment dialog, but confirming here recomputes the
                // shipping fee and keeps the current wallet discount.
                final AlertDialog.Builder alertDialog_Entekhab_Posting_Method = new AlertDialog.Builder(context);

                alertDialog_Entekhab_Posting_Method.setCancelable(true);
                alertDialog_Entekhab_Posting_Method.setTitle("انتخاب روش ارسال");
                alertDialog_Entekhab_Posting_Method.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog_Entekhab_Posting_Method.create().dismiss();
                    }
                });
                // Tapping a row only records the index in the dialog. The chosen index, labels, fee
                // and total change only when the positive button is pressed.
                final int[] posting_method_Tap = {posting_method_EntekhabShode};
                // The previous choice is shown checked when the dialog opens; -1 shows no row
                // checked.
                alertDialog_Entekhab_Posting_Method.setSingleChoiceItems(Item_Entekhab_Posting_Method, posting_method_EntekhabShode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        posting_method_Tap[0] = i;

                    }
                });
                alertDialog_Entekhab_Posting_Method.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The confirmed index is copied from the tapped value only at this point,
                        // so cancelling the dialog leaves the earlier choice in place.
                        posting_method_EntekhabShode = posting_method_Tap[0];
                        if (posting_method_EntekhabShode == -1) {
                            Toast.makeText(context, "هیچ روش ارسالی انتخاب نشده", Toast.LENGTH_LONG).show();
                        } else {
                            alertDialog_Entekhab_Posting_Method.create().dismiss();
                            tv_Posting_Method_EntekhabShode.setText(Item_Entekhab_Posting_Method[posting_method_EntekhabShode]);
                            Id__Posting_Method = Id_Item_Entekhab_Posting_Method[posting_method_EntekhabShode];
                            // These equals checks have to match the labels set in
                            // Get_Item_Posting_Method character for character. If one of those
                            // strings is changed without this one, the fee keeps its previous
                            // value.
                            if (tv_Posting_Method_EntekhabShode.getText().toString().equals("ارسال با پیک"))
                            {
                                // Same fee rule as in onCreate. A paid fee applies when the
                                // threshold is 0 with a non-zero price, or when the subtotal is
                                // below the threshold.
                                if (free_peyk_price_above == 0 && peyk_price != 0 || db.get_Jame_Faktor_QabekPardakht(Admin_Name) < free_peyk_price_above)
                                {
                                    tv_SabadKharid_2_HazineErsal_selected.setText(String.valueOf(peyk_price));
                                    tv_SabadKharid_2_HazineErsal.setText(String.valueOf(peyk_price));
                                    peyk_price_in_Factor = peyk_price;
                                    tv_SabadKharid_2_Toman.setText("تومان");
                                }
                                else
                                {
                                    tv_SabadKharid_2_HazineErsal_selected.setText("رایگان");
                                    peyk_price_in_Factor = 0;
                                    tv_SabadKharid_2_Toman.setText("");
                                }
                            }
                            else if (tv_Posting_Method_EntekhabShode.getText().toString().equals("تحویل در فروشگاه"))
                            {
                                tv_SabadKharid_2_HazineErsal.setText("0");
                                peyk_price_in_Factor = 0;
                                tv_SabadKharid_2_HazineErsal_selected.setText("");
                                tv_SabadKharid_2_Toman.setText("");
                            }
                            else if (tv_Posting_Method_EntekhabShode.getText().toString().equals("ارسال با پست"))
                            {
                                tv_SabadKharid_2_HazineErsal.setText("0");
                                peyk_price_in_Factor = 0;
                                tv_SabadKharid_2_HazineErsal_selected.setText("");
                                tv_SabadKharid_2_Toman.setText("");
                            }
                        }
                        // The total is refreshed from the newly chosen fee and the discount left
                        // from the last payment confirmation.
                        Mablaq_JameKol = db.get_Jame_Faktor_QabekPardakht(Admin_Name) + peyk_price_in_Factor - Mablaq_Takhfif_Kif_Pol;
                        tv_SabadKharid_2_Jame_Faktor_Kol_Geymat_Kol.setText(String.valueOf(Mablaq_JameKol));
                    }
                });

                alertDialog_Entekhab_Posting_Method.show();
            }
        });

    }

    /**
     * Builds two parallel arrays for the shipping dialog, where index i holds both a label and the
     * id sent onward as Id__Posting_Method. A first pass counts the enabled flags to size the
     * arrays, and a second pass fills them in a fixed order: pickup "4", post "3", courier "1".
     * For example, hozuri=1, posti=0, peyk=1 gives two entries with ids "4" and "1". With no flags
     * set to 1 the arrays are empty, and neither the dialog nor auto-selection can pick anything.
     */
    public void Get_Item_Posting_Method()
    {
        int fa_size = 0;

        // Only the value 1 counts, so any other number leaves the option out of both arrays.
        if (posting_method_hozuri == 1)
            fa_size ++;
        if (posting_method_posti == 1)
            fa_size ++;
        if (posting_method_peyk == 1)
            fa_size ++;

        Item_Entekhab_Posting_Method = new String[fa_size];
        Id_Item_Entekhab_Posting_Method = new String[fa_size];

        int i = 0;
        if (posting_method_hozuri == 1) {
            Item_Entekhab_Posting_Method[i] = "تحویل در فروشگاه";
            Id_Item_Entekhab_Posting_Method[i] = "4";
            // i advances only after an entry is written, which keeps later options packed with no
            // gaps.
            i++;
        }
        if (posting_method_posti == 1) {
            Item_Entekhab_Posting_Method[i] = "ارسال با پست";
            Id_Item_Entekhab_Posting_Method[i] = "3";
            i++;
        }
        if (posting_method_peyk == 1) {
            Item_Entekhab_Posting_Method[i] = "ارسال با پیک";
            Id_Item_Entekhab_Posting_Method[i] = "1";
        }

    }

    /**
     * Builds the parallel payment label and id arrays in the same two-pass way. The fixed order is
     * cash "1", card reader "3", wallet "4", online "2". For example, naghdi=1 and kifpul=1 with
     * the others at 0 give ids "1" and "4". The wallet and Next checks depend on the wallet
     * label's text, which is built here.
     */
    public void Get_Item_Peyment_Method()
    {
        int fa_size = 0;

        if (payment_method_naghdi == 1)
            fa_size ++;
        if (payment_method_kartkhan == 1)
            fa_size ++;
        if (payment_method_kifpul == 1)
            fa_size ++;
        if (payment_method_online == 1)
            fa_size ++;

        Item_Entekhab_Peyment_Method = new String[fa_size];
        Id_Item_Entekhab_Peyment_Method = new String[fa_size];

        int i = 0;
        if (payment_method_naghdi == 1) {
            Item_Entekhab_Peyment_Method[i] = "پرداخت نقدی در محل";
            Id_Item_Entekhab_Peyment_Method[i] = "1";
            i++;
        }
        if (payment_method_kartkhan == 1) {
            Item_Entekhab_Peyment_Method[i] = "پرداخت با کارت خوان در محل";
            Id_Item_Entekhab_Peyment_Method[i] = "3";
            i++;
        }
        if (payment_method_kifpul == 1) {
            Item_Entekhab_Peyment_Method[i] = "پرداخت با کیف پول";
            // When the discount percentage is positive, it is appended to the wallet label, for
            // example a 5 after the base wallet text. The label therefore no longer equals the
            // base text, which is why the checks elsewhere use contains and startsWith.
            if (kif_pul_darsad > 0)
                Item_Entekhab_Peyment_Method[i] = Item_Entekhab_Peyment_Method[i] + "( تخفیف " + String.valueOf(kif_pul_darsad) + "%" + " )";
            Id_Item_Entekhab_Peyment_Method[i] = "4";
            i++;
        }
        if (payment_method_online == 1) {
            Item_Entekhab_Peyment_Method[i] = "پرداخت آنلاین";
            Id_Item_Entekhab_Peyment_Method[i] = "2";
        }

    }

    /**
     * Chooses the courier note from peyk_price and free_peyk_price_above. A price of 0 gives the
     * free-for-all text, a threshold of 0 gives the flat-fee text, and otherwise the note gives
     * the threshold and the fee. When courier delivery is not enabled, the note is hidden.
     */
    public void Set_Tozih_Peryk()
    {
        if (posting_method_peyk == 1)
        {
            if (peyk_price == 0)
            {
                tv_SabadKharid_2_Tozih_Peyk.setText("تمامی سفارشات با پیک رایگان ارسال میشود");
            }
            else
            {
                if (free_peyk_price_above == 0)
                {
                    // The fee is inserted between the two fixed strings with no added spaces.
                    tv_SabadKharid_2_Tozih_Peyk.setText("هزینه ارسال با پیک" + String.valueOf(peyk_price) + "تومان می باشد");
                }
                else
                {
                    tv_SabadKharid_2_Tozih_Peyk.setText(
                            "سفارشات بیشتر از "+ free_peyk_price_above +" تومان رایگان ارسال می شود و به" +
                                    " کمتر از آن " + peyk_price +" تومان کرایه تعلق می گیرد"
                    );
                }

            }
        }
        else
            tv_SabadKharid_2_Tozih_Peyk.setVisibility(View.GONE);
    }

    /**
     * Only request 21 from the next checkout step is handled. A returned Intent of any kind makes
     * this screen pass result 22 up and finish, while a null Intent leaves it open. Results of
     * request 23 from the cart picker are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 21)
        {
            if (data != null)
            {
                Intent returnIntent = new Intent();
                setResult(22, returnIntent);
                finish();
            }
        }
    }

    /**
     * Runs after every resume, so the cart badge and the drawer's login state are refreshed after
     * the user comes back from other screens.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        custom_action_bar();
        // Nav_Drawer Main
        NavigationView_main();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open right-side drawer, and only a second press finishes the
        // activity.
        if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout_main.closeDrawer(Gravity.RIGHT);
        }
        else {
            finish();
        }
    }

    /**
     * Sets the title, opens and closes the drawer from the menu icon, shows the cart item count
     * badge, and wires the search and cart icons.
     */
    private void custom_action_bar() {
        //          ActionBar :
        TextView Action_Bar_Titel = (TextView) findViewById(R.id.Action_Bar_Titel);
        ImageView Menu = (ImageView) findViewById(R.id.Action_Bar_Menu);
        ImageView Search = (ImageView) findViewById(R.id.Action_Bar_Search);
        ImageView Sabad_Kharid = (ImageView) findViewById(R.id.Action_Bar_Sabad_Kharid);
        final TextView Action_Bar_Tedad_Product_Sabad_Kharid_ = (TextView) findViewById(R.id.Action_Bar_Tedad_Product_Sabad_Kharid);

        Action_Bar_Titel.setText(TitleActionBar);

        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                else {
                    drawerLayout_main.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // The badge is hidden when the cart holds no products and shows the total count otherwise.
        if (db.get_Tedade_Kole_Product_Sabad_Kharid() > 0)
        {
            Action_Bar_Tedad_Product_Sabad_Kharid_.setVisibility(View.VISIBLE);
            Action_Bar_Tedad_Product_Sabad_Kharid_.setText("" + db.get_Tedade_Kole_Product_Sabad_Kharid());
        }
        else
        {
            Action_Bar_Tedad_Product_Sabad_Kharid_.setVisibility(View.GONE);
        }

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Search_Activity.class);
                startActivity(intent);
            }
        });

        Sabad_Kharid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart only shows a toast. With several sellers a picker dialog appears,
                // and with exactly one seller that seller's cart opens directly.
                if (db.get_Tedade_Kole_Product_Sabad_Kharid() == 0)
                {
                    Toast.makeText(context, "سبد خرید خالی است", Toast.LENGTH_LONG).show();
                }
                else
                {
                    if (db.get_Tedade_Seller_in_Sabad_Kharid() > 1)
                    {
                        // Creat List Item Seller in Sabad khrid
                        String[] Item_Seller_in_Sabad_Kharid = new String[db.get_Tedade_Seller_in_Sabad_Kharid()];
                        for (int j = 0; j < db.get_Tedade_Seller_in_Sabad_Kharid(); j++) {
                            String NameAdmin_item = db.get_Name_Seller_in_Sabad_Kharid(j);
                            Item_Seller_in_Sabad_Kharid[j] = NameAdmin_item + "  ("
                                    + db.get_Tedade_Product_yak_seller_Sabad_Kharid(NameAdmin_item) + ")";
                        }

                        AlertDialog.Builder Dialog_Seller_in_Sabad_Kharid = new AlertDialog.Builder(context);

                        Dialog_Seller_in_Sabad_Kharid.setCancelable(true);
                        Dialog_Seller_in_Sabad_Kharid.setTitle("انتخاب سبد خرید");
                        // Reset every time the dialog is built, so a pick left over from an
                        // earlier dialog cannot be confirmed again.
                        Item_Entekhab_Shode_Sabad_khrid = -1;
                        Dialog_Seller_in_Sabad_Kharid.setSingleChoiceItems(Item_Seller_in_Sabad_Kharid, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking a row only records its index. This screen's Admin_id and
                                // Admin_Name stay; the confirm button reads the picked seller.
                                Item_Entekhab_Shode_Sabad_khrid = which;
                            }
                        });
                        Dialog_Seller_in_Sabad_Kharid.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        Dialog_Seller_in_Sabad_Kharid.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A value of -1 means no row has been tapped since the dialog was
                                // built.
                                if (Item_Entekhab_Shode_Sabad_khrid == -1) {
                                    Toast.makeText(context, "هیچ فروشگاهی انتخاب نشده", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    // The seller name is looked up again from the database by the
                                    // picked index, and its admin id is resolved from that name.
                                    String NameAdmin_Entekhab = db.get_Name_Seller_in_Sabad_Kharid(Item_Entekhab_Shode_Sabad_khrid);
                                    Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                                    intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(NameAdmin_Entekhab));
                                    intent.putExtra("Admin_Name", NameAdmin_Entekhab);
                                    startActivityForResult(intent, 23);
                                }
                            }
                        });
                        Dialog_Seller_in_Sabad_Kharid.show();
                    }
                    else if (db.get_Tedade_Seller_in_Sabad_Kharid() == 1)
                    {
                        // The single seller's name is read at index 0 and used both for the id
                        // lookup and as Admin_Name.
                        Intent intent = new Intent(context, Sabad_Kharid_1_Activity.class);
                        intent.putExtra("Admin_id", db.get_Bind_NameAdmin_To_IdAdmin(db.get_Name_Seller_in_Sabad_Kharid(0)));
                        intent.putExtra("Admin_Name", db.get_Name_Seller_in_Sabad_Kharid(0));
                        startActivityForResult(intent, 23);
                    }
                }
            }
        });
    }

    // NavigationView
    private void NavigationView_main() {
        // Looks up the drawer views again on every resume and rebinds their listeners.
        drawerLayout_main = (DrawerLayout) findViewById(R.id.drawerLayout_main);
        final TextView Nav_main_NameUser = (TextView) findViewById(R.id.Nav_main_NameUser);
        LinearLayout Nav_main_vorod = (LinearLayout) findViewById(R.id.Nav_main_vorod);
        LinearLayout Nav_main_SabteNam = (LinearLayout) findViewById(R.id.Nav_main_SabteNam);
        final LinearLayout Nav_main_Virayesh_User = (LinearLayout) findViewById(R.id.Nav_main_Virayesh_User);
        LinearLayout Nav_main_Gozareshat = (LinearLayout) findViewById(R.id.Nav_main_Gozareshat);
        LinearLayout Nav_main_SharjKifPol = (LinearLayout) findViewById(R.id.Nav_main_SharjKifPol);
        LinearLayout Nav_main_TamasBama = (LinearLayout) findViewById(R.id.Nav_main_TamasBama);
        LinearLayout Nav_main_ShareApp = (LinearLayout) findViewById(R.id.Share_App);
        final LinearLayout Nav_main_Exit_User = (LinearLayout) findViewById(R.id.Nav_main_Exit_User);
        LinearLayout Nav_main_Exit_App = (LinearLayout) findViewById(R.id.Nav_main_Exit_App);
        LinearLayout Nav_main_Sinaafzar = (LinearLayout) findViewById(R.id.Nav_main_Sinaafzar);
        final LinearLayout Layout_Sabtenam_Vorod = (LinearLayout) findViewById(R.id.Layout_Sabtenam_Vorod);

        // A non-empty User_Id counts as logged in here. In that case the name is shown and the
        // profile-edit and logout entries replace the register/login block.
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
                // When the "Talmil_Form_Vorod" key is "Ok", login goes to the SMS activity with
                // Mod "Vorod_User"; otherwise it goes to the login form.
                if (settings.getString("Talmil_Form_Vorod", "").equals("Ok")) {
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
                // Registration uses the same pattern with the "Talmil_Form_Sabte_Nam" key. Both
                // routes pass Mod "SabteNam_User".
                if (settings.getString("Talmil_Form_Sabte_Nam", "").equals("Ok")) {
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
                // Profile editing uses the same pattern with the "Talmil_Form_Virayesh" key,
                // passing Mod "Virayesh" to either screen.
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
            public void onClick(View v) {
                if (drawerLayout_main.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout_main.closeDrawers();
                }
                // This check treats both an empty User_Id and "0" as not registered.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0"))    // if User has not entered
                {
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, Gozaresh_Sefareshat_Activity.class);
                    // Mod_Froshgah "sellers" is passed to the order-report screen.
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
                // The wallet top-up screen uses the same registration check as the order reports.
                if (settings.getString("User_Id", "").equals("") || settings.getString("User_Id", "").equals("0"))    // if User has not entered
                {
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
                // Opens the contact screen without any login check.
                Intent intent = new Intent(context, Menu_TamasBamaActivity.class);
                startActivity(intent);
            }
        });
        Nav_main_ShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the Share_app string resource as plain text through the system chooser,
                // using the same string as the chooser title.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Share_app));
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.Share_app)));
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
                        // Logging out clears User_Id and the three "Ok" form markers. apply writes
                        // the change in the background, so the reads just after it already see the
                        // new values.
                        pref = settings.edit();
                        pref.putString("User_Id", "");
                        pref.putString("Talmil_Form_Sabte_Nam", "");
                        pref.putString("Talmil_Form_Virayesh", "");
                        pref.putString("Talmil_Form_Vorod", "");
                        pref.apply();

                        // The drawer views are switched to guest state right away, because the
                        // drawer is otherwise rebuilt only on the next resume.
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
                        // finishAffinity closes this activity and every one below it in the task.
                        // It only runs on API level 16 and above, and on older devices confirming
                        // does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
        Nav_main_Sinaafzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address in an external browser through ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-developer.example/"));
                startActivity(browserIntent);
            }
        });
    }

}
