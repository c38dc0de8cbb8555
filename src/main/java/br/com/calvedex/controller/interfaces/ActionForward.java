/*
 * Marks a screen or component that can perform a forward action.
 */
package br.com.calvedex.controller.interfaces;

public interface ActionForward {
    void actionForward();
}
