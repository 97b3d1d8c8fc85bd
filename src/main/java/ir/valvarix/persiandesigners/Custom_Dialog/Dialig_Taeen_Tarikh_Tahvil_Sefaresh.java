/*
 * Lets the user pick a delivery date from three caller-supplied space-separated token lists for
 * year, month and day, and produces a "year-month-day" string. Send_Data must be called before the
 * view is created, since onCreateView indexes the arrays it fills. Each of the three plus/minus
 * pairs moves its own index inside its own array's bounds and redraws that token. The indices move
 * independently, so any combination of listed tokens can be confirmed. Confirm stores Result and
 * dismisses the dialog, cancel only dismisses it, and Recive_Data hands Result back.
 */
package ir.valvarix.persiandesigners.Custom_Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.valvarix.persiandesigners.R;

public class Dialig_Taeen_Tarikh_Tahvil_Sefaresh extends DialogFragment {
    /**
     * Stays at its initial value until the confirm button is pressed; cancel leaves it untouched.
     */
    String Result = "";


    Context context ;
    String RozKari;
    String MahKari;
    String SaleKari;
    String[] RozKari_Arr;
    String[] MahKari_Arr;
    String[] SalKari_Arr;
    /**
     * Each string is split on single spaces into that field's list of choices, so the lists may
     * have different lengths.
     */
    public void Send_Data(Context context, String RozKari,String MahKari,String SaleKari) {

        this.context = context;
        this.RozKari = RozKari;
        this.MahKari = MahKari;
        this.SaleKari = SaleKari;

        RozKari_Arr = RozKari.split(" ");
        MahKari_Arr = MahKari.split(" ");
        SalKari_Arr =SaleKari.split(" ");

    }
    public String Recive_Data() {
        return Result ;
    }


    Button But_Taeed_Dialog_Tarikh;
    Button But_Enseraf_Dialog_Tarikh;

    TextView But_Incer_Dialog_Tarikh_Sal;
    TextView But_Incer_Dialog_Tarikh_Mah;
    TextView But_Incer_Dialog_Tarikh_Roz;
    TextView Tv_Dialog_Tarikh_Sal;
    TextView Tv_Dialog_Tarikh_Mah;
    TextView Tv_Dialog_Tarikh_Roz;
    TextView But_Decer_Dialog_Tarikh_Sal;
    TextView But_Decer_Dialog_Tarikh_Mah;
    TextView But_Decer_Dialog_Tarikh_Roz;
    /**
     * Current positions in the year, month and day arrays. They start at 0 and are not reset in
     * onCreateView, so a re-shown view resumes where it was.
     */
    int Item_Sal_Tahvil;
    int Item_Mah_Tahvil;
    int Item_Roz_Tahvil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_tarikh, container, false);

        But_Taeed_Dialog_Tarikh = rootView.findViewById(R.id.But_Taeed_Dialog_Tarikh);
        But_Enseraf_Dialog_Tarikh = rootView.findViewById(R.id.But_Enseraf_Dialog_Tarikh);
        But_Incer_Dialog_Tarikh_Sal = rootView.findViewById(R.id.But_Incer_Dialog_Tarikh_Sal);
        But_Incer_Dialog_Tarikh_Mah = rootView.findViewById(R.id.But_Incer_Dialog_Tarikh_Mah);
        But_Incer_Dialog_Tarikh_Roz = rootView.findViewById(R.id.But_Incer_Dialog_Tarikh_Roz);
        Tv_Dialog_Tarikh_Sal = rootView.findViewById(R.id.Tv_Dialog_Tarikh_Sal);
        Tv_Dialog_Tarikh_Mah = rootView.findViewById(R.id.Tv_Dialog_Tarikh_Mah);
        Tv_Dialog_Tarikh_Roz = rootView.findViewById(R.id.Tv_Dialog_Tarikh_Roz);
        But_Decer_Dialog_Tarikh_Sal = rootView.findViewById(R.id.But_Decer_Dialog_Tarikh_Sal);
        But_Decer_Dialog_Tarikh_Mah = rootView.findViewById(R.id.But_Decer_Dialog_Tarikh_Mah);
        But_Decer_Dialog_Tarikh_Roz = rootView.findViewById(R.id.But_Decer_Dialog_Tarikh_Roz);


        // Displays the token at each current index, which is the first token of every list on a
        // fresh instance.
        Tv_Dialog_Tarikh_Sal.setText(SalKari_Arr[Item_Sal_Tahvil]);
        Tv_Dialog_Tarikh_Mah.setText(MahKari_Arr[Item_Mah_Tahvil]);
        Tv_Dialog_Tarikh_Roz.setText(RozKari_Arr[Item_Roz_Tahvil]);












        // With years "1402 1403", months "01 02 03" and days "01 02", indices 1, 2 and 0 make
        // Result "1403-03-01".
        But_Taeed_Dialog_Tarikh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as year-month-day
                Result = SalKari_Arr[Item_Sal_Tahvil]+"-"+MahKari_Arr[Item_Mah_Tahvil]+"-"+RozKari_Arr[Item_Roz_Tahvil];
                Toast.makeText(getContext(),"با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();

                dismiss();
            }
        });

        But_Enseraf_Dialog_Tarikh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        But_Incer_Dialog_Tarikh_Sal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Upper bound is the last index of the year list, so taps past the end keep the
                // last year shown.
                if (Item_Sal_Tahvil < SalKari_Arr.length-1 )Item_Sal_Tahvil++;
                Tv_Dialog_Tarikh_Sal.setText(SalKari_Arr[Item_Sal_Tahvil]);



            }
        });

        But_Decer_Dialog_Tarikh_Sal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound is 0, so taps before the start keep the first year.
                if (Item_Sal_Tahvil>0)Item_Sal_Tahvil--;
                Tv_Dialog_Tarikh_Sal.setText(SalKari_Arr[Item_Sal_Tahvil]);
            }
        });



        But_Incer_Dialog_Tarikh_Mah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month index is limited to its own array length, independent of the year and
                // day lists.
                if (Item_Mah_Tahvil < MahKari_Arr.length-1 )Item_Mah_Tahvil++;
                Tv_Dialog_Tarikh_Mah.setText(MahKari_Arr[Item_Mah_Tahvil]);

            }
        });


        But_Decer_Dialog_Tarikh_Mah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Item_Mah_Tahvil > 0 )Item_Mah_Tahvil--;
                Tv_Dialog_Tarikh_Mah.setText(MahKari_Arr[Item_Mah_Tahvil]);
            }
        });



        But_Incer_Dialog_Tarikh_Roz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day list's bound comes only from its own token count, not from the chosen
                // month.
                if (Item_Roz_Tahvil < RozKari_Arr.length-1 )Item_Roz_Tahvil++;
                Tv_Dialog_Tarikh_Roz.setText(RozKari_Arr[Item_Roz_Tahvil]);

            }
        });


        But_Decer_Dialog_Tarikh_Roz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0 like the other decrement controls.
                if (Item_Roz_Tahvil > 0 )Item_Roz_Tahvil--;
                Tv_Dialog_Tarikh_Roz.setText(RozKari_Arr[Item_Roz_Tahvil]);
            }
        });








        return rootView;
    }



}
