/*
 * Holds the CountManagement type name and its order value, 0.
 */
package br.com.calvedex.modelRealm;

public interface IManagement {

    String MANAGEMENT_COUNT = "CountManagement";
    int MANAGEMENT_CONTAGEM_ORDER = 0;
}
