/*
 * Static helpers over a ComponentContainer that look up single dependencies, deferred handles,
 * providers and sets, wrapping a plain Class in Qualified.unqualified where needed.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class ComponentLookup {
    public static Object getDependency(ComponentContainer componentContainer, Qualified qualified) {
        Provider provider = componentContainer.getProvider(qualified);
        // A missing provider yields null instead of an exception, so an absent dependency reads as
        // null to the caller.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public static Object getInstance(ComponentContainer componentContainer, Class type) {
        return componentContainer.get(Qualified.unqualified(type));
    }

    public static Deferred getDeferred(ComponentContainer componentContainer, Class type) {
        return componentContainer.getDeferred(Qualified.unqualified(type));
    }

    public static Provider getProvider(ComponentContainer componentContainer, Class type) {
        return componentContainer.getProvider(Qualified.unqualified(type));
    }

    public static Set getSetOf(ComponentContainer componentContainer, Qualified qualified) {
        // Fetches the provider for the whole set, then resolves it at once with get.
        return (Set) componentContainer.setOfProvider(qualified).get();
    }

    /**
     * Unlike getSetOf, this takes a Class and asks the container for the set directly, with no
     * provider step.
     */
    public static Set getSetByClass(ComponentContainer componentContainer, Class type) {
        return componentContainer.setOf(Qualified.unqualified(type));
    }
}
