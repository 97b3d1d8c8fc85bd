/*
 * Shows a list of product comments, each row with the author's family name, date, comment text and
 * like and dislike counts, and lets the user vote on a comment. onBindViewHolder fills a row from
 * its Data_model_Talar_Gofogo, sets the two vote icons from the vote stored in that model, and
 * then attaches like and dislike click handlers. Each handler POSTs the vote to the server through
 * one Volley queue that the whole adapter shares. The JSON reply sets the row's icons and counts
 * and writes the vote and counts back into the same model object, so later rebinds show the new
 * state.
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

public class Adapte_Nazar_Product extends RecyclerView.Adapter<Adapte_Nazar_Product.viewholder> {
    Context context;
    List<Data_model_Talar_Gofogo> data;
    /**
     * Stays null until the first vote click in any row creates it; after that, every later vote
     * from every row goes through this same queue.
     */
    RequestQueue requestQueue;

    /**
     * Keeps the given list itself, not a copy, so getItemCount and onBindViewHolder always read
     * the caller's current list.
     */
    public Adapte_Nazar_Product(Context context, List<Data_model_Talar_Gofogo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Adapte_Nazar_Product.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.adapter_nazar_product, parent, false);
        return new Adapte_Nazar_Product.viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Adapte_Nazar_Product.viewholder holder, int position) {
        // Declared final so the click handlers below can capture it; each vote reply then updates
        // the model of this exact row.
        final Data_model_Talar_Gofogo data_model_talar_gofogo=data.get(position);
        holder.TV_Famil_Talar.setText(data_model_talar_gofogo.getFamil());
        holder.TV_Date_Talar.setText(data_model_talar_gofogo.getDates());
        holder.TV_comment_Talar.setText(data_model_talar_gofogo.getComment());
        holder.TV_Count_Like_Talar.setText(data_model_talar_gofogo.getCount_Like());
        holder.TV_Count_DisLike.setText(data_model_talar_gofogo.getCount_DisLike());



        // What_Like_User holds the user's vote on this comment. With "plus" the like icon is solid
        // and the dislike icon faded, with "min" it is the reverse, and any other value shows both
        // faded. That other case includes the string "null", which is stored after a vote is
        // deleted. The value must not be null, because equals is called on it.
        if (data_model_talar_gofogo.getWhat_Like_User().equals("plus")){
            holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like);
            holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);

        }else if (data_model_talar_gofogo.getWhat_Like_User().equals("min")){
            holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like);
            holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);

        }else{
            holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
            holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);

        }


        holder.Layout_like_talar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A User_Id of "0" in the row's model means the user has not registered. Only a
                // toast asking them to register is shown, and no request is sent.
                if (data_model_talar_gofogo.getUser_Id().equals("0")){
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                }else {
                    // The dialog cannot be cancelled, so it blocks the screen until Volley calls
                    // back. The success listener and the error listener both dismiss it, and any
                    // new way out of the request must dismiss it too.
                    final ProgressDialog pDialog = new ProgressDialog(context);
                    pDialog.setMessage("در حال ارسال اطلاعات");
                    pDialog.setCancelable(false);
                    pDialog.show();
                    // The base address comes from the R.string.URL resource. The like and dislike
                    // handlers both use this same endpoint and differ only in the What_Vote
                    // parameter.
                    String urlsend = holder.itemView.getContext().getString(R.string.URL) + "Pirani_Get_Coment_Product.php?f=Sabt_Ray";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, urlsend,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {


                                    // Dismissing before parsing means the dialog closes even when
                                    // the reply is not valid JSON and the catch below runs.
                                    pDialog.dismiss();
                                    try {
                                        // The reply must be a JSON array of objects that each
                                        // carry Result, Count_Like and Count_DisLike. A missing
                                        // key throws JSONException. Elements are handled in order,
                                        // so if there are several, the last one's counts are left
                                        // on screen and in the model.
                                        JSONArray jsonArray = new JSONArray(response);
                                        Log.i("Get_Sabt_Ray", "onResponse: " + response);
                                        for (int i = 0; i < jsonArray.length(); i++) {


                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            // "UpDate" and "INSERT" both leave a like in place, so
                                            // both set the like icon solid and store "plus". They
                                            // differ only in the toast, which says edited or
                                            // recorded.
                                            if (jsonObject.getString("Result").equals("UpDate")) {
                                                Toast.makeText(context, "با موفقیت ویرایش شد", Toast.LENGTH_LONG).show();
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like);
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("plus");

                                            }


                                            if (jsonObject.getString("Result").equals("INSERT")) {
                                                Toast.makeText(context, "با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like);
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("plus");

                                            }


                                            // "Delete" means the server removed the vote. Both
                                            // icons are faded and "null" is stored, which
                                            // onBindViewHolder shows as no vote.
                                            if (jsonObject.getString("Result").equals("Delete")) {
                                                Toast.makeText(context, "رای شما با موفقیت حذف شد", Toast.LENGTH_LONG).show();
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("null");

                                            }

                                            // The counts are taken from the server rather than
                                            // adjusted locally, so switching from dislike to like
                                            // updates both numbers correctly. The row's model keeps
                                            // them for when the row is bound again.
                                            holder.TV_Count_Like_Talar.setText(jsonObject.getString("Count_Like"));
                                            holder.TV_Count_DisLike.setText(jsonObject.getString("Count_DisLike"));
                                            data_model_talar_gofogo.putCount_Like(jsonObject.getString("Count_Like"));
                                            data_model_talar_gofogo.putCount_DisLike(jsonObject.getString("Count_DisLike"));


                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        Toast.makeText(context, e + "ثبت نظر با شکست موجه شد", Toast.LENGTH_LONG).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network or server error, the dialog closes, the error
                                    // message is shown in a toast, and the row and its model stay
                                    // as they were.
                                    pDialog.dismiss();
                                    Toast.makeText(context, "Erorr  " + error.getMessage(), Toast.LENGTH_LONG).show();

                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new Hashtable<String, String>();
                            params.put("User_Id", data_model_talar_gofogo.getUser_Id());
                            params.put("Id_comment", data_model_talar_gofogo.getId_comment());
                            // "plus" marks a like; the dislike handler sends "min" to the same
                            // endpoint.
                            params.put("What_Vote", "plus");


                            return params;
                        }
                    };
                    // The queue is created lazily with the adapter's context and kept in the
                    // field, so later clicks reuse it instead of starting a new queue.
                    if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                    requestQueue.add(stringRequest);

                }
            }
        });
        holder.Layout_dis_like_talar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.Layout_dis_like_talar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same register check as the like handler: a "0" User_Id only shows the toast.
                if (data_model_talar_gofogo.getUser_Id().equals("0")){
                    Toast.makeText(context, "لطفا جهت استفاده از این خدمت ثبت نام کنید", Toast.LENGTH_LONG).show();
                }else {
                    final ProgressDialog pDialog = new ProgressDialog(context);
                    // Showing progress dialog before making http request
                    pDialog.setMessage("در حال ارسال اطلاعات");
                    pDialog.setCancelable(false);
                    pDialog.show();
                    String urlsend = holder.itemView.getContext().getString(R.string.URL) + "Pirani_Get_Coment_Product.php?f=Sabt_Ray";
                    // Works like the like request: same endpoint, dialog and reply format. The
                    // differences are that it sends "min" and that a successful reply makes the
                    // dislike icon solid.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, urlsend,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {


                                    pDialog.dismiss();
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        Log.i("Get_Sabt_Ray", "onResponse: " + response);
                                        for (int i = 0; i < jsonArray.length(); i++) {


                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            // "UpDate" and "INSERT" both leave a dislike in place:
                                            // the dislike icon becomes solid, the like icon fades,
                                            // and "min" is stored.
                                            if (jsonObject.getString("Result").equals("UpDate")) {
                                                Toast.makeText(context, "با موفقیت ویرایش شد", Toast.LENGTH_LONG).show();
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like);
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("min");

                                            }


                                            if (jsonObject.getString("Result").equals("INSERT")) {
                                                Toast.makeText(context, "با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like);
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("min");

                                            }


                                            // After a deleted dislike, both icons fade and "null"
                                            // is stored, the same as after a deleted like.
                                            if (jsonObject.getString("Result").equals("Delete")) {
                                                Toast.makeText(context, "رای شما با موفقیت حذف شد", Toast.LENGTH_LONG).show();
                                                holder.ImV_DisLike_Talar.setBackgroundResource(R.drawable.dis_like_alfa);
                                                holder.Imv_Like_Talar.setBackgroundResource(R.drawable.like_alfa);
                                                data_model_talar_gofogo.putWhat_Like_User("null");

                                            }

                                            // As in the like reply, the counts come from the
                                            // server and are saved into the model for later
                                            // rebinds.
                                            holder.TV_Count_Like_Talar.setText(jsonObject.getString("Count_Like"));
                                            holder.TV_Count_DisLike.setText(jsonObject.getString("Count_DisLike"));
                                            data_model_talar_gofogo.putCount_Like(jsonObject.getString("Count_Like"));
                                            data_model_talar_gofogo.putCount_DisLike(jsonObject.getString("Count_DisLike"));


                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        Toast.makeText(context, e + "ثبت نظر با شکست موجه شد", Toast.LENGTH_LONG).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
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
                            // "min" is what tells the server this is a dislike.
                            params.put("What_Vote", "min");


                            return params;
                        }
                    };
                    if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                    requestQueue.add(stringRequest);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so the list must not be changed without
        // telling the adapter.
        return data.size();
    }


    /**
     * Holds the row's views, found once when the holder is created, so binding does not repeat
     * findViewById lookups.
     */
    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView TV_Famil_Talar;
        TextView TV_Date_Talar;
        TextView TV_comment_Talar;
        TextView TV_Count_Like_Talar;
        TextView TV_Count_DisLike;
        LinearLayout Layout_dis_like_talar;
        LinearLayout Layout_like_talar;
        ImageView ImV_DisLike_Talar;
        ImageView Imv_Like_Talar;

        public viewholder(View itemView) {
            super(itemView);
            // The row itself has a click listener with an empty onClick; votes are handled only by
            // the two layouts that onBindViewHolder wires up.
            itemView.setOnClickListener(this);
            TV_Famil_Talar = (TextView) itemView.findViewById(R.id.TV_Famil_Talar);
            TV_Date_Talar = (TextView) itemView.findViewById(R.id.TV_Date_Talar);
            TV_comment_Talar = (TextView) itemView.findViewById(R.id.TV_comment_Talar);
            TV_Count_Like_Talar = (TextView) itemView.findViewById(R.id.TV_Count_Like_Talar);
            TV_Count_DisLike = (TextView) itemView.findViewById(R.id.TV_Count_DisLike);
            Layout_dis_like_talar = (LinearLayout) itemView.findViewById(R.id.Layout_dis_like_talar);
            Layout_like_talar = (LinearLayout) itemView.findViewById(R.id.Layout_like_talar);
            ImV_DisLike_Talar = (ImageView) itemView.findViewById(R.id.ImV_DisLike_Talar);
            Imv_Like_Talar = (ImageView) itemView.findViewById(R.id.Imv_Like_Talar);


        }

        @Override
        public void onClick(View view) {

        }
    }
}
