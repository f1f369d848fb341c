/*
 * Returns a new GetTopicsRequest.Builder for topics requests on every call.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequestFactory {
    public static GetTopicsRequest.Builder createTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
