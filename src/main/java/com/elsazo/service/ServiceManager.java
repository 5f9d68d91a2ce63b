package com.elsazo.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each service, created on first use. The implementation of an interface
 * X is found as the class X + "Impl", and is loaded from the servicePath its ServiceProvider
 * annotation names.
 */
public final class ServiceManager {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceManager() {
    }

    /**
     * The service for the interface, created on first use; never null. Creation may ask for other
     * services, so it is re-entrant.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> api) {
        Object service = services.get(api);
        if (service == null) {
            service = create(api);
            services.put(api, service);
        }
        return (T) service;
    }

    /**
     * Drops the cached instance; the next getService creates a new one.
     */
    public static synchronized void unregister(Class<?> api) {
        services.remove(api);
    }

    private static Object create(Class<?> api) {
        String name = api.getName() + "Impl";
        try {
            Class<?> impl = Class.forName(name);
            ServiceProvider provider = impl.getAnnotation(ServiceProvider.class);
            if (provider != null) {
                if (provider.serviceApi() != api) {
                    throw new IllegalStateException(name + " does not serve " + api.getName());
                }
                impl = Class.forName(provider.servicePath());
            }
            return impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No service for " + api.getName(), e);
        }
    }
}
