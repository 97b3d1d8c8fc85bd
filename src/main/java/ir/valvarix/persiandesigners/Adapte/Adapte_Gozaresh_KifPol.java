package ir.valvarix.persiandesigners.Adapte;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.valvarix.persiandesigners.Data_Model.Data_model_Gozaresh_KifPol;
import ir.valvarix.persiandesigners.R;

import java.util.List;

public class Adapte_Gozaresh_KifPol extends RecyclerView.Adapter<Adapte_Gozaresh_KifPol.viewholder> {
    Context context ;
    List<Data_model_Gozaresh_KifPol>data;
    public Adapte_Gozaresh_KifPol(Context context, List<Data_model_Gozaresh_KifPol> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gozaresh_kifpol, parent, false);
        return new viewholder(view);
    }
    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        Data_model_Gozaresh_KifPol mod = data.get(position);
        holder.TV_RS_babat.setText(mod.getBabat());
        holder.TV_RS_mablagh.setText(mod.getMablagh());
        // The amount is text. Values that are not plain integers, such as "12,000", ones outside
        // the int range, or a null, throw here and leave the row in the layout's colors, which are
        // set first because rows are recycled.
        holder.TV_RS_mablagh.setTextColor(Color.parseColor("#333333"));
        holder.TV_RS_babat.setTextColor(Color.parseColor("#000000"));
        try {
            // A negative amount such as "-5000" turns both texts red and a positive one such as
            // "2500" turns them green. "0" matches neither branch and keeps the layout's colors.
            if ( Integer.valueOf(mod.getMablagh()) < 0){
                holder.TV_RS_mablagh.setTextColor(Color.parseColor("#FF1A1A"));//قرمز
                holder.TV_RS_babat.setTextColor(Color.parseColor("#FF1A1A"));//قرمز
            }else if ( Integer.valueOf(mod.getMablagh()) > 0 ){
                holder.TV_RS_mablagh.setTextColor(Color.parseColor("#05DF05"));//سبز
                holder.TV_RS_babat.setTextColor(Color.parseColor("#05DF05"));//سبز
            }
        }catch (Exception e){
            Log.i("Catch_Goz",e.getMessage());
        }
        // The balance and date are set after the try block, so they are filled even when parsing
        // the amount fails.
        holder.TV_RS_mande.setText(mod.getMojodi());
        holder.TV_RS_dates.setText(mod.getDates());
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView TV_RS_babat ;
        TextView TV_RS_mablagh ;
        TextView TV_RS_mande ;
        TextView TV_RS_dates ;
        public viewholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            TV_RS_babat = (TextView)itemView.findViewById(R.id.TV_RS_babat);
            TV_RS_mablagh = (TextView)itemView.findViewById(R.id.TV_RS_mablagh);
            TV_RS_mande = (TextView)itemView.findViewById(R.id.TV_RS_mande);
            TV_RS_dates = (TextView)itemView.findViewById(R.id.TV_RS_dates);
        }
        @Override
        public void onClick(View v) {

        }
    }
}
