/*
 * Builds the start screen. It shows a one-row strip of apps from MyApp.appList that open their
 * store pages, an ad area driven by the first entry of MyApp.guideList, and start, share, rate,
 * more-apps and privacy buttons. onCreate wires everything at once. When guideList has entries, it
 * shows a 4.5-second wait dialog, loads a Facebook interstitial and hooks InterstitialHelper's
 * static AdMob interstitial, and both interstitials open FirtsvMainActivity when closed. It also
 * loads an AdMob or Facebook native ad, chosen by checkAdNative. The start button uses
 * checkAdTapToStart to decide whether to show a loaded interstitial or open FirtsvMainActivity
 * straight away. Back always goes to VideoPlayer_AdViewExitActivity.
 */
package com.renmelix.allvideo.video.player.My_guide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.renmelix.allvideo.video.player.FirtsvMainActivity;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.ads.InterstitialHelper;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer_Tap_Main_Activity extends AppCompatActivity {

    ImageView moreButton, shareButton, rateButton, startButton, privacyButton;
    private RecyclerView trendingRecycler;
    Context context;

    /**
     * Facebook interstitial, created only when guideList has entries. Otherwise it stays null, and
     * the start button's "fb" branch checks for that.
     */
    private InterstitialAd interstitialAd;
    NativeBannerAd nativeBannerAd;
    NativeAdLayout nativeAdContainer;
    LinearLayout adView;
    /**
     * Made visible only in the AdMob native ad callback, once an ad has arrived.
     */
    TemplateView admobTemplate;

    @Override
    public void onBackPressed() {
        // Back leads to the exit screen instead of leaving, and finish() takes this screen off the
        // back stack.
        Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, VideoPlayer_AdViewExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tap_to_start_2);
        context = this;
        startButton = findViewById(R.id.start);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);
        moreButton = findViewById(R.id.more);
        privacyButton = findViewById(R.id.privacy);
        admobTemplate = findViewById(R.id.admobnativetemplate);


        // Any exception while building the app strip is only printed, so the buttons and ads below
        // are still set up and the strip stays empty.
        try {

            // A null or empty appList skips the strip altogether, so the item-click callback is
            // never attached.
            boolean available = MyApp.appList != null && MyApp.appList.size() > 0;

            if (available) {

                trendingRecycler = findViewById(R.id.ad_recycle_view_trending);
                trendingRecycler.setHasFixedSize(true);
                trendingRecycler.setLayoutFrozen(true);
                // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls
                // sideways.
                GridLayoutManager layoutManager1 = new GridLayoutManager(getApplicationContext(), 1);
                layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                trendingRecycler.setLayoutManager(layoutManager1);
                AppListAdapter mAdapter1 = new AppListAdapter(context, MyApp.appList);

                trendingRecycler.setAdapter(mAdapter1);

                // Assigns the callback on the shared ItemClickSupport for this RecyclerView. Rows
                // only get the click listener when they attach after this assignment.
                ItemClickSupport.from(trendingRecycler).itemClickCallback = new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes MyApp.appList, the same list the adapter shows, so
                        // the tapped row and the opened package match.
                        MyApp.AppInfo item = MyApp.appList.get(position);
                        String pname = MyApp.appList.get(position).packageName;
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));

                        } catch (ActivityNotFoundException anfe) {
                            // If no app handles market: URIs, the same package opens as a web URL.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pname)));
                        }
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // All ad setup depends on the first guideList entry. With no entries, no ad is loaded and
        // the start button goes straight to FirtsvMainActivity.
        if (MyApp.guideList != null && MyApp.guideList.size() > 0) {

            new InterstitialHelper(VideoPlayer_Tap_Main_Activity.this);

            // The dialog cannot be cancelled by the user, so it stays on screen until the delayed
            // task below dismisses it.
            KProgressHUD dialog = KProgressHUD.create(VideoPlayer_Tap_Main_Activity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
            dialog.setMaxProgress(100);
            dialog = dialog.setCancellable(false);
            dialog.show();
            final KProgressHUD finalDialog = dialog;
            // Handler() is bound to this main-thread looper, so the dismiss runs on the UI thread
            // 4500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalDialog.dismiss();
                }
            }, 4500);


            // The Facebook placement ID comes from fbInter3 of the first guide entry.
            String noti = MyApp.guideList.get(0).fbInter3;
            interstitialAd = new InterstitialAd(VideoPlayer_Tap_Main_Activity.this, noti);

            // A failure while setting the listener or loading is swallowed, and the ad then never
            // reports isAdLoaded(), so the start button goes straight on.
            try {
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the Facebook interstitial is what moves the user on after the
                        // start button showed it. This activity stays in the task.
                        Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, FirtsvMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                interstitialAd.setAdListener(interstitialAdListener);
                interstitialAd.loadAd();
            } catch (Exception localException) {
            }

            // The shared AdMob interstitial gets a listener tied to this activity. Closing it
            // opens the next screen and asks for a fresh ad so it can be shown again later.
            InterstitialHelper.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, FirtsvMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    InterstitialHelper.loadAd();
                }

                @Override
                public void onAdLoaded() {
                }
            });


            // load admob native ad
            String key1 = MyApp.guideList.get(0).checkAdNative;
            // Only the values "admob" and "fb" show a native ad. Any other checkAdNative leaves both
            // native slots empty.
            if (key1.equals("admob")) {
                // MobileAds is initialised with AdConfig2.appId just before the native ad request
                // that uses AdConfig2.nativeId.
                MobileAds.initialize(VideoPlayer_Tap_Main_Activity.this, AdConfig2.appId);
                String ad_unit_id = AdConfig2.nativeId;

                AdLoader.Builder builder =
                        new AdLoader.Builder(VideoPlayer_Tap_Main_Activity.this, ad_unit_id);

                AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // The template view stays hidden until an ad is actually delivered, so a
                        // failed request leaves no empty frame.
                        admobTemplate.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                        // Same view as admobTemplate, found again by the same id. It is filled
                        // with the default template style.
                        TemplateView template = findViewById(R.id.admobnativetemplate);
                        template.setStyles(styles);
                        template.setNativeAd(ad);
                    }

                }).build();

                AdRequest adRequest = new AdRequest.Builder().build();
                adLoader.loadAd(adRequest);

            }


            // key2 reads the same field as key1, so at most one of the two native ad blocks runs.
            String key2 = MyApp.guideList.get(0).checkAdNative;

            if (key2.equals("fb")) {

                String noti1 = MyApp.guideList.get(0).nativeBanner1;
                nativeBannerAd = new NativeBannerAd(VideoPlayer_Tap_Main_Activity.this, noti1);
                NativeAdListener fbNativeBanneradListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad object other than the one this activity
                        // created and still holds.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }

                        // Unregister last ad
                        nativeBannerAd.unregisterView();

                        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
                        LayoutInflater inflater = LayoutInflater.from(VideoPlayer_Tap_Main_Activity.this);
                        // Add the ad view to the activity layout
                        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);

                        // Add the AdChoices icon
                        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(VideoPlayer_Tap_Main_Activity.this, nativeBannerAd, nativeAdContainer);
                        // The AdChoices container is cleared before the options view goes in at
                        // index 0, so only one AdChoices icon shows.
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                        // INVISIBLE hides the button but keeps its space, so the banner layout
                        // does not shift when there is no call to action.
                        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                        // Register the Title and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // Only the title and the call-to-action button respond to clicks; the icon
                        // view is passed in as the ad icon.
                        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                nativeBannerAd.setAdListener(fbNativeBanneradListener);
                nativeBannerAd.loadAd();

            }


        }


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The ad routing needs the first guideList entry; with no entries the else branch
                // opens the next screen directly.
                if (MyApp.guideList != null && MyApp.guideList.size() > 0) {

                    // Routing by checkAdTapToStart works like this. "admob" or "fb" shows that
                    // network's ad if it is ready, and the ad's close callback then opens the next
                    // screen. If the ad is not ready, or the type is anything else, the next
                    // screen opens at once.
                    String key = MyApp.guideList.get(0).checkAdTapToStart;
                    if (key.equals("admob")) {

                        // When the AdMob ad is shown, this branch starts nothing; the onAdClosed
                        // listener set in onCreate opens the next screen.
                        if (InterstitialHelper.interstitialAd.isLoaded()) {
                            InterstitialHelper.interstitialAd.show();

                        } else {

                            Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, FirtsvMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    } else if (key.equals("fb")) {

                        // When the Facebook ad is shown, onInterstitialDismissed opens the next
                        // screen, so nothing is started here.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            {

                                interstitialAd.show();
                            }
                        } else {
                            Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, FirtsvMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    } else if (key.equals("off")) {

                        // "off" and any unknown key end the same way: FirtsvMainActivity opens
                        // with no ad.
                        Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, FirtsvMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, FirtsvMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }


                } else {


                    Intent intent = new Intent(VideoPlayer_Tap_Main_Activity.this, FirtsvMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }


            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The link comes from moreApps of the first appList entry. A null or empty
                    // list, a bad URI or a missing handler all fall into the catch and show the
                    // toast.
                    Intent implicit = new Intent(Intent.ACTION_VIEW);
                    implicit.setData(Uri.parse(MyApp.appList.get(0).moreApps));
                    // NEW_TASK is needed because the intent is started from the application
                    // context, not from an activity.
                    implicit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(implicit);


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();


                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares a plain-text message with this app's store link. The chooser makes
                    // the user pick a target each time, and any failure is ignored.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareSub = "My application name";
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" +
                            "https://play.google.com/store/apps/details?id=com.renmelix.allvideo.video.player" + "\n\n");
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }

            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=com.renmelix.allvideo.video.player");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // This fallback for devices without a market: handler opens the web store
                    // page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.renmelix.allvideo.video.player")));
                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is gated on guideList, but the URL is read from privacyPolicy of the
                // first appList entry. An empty appList throws inside the try, which shows the
                // toast.
                if (MyApp.guideList != null && MyApp.guideList.size() > 0) {

                    try {

                        Intent implicit = new Intent(Intent.ACTION_VIEW);
                        implicit.setData(Uri.parse(MyApp.appList.get(0).privacyPolicy));
                        startActivity(implicit);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * An inner, non-static class, so it can use the enclosing activity's getApplicationContext()
     * for image loading. items holds the list reference passed in, here MyApp.appList itself.
     */
    public final class AppListAdapter extends RecyclerView.Adapter {

        ArrayList<MyApp.AppInfo> items;
        Context context;

        public AppListAdapter(Context context, ArrayList<MyApp.AppInfo> list) {
            this.items = list;
            this.context = context;
        }

        // item count
        @Override
        public int getItemCount() {
            return items.size();
        }

        // creates the view holder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row view to itself.
            View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_exit, parent, false);
            return new AppViewHolder(v);

        }


        // binds the item at the position
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            AppViewHolder holder = (AppViewHolder) viewHolder;
            final MyApp.AppInfo item = items.get(position);
            // Any failure while binding is swallowed, so a bad entry leaves its row partly filled
            // instead of crashing the list.
            try {
                // Picasso loads the icon URL in the background and sets it on the ImageView. The
                // null callback means completion and errors are not reported.
                Picasso.with(getApplicationContext())
                        .load(item.iconUrl)
                        .into(holder.icon, null);
                holder.name.setText(item.appName);
                // Selecting the TextView starts a marquee scroll if its layout uses marquee
                // ellipsizing, so long names can scroll.
                holder.name.setSelected(true);
                // The rating comes from MyApp.appList at the same position, the list that items
                // holds.
                holder.rate.setText(Float.toString(MyApp.appList.get(position).rating));
                holder.rate.setSelected(true);
            } catch (Exception e) {

            }
        }
    }
}
