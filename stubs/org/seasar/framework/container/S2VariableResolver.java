/*
 * Stand-in for Seasar2's JSF wiring: resolves a page bean's name to the container's component of
 * that name, one for each request, and any other name through the resolver it decorates.
 */
package org.seasar.framework.container;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.VariableResolver;

import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

public class S2VariableResolver extends VariableResolver {

    private final VariableResolver original;

    /**
     * Decorates the resolver of the JSF implementation.
     * @param original The resolver of the JSF implementation.
     */
    public S2VariableResolver(VariableResolver original) {
        this.original = original;
    }

    /**
     * Resolves a name, keeping a new component in the request map.
     * @param context The faces context.
     * @param name The name.
     * @return The value of the name.
     */
    public Object resolveVariable(FacesContext context, String name) {
        Map requestMap = context.getExternalContext().getRequestMap();
        if (!requestMap.containsKey(name)) {
            Object component = SingletonS2ContainerFactory.getContainer().getComponent(name);
            if (component != null) {
                requestMap.put(name, component);
            }
        }
        return original.resolveVariable(context, name);
    }
}
