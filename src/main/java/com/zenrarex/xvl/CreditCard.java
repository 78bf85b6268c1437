/*
 * Wraps the Stripe CardInputWidget as a framework view and adjusts its layout, keyboard and
 * right-to-left behaviour by hand. createWidget nests the card inside two FrameLayouts whose
 * onLayout overrides size the card to the available space and reposition its inner field
 * container. A focus listener re-arranges those fields or cycles the soft keyboard, depending on
 * the Android version. updateState applies the stored typeface to every text view and mirrors the
 * card for right-to-left languages once rtlInit is set, while validateCard and
 * StripeCreditCardApiImpl read the card's parameters, the latter to confirm a Stripe setup intent.
 */
package com.zenrarex.xvl;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardInputListener;
import com.stripe.android.view.CardInputWidget;

public class CreditCard extends BaseCreditCard {

    private CardInputWidget card;
    private Typeface typeface;
    /**
     * Enables mirroring in updateState; set at creation on SDK levels above R or equal to N, and
     * on any later focus change.
     */
    private boolean rtlInit;

    public void validateCard(CardCallback callback) {
        // getCardParams is null while the entered card is incomplete or invalid, so the callback
        // gets an error instead of success.
        if (card.getCardParams() == null)
            callback.onError("Please fill credit card fields");
        else
            callback.onRegister("Success");
    }

    @Override
    protected android.view.View createWidget() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R || Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
            rtlInit = true;
        card = new CardInputWidget(Main.activity);
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        card.setMinimumWidth(2000);
        card.setCardInputListener(new CardInputListener() {
            public void onFocusChange(final FocusField field) {
                rtlInit = true;
                // Below API level R the keyboard is hidden and shown again on the focused view 300
                // ms later; from R on, the field container is re-laid out directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    final android.view.View view = Main.activity.getCurrentFocus();
                    if (view != null) {
                        final InputMethodManager manager = (InputMethodManager)Main.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        XVL.device.schedule(300, () -> manager.showSoftInput(view, 0));
                    }
                } else {
                    // Child 1 of the widget is treated as the field container only when it is a
                    // FrameLayout; otherwise nothing is moved.
                    if (card.getChildCount() > 1 && card.getChildAt(1) instanceof FrameLayout) {
                        android.view.View fields = card.getChildAt(1);
                        Animation animation = fields.getAnimation();
                        // Any running animation is evaluated at times 0 and 1000 and then cleared,
                        // so it does not move the positions set next.
                        if (animation != null) {
                            animation.getTransformation(0, new Transformation());
                            animation.getTransformation(1000, new Transformation());
                            fields.clearAnimation();
                        }
                        ViewGroup parent = (ViewGroup)fields;
                        // Card number focused: children are packed left to right from 0 with 12 px
                        // gaps, so widths 200 and 100 give 0–200 and 212–312.
                        if (field == FocusField.CardNumber) {
                            int pos = 0;
                            for (int i = 0; i < parent.getChildCount(); i++) {
                                android.view.View child = parent.getChildAt(i);
                                int width = child.getLayoutParams().width;
                                child.layout(pos, 0, pos + width, parent.getHeight());
                                pos += width + 12;
                            }
                        } else {
                            // Other fields: children are packed right to left from the container's
                            // right edge, so in a 400 px container widths 200 and 100 give 300–400
                            // and 88–288.
                            int pos = parent.getWidth();
                            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                                android.view.View child = parent.getChildAt(i);
                                int width = child.getLayoutParams().width;
                                child.layout(pos - width, 0, pos, parent.getHeight());
                                pos -= width + 12;
                            }
                        }
                    }
                }
            }

            public void onCardComplete() {
            }

            public void onExpirationComplete() {
            }

            public void onCvcComplete() {
            }

            public void onPostalCodeComplete() {
            }
        });
        FrameLayout frame = new FrameLayout(Main.activity) {
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                // measure(0, 0) passes unspecified specs, so the card measures its natural size
                // before being laid out at the frame's full bounds.
                card.measure(0, 0);
                int width = right - left;
                int height = bottom - top;
                card.layout(0, 0, width, height);
                // Direction follows the app language on every layout pass.
                card.setLayoutDirection(XVL.device.language().isRightToLeft() ? android.view.View.LAYOUT_DIRECTION_RTL : android.view.View.LAYOUT_DIRECTION_LTR);
                if (card.getChildCount() > 1 && card.getChildAt(1) instanceof FrameLayout) {
                    FrameLayout fields = (FrameLayout)card.getChildAt(1);
                    // Right-to-left: the field container spans from 0 to 106 px short of the right
                    // edge; otherwise only its right edge is stretched to the full width.
                    if (XVL.device.language().isRightToLeft())
                        fields.layout(0, 0, width - 106, height);
                    else
                        fields.setRight(width);
                    // Place the fields after the first one side by side when they lie beyond the visible width
                    if (fields.getChildCount() > 1 && fields.getChildAt(1).getLeft() > width) {
                        // Packing starts at the first field's right edge with no gap; width and
                        // top are reused as scratch variables here.
                        int pos = fields.getChildAt(0).getRight();
                        for (int i = 1; i < fields.getChildCount(); i++) {
                            android.view.View child = fields.getChildAt(i);
                            width = child.getWidth();
                            top = child.getTop();
                            child.layout(pos, top, pos + width, child.getBottom());
                            pos += width;
                        }
                    }
                }
            }
        };
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setTag(this);
        frame.addView(card);
        FrameLayout layout = new FrameLayout(Main.activity) {
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                // Gives the inner frame this layout's whole size at its origin.
                frame.layout(0, 0, right - left, bottom - top);
            }
        };
        layout.setTag(this);
        layout.addView(frame);
        return layout;
    }


    @Override
    protected void updateState() {
        // The typeface is applied to every TextView in the card on each state update, because
        // setTypeFace only stores it.
        super.updateState();
        setTypeface(typeface, card);
        // A scaleX of -1 mirrors the card horizontally.
        card.setScaleX(rtlInit && XVL.device.language().isRightToLeft() ? -1 : 1);
    }

    /**
     * Recursive walk that sets the typeface on each TextView below view.
     */
    private static void setTypeface(Typeface typeface, android.view.View view) {
        if (view instanceof TextView)
            ((TextView)view).setTypeface(typeface);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
                setTypeface(typeface, ((ViewGroup)view).getChildAt(i));
    }

    @Override
    protected void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void clear() {
        card.clear();
    }

    public static class StripeCreditCardApiImpl extends StripeCreditCardApiBaseImpl {
        void registerCard(String setupIntentClientSecret, CreditCard creditCard, CardCallback cardCallback) {
            // A null creditCard confirms the setup intent without a payment method; otherwise the
            // card's parameters become a card payment method, and the result arrives later through
            // Main.creditCardCallback, which forwards to cardCallback.
            Main.stripe.confirmSetupIntent(Main.activity, (creditCard == null) ? ConfirmSetupIntentParams.createWithoutPaymentMethod(setupIntentClientSecret) : ConfirmSetupIntentParams.create(PaymentMethodCreateParams.createCard(creditCard.card.getCardParams()), setupIntentClientSecret));
            Main.creditCardCallback = new CardCallback() {
                public void onRegister(String setupIntentId) {
                    cardCallback.onRegister(setupIntentId);
                }

                public void onError(String error) {
                    cardCallback.onError(error);
                }
            };
        }
    }
}
