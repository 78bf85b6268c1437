/*
 * Display contract the preview presenter drives: one method per source icon, each taking the icon
 * resource to show and whether that source counts as active.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Resource;

public interface FilterChatPreviewView extends BaseMvp.View {

    void updateChatImageState(Resource icons, boolean isActive);

    void updateEmailImageState(Resource icons, boolean isActive);

    void updateSMSImageState(Resource icons, boolean isActive);

    void updateWAImageState(Resource icons, boolean isActive);

    void updateSystemMessageImageState(Resource icons, boolean isActive);
}
