/*
 * Turns a nullable maternal skill score into display text: Double.toString for a value, or an
 * empty string for null.
 */
package br.com.calvedex.view.util;

public class TextFormatterMaternalSkillScore {

    public String getFormattedMaternalSkillScore(Double maternalSkillScore) {

        String formattedValue = "";

        if (maternalSkillScore != null) {

            formattedValue = maternalSkillScore.toString();
        }

        return formattedValue;
    }
}
