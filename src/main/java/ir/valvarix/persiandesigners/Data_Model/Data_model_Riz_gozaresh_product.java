/*
 * Holds four strings and two ints, filled by one constructor and read through getters, with no
 * setters. PriceTak_Product stays a string, while admins_id_Product and Count_Product are ints, so
 * callers must convert those two before construction.
 */
package ir.valvarix.persiandesigners.Data_Model;

public class Data_model_Riz_gozaresh_product {

    private String Name_Product;
    private String PriceTak_Product;
    private String MainPicture_Product;
    private int admins_id_Product;
    private String Name_Seller_Product;
    private int Count_Product;

    public Data_model_Riz_gozaresh_product(String name_Product, String priceTak_Product, String mainPicture_Product, int admins_id_Product, String name_Seller_Product, int count_Product) {
        // Fields whose names differ from their parameters only in letter case are assigned without
        // this., while admins_id_Product, whose parameter has the same name, needs it.
        Name_Product = name_Product;
        PriceTak_Product = priceTak_Product;
        MainPicture_Product = mainPicture_Product;
        this.admins_id_Product = admins_id_Product;
        Name_Seller_Product = name_Seller_Product;
        Count_Product = count_Product;
    }

    public String getName_Product() {
        return Name_Product;
    }

    public String getPriceTak_Product() {
        return PriceTak_Product;
    }

    public String getMainPicture_Product() {
        return MainPicture_Product;
    }

    public int getAdmins_id_Product() {
        return admins_id_Product;
    }

    public String getName_Seller_Product() {
        return Name_Seller_Product;
    }

    public int getCount_Product() {
        return Count_Product;
    }
}
