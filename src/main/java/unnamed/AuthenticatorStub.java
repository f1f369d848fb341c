/*
 * Holds a static initializer that reads Authenticator.NONE, and a request-building method that
 * returns null for every route and response.
 */
package unnamed;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public abstract class AuthenticatorStub {
    static {
        Authenticator authenticator = Authenticator.NONE;
    }

    public static Request buildRequest(Route route, Response responseCode) {
        return null;
    }
}
