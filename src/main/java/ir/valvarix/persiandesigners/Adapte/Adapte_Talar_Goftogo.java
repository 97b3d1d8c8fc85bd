/*
 * Shows forum comments in a RecyclerView, each row with author, date, text and like and dislike
 * counts, and sends the user's like or dislike vote for a comment to a server. onCreateViewHolder
 * inflates a row, and viewholder finds its views once. onBindViewHolder copies one model's fields
 * into those views, picks the vote icons from the stored vote, and installs two click handlers. A
 * click posts the user id, comment id and vote through a Volley queue held by the adapter. The
 * handler then applies the server's reply to the icons, the counts and the model, so a later
 * rebind shows the same state.
 */
package ir.valvarix.persiandesigners.Adapte;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.valvarix.persiandesigners.Data_Model.Data_model_Talar_Gofogo;
import ir.valvarix.persiandesigners.R;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the context used to inflate rows, show toasts and dialogs, and build the request queue.
 * The list is kept by reference and read by position.
 */
public class Adapte_Talar_Goftogo extends RecyclerView.Adapter<Adapte_Talar_Goftogo.viewholder> {
    Context context;
    List<Data_model_Talar_Gofogo> data;
    RequestQueue requestQueue;

    public Adapte_Talar_Goftogo(Context context , List<Data_model_Talar_Gofogo> data){this.context=context;this.data=data;}

