/*
 * Operations for driving the home results area: the matched results, the category count, the
 * background, the warning and support texts, the operated-by branding, a height query, and hiding
 * or clearing.
 */
package com.belverex.home.homeview.patientview.resultview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.home.homeview.patientview.resultview.components.MatchResult;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Resource;

import java.util.List;

public interface ResultView extends BaseMvp.View, VisualComponent {

    void updateMatchResults(List<MatchResult> results);

    void setNumberOfCategoryInScreen(int number);

    void setViewBackground(Color color);

    float getResultsHeight();

    void setupOperatedByGroup(Resource logo, Font font);

    void setWarningText(String message);

    void setSupportButtonText(String message);

    void hideView();

    void clearResults();

}
