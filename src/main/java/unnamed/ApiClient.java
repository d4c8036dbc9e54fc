/*
 * Static slot for one shared Retrofit instance; the code here leaves it null.
 */
package unnamed;

import retrofit2.Retrofit;

/** Holds the one Retrofit instance of the More Apps screen; built on first use. */
public class ApiClient {
    public static Retrofit retrofit;
}
