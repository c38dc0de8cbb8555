/*
 * Species enum with static helpers that map each value to a display label and to an integer code,
 * and that name OVINE as the default.
 */
package br.com.calvedex.model.animal.v2;

public enum  Specie {
    CAPRINE, OVINE, BOVINE, EQUINE, ANY;

    public static String getText(final Specie specie){
        // Returned only for null input, since every constant has its own case.
        String texto = "Unknow";
        if(specie == null)
            return texto;

        switch(specie){
            case CAPRINE: texto = "Caprino";
                break;
            case OVINE: texto = "Ovino";
                break;
            case BOVINE: texto = "Bovino";
                break;
            case EQUINE: texto = "Equino";
                break;
            case ANY: texto = "Qualquer";
                break;
        }

        return texto;
    }


    public static Integer getTaxonomiaID(final Specie specie){
        // The initial value is also the result for ANY, which has no case, so ANY maps to the same
        // code as OVINE.
        Integer codigo = 1; // Ovino

        switch(specie){
            case CAPRINE: codigo = 2;
                break;
            case OVINE: codigo = 1;
                break;
            case BOVINE: codigo = 3;
                break;
            case EQUINE: codigo = 4;
                break;
        }

        return codigo;
    }

    public static Specie defaultValue(){
        return Specie.OVINE;
    }
}
