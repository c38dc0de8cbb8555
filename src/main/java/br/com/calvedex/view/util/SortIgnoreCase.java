/*
 * Orders strings by compareToIgnoreCase, so "boi" and "Boi" compare as equal; a null first
 * argument throws NullPointerException.
 */
package br.com.calvedex.view.util;

import java.util.Comparator;

/**
 * Orders texts alphabetically without regard to upper and lower case.
 */
public class SortIgnoreCase implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        return s1.compareToIgnoreCase(s2);
    }
}
