/*
 * Holds one item of six values set by the constructor and returned unchanged by the getters. id is
 * the only field with a setter, so it alone can change after construction.
 */
package ir.valvarix.persiandesigners.Data_Model;

public class Data_model_dasteBandi {

    private int id;
    private String String_Image_dasteBanbi;
    private String Texe_dasteBanbi;
    private int parrent_id_dasteBanbi;
    private int count;
    private String Admin_id;

    public Data_model_dasteBandi(int id, String string_Image_dasteBanbi, String texe_dasteBanbi, int parrent_id_dasteBanbi, int count, String admin_id) {
        this.id = id;
        String_Image_dasteBanbi = string_Image_dasteBanbi;
        Texe_dasteBanbi = texe_dasteBanbi;
        this.parrent_id_dasteBanbi = parrent_id_dasteBanbi;
        this.count = count;
        Admin_id = admin_id;
    }

    public int getId() {
        return id;
    }

    /**
     * Only id is replaced; the other five fields keep the values the constructor gave them.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getString_Image_dasteBanbi() {
        return String_Image_dasteBanbi;
    }

    public String getTexe_dasteBanbi() {
        return Texe_dasteBanbi;
    }

    public int getCount() {
        return count;
    }

    public String getAdmin_id() {
        return Admin_id;
    }
}
