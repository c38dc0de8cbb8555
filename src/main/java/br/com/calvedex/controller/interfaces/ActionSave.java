/*
 * Marks a screen or component that can perform a save action.
 */
package br.com.calvedex.controller.interfaces;

public interface ActionSave {
    void actionSave();
}
