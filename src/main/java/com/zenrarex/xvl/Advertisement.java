/*
 * Android implementation of the banner and full-screen ads declared by BaseAdvertisement, built on
 * Google Mobile Ads and the User Messaging Platform. createElement makes the banner view, and
 * setAdUnit sizes it and starts loading the unit registered through AdUnit.setAdUnit.
 * AdvertisementImpl keeps one AdUnitArchive per unit. isReady starts at most one load and reports
 * whether an ad is cached, while show displays the cached interstitial or rewarded interstitial
 * and then begins preloading the next one. initialize applies under-age settings, starts the SDK
 * and requests consent.
 */
package com.zenrarex.xvl;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class Advertisement extends BaseAdvertisement {
    private AdView adView;

    /**
     * Creates the banner view. It must exist before setAdUnit, which configures it.
     */
    @Override
    protected android.view.View createElement() {
        adView = new AdView(Main.activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // Opening the ad runs the optional callback set through setOnPause.
                if (pauseListener != null)
                    pauseListener.run();
            }

            @Override
            public void onAdLoaded() {
                // After a load, the first child is measured against the view's size. The view is
                // then laid out 1 narrower on each side and back at its own bounds, so its frame
                // changes twice.
                if (adView.getChildCount() != 0)
                    adView.getChildAt(0).measure(adView.getWidth(), adView.getHeight());
                adView.layout(adView.getLeft() + 1, adView.getTop(), adView.getRight() - 1, adView.getBottom());
                adView.layout(adView.getLeft(), adView.getTop(), adView.getRight(), adView.getBottom());
            }
        });
        return adView;
    }

    @Override
    public Advertisement setAdUnit(AdUnit adUnit) {
        // Precondition: the unit was registered with AdUnit.setAdUnit, because the lookup result
        // is used unchecked.
        AdUnitArchive unit = advertisementImpl.adUnits.get(adUnit);
        // RECTANGLE units get the fixed medium rectangle size. Every other type gets an anchored
        // adaptive banner sized to the screen width in the current orientation.
        adView.setAdSize(unit.type == AdUnitType.RECTANGLE ? AdSize.MEDIUM_RECTANGLE : AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Main.activity, XVL.screen.getScreenWidth()));
        adView.setAdUnitId(unit.adUnit);
        adView.loadAd(new AdRequest.Builder().build());
        return this;
    }

    protected static class AdvertisementImpl extends BaseAdvertisementImpl {

        @Override
        protected void show(AdUnit adUnit) {
            AdUnitArchive unit = adUnits.get(adUnit);
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Once the ad is on screen, the cached ad is dropped and isReady starts the
                    // next load, so each loaded ad is shown at most once.
                    unit.interstitial = null;
                    unit.loading = false;
                    isReady(adUnit);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show takes the same path: the ad is discarded and a new one is
                    // loaded.
                    onAdShowedFullScreenContent();
                }
            };
            // Non-REWARD units hold an InterstitialAd and REWARD units a RewardedInterstitialAd,
            // matching the two load branches in isReady.
            if (unit.type != AdUnitType.REWARD) {
                ((InterstitialAd) unit.interstitial).setFullScreenContentCallback(callback);
                ((InterstitialAd) unit.interstitial).show(Main.activity);
            } else {
                ((RewardedInterstitialAd) unit.interstitial).setFullScreenContentCallback(callback);
                ((RewardedInterstitialAd) unit.interstitial).show(Main.activity, item -> {
                    // A single reward listener serves all units and receives the unit that earned
                    // the reward.
                    if (rewardListener != null)
                        rewardListener.accept(adUnit);
                });
            }
        }

        @Override
        protected boolean isReady(AdUnit adUnit) {
            AdUnitArchive unit = adUnits.get(adUnit);
            if (unit.interstitial != null)
                return true;
            if (unit.loading)
                return false;
            // This flag stays set after a successful load and is cleared only after a show or a
            // failed load.
            unit.loading = true;
            if (unit.type != AdUnitType.REWARD) {
                InterstitialAd.load(Main.activity, unit.adUnit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Caching the ad makes the next isReady return true.
                        unit.interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        unit.loading = false;
                        // The flag is cleared so the retry, scheduled with a 60000 delay, can
                        // start a fresh load.
                        XVL.device.schedule(60000, () -> isReady(adUnit));
                    }
                });
            } else {
                RewardedInterstitialAd.load(Main.activity, unit.adUnit, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                        unit.interstitial = rewardedInterstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        unit.loading = false;
                        XVL.device.schedule(60000, () -> isReady(adUnit));
                    }
                });
            }
            return false;
        }

        /**
         * The form is shown only while consent is still REQUIRED. Any result from the form reloads
         * it, so it keeps returning until consent is no longer required. Load errors are ignored.
         */
        public void loadConsentForm(ConsentInformation consentInformation) {
            UserMessagingPlatform.loadConsentForm(Main.activity, consentForm -> {
                if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
                    consentForm.show(Main.activity, formError -> loadConsentForm(consentInformation));
            }, formError -> {});
        }

        @Override
        protected void initialize(boolean underAge) {
            // All setup runs after a delay of 100 through the device scheduler.
            XVL.device.schedule(100, () -> {
                // For under-age users, requests are tagged child-directed and under the age of
                // consent and limited to G-rated content before the SDK starts.
                if(underAge)
                    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                            .build());
                MobileAds.initialize(Main.activity);
                ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(Main.activity);
                // Consent info is refreshed with the same under-age tag. The form is loaded only
                // when one is available, and update errors are ignored.
                consentInformation.requestConsentInfoUpdate(
                        Main.activity,
                        new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(underAge).build(),
                        () -> {
                            if (consentInformation.isConsentFormAvailable())
                                loadConsentForm(consentInformation);
                        },
                        formError -> {
                        });
            });
        }
    }

}
