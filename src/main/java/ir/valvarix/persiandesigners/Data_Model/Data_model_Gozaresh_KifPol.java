/*
 * Holds four strings passed to the constructor and returns them through getters. With no setters,
 * a built object never changes, and values, null included, are stored as given without checks.
 */
package ir.valvarix.persiandesigners.Data_Model;

public class Data_model_Gozaresh_KifPol {
    private String babat;
    private String mablagh;
    private String dates;
    private String mojodi;

    public Data_model_Gozaresh_KifPol(String babat, String mablagh, String dates, String mojodi) {
        this.babat = babat;
        this.mablagh = mablagh;
        this.dates = dates;
        this.mojodi = mojodi;
    }

    public String getBabat() {
        return babat;
    }

    public String getMablagh() {
        return mablagh;
    }

    public String getDates() {
        return dates;
    }

    public String getMojodi() {
        return mojodi;
    }
}
