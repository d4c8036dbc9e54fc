/*
 * Retrofit interface with one GET of apps.json, relative to the base URL, answered as a
 * MarketResponse.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;

/** The More Apps server, relative to the base URL that MarketActivity gives. */
public interface MarketApi {
    @GET("apps.json")
    Call<MarketResponse> getApps();
}
