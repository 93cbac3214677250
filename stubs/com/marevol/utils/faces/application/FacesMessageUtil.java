/*
 * Stand-in for FacesMessageUtil, which no registry serves: adds a message of the given severity to
 * the current FacesContext, for h:messages to show.
 */
package com.marevol.utils.faces.application;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class FacesMessageUtil {

    private FacesMessageUtil() {
    }

    /**
     * Adds an error message.
     * @param summary The message.
     */
    public static void addErrorMessage(String summary) {
        add(FacesMessage.SEVERITY_ERROR, summary, null);
    }

    /**
     * Adds an info message.
     * @param summary The message.
     */
    public static void addInfoMessage(String summary) {
        add(FacesMessage.SEVERITY_INFO, summary, null);
    }

    /**
     * Adds an info message with a detail.
     * @param summary The message.
     * @param detail The detail.
     */
    public static void addInfoMessage(String summary, String detail) {
        add(FacesMessage.SEVERITY_INFO, summary, detail);
    }

    private static void add(FacesMessage.Severity severity, String summary, String detail) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(severity, summary, detail));
    }
}
