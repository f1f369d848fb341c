/*
 * Resolves a host name to all of its addresses as a List, rethrowing any failure, checked or not,
 * without a throws clause.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public abstract class DnsLookup {
    static {
        Dns dns = Dns.SYSTEM;
    }

    public static List lookupAllHosts(String hostname) {
        try {
            InetAddress[] addresses;
            // A null host fails the same way as an unresolvable one, with UnknownHostException
            // rather than NullPointerException.
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                addresses = InetAddress.getAllByName(hostname);
                return Arrays.asList(addresses);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable th) {
            // Every Throwable, including the checked UnknownHostException, leaves unchanged and
            // undeclared through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
