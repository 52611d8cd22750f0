/*
 * Shows the tracks under one entry passed as the EXTRA_TRACK Parcelable. Its title goes in the
 * header, and a TrackListFragment built from its path fills the main container. First, onCreate
 * may load a native ad, chosen by checkAdNative of the first MyApp.guideList entry. With admob, a
 * unified native ad is shown in a template view. With fb, a native banner is built into its
 * container by inflateAd once it loads. Tapping the title image finishes the activity.
 */
package com.renmelix.allvideo.video.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.My_guide.AdConfig2;
import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.fragments.TrackListFragment;

import java.util.ArrayList;
import java.util.List;

public class Firtsv_CategoryActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView titleImage;
    private Intent intent;
    private Track track;

    /**
     * Only the title image is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleImage:
                Firtsv_CategoryActivity.this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Kept in a field so that onAdLoaded can check that the loaded ad is the one this activity
     * requested.
     */
    NativeBannerAd nativeBannerAd;
    NativeAdLayout nativeAdLayout;
    LinearLayout nativeAdContainer;
    /**
     * The native ad template view, made visible only after a unified native ad loads.
     */
    TemplateView adTemplate;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstvactivity_new_window);
        adTemplate = findViewById(R.id.admobnativetemplate);

        // Ads are requested only when guideList has at least one entry. The first entry's
        // checkAdNative selects "admob" or "fb". Any other value shows no ad.
        if (MyApp.guideList != null && MyApp.guideList.size() > 0) {
            if (MyApp.guideList.get(0).checkAdNative.equals("admob")) {

                // Initializes the ads SDK with the app id before a loader is built for the native
                // ad unit id.
                MobileAds.initialize(Firtsv_CategoryActivity.this, AdConfig2.appId);

                AdLoader.Builder builder = new AdLoader.Builder(Firtsv_CategoryActivity.this, AdConfig2.nativeId);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // This callback fires after onCreate returns, so the template appears only
                        // once an ad exists. A default style is applied before the ad is set.
                        adTemplate.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.admobnativetemplate);

                        template.setStyles(styles);

                        template.setNativeAd(unifiedNativeAd);
                    }
                });
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                AdLoader adLoader = builder.build();
                adLoader.loadAd(adRequest);
            }

            // Both checks run, but one string cannot equal both values, so at most one ad network
            // is asked.
            if (MyApp.guideList.get(0).checkAdNative.equals("fb")) {
                // nativeBanner1 from the first guide entry is the placement id passed to the
                // banner.
                nativeBannerAd = new NativeBannerAd(Firtsv_CategoryActivity.this, MyApp.guideList.get(0).nativeBanner1);
                nativeBannerAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback

                        if (nativeBannerAd == null || nativeBannerAd != ad) {

                            // Ignores callbacks for any ad other than the one stored in the field.
                            return;
                        }

                        // Inflate Native Banner Ad into Container
                        inflateAd(nativeBannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                // Loading is asynchronous, and its results arrive in the listener above.
                nativeBannerAd.loadAd();
            }
        }

        intent = getIntent();
        // Callers must supply EXTRA_TRACK, because track.title and track.path are read directly
        // below.
        track = (Track) intent.getParcelableExtra("EXTRA_TRACK");

        title = (TextView) findViewById(R.id.title);
        titleImage = (ImageView) findViewById(R.id.titleImage);
        titleImage.setOnClickListener(this);

        title.setText(track.title);

        // The header uses track.title and the fragment receives track.path, so both fields must be
        // set in the extra.
        TrackListFragment fragment = TrackListFragment.newInstance(track.path);

        getSupportFragmentManager().beginTransaction().add(R.id.main, fragment).commit();

    }

    /**
     * Builds the banner view from the loaded ad's metadata and registers it for clicks. It is
     * called from onAdLoaded.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        // Inflating with the container as parent but attachToRoot false gives correct layout
        // params, and addView then attaches the view.
        LayoutInflater inflater = LayoutInflater.from(Firtsv_CategoryActivity.this);
        // Inflate the Ad view.
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdContainer);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
        // The options view is tied to the NativeAdLayout and is placed first in a cleared choices
        // container, so only one is shown.
        AdOptionsView adOptionsView = new AdOptionsView(Firtsv_CategoryActivity.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable. The container and icon view
        // are passed as the ad view and the icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdContainer, nativeAdIconView, clickableViews);
    }
}
