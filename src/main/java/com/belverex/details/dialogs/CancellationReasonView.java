/*
 * The view contract that the presenters are typed against, with the three builder methods of the
 * dialog.
 */
package com.belverex.details.dialogs;

import com.belverex.components.mvpbase.BaseMvp;

public interface CancellationReasonView extends BaseMvp.View {
    void initializeReasons();

    void initializeUntilDateGroup();

    void initializeComments();

}
