/*
 * Plain holder for the apps list of the server's reply.
 */
package unnamed;

import java.util.ArrayList;

/** The More Apps server's answer. */
public class MarketResponse {
    public ArrayList<MarketItem> apps;
}
