/*
 * Stand-in for Seasar2's ExternalContext: the web app's ServletContext, and the response of the
 * request that the current thread serves, which S2ContainerFilter keeps.
 */
package org.seasar.framework.container;

import javax.servlet.ServletContext;
import javax.servlet.ServletResponse;

public class ExternalContext {

    private static final ThreadLocal<ServletResponse> response = new ThreadLocal<ServletResponse>();

    private ServletContext application;

    /**
     * Gets the ServletContext of the web app.
     * @return The ServletContext.
     */
    public Object getApplication() {
        return application;
    }

    void setApplication(ServletContext application) {
        this.application = application;
    }

    /**
     * Gets the response of the current request.
     * @return The response, or null outside a request.
     */
    public Object getResponse() {
        return response.get();
    }

    void setResponse(ServletResponse value) {
        response.set(value);
    }
}
