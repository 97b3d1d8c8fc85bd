/*
 * Holds one product as twenty values: five ints, a boolean derived from a string flag, and strings
 * stored as given. The constructor takes every value at once, and most fields then get a getter
 * and setter pair. The two TV_count strings and Avtive_sale can only be read through methods, so
 * they keep their constructor values unless code in this package assigns the package-visible
 * Avtive_sale directly.
 */
package ir.valvarix.persiandesigners.Data_Model;

public class Data_model_product {

    /**
     * The int fields arrive already converted, and nothing here checks their ranges, so zero or
     * negative values are kept as passed.
     */
    private int Id_Product;
    private int Category_Product;
    private int Mojud_Product;
    private int Num_mojud_Product;
    private int MinOmdeOrder_Product;
    private String Name_Product;
    private String Code_Product;
    /**
     * PriceTak_Product through Buy_price_Product are plain strings, kept exactly as passed, so
     * comparing or summing them needs parsing by the caller.
     */
    private String PriceTak_Product;
    private String PriceOmde_Product;
    private String Tozih_Product;
    private String Vazn_Product;
    private String ZamaneAmadeErsam_Product;
    private String MainPicture_Product;
    private String Last_price_Product;
    private String Buy_price_Product;

    public String getTV_count_comment_product() {
        return TV_count_comment_product;
    }

    public String getTV_count_seen_product() {
        return TV_count_seen_product;
    }

    /**
     * These counts are text rather than numbers and have getters only, so they always show what
     * the constructor received.
     */
    private String TV_count_comment_product;
    private String TV_count_seen_product;

    public boolean isAvtive_sale() {
        return Avtive_sale;
    }

    /**
     * Package-private rather than private, so classes in this package can read or assign it
     * directly, bypassing isAvtive_sale.
     */
    boolean Avtive_sale;
    private int admins_id_Product;

    private String Name_Seller_Product;

    /**
     * Every field must be supplied in one call, and many adjacent parameters share a type. Swapped
     * int or String arguments still compile but land in the wrong fields.
     */
    public Data_model_product(int id_Product, int category_Product, int mojud_Product, int num_mojud_Product, int minOmdeOrder_Product, String name_Product, String code_Product, String priceTak_Product, String priceOmde_Product, String tozih_Product, String vazn_Product, String zamaneAmadeErsam_Product, String mainPicture_Product, String last_price_Product, String buy_price_Product, int admins_id_Product, String name_Seller_Product, String avtive_sale, String TV_count_comment_product, String TV_count_seen_product) {
        Id_Product = id_Product;
        Category_Product = category_Product;
        Mojud_Product = mojud_Product;
        Num_mojud_Product = num_mojud_Product;
        MinOmdeOrder_Product = minOmdeOrder_Product;
        Name_Product = name_Product;
        Code_Product = code_Product;
        PriceTak_Product = priceTak_Product;
        PriceOmde_Product = priceOmde_Product;
        Tozih_Product = tozih_Product;
        Vazn_Product = vazn_Product;
        ZamaneAmadeErsam_Product = zamaneAmadeErsam_Product;
        MainPicture_Product = mainPicture_Product;
        Last_price_Product = last_price_Product;
        Buy_price_Product = buy_price_Product;
        this.admins_id_Product = admins_id_Product;
        // Assignments whose parameter differs from the field only by letter case need no this.
        // prefix; the same-name ones before and after this line do.
        Name_Seller_Product = name_Seller_Product;
        this.TV_count_comment_product = TV_count_comment_product;
        this.TV_count_seen_product = TV_count_seen_product;
        // Only the exact string "1" turns the flag on, while "0", "true", " 1" or "" all give
        // false. A null argument throws NullPointerException here, so construction fails.
        if (avtive_sale.equals("1")) {
            Avtive_sale = true;
        } else {
            Avtive_sale = false;
        }
    }

    public int getId_Product() {
        return Id_Product;
    }

    /**
     * Each setter overwrites one field with no check, and none of them recomputes Avtive_sale,
     * which only the constructor derives.
     */
    public void setId_Product(int id_Product) {
        Id_Product = id_Product;
    }

    public int getCategory_Product() {
        return Category_Product;
    }

    public void setCategory_Product(int category_Product) {
        Category_Product = category_Product;
    }

    public int getMojud_Product() {
        return Mojud_Product;
    }

    public void setMojud_Product(int mojud_Product) {
        Mojud_Product = mojud_Product;
    }

    public int getNum_mojud_Product() {
        return Num_mojud_Product;
    }

    public void setNum_mojud_Product(int num_mojud_Product) {
        Num_mojud_Product = num_mojud_Product;
    }

    public int getMinOmdeOrder_Product() {
        return MinOmdeOrder_Product;
    }

    public void setMinOmdeOrder_Product(int minOmdeOrder_Product) {
        MinOmdeOrder_Product = minOmdeOrder_Product;
    }

    public String getName_Product() {
        return Name_Product;
    }

    public void setName_Product(String name_Product) {
        Name_Product = name_Product;
    }

    public String getCode_Product() {
        return Code_Product;
    }

    public void setCode_Product(String code_Product) {
        Code_Product = code_Product;
    }

    public String getPriceTak_Product() {
        return PriceTak_Product;
    }

    /**
     * Price setters take strings as well, so a value set here is stored verbatim and returned
     * unchanged by the matching getter.
     */
    public void setPriceTak_Product(String priceTak_Product) {
        PriceTak_Product = priceTak_Product;
    }

    public String getPriceOmde_Product() {
        return PriceOmde_Product;
    }

    public void setPriceOmde_Product(String priceOmde_Product) {
        PriceOmde_Product = priceOmde_Product;
    }

    public String getTozih_Product() {
        return Tozih_Product;
    }

    public void setTozih_Product(String tozih_Product) {
        Tozih_Product = tozih_Product;
    }

    public String getVazn_Product() {
        return Vazn_Product;
    }

    public void setVazn_Product(String vazn_Product) {
        Vazn_Product = vazn_Product;
    }

    public String getZamaneAmadeErsam_Product() {
        return ZamaneAmadeErsam_Product;
    }

    public void setZamaneAmadeErsam_Product(String zamaneAmadeErsam_Product) {
        ZamaneAmadeErsam_Product = zamaneAmadeErsam_Product;
    }

    public String getMainPicture_Product() {
        return MainPicture_Product;
    }

    public void setMainPicture_Product(String mainPicture_Product) {
        MainPicture_Product = mainPicture_Product;
    }

    public String getLast_price_Product() {
        return Last_price_Product;
    }

    public void setLast_price_Product(String last_price_Product) {
        Last_price_Product = last_price_Product;
    }

    public String getBuy_price_Product() {
        return Buy_price_Product;
    }

    public void setBuy_price_Product(String buy_price_Product) {
        Buy_price_Product = buy_price_Product;
    }

    public int getAdmins_id_Product() {
        return admins_id_Product;
    }

    public void setAdmins_id_Product(int admins_id_Product) {
        this.admins_id_Product = admins_id_Product;
    }

    public String getName_Seller_Product() {
        return Name_Seller_Product;
    }

    public void setName_Seller_Product(String name_Seller_Product) {
        Name_Seller_Product = name_Seller_Product;
    }
}
