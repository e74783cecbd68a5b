/*
 * Pair of ints that SettingOptions fills with a drawable resource id and a string resource id.
 */
package ir.zenbetro.mobinio.model;

public class Options{
    public int id;
    public int title;

    public Options(int id, int title) {
        this.id = id;
        this.title = title;
    }
}
