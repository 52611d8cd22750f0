/*
 * Shows an exit screen with a grid of promoted apps from MyApp.appList and, depending on the first
 * MyApp.guideList entry, a native ad and an interstitial. onCreate builds the grid, whose items
 * open the app's store page. When guideList has entries, onCreate also prepares a Facebook
 * interstitial, takes over the listener of InterstitialManager's shared interstitial, and loads an
 * AdMob or Facebook native ad as checkAdNative selects. Pressing back opens a bottom sheet: "no"
 * starts VideoPlayer_Tap_Main_Activity, and "yes" either shows the interstitial chosen by
 * checkAdViewExit or opens a full-screen final exit dialog at once. An interstitial's close
 * callback opens that same dialog after 500 ms, and the dialog's yes button calls finishAffinity
 * after another 500 ms.
 */
package com.renmelix.allvideo.video.player.My_guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.ads.InterstitialManager;
import com.renmelix.allvideo.video.player.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad objects and views that onCreate creates, so the back-press flow and the ad
 * callbacks can reach them later.
 */
public class VideoPlayer_AdViewExitActivity extends Activity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate and used by the grid adapter and by the store launch in the
     * item click callback.
     */
    Context context;

    /**
     * Reassigned on every back press, because each press inflates a new bottom sheet with its own
     * buttons.
     */
    ImageView exitYesButton,exitNoButton;
    LinearLayout nativeBannerView;
    RecyclerView adRecyclerView;
    TemplateView admobTemplateView;
    NativeAdLayout nativeAdContainer ;
    /**
     * The Facebook interstitial is created in onCreate only when guideList has entries and stays
     * null otherwise, which is why the "fb" branch checks it for null before isAdLoaded.
     */
    InterstitialAd interstitialAd;
    /**
     * Kept as a field so the native listener's onAdLoaded can check that the loaded ad is still
     * the one this activity requested.
     */
    NativeBannerAd nativeBannerAd;

    /**
     * super.onBackPressed is never called, so back never closes the activity directly. Each press
     * only shows a fresh confirmation sheet.
     */
    @Override
    public void onBackPressed() {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(VideoPlayer_AdViewExitActivity.this);
        View sheetView = this.getLayoutInflater().inflate(R.layout.bottom_dialog, null);
        bottomSheetDialog.setContentView(sheetView);
        // With cancel turned off, neither back nor a touch outside closes the sheet, so only the
        // yes and no buttons move on from it.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
        exitYesButton = sheetView.findViewById(R.id.exit_yes);
        exitNoButton = sheetView.findViewById(R.id.exit_no);
        exitYesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // Only the first guideList entry decides the exit flow. A null or empty list skips
                // every ad and goes straight to the final exit dialog. checkAdViewExit must be
                // non-null, because equals is called on it.
                if (MyApp.guideList != null && MyApp.guideList.size() > 0){
                    if (MyApp.guideList.get(0).checkAdViewExit.equals("admob")) {
                        // With an AdMob exit ad loaded, only the interstitial is shown here. The
                        // final exit dialog then comes only from the onAdClosed() callback of the
                        // InterstitialManager listener registered in onCreate.
                        if(InterstitialManager.interstitialAd.isLoaded()){
                            InterstitialManager.interstitialAd.show();
                        }else{
                            // The final exit dialog is built the same way in every branch: a
                            // translucent, untitled, full-screen window using the final_exit
                            // layout.
                            final Dialog dialog = new Dialog(VideoPlayer_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            // The display size is read so the window can be sized to the whole
                            // screen rather than to the dialog's wrap-content default.
                            double height = metrics.heightPixels;
                            double width = metrics.widthPixels;
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            dialog.setContentView(R.layout.final_exit);
                            // The factor 1.0 keeps the full display size: on a 1080 x 2340 display
                            // the dialog window becomes 1080 x 2340 pixels.
                            dialog.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Returning true for the back key consumes it, so back cannot
                                    // close the final dialog. Every other key returns false and
                                    // gets the default handling.
                                    return keyCode == KeyEvent.KEYCODE_BACK;
                                }
                            });
                            ImageView yesButton = dialog.findViewById(R.id.final_yes);

                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The dialog is dismissed first, and finishAffinity runs 500
                                    // ms later. finishAffinity finishes this activity and the
                                    // activities below it in the task that share its affinity.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            VideoPlayer_AdViewExitActivity.this.finishAffinity();
                                        }
                                    }, 500);
                                }
                            });
                            dialog.show();
                        }
                    } else if (MyApp.guideList.get(0).checkAdViewExit.equals("fb")) {

                        // When the Facebook interstitial is shown, its onInterstitialDismissed
                        // callback from onCreate opens the final dialog. When it is missing or not
                        // loaded, the dialog opens here right away.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }else {

                            final Dialog dialog = new Dialog(VideoPlayer_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            double height = metrics.heightPixels;
                            double width = metrics.widthPixels;
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            dialog.setContentView(R.layout.final_exit);
                            dialog.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    return keyCode == KeyEvent.KEYCODE_BACK;
                                }
                            });
                            ImageView yesButton = dialog.findViewById(R.id.final_yes);

                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            VideoPlayer_AdViewExitActivity.this.finishAffinity();
                                        }
                                    }, 500);
                                }
                            });
                            dialog.show();
                        }
                    } else if (MyApp.guideList.get(0).checkAdViewExit.equals("off")) {

                        final Dialog dialog = new Dialog(VideoPlayer_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        double height = metrics.heightPixels;
                        double width = metrics.widthPixels;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                        dialog.setContentView(R.layout.final_exit);
                        dialog.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        ImageView yesButton = dialog.findViewById(R.id.final_yes);

                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayer_AdViewExitActivity.this.finishAffinity();
                                    }
                                }, 500);
                            }
                        });
                        dialog.show();
                    } else{
                        final Dialog dialog = new Dialog(VideoPlayer_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        double height = metrics.heightPixels;
                        double width = metrics.widthPixels;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                        dialog.setContentView(R.layout.final_exit);
                        dialog.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        ImageView yesButton = dialog.findViewById(R.id.final_yes);

                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayer_AdViewExitActivity.this.finishAffinity();
                                    }
                                }, 500);
                            }
                        });
                        dialog.show();
                    }
                } else {
                    final Dialog dialog = new Dialog(VideoPlayer_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    double height = metrics.heightPixels;
                    double width = metrics.widthPixels;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    dialog.setContentView(R.layout.final_exit);
                    dialog.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    ImageView yesButton = dialog.findViewById(R.id.final_yes);

                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayer_AdViewExitActivity.this.finishAffinity();
                                }
                            }, 500);
                        }
                    });
                    dialog.show();
                }



            }
        });

        // The sheet is closed and the main tap activity is started. This activity is not finished,
        // so it stays in the back stack under the new one.
        exitNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(VideoPlayer_AdViewExitActivity.this, VideoPlayer_Tap_Main_Activity.class);
                startActivity(intent);
            }
        });




    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Order matters: the layout must be set before any findViewById. The promo grid is built from
     * appList, and the ad objects and listeners are set up only when guideList has entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adview_layout_exit);

        context = VideoPlayer_AdViewExitActivity.this;

        // Looked up early so the AdMob native callback can make the template visible once an ad
        // arrives.
        admobTemplateView = findViewById(R.id.admobnativetemplate);

        // The app grid is built only when MyApp.appList is non-empty. The adapter and the click
        // handler both index MyApp.appList, so that list sets the row count.
        if (MyApp.appList != null && MyApp.appList.size() > 0){
            boolean isMainList = MyApp.appList != null && MyApp.appList.size() > 0;
            if (isMainList) {

                adRecyclerView = findViewById(R.id.ad_recycle_view);
                adRecyclerView.setHasFixedSize(true);
                adRecyclerView.setLayoutFrozen(true);
                // Four columns, filled row by row. For example, 10 apps give three rows of 4, 4
                // and 2.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                adRecyclerView.setLayoutManager(gridLayoutManager);
                final VideoPlayer_AdViewExitActivity.HorizontalAdAdapter horizontalAdAdapter = new VideoPlayer_AdViewExitActivity.HorizontalAdAdapter(context);
                adRecyclerView.setAdapter(horizontalAdAdapter);
                // The callback gets the clicked position, which matches the adapter position,
                // because both read the same MyApp.appList.
                ItemClickSupport.from(adRecyclerView).itemClickCallback = new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public final void onItemClick(int i) {

                        String packageName = MyApp.appList.get(i).packageName;

                        // Open the store app, falling back to the store web page
                        try {
                            // When no app handles the market: scheme, startActivity throws
                            // ActivityNotFoundException, and the catch opens the same id as a web
                            // page instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }


                    }
                };

            }
        }


        // All ad setup hangs on guideList. With a null or empty list, no ad objects are created,
        // and onBackPressed uses its dialog-only branch.
        if (MyApp.guideList != null && MyApp.guideList.size() > 0){

            // The new instance is not stored. Later lines use only InterstitialManager's static
            // interstitialAd and its static loadAd().
            new InterstitialManager(this);
            // The placement id comes from the fbInter5 value of the first guideList entry.
            interstitialAd = new com.facebook.ads.InterstitialAd(this, MyApp.guideList.get(0).fbInter5);
            // Any exception while setting up the listener or loading is swallowed. The ad then
            // never reports itself as loaded, so a back press falls through to the final dialog.
            try {
                com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    // After the user closes the Facebook interstitial, the final exit dialog opens
                    // 500 ms later. The ad is reloaded right away, before that delay ends.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final Dialog dialog = new Dialog(VideoPlayer_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                                DisplayMetrics metrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                double height = metrics.heightPixels;
                                double width = metrics.widthPixels;
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                                dialog.setContentView(R.layout.final_exit);
                                dialog.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                                        return keyCode == KeyEvent.KEYCODE_BACK;
                                    }
                                });
                                ImageView yesButton = dialog.findViewById(R.id.final_yes);

                                yesButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                VideoPlayer_AdViewExitActivity.this.finishAffinity();
                                            }
                                        }, 500);
                                    }
                                });
                                dialog.show();

                            }
                        }, 500);
                        interstitialAd.loadAd();

                    }

                    // A load error is ignored. isAdLoaded then stays false, so the "fb" branch of
                    // onBackPressed opens the final dialog without an ad.
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                };
                // The listener is attached before loadAd so that no load or dismiss callback comes
                // before it is in place.
                interstitialAd.setAdListener(interstitialAdListener);
                interstitialAd.loadAd();

            }catch (Exception e){}


            // Registering this listener replaces the InterstitialManager callback for this screen.
            // onAdClosed() opens the final exit dialog after 500 ms and reloads the shared interstitial.
            InterstitialManager.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Dialog dialog = new Dialog(VideoPlayer_AdViewExitActivity.this, android.R.style.Theme_Translucent);
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            double height = metrics.heightPixels;
                            double width = metrics.widthPixels;
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            dialog.setContentView(R.layout.final_exit);
                            dialog.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                                    return keyCode == KeyEvent.KEYCODE_BACK;
                                }
                            });
                            ImageView yesButton = dialog.findViewById(R.id.final_yes);

                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            VideoPlayer_AdViewExitActivity.this.finishAffinity();
                                        }
                                    }, 500);
                                }
                            });
                            dialog.show();
                        }
                    }, 500);
                    // The shared interstitial is reloaded at once after closing, while the dialog
                    // is still waiting on its 500 ms delay.
                    InterstitialManager.loadAd();
                }
            });

            // checkAdNative picks the native ad source: "admob" loads a native template ad and
            // "fb" loads a native banner. Any other value loads no native ad.
            if (MyApp.guideList.get(0).checkAdNative.equals("admob")) {

                // The mobile ads SDK is initialized with AdConfig2.appId before the loader for
                // AdConfig2.nativeId is built and run.
                MobileAds.initialize(this, AdConfig2.appId);
                AdLoader adLoader = new AdLoader.Builder(this, AdConfig2.nativeId)
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // The template becomes visible only when an ad arrives. No failure
                                // listener is set, so after a failed load the view keeps the
                                // visibility its layout gives it.
                                admobTemplateView.setVisibility(View.VISIBLE);
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                // This lookup returns the same view as admobTemplateView, because
                                // both use the admobnativetemplate id.
                                TemplateView template = findViewById(R.id.admobnativetemplate);
                                template.setStyles(styles);
                                template.setNativeAd(unifiedNativeAd);
                            }
                        })
                        .build()
                        ;
                adLoader.loadAd(new AdRequest.Builder().build());
            }


            if (MyApp.guideList.get(0).checkAdNative.equals("fb")) {

                // The placement id comes from the nativeBanner1 value of the first guideList
                // entry.
                nativeBannerAd = new NativeBannerAd(this, MyApp.guideList.get(0).nativeBanner1);

                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Banner Ad into Container

                        NativeBannerAd nativeBannerAd = VideoPlayer_AdViewExitActivity.this.nativeBannerAd;
                        // The local nativeBannerAd above shadows the field and refers to the same
                        // object. activity gives the inflater and options view their context.
                        VideoPlayer_AdViewExitActivity activity = VideoPlayer_AdViewExitActivity.this;
                        // Unregister last ad
                        nativeBannerAd.unregisterView();

                        // Add the Ad view into the ad container.
                        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        // Inflate the Ad view.
                        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
                        // The banner layout is inflated with attachToRoot false and then added to
                        // the container by hand, so the LinearLayout cast applies to the inflated
                        // root itself.
                        nativeAdContainer.addView(nativeBannerView);

                        // Add the AdOptionsView
                        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
                        // The ad choices view is built for this ad and placed first in its
                        // container after any older children are removed.
                        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
                        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                        // INVISIBLE rather than GONE keeps the button's space in the row when the
                        // ad has no call to action, so the layout does not shift.
                        nativeAdCallToAction.setVisibility(
                                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                        // The title and the call-to-action button are the clickable areas.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // Only the title and the call-to-action button start a click. The icon
                        // view is passed separately so the SDK can draw the ad icon into it.
                        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                };
                // The listener is set before loadAd so that onAdLoaded is in place when the load
                // completes.
                nativeBannerAd.setAdListener(nativeAdListener);
                nativeBannerAd.loadAd();
            }
        }


    }



    /**
     * Only the superclass is called; nothing is refreshed when the screen comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }



    /**
     * The row count is read live from MyApp.appList, which must be non-null
     * whenever the adapter is queried. onCreate checks this only once, before creating the
     * adapter.
     */
    public final class HorizontalAdAdapter extends RecyclerView.Adapter {

        /**
         * Stored from the constructor, though binding loads images with the outer activity
         * instead.
         */
        Context context;

        public HorizontalAdAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Read on each call with no null check, so the row count follows MyApp.appList as it
            // is at that moment.
            return MyApp.appList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches each row view
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_horizontal, parent, false);
            return new AppViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only AppViewHolder instances.
            AppViewHolder postViewHolder = (AppViewHolder)holder;
            // Any exception while binding is swallowed, which leaves that row partly filled
            // instead of crashing the list.
            try {
                String icon = MyApp.appList.get(position).iconUrl;
                // Picasso loads the icon URL in the background into the holder's image view, with
                // no completion callback.
                Picasso.with(VideoPlayer_AdViewExitActivity.this).load(icon).into(postViewHolder.icon, null);
                postViewHolder.name.setText(MyApp.appList.get(position).appName);
                // A float passed to setTextSize is taken as scaled pixels, so names show at 11sp.
                // Selecting the view lets a marquee ellipsize setting in the row layout scroll
                // long names.
                postViewHolder.name.setTextSize(11f);
                postViewHolder.name.setSelected(true);
                // The float rating is shown as Java formats it. For example, 4.5f shows as "4.5"
                // and 4f as "4.0".
                postViewHolder.rate.setText(Float.toString(MyApp.appList.get(position).rating));
                postViewHolder.rate.setSelected(true);
            } catch (Exception e) {}
        }
    }
}
