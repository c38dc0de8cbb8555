/*
 * Marks a screen or component that can perform a delete action.
 */
package br.com.calvedex.controller.interfaces;

public interface ActionDelete {
    void actionDelete();
}
