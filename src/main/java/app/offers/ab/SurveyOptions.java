/*
 * Holds survey reasons, each with a selected flag, in a LinkedHashMap so reasons iterate in
 * insertion order.
 */
package app.offers.ab;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SurveyOptions {

    private Map<String, Boolean> surveySelections;

    public SurveyOptions(List<String> reason) {
        surveySelections = new LinkedHashMap<>();
        for (String r : reason) {
            surveySelections.put(r, false);
        }

    }

    /**
     * Adding an existing key resets its selection to false; a new key goes last in the order.
     */
    public void addSurveyOption(String key) {
        surveySelections.put(key, false);
    }

    public Iterator<String> getSurveyReasons() {
        return surveySelections.keySet().iterator();
    }

    public boolean isSurveySelected(String key) {
        return surveySelections.get(key);
    }

    public void setSurveySelection(String key, boolean isSelected) {
        surveySelections.put(key, isSelected);
    }
}
