/*
 * Splash screen that starts the ad SDKs and billing, fetches the panel JSON from a keyed URL,
 * saves it with PanelStorage, then picks what follows: a cross-promotion image when the panel
 * names a package, otherwise the subscribe offer. Closing those views, or for premium users the
 * fetch result itself, starts the interstitial chain, which loads each comma-separated network in
 * turn until one reports ready. DelayedAdTask then shows that ad after splashDelay. Dismissal, an
 * exhausted chain or a purchase all end in goToMain. secondaryIndex and the four provider fields
 * are shared by the chain, showAd and the delayed task.
 */
package com.vellato.realisticmcpe.minexploration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.vellato.realisticmcpe.minexploration.ads.AdListener;
import com.vellato.realisticmcpe.minexploration.ads.AdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.AdMobAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.AppnextAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.FacebookAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.StartAppAdNetwork;
import com.vellato.realisticmcpe.minexploration.util.KeyedUrlBuilder;
import com.vellato.realisticmcpe.minexploration.util.PanelStorage;
import com.vellato.realisticmcpe.minexploration.model.PanelEntity;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LoadingActivity extends Activity implements AdListener, BillingProcessor.IBillingHandler {

    /**
     * Milliseconds between the first ready interstitial and showing it.
     */
    private static final Integer splashDelay = 2000;

    private AdNetwork startAppProvider;
    private AdNetwork appnextProvider;
    private AdNetwork facebookProvider;
    private int secondaryIndex = 0;
    /**
     * Lets only the first onAdReady schedule a show; later ready callbacks are ignored.
     */
    private boolean startAllowed = true;
    private Animation bounceAnimation;
    BillingProcessor billingHelper;
    private RelativeLayout loadingLayout;
    private RelativeLayout subscribeLayout;
    private Button subscribeButton;
    private ImageView closeSubscribeView;
    /**
     * Assigned on the fetch task's background thread and read by the cross-promotion click
     * handlers after onPostExecute.
     */
    private PanelEntity panel;
    private AdNetwork admobProvider;
    private String[] secondaryAdTypes;
    private String[] secondaryAdIds;

    // An active tun0 or ppp0 interface is taken as a VPN connection
    public static boolean isVpnConnected() {
        List<String> interfaceList = new ArrayList<>();
        try
        {
            // If listing interfaces throws, the error is logged and the check answers from
            // whatever names were gathered, false if none.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                if (intf.isUp()) interfaceList.add(intf.getName());
            }
        }
        catch (Exception e)
        {
            Log.e("UTIL", "isVPNConnected Network List exception");
        }
        return interfaceList.contains("tun0") || interfaceList.contains("ppp0");
    }

    // AD
    private void startAdProvider(String adType, String adId) {
        // Each network keeps its own field so showAd can find the loaded provider by the same key.
        // An unknown key loads nothing and counts as a failed load.
        switch (adType) {
            case "admob":
                admobProvider = new AdMobAdNetwork();
                admobProvider.listener = this;
                admobProvider.loadInterstitial(this, adId);
                break;
            case "facebook":
                facebookProvider = new FacebookAdNetwork();
                facebookProvider.listener = this;
                facebookProvider.loadInterstitial(this, adId);
                break;
            case "startapp":
                startAppProvider = new StartAppAdNetwork();
                startAppProvider.listener = this;
                startAppProvider.loadInterstitial(this, adId);
                break;
            case "appnext":
                appnextProvider = new AppnextAdNetwork();
                appnextProvider.listener = this;
                appnextProvider.loadInterstitial(this, adId);
                break;
            default:
                onSecondaryAdFailed();
                break;
        }
    }

    /**
     * Without monetization, or with monetization but empty lists, it goes straight to MainActivity.
     */
    private void startAdChain(PanelEntity panelEntity) {
        if (panelEntity != null && panelEntity.isActiveMonetization()) {
            if (panelEntity.getInterstitialsNetwork() != null && !panelEntity.getInterstitialsNetwork().equals("") && panelEntity.getInterstitialsIds() != null && !panelEntity.getInterstitialsIds().equals("")) {
                secondaryAdTypes = panelEntity.getInterstitialsNetwork().split(",");
                secondaryAdIds = panelEntity.getInterstitialsIds().split(",");
                try {
                    startAdProvider(secondaryAdTypes[0], secondaryAdIds[0]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Reached when a string splits to an empty array, e.g. "," gives length 0, so
                    // index 0 throws.
                    e.printStackTrace();
                    goToMain();
                }
            } else {
                goToMain();
            }
        } else {
            goToMain();
        }
    }

    /**
     * Callers pass the key at secondaryIndex, the network most recently loaded, so the matching
     * provider field was assigned by startAdProvider.
     */
    private void showAd(String adType) {
        switch (adType) {
            case "admob":
                admobProvider.showInterstitial();
                break;
            case "facebook":
                facebookProvider.showInterstitial();
                break;
            case "startapp":
                startAppProvider.showInterstitial();
                break;
            case "appnext":
                appnextProvider.showInterstitial();
                break;
            default:
                break;
        }
    }

    /**
     * finish removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    private void goToMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails detalles) {
        // Only the subscription id sets the premium flag read by ItemActivity and by the fetch
        // callback, but any purchase still leaves the splash.
        if (productId.equals(getResources().getString(R.string.subscription_id))) {
            SharedPreferences sp = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();

            editor.putBoolean("premium", true);

            // Commit the edits!
            editor.apply();
        }
        goToMain();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onAdReady() {
        if (startAllowed) {
            startAllowed = false;
            // The show happens splashDelay, 2000 ms, later through DelayedAdTask, using whatever
            // secondaryIndex holds at that moment.
            new DelayedAdTask().execute(splashDelay);
        }
    }

    /**
     * This screen creates no banners, so there is no banner chain to advance.
     */
    @Override
    public void onPrimaryAdFailed() {

    }

    @Override
    public void onSecondaryAdFailed() {
        try {
            // Example: with keys "admob,facebook", a failed admob load raises the index to 1 and
            // loads facebook; a second failure tries index 2, throws, and goes to MainActivity.
            secondaryIndex++;
            startAdProvider(secondaryAdTypes[secondaryIndex], secondaryAdIds[secondaryIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            goToMain();
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissed() {
        goToMain();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The billing processor sees each result first; only results it does not handle go to the
        // default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Every SDK is initialized here, before the chain later creates any provider for it.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        setContentView(R.layout.activity_loading);
        loadingLayout = findViewById(R.id.relativeLayoutLoading);
        // Created before the subscribe button is wired, so the click handler always has a
        // processor.
        billingHelper = new BillingProcessor(this, getResources().getString(R.string.license_key), this);
        billingHelper.initialize();
        VideoView loadingVideo = findViewById(R.id.videoView);
        loadingVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131623936"));
        loadingVideo.start();
        loadingVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });

        subscribeLayout = findViewById(R.id.relativeLayoutSuscribe);
        closeSubscribeView = findViewById(R.id.ivCloseSuscribe);
        subscribeButton = findViewById(R.id.suscribeButton);
        // The bounce animation is attached to the subscribe button to draw attention to it.
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        subscribeButton.setAnimation(bounceAnimation);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingHelper.subscribe(LoadingActivity.this, getResources().getString(R.string.subscription_id));
            }
        });

        // The fetch URL is built from the key_url and page_url strings; if building it throws, the
        // app goes straight to MainActivity with no fetch.
        KeyedUrlBuilder keyedUrlBuilder = new KeyedUrlBuilder(getResources().getString(R.string.key_url));
        String pageUrl = getResources().getString(R.string.page_url);
        URL url;
        try {
            url = new URL(keyedUrlBuilder.build(pageUrl));
            // On a VPN only the toast is shown: no fetch runs and no chain starts, so the loading
            // layout stays up.
            if (isVpnConnected()) {
                Toast.makeText(this, "There is an internet error connection. Please restart the app.", Toast.LENGTH_LONG).show();
            }
            else
            {
                try {
                    new ConfigFetchTask().execute(url.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    goToMain();
                }
            }
        } catch (Exception e) {
            goToMain();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection opened in onCreate.
        if (billingHelper != null) {
            billingHelper.release();
        }
        super.onDestroy();

    }

    // Waits the given milliseconds, then shows the current interstitial on the UI thread
    class DelayedAdTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(Integer... milis) {

            // doInBackground returns at once; the sleep runs on a separate thread, and
            // runOnUiThread moves the show back to the UI thread.
            final int delayTask = milis[0].intValue();
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(delayTask);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAd(secondaryAdTypes[secondaryIndex]);
                        }
                    });

                }

            });
            thread.start();

            return null;
        }
    }

    /**
     * Fetches and parses the panel off the UI thread, then in onPostExecute saves it and sets up
     * the views that lead to the ad chain.
     */
    class ConfigFetchTask extends AsyncTask<String, String, PanelEntity> {

        @Override
        protected PanelEntity doInBackground(String... urls) {

            try {
                Connection connection = Jsoup.connect(urls[0]);
                connection.data("query", "JavaScript");
                connection.userAgent("Firefox");
                // Without ignoreContentType, jsoup rejects responses that are not HTML or XML,
                // such as a JSON body.
                connection.ignoreContentType(true);
                // A 10000 ms limit; a timeout throws and ends in the catch, which returns null.
                connection.timeout(10000);
                Document document = connection.get();

                Type type = new TypeToken<PanelEntity>() {
                }.getType();
                Gson gson = new Gson();
                // The body is parsed as an HTML document first, and its text is then read as JSON.
                PanelEntity p = gson.fromJson(document.text(), type);

                // Also stored in the field, because the cross-promotion handlers read panel rather
                // than cpanel.
                panel = p;
                return p;
            } catch (Exception ex) {
                Log.e("Configuration", String.valueOf(ex.getMessage()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(final PanelEntity cpanel) {

            try {
                Gson gson = new Gson();
                // A null result is saved as the text "null", which ItemActivity's loadPanel reads
                // back as a null panel, so no ads run there.
                PanelStorage.write(LoadingActivity.this, "PREFERENCES", gson.toJson(cpanel));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Set before either branch, so closing the subscribe offer starts the chain on both
            // the cross-promotion path and the plain path.
            closeSubscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    subscribeLayout.setVisibility(View.GONE);
                    startAdChain(cpanel);
                }
            });

            // A non-empty cross package hides both the loading and subscribe layouts and shows the
            // promotion image with its close button.
            if (cpanel != null && cpanel.getAppPackageCross().length() > 0) {
                loadingLayout.setVisibility(View.GONE);
                subscribeLayout.setVisibility(View.GONE);
                final Button closeCross = findViewById(R.id.ivCloseCross);
                final ImageView background = findViewById(R.id.ivBackground);
                Picasso.get().load(panel.getAppImageCross()).into(background);
                final ImageView adImage = findViewById(R.id.ivAd);
                closeCross.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.VISIBLE);
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // If no app handles the market scheme, startActivity throws and the
                            // catch opens the store's web page instead.
                            Uri uri = Uri.parse("market://details?id=" + panel.getAppPackageCross());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + panel.getAppPackageCross());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        }

                    }
                });
                closeCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCross.setVisibility(View.GONE);
                        adImage.setVisibility(View.GONE);
                        Picasso.get().load(R.drawable.background).into(background);
                        // Closing the promotion shows the subscribe offer with its close button
                        // visible at once, without the 3-second wait.
                        subscribeLayout.setVisibility(View.VISIBLE);
                        closeSubscribeView.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                SharedPreferences sp = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
                final boolean premium = sp.getBoolean("premium", false);

                // Premium users start the chain at once behind the loading layout; the timer below
                // still runs for them.
                if (premium) {
                    startAdChain(cpanel);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                // Runs for 3000 ms with unused one-second ticks, then shows the subscribe close
                // button.
                new CountDownTimer(3000, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        closeSubscribeView.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        }
    }
}
