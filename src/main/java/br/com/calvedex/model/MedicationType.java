/*
 * Kinds a Medication can have: normal or vaccine.
 */
package br.com.calvedex.model;

public enum MedicationType {
    NORMAL,
    VACCINE
}
