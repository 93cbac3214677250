/*
 * Stand-in for Seasar2's SingletonS2ContainerFactory: holds the one container of the web app,
 * which S2ContainerFilter starts.
 */
package org.seasar.framework.container.factory;

import org.seasar.framework.container.S2Container;

public class SingletonS2ContainerFactory {

    private static S2Container container;

    private SingletonS2ContainerFactory() {
    }

    /**
     * Gets the container.
     * @return The container, or null before the web app starts.
     */
    public static S2Container getContainer() {
        return container;
    }

    /**
     * Sets the container.
     * @param value The container.
     */
    public static void setContainer(S2Container value) {
        container = value;
    }
}
