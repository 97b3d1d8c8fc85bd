package ir.valvarix.persiandesigners;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface MyAdapterCallBack {
    //This is the method that will be the communication of the adapter with the activity
    void checkSabad();
}
