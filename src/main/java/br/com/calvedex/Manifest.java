/*
 * Holds the app's custom permission names as string constants for code that checks or requests
 * them.
 */
package br.com.calvedex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.calvedex.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "br.com.calvedex.permission.MAPS_RECEIVE";
    }
}
