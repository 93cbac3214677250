/*
 * Stand-in for Seasar2's servlet wiring: starts the container from app.dicon when the web app
 * starts, and keeps the response of each request for the thread that serves it.
 */
package org.seasar.framework.container;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

public class S2ContainerFilter implements Filter {

    /**
     * Starts the container.
     * @param config The filter config.
     * @throws ServletException If app.dicon cannot be read.
     */
    public void init(FilterConfig config) throws ServletException {
        try {
            S2Container container = new S2Container(S2Container.class.getResourceAsStream("/app.dicon"));
            container.getExternalContext().setApplication(config.getServletContext());
            SingletonS2ContainerFactory.setContainer(container);
        } catch (Exception e) {
            throw new ServletException("Cannot read app.dicon", e);
        }
    }

    /**
     * Keeps the response for the thread while the request is served.
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
        ExternalContext externalContext = SingletonS2ContainerFactory.getContainer().getExternalContext();
        externalContext.setResponse(response);
        try {
            chain.doFilter(request, response);
        } finally {
            externalContext.setResponse(null);
        }
    }

    /**
     * Does nothing.
     */
    public void destroy() {
    }
}
