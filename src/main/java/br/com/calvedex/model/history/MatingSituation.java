/*
 * Lists the outcomes of a mating and converts each constant to and from its Portuguese label.
 */
package br.com.calvedex.model.history;

public enum MatingSituation {
    NOT_PREGNANT, PREGNANT, AVALIABLE, PROCEEDING, CANCELED, NOT_APPLICABLE;

    public static String getText(MatingSituation situation) {

        // NOT_APPLICABLE has no case of its own and takes the default label. A null argument
        // throws NullPointerException at the switch.
        switch (situation) {
            case NOT_PREGNANT:
                return "Não Prenha";
            case PREGNANT:
                return "Prenha";
            case PROCEEDING:
                return "Coberta";
            case CANCELED:
                return "Cobertura Cancelada";
            case AVALIABLE:
                return "Vazia";
            default:
                return "Não se aplica";
        }
    }

    /**
     * Exact, case-sensitive inverse of getText. Each of the six labels maps back to its constant,
     * and null or any other text gives null, so getMatingSituation(getText(x)) returns x for every
     * constant.
     */
    public static MatingSituation getMatingSituation(String situation) {

        if (situation == null) return null;

        if (situation.equals("Não Prenha")) {
            return NOT_PREGNANT;
        } else if (situation.equals("Prenha")) {
            return PREGNANT;
        } else if (situation.equals("Coberta")) {
            return PROCEEDING;
        } else if (situation.equals("Cobertura Cancelada")) {
            return CANCELED;
        } else if (situation.equals("Vazia")) {
            return AVALIABLE;
        } else if (situation.equals("Não se aplica")) {
            return NOT_APPLICABLE;
        }

        return null;
    }
}
