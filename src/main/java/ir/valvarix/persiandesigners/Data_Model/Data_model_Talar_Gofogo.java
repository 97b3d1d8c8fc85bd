/*
 * Holds one entry as eight strings, all stored as given with no parsing. The counts therefore stay
 * text, and a caller doing arithmetic on them must parse them first. Getters return each field
 * unchanged, and the put methods are the only way to change any of them after construction.
 */
package ir.valvarix.persiandesigners.Data_Model;

public class Data_model_Talar_Gofogo {

    private String User_Id;
    private String Id_comment;
    private String famil;
    private String comment;
    private String dates;
    /**
     * Like and dislike counts are strings, so a caller updating them through the put methods must
     * do any increment itself and pass back the new text, for example "4" in place of "3".
     */
    private String Count_Like;
    private String Count_DisLike;

    /**
     * what_Like_User and the two counts can be replaced after construction without rebuilding the
     * object; every other field stays as the constructor set it.
     */
    public void putWhat_Like_User(String what_Like_User) {
        this.what_Like_User = what_Like_User;
    }

    public void putCount_Like(String count_Like) {
        Count_Like = count_Like;
    }

    public void putCount_DisLike(String count_DisLike) {
        Count_DisLike = count_DisLike;
    }

    /**
     * Declared after the methods that use it; field order in a Java class does not affect access
     * from those methods.
     */
    private String what_Like_User;

    public Data_model_Talar_Gofogo(String user_Id, String id_comment, String famil, String comment, String dates, String count_Like, String count_DisLike, String what_Like_User) {
        User_Id = user_Id;
        Id_comment = id_comment;
        this.famil = famil;
        this.comment = comment;
        this.dates = dates;
        Count_Like = count_Like;
        Count_DisLike = count_DisLike;
        this.what_Like_User = what_Like_User;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public String getId_comment() {
        return Id_comment;
    }

    public String getFamil() {
        return famil;
    }

    public String getComment() {
        return comment;
    }

    public String getDates() {
        return dates;
    }

    public String getCount_Like() {
        return Count_Like;
    }

    public String getCount_DisLike() {
        return Count_DisLike;
    }

    public String getWhat_Like_User() {
        return what_Like_User;
    }
}
