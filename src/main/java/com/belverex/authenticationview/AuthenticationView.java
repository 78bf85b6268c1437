package com.belverex.authenticationview;

import com.belverex.components.mvpbase.BaseMvp;

public interface AuthenticationView extends BaseMvp.View {

    /**
     * When enforce is true the Back button is hidden, so setup cannot be skipped.
     */
    void showSecret(final String secret, final boolean enforce);

    /**
     * Switches to the already-enabled state, where only unlinking is offered.
     */
    void updateVerification();

}
