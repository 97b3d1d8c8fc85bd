/*
 * Lets the user pick a delivery time from two caller-supplied lists of tokens, one for hours and
 * one for minutes, and produces an "hour:minute:00" string. Send_Data must run before the view is
 * built, because onCreateView reads the token arrays it creates. Plus and minus controls move a
 * per-list index within that list's bounds and redraw the chosen token. Confirming writes Result
 * and dismisses the dialog. Cancelling dismisses it without touching Result. The caller reads the
 * outcome through Recive_Data.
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

public class Dialig_Taeen_Saat_Tahvil_Sefaresh extends DialogFragment {
    /**
     * Recive_Data returns this value until the confirm button is pressed; cancelling keeps
     * whatever was last stored.
     */
    String Result = "00:00:00";


    Context context ;
    String SaatKari;
    String DaqiqeKari;
    String[] SaatKari_Arr;
    String[] DaqiqeKari_Arr;
    /**
     * Splits each string on single spaces, so "08 09 10" becomes three choices; two spaces in a
     * row yield an empty token that shows as a blank choice.
     */
    public void Send_Data(Context context, String SaatKari,String DaqiqeKari) {

        this.context = context;
        this.SaatKari = SaatKari;
        this.DaqiqeKari = DaqiqeKari;

        SaatKari_Arr = SaatKari.split(" ");
        DaqiqeKari_Arr = DaqiqeKari.split(" ");

    }
    public String Recive_Data() {
        return Result ;
    }


    Button But_Taeed_Dialog_Saat;
    Button But_Enseraf_Dialog_Saat;

    TextView But_Incer_Dialog_Saat_Saat;
    TextView But_Incer_Dialog_Saat_Daqiqe;
    TextView Tv_Saat_Dialog_Saat;
    TextView Tv_Daqiqe_Dialog_Saat;
    TextView But_Decer_Dialog_Saat_Saat;
    TextView But_Decer_Dialog_Saat_Daqiqe;
    /**
     * Indices into the hour and minute arrays. They start at 0 and are fields, so a re-created
     * view keeps the last position.
     */
    int Item_Saat_Tahvil;
    int Item_Daqiqe_Tahvil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_saat_tahvil, container, false);

        But_Taeed_Dialog_Saat = rootView.findViewById(R.id.But_Taeed_Dialog_Saat);
        But_Enseraf_Dialog_Saat = rootView.findViewById(R.id.But_Enseraf_Dialog_Saat);
        But_Incer_Dialog_Saat_Saat = rootView.findViewById(R.id.But_Incer_Dialog_Saat_Saat);
        But_Incer_Dialog_Saat_Daqiqe = rootView.findViewById(R.id.But_Incer_Dialog_Saat_Daqiqe);
        Tv_Saat_Dialog_Saat = rootView.findViewById(R.id.Tv_Saat_Dialog_Saat);
        Tv_Daqiqe_Dialog_Saat = rootView.findViewById(R.id.Tv_Daqiqe_Dialog_Saat);
        But_Decer_Dialog_Saat_Saat = rootView.findViewById(R.id.But_Decer_Dialog_Saat_Saat);
        But_Decer_Dialog_Saat_Daqiqe = rootView.findViewById(R.id.But_Decer_Dialog_Saat_Daqiqe);



        // Shows the first token of each list when the dialog opens, or the saved position if the
        // indices have moved.
        Tv_Saat_Dialog_Saat.setText(SaatKari_Arr[Item_Saat_Tahvil]);
        Tv_Daqiqe_Dialog_Saat.setText(DaqiqeKari_Arr[Item_Daqiqe_Tahvil]);



        // With hours "08 09 10" and minutes "00 30", one hour tap and one minute tap give indices
        // 1 and 1, so Result becomes "09:30:00".
        But_Taeed_Dialog_Saat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as hour:minute:seconds with seconds fixed to 00
                Result = SaatKari_Arr[Item_Saat_Tahvil]+":"+DaqiqeKari_Arr[Item_Daqiqe_Tahvil]+":"+"00";
                Toast.makeText(getContext(),"با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();

                dismiss();
            }
        });

        But_Enseraf_Dialog_Saat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        But_Incer_Dialog_Saat_Saat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index stops at the last token, so further taps keep showing the last hour.
                if (Item_Saat_Tahvil < SaatKari_Arr.length-1 )Item_Saat_Tahvil++;
                Tv_Saat_Dialog_Saat.setText(SaatKari_Arr[Item_Saat_Tahvil]);



            }
        });

        But_Decer_Dialog_Saat_Saat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index stops at 0, so the first hour stays shown.
                if (Item_Saat_Tahvil>0)Item_Saat_Tahvil--;
                Tv_Saat_Dialog_Saat.setText(SaatKari_Arr[Item_Saat_Tahvil]);
            }
        });



        But_Incer_Dialog_Saat_Daqiqe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bound as for hours, applied to the minute list's own length.
                if (Item_Daqiqe_Tahvil < DaqiqeKari_Arr.length-1 )Item_Daqiqe_Tahvil++;
                Tv_Daqiqe_Dialog_Saat.setText(DaqiqeKari_Arr[Item_Daqiqe_Tahvil]);

            }
        });


        But_Decer_Dialog_Saat_Daqiqe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Item_Daqiqe_Tahvil > 0 )Item_Daqiqe_Tahvil--;
                Tv_Daqiqe_Dialog_Saat.setText(DaqiqeKari_Arr[Item_Daqiqe_Tahvil]);
            }
        });






        return rootView;
    }



}
