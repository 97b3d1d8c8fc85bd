/*
 * RecyclerView adapter for a list of order reports, where each row shows the tracking code, date,
 * total price, status, delivery, payment method and shop name, all taken as text from its model.
 * The payment-method color is chosen per row. A tap opens Riz_gozaresh_order_Activity for that
 * order by its tracking code, together with the mode string given to the constructor.
 */
package ir.valvarix.persiandesigners.Adapte;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.valvarix.persiandesigners.Activity.Riz_gozaresh_order_Activity;
import ir.valvarix.persiandesigners.Data_Model.Data_model_Gozaresh_Sefaresh;
import ir.valvarix.persiandesigners.R;

import java.util.List;

public class Adapte_Gozaresh_Sefaresh extends RecyclerView.Adapter<Adapte_Gozaresh_Sefaresh.viewholder> {
    Context context ;
    List<Data_model_Gozaresh_Sefaresh>data ;
    /**
     * Stored only to be forwarded with each detail screen's intent.
     */
    String Mode_Seller_or_Binalood ;
    public Adapte_Gozaresh_Sefaresh(Context context, List<Data_model_Gozaresh_Sefaresh> data, String Mode_Seller_or_Binalood) {
        this.context = context;
        this.data = data;
        this.Mode_Seller_or_Binalood = Mode_Seller_or_Binalood;
    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row views are inflated with the adapter's context and not attached to the parent,
        // because RecyclerView adds them itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gozaresh_sefareshat, parent, false);
        return new viewholder(view);
    }
    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        Data_model_Gozaresh_Sefaresh mod = data.get(position);
        // Each value is shown as the model gives it, with no formatting, so the price appears
        // exactly as the text it arrives in.
        holder.TV_RS_Gozaresh_CodePeygiry.setText(mod.getCode_rahgiri());
        holder.TV_RS_Gozaresh_dates.setText(mod.getDates());
        holder.TV_RS_Gozaresh_TotalPric.setText(mod.getTotal_price_factor());
        holder.TV_RS_Gozaresh_statues_id.setText(mod.getStatues_id());
        holder.TV_RS_Gozaresh_delivery_id.setText(mod.getDelivery_id());
        holder.TV_RS_Gozaresh_payment_method.setText(mod.getPayment_method());
        holder.TV_RS_Gozaresh_name_foroshgah.setText(mod.getName_Seller());
        // Only an exact match with this fixed payment-method text turns the label red. Any
        // difference in spacing or characters gives the layout's color, also on a recycled row.
        if ( mod.getPayment_method().equals("\u0622\u0646\u0644\u0627\u06cc\u0646 \u0646\u0627\u0645\u0648\u0641\u0642") ){
            holder.TV_RS_Gozaresh_payment_method.setTextColor(Color.parseColor("#FF1A1A"));//قرمز
        } else {
            holder.TV_RS_Gozaresh_payment_method.setTextColor(Color.parseColor("#333333"));
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView TV_RS_Gozaresh_CodePeygiry ;
        TextView TV_RS_Gozaresh_dates ;
        TextView TV_RS_Gozaresh_TotalPric ;
        TextView TV_RS_Gozaresh_statues_id ;
        TextView TV_RS_Gozaresh_delivery_id ;
        TextView TV_RS_Gozaresh_payment_method ;
        TextView TV_RS_Gozaresh_name_foroshgah ;
        public viewholder(View itemView) {
            super(itemView);
            // The holder is its own click listener, set once when the row view is created.
            itemView.setOnClickListener(this);
            TV_RS_Gozaresh_CodePeygiry = (TextView) itemView.findViewById(R.id.TV_RS_Gozaresh_CodePeygiry);
            TV_RS_Gozaresh_dates = (TextView) itemView.findViewById(R.id.TV_RS_Gozaresh_dates);
            TV_RS_Gozaresh_TotalPric = (TextView) itemView.findViewById(R.id.TV_RS_Gozaresh_TotalPric);
            TV_RS_Gozaresh_statues_id = (TextView) itemView.findViewById(R.id.TV_RS_Gozaresh_statues_id);
            TV_RS_Gozaresh_delivery_id = (TextView) itemView.findViewById(R.id.TV_RS_Gozaresh_delivery_id);
            TV_RS_Gozaresh_payment_method = (TextView) itemView.findViewById(R.id.TV_RS_Gozaresh_payment_method);
            TV_RS_Gozaresh_name_foroshgah = (TextView)itemView.findViewById(R.id.TV_RS_Gozaresh_name_foroshgah);
        }
        @Override
        public void onClick(View v) {
            // The row is read at click time through getAdapterPosition, so a recycled holder opens
            // the order it currently shows.
            Data_model_Gozaresh_Sefaresh mod = data.get(this.getAdapterPosition());
            Intent intent = new Intent(context, Riz_gozaresh_order_Activity.class);
            // The tracking code is the only value of this row that is sent, so the detail screen
            // receives nothing else from the list.
            intent.putExtra("Code_rahgiri",mod.getCode_rahgiri());
            intent.putExtra("Mode_Seller_or_Binalood",Mode_Seller_or_Binalood);
            context.startActivity(intent);
        }
    }
}
