/*
 * build always returns a fresh request holding a bare Object.
 */
package unnamed;

/**
 * Stand-in for the ad library's request: it carries no targeting, since no ads are served here.
 */
public class AdRequestParams {
    public final Object requestData = new Object();

    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
