/*
 * Stand-in for Seasar2's S2Container, which no registry serves: it knows the components that
 * app.dicon lists by name and class, and makes a new one on each lookup.
 */
package org.seasar.framework.container;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class S2Container {

    private final Map<String, Class<?>> components = new LinkedHashMap<String, Class<?>>();

    private final ExternalContext externalContext = new ExternalContext();

    /**
     * Reads the components that a dicon file lists.
     * @param dicon The dicon file.
     * @throws Exception If the file cannot be read or names an unknown class.
     */
    public S2Container(InputStream dicon) throws Exception {
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dicon)
                .getElementsByTagName("component");
        for (int i = 0; i < list.getLength(); i++) {
            Element component = (Element) list.item(i);
            Class<?> type = Class.forName(component.getAttribute("class"));
            components.put(component.hasAttribute("name") ? component.getAttribute("name") : type.getName(), type);
        }
    }

    /**
     * Makes a component, through its constructor that takes an S2Container where it has one.
     * @param key The component's name, or a type that it has.
     * @return The new component, or null when none has that name or type.
     */
    public Object getComponent(Object key) {
        for (Map.Entry<String, Class<?>> entry : components.entrySet()) {
            Class<?> type = entry.getValue();
            if (key.equals(entry.getKey()) || key instanceof Class && ((Class<?>) key).isAssignableFrom(type)) {
                try {
                    try {
                        return type.getConstructor(S2Container.class).newInstance(this);
                    } catch (NoSuchMethodException e) {
                        return type.getConstructor().newInstance();
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create " + type.getName(), e);
                }
            }
        }
        return null;
    }

    /**
     * Gets the external context.
     * @return The external context.
     */
    public ExternalContext getExternalContext() {
        return externalContext;
    }
}
