/*
 * Creates a proxy for one interface, checking first that the type is an interface and reporting a
 * class as InstantiationException.
 */
package com.bradatec.AFiyFrame.utils.reflect.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Dynamic proxies of listener interfaces.
 */
public class ProxyUtil {

    /**
     * An instance of the interface whose calls go to the handler, made with the class loader of
     * owner. Only interfaces can be proxied: a class gives InstantiationException.
     */
    public static Object proxy(Class<?> iface, Class<?> owner, InvocationHandler handler)
            throws IllegalAccessException, InstantiationException {
        // Proxy itself would reject a class with IllegalArgumentException; the check turns that
        // case into the InstantiationException this method declares.
        if (!iface.isInterface()) {
            throw new InstantiationException(iface.getName() + " is not an interface");
        }
        // Every call on the proxy, including equals, hashCode and toString, goes to
        // handler.invoke.
        return Proxy.newProxyInstance(owner.getClassLoader(), new Class<?>[]{iface}, handler);
    }
}
