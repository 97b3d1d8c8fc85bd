/*
 * Carries seven strings for one record, fixed at construction and read back through getters. No
 * setter exists, so changing a value means building a new object. Nothing is parsed or checked, so
 * number-like values such as total_price_factor stay text.
 */
package ir.valvarix.persiandesigners.Data_Model;

public class Data_model_Gozaresh_Sefaresh {

    private String code_rahgiri;
    private String total_price_factor;
    private String dates;
    private String statues_id;
    private String payment_method ;
    private String delivery_id;

    public String getName_Seller() {
        return Name_Seller;
    }

    private String Name_Seller;

    public String getCode_rahgiri() {
        return code_rahgiri;
    }

    public String getTotal_price_factor() {
        return total_price_factor;
    }

    public String getDates() {
        return dates;
    }

    public String getStatues_id() {
        return statues_id;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public Data_model_Gozaresh_Sefaresh(String code_rahgiri, String total_price_factor, String dates, String statues_id, String payment_method, String delivery_id, String name_Seller) {
        this.code_rahgiri = code_rahgiri;
        this.total_price_factor = total_price_factor;
        this.dates = dates;
        this.statues_id = statues_id;
        this.payment_method = payment_method;
        this.delivery_id = delivery_id;
        // The parameter name_Seller differs from the field Name_Seller only in letter case, so the
        // assignment needs no this. prefix.
        Name_Seller = name_Seller;
    }
}