    @NonNull
    @Override
    public Adapte_Talar_Goftogo.viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's size params resolve against it.
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_talar_gofogo,parent,false);
        return new Adapte_Talar_Goftogo.viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Adapte_Talar_Goftogo.viewholder holder, final int position) {
        // The listeners below capture this model object, not the position, so a click acts on the
        // comment bound here and writes its new vote and counts back into it.
        final Data_model_Talar_Gofogo data_model_talar_gofogo =data.get(position);
        holder.TV_Famil_Talar.setText(data_model_talar_gofogo.getFamil());
        holder.TV_Date_Talar.setText(data_model_talar_gofogo.getDates());
        holder.TV_comment_Talar.setText(data_model_talar_gofogo.getComment());
        holder.TV_Count_Like_Talar.setText(data_model_talar_gofogo.getCount_Like());
        holder.TV_Count_DisLike.setText(data_model_talar_gofogo.getCount_DisLike());

        // The stored vote picks the icons: "plus" fills like, "min" fills dislike, and any other
        // value, including the "null" string stored after a deletion, shows both faded. Every
        // branch sets both icons because a recycled holder may still show the previous row's
        // icons.
        if (data_model_talar_gofogo.getWhat_Like_User().equals("plus")){
            holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like);
            holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
        }else if (data_model_talar_gofogo.getWhat_Like_User().equals("min")){
            holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like);
            holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
        }else {
            holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
            holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
        }
        holder.Layout_like_talar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of "0" counts as not signed in: only a toast appears and no request is
                // sent.
                if (data_model_talar_gofogo.getUser_Id().equals("0")){
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                }else {
                    // The dialog can't be cancelled by the user. The success and error listeners
                    // both dismiss it, so it closes whichever way the request ends.
                    final ProgressDialog pDialog = new ProgressDialog(context);
                    pDialog.setMessage("در حال ارسال اطلاعات");
                    pDialog.setCancelable(false);
                    pDialog.show();
                    // The base address comes from the URL string resource. The f query parameter
                    // selects the same action that the dislike handler uses; only the What_Vote
                    // value differs.
                    String url = holder.itemView.getContext().getString(R.string.URL)+"/Sample_Get_Talar_Goftogo.php?f=Sabt_Ray";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    pDialog.dismiss();
                                    try {
                                        // The reply must be a JSON array of objects with Result,
                                        // Count_Like and Count_DisLike. Anything that fails to
                                        // parse throws JSONException into the catch below, and the
                                        // loop stops at that point.
                                        JSONArray jsonarray = new JSONArray(response);
                                        Log.i("Get_Sabt_Ray", "onResponse: "+response);
                                        // Elements are applied in order, so with several elements
                                        // the last one's counts stay on screen. An empty array
                                        // changes nothing.
                                        for (int i = 0; i < jsonarray.length(); i++) {
                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            // UpDate and INSERT are handled alike and leave the
                                            // like active. Delete fades both icons and stores
                                            // "null". A Result matching none of the three leaves
                                            // the icons and stored vote as they were, but the
                                            // counts below are still applied.
                                            if (jsonobject.getString("Result").equals("UpDate")){
                                                Toast.makeText(context, "با موفقیت ویرایش شد", Toast.LENGTH_LONG).show();
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like);
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("plus");
                                            }
                                            if (jsonobject.getString("Result").equals("INSERT")){
                                                Toast.makeText(context, "با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like);
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("plus");
                                            }
                                            if (jsonobject.getString("Result").equals("Delete")){
                                                Toast.makeText(context, "رای شما با موفقیت حذف شد", Toast.LENGTH_LONG).show();
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("null");
                                            }
                                            // The counts are shown exactly as returned, not
                                            // adjusted locally. Writing them into the model keeps
                                            // them when the row is rebound.
                                            holder.TV_Count_Like_Talar.setText(jsonobject.getString("Count_Like"));
                                            holder.TV_Count_DisLike.setText(jsonobject.getString("Count_DisLike"));
                                            data_model_talar_gofogo.putCount_Like(jsonobject.getString("Count_Like"));
                                            data_model_talar_gofogo.putCount_DisLike(jsonobject.getString("Count_DisLike"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // The exception's text goes in front of the failure
                                        // message in the toast.
                                        Toast.makeText(context, e+"ثبت نظر با شکست مواجه شد", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            // Volley reports network failures and non-2xx HTTP statuses here.
                            // getMessage can be null, and string concatenation then shows "null".
                            Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Volley sends this map as a form-encoded POST body. Hashtable rejects
                            // null values, so both ids must be non-null or building the map
                            // throws.
                            Map<String, String> params = new Hashtable<String, String>();
                            params.put("User_Id", data_model_talar_gofogo.getUser_Id());
                            params.put("Id_comment", data_model_talar_gofogo.getId_comment());
                            // "plus" marks a like. The dislike handler sends "min" with otherwise
                            // identical parameters.
                            params.put("What_Vote", "plus");
                            return params;
                        }
                    };
                    // One queue, built from the context on the first click, serves every vote.
                    if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                    requestQueue.add(stringRequest);
                }
            }
        });
        holder.Layout_dis_like_talar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Click Lini", Toast.LENGTH_LONG).show();
            }
        });
        // Mirrors the like handler with the roles swapped. It sends "min", and on UpDate or INSERT
        // it fills the dislike icon, fades the like icon and stores "min". Delete fades both icons
        // and stores "null", as before.
        holder.Layout_dis_like_talar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data_model_talar_gofogo.getUser_Id().equals("0")){
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                }else {
                    final ProgressDialog pDialog = new ProgressDialog(context);
                    pDialog.setMessage("در حال ارسال اطلاعات");
                    pDialog.setCancelable(false);
                    pDialog.show();
                    String url = holder.itemView.getContext().getString(R.string.URL)+"/Sample_Get_Talar_Goftogo.php?f=Sabt_Ray";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    pDialog.dismiss();
                                    try {

                                        // Same reply format as for a like. The counts for both
                                        // kinds of vote are overwritten, because changing a vote
                                        // can change both.
                                        JSONArray jsonarray = new JSONArray(response);
                                        Log.i("Get_Sabt_Ray", "onResponse: "+response);
                                        for (int i = 0; i < jsonarray.length(); i++) {
                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            if (jsonobject.getString("Result").equals("UpDate")){
                                                Toast.makeText(context, "با موفقیت ویرایش شد", Toast.LENGTH_LONG).show();
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like);
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("min");
                                            }
                                            if (jsonobject.getString("Result").equals("INSERT")){
                                                Toast.makeText(context, "با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like);
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("min");
                                            }
                                            if (jsonobject.getString("Result").equals("Delete")){
                                                Toast.makeText(context, "رای شما با موفقیت حذف شد", Toast.LENGTH_LONG).show();
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("null");
                                            }
                                            holder.TV_Count_Like_Talar.setText(jsonobject.getString("Count_Like"));
                                            holder.TV_Count_DisLike.setText(jsonobject.getString("Count_DisLike"));
                                            data_model_talar_gofogo.putCount_Like(jsonobject.getString("Count_Like"));
                                            data_model_talar_gofogo.putCount_DisLike(jsonobject.getString("Count_DisLike"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, e+"ثبت نظر با شکست مواجه شد", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new Hashtable<String, String>();
                            params.put("User_Id", data_model_talar_gofogo.getUser_Id());
                            params.put("Id_comment", data_model_talar_gofogo.getId_comment());
                            params.put("What_Vote", "min");
                            return params;
                        }
                    };
                    // Whichever handler runs first creates the queue, and every later vote from
                    // any row reuses it.
                    if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                    requestQueue.add(stringRequest);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size. Votes change only the fields of existing
        // items, never the list's length.
        return data.size();
    }

    /**
     * Finds each row's views once, when the holder is created, so binding only sets their values
     * and listeners.
     */
    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView TV_Famil_Talar,TV_Date_Talar,TV_comment_Talar,TV_Count_Like_Talar,TV_Count_DisLike;
        ImageView Imv_Like_Talar,ImV_DisLike_Talar;
        LinearLayout Layout_like_talar,Layout_dis_like_talar;
        public viewholder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            TV_Famil_Talar=itemView.findViewById(R.id.TV_Famil_Talar);
            TV_Date_Talar=itemView.findViewById(R.id.TV_Date_Talar);
            TV_comment_Talar=itemView.findViewById(R.id.TV_comment_Talar);
            TV_Count_Like_Talar=itemView.findViewById(R.id.TV_Count_Like_Talar);
            TV_Count_DisLike=itemView.findViewById(R.id.TV_Count_DisLike);
            Layout_dis_like_talar=itemView.findViewById(R.id.Layout_dis_like_talar);
            Layout_like_talar=itemView.findViewById(R.id.Layout_like_talar);
            ImV_DisLike_Talar=itemView.findViewById(R.id.ImV_DisLike_Talar);
            Imv_Like_Talar=itemView.findViewById(R.id.Imv_Like_Talar);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
