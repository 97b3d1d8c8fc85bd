/*
 * Keeps a shopping cart in a local SQLite table, one row per added product with its purchase
 * count, seller id, seller name and two prices stored as text. Each writer opens the database,
 * runs one statement and closes it. Each reader runs a query and returns a count, a value, a
 * bracketed list or a text total, or shows a Toast and falls back to 0, false or a string when a
 * step throws. Every method overwrites the shared query field before using it. The invoice totals
 * build on each other: the payable sum is the plain total minus the discount total, both filtered
 * by seller name.
 */
package ir.valvarix.persiandesigners;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import ir.valvarix.persiandesigners.Data_Model.Data_model_product;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseManager extends SQLiteOpenHelper
{
   Context context;
   /**
    * Shared by all methods and overwritten by each one, so it only ever holds the last statement
    * built.
    */
   String query;

    public DatabaseManager(Context context)
    {
        // Raising the version number from 3 makes SQLiteOpenHelper call onUpgrade on the next
        // open.
        super(context, "MyDatabase", null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The readers fetch columns by position in this order: 0 id, 1 purchase count, 2 product
        // id, 3 seller id, 4 seller name, 5 last price, 6 unit price. Inserting or reordering
        // columns shifts every getInt and getString index used below.
        query =  "CREATE TABLE tbl_Product (     id                  INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "    Tedade_Kharid_Shode INTEGER,"+
                "    id_product          INTEGER, "+
                "    id_Admin            INTEGER, "+
                "    Name_Admin          CHAR,"+
                "    Last_price          CHAR, "+
                "    PriceTak            CHAR "+
                ");"
        ;
      db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      // Any version change drops the table and recreates it empty, so cart contents are lost on a
      // schema bump.
      db.execSQL("DROP TABLE IF EXISTS tbl_Product ");
      onCreate(db);
    }

    //********************* اضافه کردن محصول به سبد خرید ******************************

    public boolean Ezafe_Kaeran_Product_Be_Sabad_Kharid(int Id_Product, int Id_Admin, String name_Admin, String last_price, String priceTak){
        try {
            // New rows start with a count of 1, and the five placeholders carry the product id,
            // seller id, seller name and both prices. Adding the same product twice creates two
            // rows. The update and delete methods that match on id_product then act on all of
            // those rows, while lookups read only the first.
            query = "INSERT INTO tbl_Product (Tedade_Kharid_Shode ,id_product, id_Admin, Name_Admin, Last_price, PriceTak) VALUES (" +
                    "1,?,?,?,?,?)" ;
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query, new Object[]{Id_Product, Id_Admin, String.valueOf(name_Admin), last_price, priceTak});
            db.close();

            return true;
        }catch (Exception e){
            // Failures show a Toast with the exception text and return false instead of throwing,
            // so callers must check the result.
            Toast.makeText(context,e+ "خطای اضافه کردن محصول به سبد خرید",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //********************* افزایش تعداد محصول در سبد خرید ******************************

    public boolean Incer_Tedade_Product_to_Sabad_Kharid(int Id_Product, String name_Admin){
        try {
            query = " UPDATE tbl_Product SET Tedade_Kharid_Shode = Tedade_Kharid_Shode+1 WHERE id_product ="+String.valueOf(Id_Product);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();

            return true;
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای افزایش تعداد محصول سبد خرید",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //********************* کم کردن تعداد محصول در سبد خرید ******************************

    public boolean Decer_Tedade_Product_to_Sabad_Kharid(int Id_Product, String name_Admin){
        try {
            // A row brought down to 0 stays in the table. It still counts as a cart row, adds 0 to
            // the plain total and is skipped by the discount query.
            query = " UPDATE tbl_Product SET Tedade_Kharid_Shode = Tedade_Kharid_Shode-1 WHERE id_product ="+String.valueOf(Id_Product);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();

            return true;
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای کم کردن تعداد محصول از سبد خرید",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //********************* حذف یک محصول در سبد خرید ******************************

    public boolean Del_Product_Az_Sabad_Kharid(int Id_Product, String name_Admin){
        try {
            // Removes every row for that product whatever its count.
            query = "DELETE FROM tbl_Product WHERE id_product = "+String.valueOf(Id_Product);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();

            return true;
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای حذف محصول از سبد خرید",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //********************* دریافت تعداد خرید یک محصول در سبد خرید ******************************

    public int get_Tedade_Product_Yek_id_Sabad_Kharid(int Id_Product){
        try {
            query = "SELECT * FROM tbl_Product WHERE id_product = "+String.valueOf(Id_Product);
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            // Column 1 is the purchase count of the first matching row. A product that is absent
            // and one decremented to zero both return 0.
            if (cursor.moveToFirst()){
                int tedad = cursor.getInt(1);
                cursor.close();
                return tedad;
            }
            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای دریافت تعداد محصولات یک فروشگاه",Toast.LENGTH_LONG).show();
            return 0;
        }
        return 0;
    }

    //********************* دریافت تعداد کل محصولات سبد خرید ******************************

    public int get_Tedade_Kole_Product_Sabad_Kharid(){
        try {
            query = "SELECT * FROM tbl_Product ";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            // Counts rows, not purchased units: two products with counts 3 and 1 give 2.
            int tedad = cursor.equals(null) ? 0 : cursor.getCount();
            cursor.close();
            return tedad;

        }catch (Exception e){
            // Unlike the other readers, a failure here returns 0 without a Toast.
            return 0;
        }
    }

    //********************* دریافت تعداد فروشگاه های سبد خرید ******************************

    public int get_Tedade_Seller_in_Sabad_Kharid(){
        try {
            // Counts distinct seller ids: rows for sellers 4, 4 and 9 give 2.
            query = "SELECT COUNT(DISTINCT id_Admin) AS tedat FROM tbl_Product";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()){
                int tedad = cursor.getInt(0);
                cursor.close();
                return tedad;
            }
            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای خاندن تعداد فروشندگان سبد خرید",Toast.LENGTH_LONG).show();
            return 0;
        }

        return 0;
    }

    //********************* دریافت نام فروشگاه ها در سبد خرید ******************************

    public String get_Name_Seller_in_Sabad_Kharid(int id){
        Cursor cursor = null;
        try {
            // The query has no ORDER BY, so the position taken below follows whatever order SQLite
            // returns the distinct names in.
            query = "SELECT DISTINCT Name_Admin FROM tbl_Product";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()){
                // The id argument is a zero-based position among the distinct names; with two
                // sellers, 0 and 1 are valid. Any other value leaves the cursor off the rows,
                // getString throws, and the catch returns the empty string.
                cursor.moveToPosition(id);
                String name = cursor.getString(0);
                cursor.close();
                return name;
            }
            cursor.close();
        }catch (Exception e){
            if (cursor != null) cursor.close();
            Toast.makeText(context,e+ "خطای خاندن نام فروشگاه سبد خرید",Toast.LENGTH_LONG).show();
            return "";
        }

        return "";
    }


    //********************* دریافت تعداد محصولات در سبد خرید یک فروشنده ******************************

    public int get_Tedade_Product_yak_seller_Sabad_Kharid(String name_Admin){
        try {
            query = "SELECT *  FROM tbl_Product  WHERE Name_Admin = ?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name_Admin)});

            if (cursor.moveToFirst()){
                // Counts all rows with this seller name; an unknown name falls through to 0.
                int tedad = cursor.getCount();
                cursor.close();
                return tedad;
            }
            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای خاندن تعداد محصولات یک فروشنده سبد خرید",Toast.LENGTH_LONG).show();
            return 0;
        }
        return 0;
    }

    //********************* بایند کردن نام فروشنده به ایدی او ******************************

    public int get_Bind_NameAdmin_To_IdAdmin(String name_Admin){
        try {
            query = "SELECT *  FROM tbl_Product  WHERE Name_Admin = ?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name_Admin)});

            if (cursor.moveToFirst()){
                // Column 3 is the seller id, taken from the first row with this name, or 0 when no
                // row matches.
                int id_Admin = cursor.getInt(3);
                cursor.close();
                return id_Admin;
            }
            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای بایند کردن سبد خرید",Toast.LENGTH_LONG).show();
            return 0;
        }
        return 0;
    }

    //********************* دریافت ایدی محصولات یک فروشنده ******************************

    public String get_idProducr_yek_Admin_Name(String name_Admin){
        // The array length comes from a separate count query run first, so both queries must see
        // the same rows for positions 0 to n-1 to be readable. The result is Arrays.toString
        // output: product ids 12 and 15 give "[12, 15]", and a seller with no rows gives "[]".
        int arr_id[] = new int[get_Tedade_Product_yak_seller_Sabad_Kharid(name_Admin)];
        Cursor cursor = null;
        try
        {
            query = "SELECT * FROM tbl_Product WHERE Name_Admin = ?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(name_Admin)});

            for (int i = 0; i < arr_id.length; i++){
                // Column 2 is the product id.
                cursor.moveToPosition(i);arr_id[i] = cursor.getInt(2);
            }
            cursor.close();
            return Arrays.toString(arr_id);
        }catch (Exception e){
            if (cursor != null) cursor.close();
            Toast.makeText(context,e+ "خطای خاندن تعداد ای دی محصولات یک فروشنده",Toast.LENGTH_LONG).show();
            return "";
        }

    }

    //********************* دریافت تعداد خرید هر محصول یک فروشنده ******************************

    public String get_cont_Producr_yek_Admin_Name(String name_Admin){
        // Same shape as the id list but reads column 1, so counts 2 and 1 give "[2, 1]". Entries
        // line up with the id list only while SQLite returns both identical queries in the same
        // order.
        int arr_cont[] = new int[get_Tedade_Product_yak_seller_Sabad_Kharid(name_Admin)];
        Cursor cursor = null;
        try
        {
            query = "SELECT * FROM tbl_Product WHERE Name_Admin = ?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(name_Admin)});

            for (int i = 0; i < arr_cont.length; i++){
                cursor.moveToPosition(i);arr_cont[i] = cursor.getInt(1);
            }
            cursor.close();
            return Arrays.toString(arr_cont);
        }catch (Exception e){
            if (cursor != null) cursor.close();
            Toast.makeText(context,e+ "خطای خاندن تعداد محصولات یک فروشنده",Toast.LENGTH_LONG).show();
            return "";
        }

    }

    //********************* بروز رسانی قیمت محصولات ******************************

    public boolean UpData_Last_price_PriceTak(int Id_Product, String last_price, String priceTak){
        try {
            // Prices are bound as text to the CHAR columns, which the invoice totals later read
            // back with Integer.parseInt.
            query = " UPDATE tbl_Product SET Last_price = ? , PriceTak = ? WHERE id_product ="+String.valueOf(Id_Product);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query, new Object[]{last_price, priceTak});
            db.close();

            return true;
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای بروز رسانی قیمت محصولات",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //********************* جمع فاکتور بدون تخفیف ******************************

    public String get_Jame_Faktor_BedoneTakhfif(String name_Admin) {
        Cursor cursor = null;
        try {
            query = "SELECT * FROM tbl_Product WHERE Name_Admin = ?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(name_Admin)});
            int jam = 0;
            if (cursor.moveToFirst()){do {
                // Sums unit price (column 6) times count (column 1): unit prices "5000" and "3000"
                // with counts 2 and 1 give 13000. A price that is not a whole number makes
                // parseInt throw, and the method then returns its error text instead of a number.
                jam += Integer.parseInt(cursor.getString(6)) * cursor.getInt(1);
            } while (cursor.moveToNext());
            cursor.close();
            return  String.valueOf(jam);
            }
            cursor.close();
        }catch (Exception e){
            if (cursor != null) cursor.close();
            Toast.makeText(context,e+ "خطای جمع فاکتور بدون تخفیف",Toast.LENGTH_LONG).show();
            return "خطایی رخ داده";
        }
        // A seller with no rows gives "0".
        return "0";
    }

    //********************* جمع تخفیف ها ******************************

    public String get_Jame_Faktor_Takhfif(String name_Admin) {
        Cursor cursor = null;
        try {
            // Rows with a count of 0 or less are left out of the discount.
            query = "SELECT * FROM tbl_Product WHERE Name_Admin = ? AND Tedade_Kharid_Shode > 0 ";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(name_Admin)});
            int jam = 0 ;
            if (cursor.moveToFirst()){
                do {
                    int PriceTak = Integer.parseInt(cursor.getString(6));
                    int Last_price = Integer.parseInt(cursor.getString(5));

                    // A row contributes only when its last price is nonzero and below the unit
                    // price. For unit "5000", last "4000" and count 2 it adds 10000 - 8000 = 2000.
                    // A last price of 0, or one at or above the unit price, adds nothing.
                    if (Last_price != 0 && Last_price < PriceTak) {
                        jam += PriceTak * cursor.getInt(1) - Last_price * cursor.getInt(1);
                    }
                } while (cursor.moveToNext());
                cursor.close();
                return  String.valueOf(jam);
            }
            cursor.close();
        }catch (Exception e){
            if (cursor != null) cursor.close();
            Toast.makeText(context,e+ "خطای جمع تخفیف ها",Toast.LENGTH_LONG).show();
            return "خطایی رخ داده";
        }
        return "0";
    }

    //********************* جمع فاکتور قابل پرداخت ******************************

    public int get_Jame_Faktor_QabekPardakht(String name_Admin) {
        int j_bedone = 0;
        int j_takhfif = 0;

        try {
            // Both totals arrive as text. If either is the error message, parseInt throws and the
            // method shows a Toast and returns 0. Otherwise, for example, 13000 - 2000 gives
            // 11000.
            j_bedone = Integer.parseInt(get_Jame_Faktor_BedoneTakhfif(name_Admin));
            j_takhfif = Integer.parseInt(get_Jame_Faktor_Takhfif(name_Admin)) ;

        }catch (Exception e){
            Toast.makeText(context,e+ "خطای جمع فاکتور قبل پرداخت",Toast.LENGTH_LONG).show();
            return 0;
        }
            return j_bedone -j_takhfif;

    }

    //******************************* حذف همه محصولات مربوط به یک فروشنده  ***********************

    public boolean Del_Product_Yek_Admin_id(int id_Admin) {
        try {
            // Matches by seller id, while most readers filter by seller name;
            // get_Bind_NameAdmin_To_IdAdmin maps a name to the id this method needs.
            query = "DELETE FROM tbl_Product WHERE id_Admin = "+String.valueOf(id_Admin);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();

            return true;
        }catch (Exception e){
            Toast.makeText(context,e+ "خطای حذف محصولات یک فروشگاه",Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //********************* حذف محصولات حذف شده از دیتابیس اونلاین ******************************

    public String Del_Product_hazfshodeh_az_database(String name_Admin, ArrayList<Data_model_product> list) {
        // Deletes this seller's local rows whose product id is missing from the given list. For
        // example, local ids 7 and 9 with a list holding only 7 deletes the rows for 9. Both paths
        // return the empty string, so the result carries no information.
        int[] arr_id = new int[get_Tedade_Product_yak_seller_Sabad_Kharid(name_Admin)];
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            query = "SELECT * FROM tbl_Product WHERE Name_Admin = ?";
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{String.valueOf(name_Admin)});

            for (int i = 0; i < arr_id.length; i++)
            {
                cursor.moveToPosition(i);boolean isExists = false;

                int S_IdProdutc_Sqlite = cursor.getInt(2);
                // Finding a match does not end the scan, so a product id repeated in the list is
                // logged once per occurrence.
                for (int j = 0; list.size() > j; j++)
                {
                 if(list.get(j).getId_Product() == S_IdProdutc_Sqlite)
                 {
                     Log.i("Foun_Product",S_IdProdutc_Sqlite+" is found");
                     isExists = true;
                 }

                }
            if (!isExists)  {
                Log.i("Foun_Product",S_IdProdutc_Sqlite+" is not found");
            // SQLite column names ignore case, so id_Product matches id_product. The delete covers
            // rows of every seller with this product id, not only this seller's.
            query = "DELETE FROM tbl_Product WHERE id_Product = "+String.valueOf(S_IdProdutc_Sqlite);
            db.execSQL(query);
            }
            }
            cursor.close();
            db.close();
        }catch (Exception e){
            if (cursor != null) cursor.close();
            if (db != null) db.close();
            Toast.makeText(context,e+ "خطای خاندن تعداد ای دی محصولات یک فروشنده",Toast.LENGTH_LONG).show();
            return "";
        }
        return "";
    }

}
