/*
 * Turns a nullable body condition score into display text: Double.toString for a value, or an
 * empty string for null.
 */
package br.com.calvedex.view.util;

public class TextFormatterBodyConditionScore {

    public String getFormattedBodyConditionScore(Double bodyConditionScore) {

        String formattedValue = "";

        if (bodyConditionScore != null) {

            formattedValue = bodyConditionScore.toString();
        }

        return formattedValue;
    }
}
