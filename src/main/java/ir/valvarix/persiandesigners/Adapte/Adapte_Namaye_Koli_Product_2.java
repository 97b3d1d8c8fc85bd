/*
 * Binds a list of Data_model_product items into RecyclerView rows showing name, prices, seller,
 * comment and view counts, wholesale terms, a discount percent and a Picasso-loaded picture. Each
 * row also lets the user add, raise, lower or remove the item in a cart kept by DatabaseManager.
 * Mod_Viwe picks the row layout, and clicking a row opens ProductActivity with the product id and
 * Mode_Seller_or_Binalood. onBindViewHolder reads cart counts from a new DatabaseManager on each
 * bind. Each cart button writes through that instance and then calls checkSabad on the context,
 * which must implement MyAdapterCallBack or the cast throws ClassCastException.
 */
package ir.valvarix.persiandesigners.Adapte;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.valvarix.persiandesigners.Activity.ProductActivity;
import ir.valvarix.persiandesigners.Data_Model.Data_model_product;
import ir.valvarix.persiandesigners.DatabaseManager;
import ir.valvarix.persiandesigners.MyAdapterCallBack;
import ir.valvarix.persiandesigners.R;

import java.util.List;

/**
 * The adapter keeps the constructor's inputs for its whole lifetime and reads data by position on
 * every bind and click, so the list must stay non-null and match what the RecyclerView was last
 * told about.
 */
public class Adapte_Namaye_Koli_Product_2 extends RecyclerView.Adapter<Adapte_Namaye_Koli_Product_2.viewholder> {

