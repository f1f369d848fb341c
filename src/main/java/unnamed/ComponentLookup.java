package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class ComponentLookup {
    public static Object getDependency(ComponentContainer componentContainer, Qualified qualified) {
        Provider provider = componentContainer.b(qualified);
        // No registered provider yields null rather than an exception.
        if (provider == null) {
            return null;
        }
        // get() runs on every call; this method keeps nothing between calls.
        return provider.get();
    }

    public static Object getInstance(ComponentContainer componentContainer, Class type) {
        // Unqualified lookup keyed by the class alone.
        return componentContainer.f(Qualified.b(type));
    }

    public static Deferred getDeferred(ComponentContainer componentContainer, Class type) {
        return componentContainer.h(Qualified.b(type));
    }

    public static Provider getProvider(ComponentContainer componentContainer, Class type) {
        return componentContainer.b(Qualified.b(type));
    }

    public static Set getSetOf(ComponentContainer componentContainer, Qualified qualified) {
        // Unlike getSetByClass, resolves the set provider immediately and casts the result to Set.
        return (Set) componentContainer.e(qualified).get();
    }

    public static Set getSetByClass(ComponentContainer componentContainer, Class type) {
        return componentContainer.d(Qualified.b(type));
    }
}
