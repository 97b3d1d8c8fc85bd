/*
 * RecyclerView adapter that shows one category row per list entry, with its name, item count and
 * an image loaded from the server. Rows are bound by position from the list given to the
 * constructor. A tap on a row opens the Category screen for that entry and passes along the mode
 * string the adapter was created with.
 */
package ir.valvarix.persiandesigners.Adapte;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.valvarix.persiandesigners.Activity.Category;
import ir.valvarix.persiandesigners.Data_Model.Data_model_dasteBandi;
import ir.valvarix.persiandesigners.R;

import java.util.List;

public class Adapte_DasteBandi extends RecyclerView.Adapter<Adapte_DasteBandi.viewholder> {
    Context context ;
    List<Data_model_dasteBandi> data;
    /**
     * Passed unchanged to every Category screen this adapter opens.
     */
    String Mode_Seller_or_Binalood ;
    public Adapte_DasteBandi(Context context, List<Data_model_dasteBandi> data,String Mode_Seller_or_Binalood) {
        this.context = context;
        this.data = data;
        this.Mode_Seller_or_Binalood = Mode_Seller_or_Binalood;
    }
    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dastebandi, parent, false);
        return new viewholder(view);
    }
    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        Data_model_dasteBandi model = data.get(position);
        holder.texe_dastebandi.setText(model.getTexe_dasteBanbi());
        // The count goes through String.valueOf because setText with an int would be read as a
        // string resource id.
        holder.TV_count_Category_adapter_dastebandi.setText(String.valueOf(model.getCount()));
        // The image name is appended straight after the URL resource and "sellers/Opitures/" with
        // no separator added; Picasso resizes the image to 100 by 100 pixels, shows the launcher
        // icon until it loads and skips the fade-in.
        Picasso.with(context)
                .load(holder.itemView.getContext().getString(R.string.URL)+"sellers/Opitures/"+model.getString_Image_dasteBanbi())
                .resize(100,100).placeholder(R.mipmap.ic_launcher).noFade()
                .into(holder.image_dastebandi);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView image_dastebandi ;
        TextView texe_dastebandi ;
        TextView TV_count_Category_adapter_dastebandi ;
        public viewholder(View itemView) {
            super(itemView);
            // Each holder is its own listener, set once, and the row is looked up at click time
            // because a recycled holder shows different rows over time.
            itemView.setOnClickListener(this);
            image_dastebandi = (ImageView)itemView.findViewById(R.id.image_dastebandi);
            texe_dastebandi = (TextView) itemView.findViewById(R.id.texe_dastebandi);
            TV_count_Category_adapter_dastebandi = (TextView) itemView.findViewById(R.id.TV_count_Category_adapter_dastebandi);
        }
        @Override
        public void onClick(View v) {
            Data_model_dasteBandi model=data.get(this.getAdapterPosition());
            // Text holding the category's admin id, id and the mode; it is only written to the
            // log, while the intent below carries the same values as separate extras.
            String Get_Json_Push =
                    ":\n" +
                    "[{\n" +
                    "    \"mod_Intent\": \"category\",\n" +
                    "    \"Admin_id\": "+model.getAdmin_id()+",\n" +
                    "    \"Id_Category\": "+model.getId()+",\n" +
                    "    \"Mode_Seller_or_Binalood\": \""+Mode_Seller_or_Binalood+"\"\n" +
                    "}]";
            Log.i("Get_Json_Push",Get_Json_Push);
            Intent intent = new Intent(context, Category.class);
            intent.putExtra("Id_Category",model.getId());
            intent.putExtra("Mode_Seller_or_Binalood",Mode_Seller_or_Binalood);
            intent.putExtra("Admin_id",model.getAdmin_id());
            intent.putExtra("name",model.getTexe_dasteBanbi());
            context.startActivity(intent);
        }
    }
}