    Context context;
    List<Data_model_product> data;
    /**
     * Only forwarded as an extra to ProductActivity when a row is clicked; the adapter itself
     * never branches on it.
     */
    String Mode_Seller_or_Binalood;
    /**
     * Compared with the exact strings "horizontal" and "vertical" in onCreateViewHolder, so it
     * must be non-null.
     */
    String Mod_Viwe;
    /**
     * Written only in the discount branch of onBindViewHolder and read right after, so between
     * binds it just holds the last computed percent.
     */
    int Darsad_Takhfif;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it are what later
     * binds and clicks see.
     */
    public Adapte_Namaye_Koli_Product_2(Context context, List<Data_model_product> data, String Mode_Seller_or_Binalood, String Mod_Viwe) {
        this.context = context;
        this.data = data;
        this.Mode_Seller_or_Binalood = Mode_Seller_or_Binalood;
        this.Mod_Viwe = Mod_Viwe;
    }
    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only "horizontal" picks adapter_namaye_koli_product_1; "vertical" and any other value
        // both pick adapter_namaye_koli_product_2. The view is inflated with attachToRoot false
        // because the RecyclerView attaches it itself.
        if (Mod_Viwe.equals("horizontal")){

        view = LayoutInflater.from(context).inflate( R.layout.adapter_namaye_koli_product_1,parent,false);
        }else if (Mod_Viwe.equals("vertical")){
            view = LayoutInflater.from(context).inflate( R.layout.adapter_namaye_koli_product_2,parent,false);

        }else {
            view = LayoutInflater.from(context).inflate( R.layout.adapter_namaye_koli_product_2,parent,false);
        }
        return new viewholder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final viewholder holder, int position) {
        // The model is captured as final so the click listeners below act on the product this row
        // showed at its latest bind.
        final Data_model_product data_model_product = data.get(position);

        // A new DatabaseManager is built on every bind, and the listeners below capture this
        // instance, so each row's buttons use the one made for its latest bind.
        final DatabaseManager db = new DatabaseManager(context);
        holder.texe_Product_Namay_Koli_Product.setText(data_model_product.getName_Product());
        // Prices are shown as the raw strings from the model with no formatting.
        holder.text_PriceTak_Product.setText(data_model_product.getPriceTak_Product());
        holder.text_Last_price_Product.setText(data_model_product.getLast_price_Product());
        holder.text_Name_Froshgah.setText(data_model_product.getName_Seller_Product());
        // The counts arrive as strings, and the literal text "null" marks a missing value. The
        // getter must not return a real null. INVISIBLE keeps the space the layout reserves for
        // the count.
        if (!data_model_product.getTV_count_comment_product().equals("null")) {
            holder.Lin_count_comment_product.setVisibility(View.VISIBLE);
            holder.TV_count_comment_product.setText(data_model_product.getTV_count_comment_product());
        }else {
            holder.Lin_count_comment_product.setVisibility(View.INVISIBLE);
        }

        if (!data_model_product.getTV_count_seen_product().equals("null")){
            holder.Lin_count_seen_product.setVisibility(View.VISIBLE);
            holder.TV_count_seen_product.setText(data_model_product.getTV_count_seen_product());
        }else {
            holder.Lin_count_seen_product.setVisibility(View.INVISIBLE);
        }

        // Wholesale terms show only when both the minimum order and the wholesale price are above
        // zero; a minimum of 5 with a price of "0" hides them. The && means the price is parsed
        // only when the minimum is positive, and a non-numeric price string throws
        // NumberFormatException.
        if (data_model_product.getMinOmdeOrder_Product() > 0 &&
                Integer.parseInt(data_model_product.getPriceOmde_Product()) > 0 ){
            holder.Layout_PriceOmde.setVisibility(View.VISIBLE);
            holder.text_MinOmdeOrder_Product.setText(String.valueOf(data_model_product.getMinOmdeOrder_Product()));
            holder.text_PriceOmde_Product.setText(data_model_product.getPriceOmde_Product());
        }else {
            holder.Layout_PriceOmde.setVisibility(View.INVISIBLE);
        }
        // A positive last price shows the second price layout and the Khat_Khordegi_PriceTak
        // image; a last price of 0 hides both.
        if (Integer.parseInt(data_model_product.getLast_price_Product()) > 0){
            holder.Layout_Namaye_Kolo_2_Gheymat_BaTakhfif.setVisibility(View.VISIBLE);
            holder.Khat_Khordegi_PriceTak.setVisibility(View.VISIBLE);
        }else {
            holder.Layout_Namaye_Kolo_2_Gheymat_BaTakhfif.setVisibility(View.INVISIBLE);
            holder.Khat_Khordegi_PriceTak.setVisibility(View.INVISIBLE);
        }

        // The cart quantity comes from the database for this product id rather than from the
        // model, so it shows what the cart holds at bind time.
        holder.text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));
        // discount percent is shown only when the last price is below the unit price
        if (Integer.parseInt(data_model_product.getLast_price_Product())>0 &&
                Integer.parseInt(data_model_product.getLast_price_Product())
                < Integer.parseInt(data_model_product.getPriceTak_Product())){
            // Integer division truncates before subtracting, so the shown percent rounds up. For
            // example, a last price of 6667 and a unit price of 10000 give 6667*100/10000 = 66,
            // which shows 34. A last price of 7500 gives 75, which shows 25.
            // Last*100 is taken as a long so that a large price cannot overflow.
            Darsad_Takhfif = (int) (100 - (Integer.parseInt(data_model_product.getLast_price_Product())*100L /Integer.parseInt(data_model_product.getPriceTak_Product())));
            holder.Layout_Darsad_Takhfif_Namaye_Koli_2.setVisibility(View.VISIBLE);
            holder.TV_Darsad_Takhfif_Namaye_Koli_2.setText(String.valueOf(Darsad_Takhfif));
        }else {
            holder.Layout_Darsad_Takhfif_Namaye_Koli_2.setVisibility(View.GONE);
        }

        // The URL is the URL string resource, then the fixed path /sellers/Opitures/, then the
        // picture name. Picasso resizes the image to 300 by 300 pixels, shows the launcher icon
        // until it loads, and skips the fade-in.
        Picasso.with(context)
                .load(holder.itemView.getContext().getString(R.string.URL) + "/sellers/Opitures/"+data_model_product.getMainPicture_Product())
                .resize(300,300)
                .placeholder(R.mipmap.ic_launcher)
                .noFade()
                .into(holder.image_Product_Namay_Koli_Product);

        // A unit price string of at most one character, such as "0" or an empty string, takes the
        // else branch, which hides the cart controls and prices; "25000" has five characters and
        // shows them.
        if (data_model_product.getPriceTak_Product().length()> 1 ) {
            holder.text_PriceTak_Product.setVisibility(View.VISIBLE);
            holder.text_Last_price_Product.setVisibility(View.VISIBLE);
            // A product already in the cart shows the plus and minus controls instead of the add
            // button; a count of 0 shows the add button.
            if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())>0) {
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
                holder.Layout_But_Incer_Decer.setVisibility(View.VISIBLE);
            }else {
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.VISIBLE);
                holder.Layout_But_Incer_Decer.setVisibility(View.GONE);
            }
            // These checks run in order, so an inactive sale overrides every stock state. A stock
            // of 0 or -1 only relabels the button with the buttom_zard background, and -2 hides
            // it. Any other stock gets the layout's label and background back.
            if (!data_model_product.isAvtive_sale()) {
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setText("فروش غیر فعال");
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setBackground(context.getResources().getDrawable(R.drawable.buttom_zard));
            } else if (data_model_product.getNum_mojud_Product() == 0)  {
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setText("ناموجود");
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setBackground(context.getResources().getDrawable(R.drawable.buttom_zard));
            }else if (data_model_product.getNum_mojud_Product()==-1){
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setText("بزودی");
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setBackground(context.getResources().getDrawable(R.drawable.buttom_zard));
            }else if (data_model_product.getNum_mojud_Product()==-2){
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
            }else {
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setText("افزودن به سبد خرید");
                holder.but_Ezafe_Kardan_be_Khrid_Koli.setBackground(holder.Background_Ezafe_Kardan);
            }
            // Listeners are set again on each bind so they capture this row's current product,
            // holder and database instance instead of those of the item the recycled view showed
            // before.
            holder.but_Ezafe_Kardan_be_Khrid_Koli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cart changes only when stock is positive and the sale is active,
                    // matching the label branches above. A stock of 0, -1 or -2, or an inactive
                    // sale, reaches checkSabad with the cart unchanged.
                    if (data_model_product.getNum_mojud_Product()>0 & data_model_product.isAvtive_sale() == true) {
                        boolean add_yes = db.Ezafe_Kaeran_Product_Be_Sabad_Kharid(data_model_product.getId_Product(), data_model_product.getAdmins_id_Product(), data_model_product.getName_Seller_Product(), data_model_product.getLast_price_Product(), data_model_product.getPriceTak_Product());
                        //setting number text
                        holder.text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));
                        // The count text is refreshed before add_yes is checked, so it shows the
                        // database count even when the add fails. Only a successful add swaps the
                        // add button for the plus and minus controls.
                        if (add_yes) {
                            Toast.makeText(context, "محصول به سبد خرید اضافه شد", Toast.LENGTH_SHORT).show();
                            holder.but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
                            holder.Layout_But_Incer_Decer.setVisibility(View.VISIBLE);


                        }
                    }
                    ((MyAdapterCallBack) context).checkSabad();
                }
            });
            // checkSabad is called both before the stock check and after it, whichever branch
            // runs.
            holder.but_Incr_Tedad_Khrid_Koli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyAdapterCallBack) context).checkSabad();
                    // Increments only while the cart count is below stock. With stock 3 and a
                    // count of 3, the toast names the limit of 3 and the count stays. With stock 0
                    // or below, any count of 1 or more lands on the toast.
                    if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product()) < data_model_product.getNum_mojud_Product()) {
                        db.Incer_Tedade_Product_to_Sabad_Kharid(data_model_product.getId_Product(), data_model_product.getName_Seller_Product());
                        holder.text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));
                    } else {
                        Toast.makeText(context, "بیشتر از " + data_model_product.getNum_mojud_Product() + " عدد موجود نیست", Toast.LENGTH_SHORT).show();
                    }
                    ((MyAdapterCallBack) context).checkSabad();
                }
            });
            holder.but_Decer_Tedad_Khrid_Koli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count above 1 is decremented, so 2 becomes 1. A count of 1 or less deletes
                    // the product from the cart instead, and only a successful delete swaps back
                    // to the add button.
                    if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product()) > 1) {
                        db.Decer_Tedade_Product_to_Sabad_Kharid(data_model_product.getId_Product(), data_model_product.getName_Seller_Product());
                        holder.text_Tedad_Khrid_Koli.setText(String.valueOf(db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product())));
                    } else if (db.get_Tedade_Product_Yek_id_Sabad_Kharid(data_model_product.getId_Product()) < 2) {
                        boolean Del_Boll = db.Del_Product_Az_Sabad_Kharid(data_model_product.getId_Product(), data_model_product.getName_Seller_Product());
                        if (Del_Boll) {
                            Toast.makeText(context, "محصول از سبد خرید حذف شد", Toast.LENGTH_SHORT).show();
                            holder.but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.VISIBLE);
                            holder.Layout_But_Incer_Decer.setVisibility(View.GONE);
                        }
                    }
                    ((MyAdapterCallBack) context).checkSabad();
                }
            });
        }else {
            // This runs after the wholesale check above, so GONE here wins even when that check
            // made Layout_PriceOmde visible. No click listeners are set in this branch.
            holder.but_Ezafe_Kardan_be_Khrid_Koli.setVisibility(View.GONE);
            holder.Layout_But_Incer_Decer.setVisibility(View.GONE);
            holder.text_PriceTak_Product.setVisibility(View.GONE);
            holder.text_Last_price_Product.setVisibility(View.GONE);
            holder.Layout_PriceOmde.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on every call, so data must be non-null.
        return data.size();
    }


    /**
     * Finds every child view once when a row is inflated, so binding only sets values. As an inner
     * class it reads the adapter's data, context and Mode_Seller_or_Binalood directly.
     */
    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView image_Product_Namay_Koli_Product ,Khat_Khordegi_PriceTak ;
        TextView texe_Product_Namay_Koli_Product ;
        TextView text_PriceTak_Product;
        TextView text_Last_price_Product;
        TextView text_Tedad_Khrid_Koli;
        TextView text_MinOmdeOrder_Product;
        TextView text_PriceOmde_Product;
        TextView text_Name_Froshgah;
        TextView TV_Darsad_Takhfif_Namaye_Koli_2,TV_count_comment_product,TV_count_seen_product;
        Button but_Ezafe_Kardan_be_Khrid_Koli,but_Incr_Tedad_Khrid_Koli,but_Decer_Tedad_Khrid_Koli;
        View Layout_PriceOmde,Layout_But_Incer_Decer,Layout_Namaye_Kolo_2_Gheymat_BaTakhfif,Layout_Darsad_Takhfif_Namaye_Koli_2;
        LinearLayout Lin_count_seen_product,Lin_count_comment_product;
        Drawable Background_Ezafe_Kardan;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            // The holder handles clicks on the whole row, registered once per holder rather than
            // on every bind.
            itemView.setOnClickListener(this);
            image_Product_Namay_Koli_Product = itemView.findViewById(R.id.image_Product_Namay_Koli_Product);
            Khat_Khordegi_PriceTak = itemView.findViewById(R.id.Khat_Khordegi_PriceTak);
            texe_Product_Namay_Koli_Product = itemView.findViewById(R.id.texe_Product_Namay_Koli_Product);
            text_PriceTak_Product = itemView.findViewById(R.id.text_PriceTak_Product);
            text_Last_price_Product = itemView.findViewById(R.id.text_Last_price_Product);
            text_MinOmdeOrder_Product = itemView.findViewById(R.id.text_MinOmdeOrder_Product);
            text_PriceOmde_Product = itemView.findViewById(R.id.text_PriceOmde_Product);
            text_Tedad_Khrid_Koli = itemView.findViewById(R.id.text_Tedad_Khrid_Koli);
            text_Name_Froshgah = itemView.findViewById(R.id.text_Name_Froshgah);
            TV_Darsad_Takhfif_Namaye_Koli_2 = itemView.findViewById(R.id.TV_Darsad_Takhfif_Namaye_Koli_2);
            TV_count_comment_product = itemView.findViewById(R.id.TV_count_comment_product);
            TV_count_seen_product = itemView.findViewById(R.id.TV_count_seen_product);

            // Read before any bind changes it, so the background captured below is the inflated
            // one.
            but_Ezafe_Kardan_be_Khrid_Koli = itemView.findViewById(R.id.but_Ezafe_Kardan_be_Khrid_Koli);
            // the layout's background, for rows recycled from an unavailable product
            Background_Ezafe_Kardan = but_Ezafe_Kardan_be_Khrid_Koli.getBackground();
            but_Incr_Tedad_Khrid_Koli = itemView.findViewById(R.id.but_Incr_Tedada_Khrid_Koli);
            but_Decer_Tedad_Khrid_Koli = itemView.findViewById(R.id.but_Decer_Tedad_Khrid_Koli);


            Layout_PriceOmde = itemView.findViewById(R.id.Layout_PriceOmde);
            Layout_But_Incer_Decer = itemView.findViewById(R.id.Layout_But_Incer_Decer);
            Layout_Namaye_Kolo_2_Gheymat_BaTakhfif = itemView.findViewById(R.id.Layout_Namaye_Kolo_2_Gheymat_BaTakhfif);
            Layout_Darsad_Takhfif_Namaye_Koli_2 = itemView.findViewById(R.id.Layout_Darsad_Takhfif_Namaye_Koli_2);
            Lin_count_seen_product = itemView.findViewById(R.id.Lin_count_seen_product);
            Lin_count_comment_product = itemView.findViewById(R.id.Lin_count_comment_product);
        }

        @Override
        public void onClick(View v) {

            // The position is taken at click time, so the product opened matches the row's current
            // place in data rather than the position it was bound at.
            Data_model_product data_value = data.get(getAdapterPosition());
            // ProductActivity is started from the adapter's context and receives the product id
            // under "Id_Product" and the mode under "Mode_Seller_or_Binalood".
            Intent intent = new Intent(context,ProductActivity.class);
            intent.putExtra("Id_Product",data_value.getId_Product());
            intent.putExtra("Mode_Seller_or_Binalood",Mode_Seller_or_Binalood);
            context.startActivity(intent);

        }
    }
}
