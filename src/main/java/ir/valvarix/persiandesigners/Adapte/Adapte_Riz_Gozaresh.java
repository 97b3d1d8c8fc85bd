/*
 * Shows the products of an order report, one row per product with its picture, name, unit price,
 * seller name, purchased count and line total. onBindViewHolder reads each row from a
 * Data_model_Riz_gozaresh_product in the supplied list and loads the picture with Picasso from one
 * of two server folders, chosen by the product's admin id.
 */
package ir.valvarix.persiandesigners.Adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.valvarix.persiandesigners.Data_Model.Data_model_Riz_gozaresh_product;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.R;

import java.util.List;

public class Adapte_Riz_Gozaresh extends RecyclerView.Adapter<Adapte_Riz_Gozaresh.viewholder> {
Context context;
List<Data_model_Riz_gozaresh_product> data;
String Mode_Seller_or_Binalood;


    /**
     * Keeps the caller's list itself, not a copy; rows and getItemCount read it directly.
     */
    public Adapte_Riz_Gozaresh(Context context, List<Data_model_Riz_gozaresh_product> data, String Mode_Seller_or_Binalood) {
        this.context = context;
        this.data = data;
        this.Mode_Seller_or_Binalood = Mode_Seller_or_Binalood;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(this.context)
                .inflate(R.layout.adapter_riz_sefareshat,parent,false);
        return new Adapte_Riz_Gozaresh.viewholder(view);
    }

    @Override
    public void onBindViewHolder(Adapte_Riz_Gozaresh.viewholder holder, int position) {
        final Data_model_Riz_gozaresh_product data_model_riz_gozaresh_product=data.get(position);
        DatabaseManager databaseManager=new DatabaseManager(context);
        holder.texe_Product_Namay_Koli_Product.setText(data_model_riz_gozaresh_product.getName_Product());
        holder.text_PriceTak_Product.setText(data_model_riz_gozaresh_product.getPriceTak_Product());
        holder.text_Name_Froshgah.setText(data_model_riz_gozaresh_product.getName_Seller_Product());
        // String.valueOf is needed because setText with an int would look up a string resource
        // with that id instead of showing the number.
        holder.TV_Tedad_Khrid.setText(String.valueOf(data_model_riz_gozaresh_product.getCount_Product()));
        // The line total is count times unit price, with the price parsed from its string. For
        // example, a count of 3 and a price of "2500" give 7500. The price must be a plain integer
        // string, or Integer.valueOf throws NumberFormatException. The product is computed in int
        // arithmetic.
        holder.TV_Jamr_Khrid_Koli.setText(String.valueOf(data_model_riz_gozaresh_product.getCount_Product()*Integer.valueOf(data_model_riz_gozaresh_product.getPriceTak_Product())));




        // An admin id of 0 loads the picture from the /Opitures/ folder; any other id loads it
        // from /sellers/Opitures/. Both paths start with the R.string.URL base.
        if (data_model_riz_gozaresh_product.getAdmins_id_Product()==0) {
            // The picture is resized to 300×300 pixels, the launcher icon shows while it loads,
            // and noFade makes it appear at once without a fade-in.
            Picasso.with(context).
                    load(holder.itemView.getContext().getString(R.string.URL) +"/Opitures/"+ data_model_riz_gozaresh_product.getMainPicture_Product())
                    .resize(300, 300)
                    .placeholder(R.mipmap.ic_launcher)
                    .noFade()
                    .into(holder.image_Product_Namay_Koli_Product);
        }else{
            Picasso.with(context).
                    load(holder.itemView.getContext().getString(R.string.URL) +"/sellers/Opitures/"+ data_model_riz_gozaresh_product.getMainPicture_Product())
                    .resize(300, 300)
                    .placeholder(R.mipmap.ic_launcher)
                    .noFade()
                    .into(holder.image_Product_Namay_Koli_Product);

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list as it is at the moment of the call.
        return data.size();
    }

    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView image_Product_Namay_Koli_Product;
        TextView texe_Product_Namay_Koli_Product;
        TextView text_PriceTak_Product;
        TextView text_Name_Froshgah;
        TextView TV_Tedad_Khrid;
        TextView TV_Jamr_Khrid_Koli;

        public viewholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image_Product_Namay_Koli_Product=(ImageView)itemView.findViewById(R.id.image_Product_Namay_Koli_Product);
            texe_Product_Namay_Koli_Product=(TextView) itemView.findViewById(R.id.texe_Product_Namay_Koli_Product);
            text_PriceTak_Product=(TextView) itemView.findViewById(R.id.text_PriceTak_Product);
            text_Name_Froshgah=(TextView) itemView.findViewById(R.id.text_Name_Froshgah);
            // The field is bound to the layout id text_Tedad_Khrid_Koli, whose name differs from
            // the field's name.
            TV_Tedad_Khrid=(TextView) itemView.findViewById(R.id.text_Tedad_Khrid_Koli);
            TV_Jamr_Khrid_Koli=(TextView) itemView.findViewById(R.id.TV_Jamr_Khrid_Koli);


        }

        @Override
        public void onClick(View view) {

        }
    }
}
