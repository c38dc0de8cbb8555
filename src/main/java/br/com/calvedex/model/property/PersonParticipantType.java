/*
 * Lists the kinds of party a person can be, from business group down to carrier, and maps each
 * constant to a Portuguese display label and to a numeric ID. Both mappings are static switches,
 * so a new constant needs a case in each or it falls to the defaults.
 */
package br.com.calvedex.model.property;

/**
 * Define tipos de participação de pessoas
 *
 */
public enum PersonParticipantType {

    GRUPO_EMPRESARIAL,
    EMPRESA_GRUPO,
    PESSOA,
    USUARIO,
    CLIENTE,
    FORNECEDOR,
    TRANSPORTADOR;

    /**
     * Returns the label for a constant, for example CLIENTE gives "Cliente"; a null argument skips
     * the switch and returns "Unknow".
     */
    public static String getText(PersonParticipantType participantType) {
        String text = "Unknow";
        if (participantType != null) {
            switch (participantType) {
                case GRUPO_EMPRESARIAL:
                    text = "Grupo Empresarial";
                    break;
                case EMPRESA_GRUPO:
                    text = "Empresa do Grupo";
                    break;
                case PESSOA:
                    text = "Pessoa";
                    break;
                case USUARIO:
                    text = "Usuário";
                    break;
                case CLIENTE:
                    text = "Cliente";
                    break;
                case FORNECEDOR:
                    text = "Fornecedor";
                    break;
                case TRANSPORTADOR:
                    text = "Transportador";
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    /**
     * Maps a constant to its numeric ID, for example CLIENTE gives 6; the IDs run 1, 2, then 4 to
     * 8, and no constant maps to 3. A constant without a case keeps the initial 0.
     */
    public static Integer getPersonParticipantTypeID(PersonParticipantType type) {
        Integer pid = 0;

        // Unlike getText there is no null check, so a null type throws NullPointerException at the
        // switch.
        switch (type) {
            case GRUPO_EMPRESARIAL:
                pid = 1;
                break;
            case EMPRESA_GRUPO:
                pid = 2;
                break;
            case PESSOA:
                pid = 4;
                break;
            case USUARIO:
                pid = 5;
                break;
            case CLIENTE:
                pid = 6;
                break;
            case FORNECEDOR:
                pid = 7;
                break;
            case TRANSPORTADOR:
                pid = 8;
                break;
            default:

                break;
        }
        return pid;
    }
}
