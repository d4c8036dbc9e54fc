/*
 * ImageStore's Gson maps JSON keys to these field names, so renaming a field changes the stored
 * format.
 */
package unnamed;

/** One app of the More Apps list, as the server sends it. */
public class MarketItem {
    public String name;
    public String link;
    public String icon;
}
