/*
 * Returns a new, empty DeletionRequest.Builder for measurement deletion requests on each call.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestFactory {
    public static DeletionRequest.Builder createDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }
}
