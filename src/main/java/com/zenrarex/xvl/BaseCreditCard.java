/*
 * Registers payment cards through one shared static Stripe-backed implementation held in impl.
 * newStripeCard passes this object cast to CreditCard, so calling it on anything that is not a
 * CreditCard throws ClassCastException, while the static reuseStripeCard passes null for the card;
 * either way the result comes back through onRegister or onError.
 */
package com.zenrarex.xvl;

public abstract class BaseCreditCard extends Style {
	public interface CardCallback {
		public void onRegister(String cardId);
		public void onError(String error);
	}

	// Payment via Stripe API
	protected static abstract class StripeCreditCardApiBaseImpl {
		abstract void registerCard(String token, CreditCard creditCard, CardCallback callback);
	}

	protected static StripeCreditCardApiBaseImpl impl = new CreditCard.StripeCreditCardApiImpl();
	
	public abstract void clear();

	public void newStripeCard(String token, CardCallback callback) {
		impl.registerCard(token, (CreditCard) this, callback);
	}

	public static void reuseStripeCard(String token, CardCallback callback) {
		impl.registerCard(token, null, callback);
	}	
}
