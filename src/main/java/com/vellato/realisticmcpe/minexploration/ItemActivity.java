/*
 * The panel JSON saved under "PREFERENCES" is parsed in onCreate, and its comma-separated network
 * keys and ids drive two chains: primaryIndex walks the banner lists and secondaryIndex walks the
 * interstitial lists. Each chain moves to the next pair when its failure callback fires. The
 * premium flag comes from shared preferences, and both chains start only when it is false and the
 * panel has monetization active. The button's installPending flag lets an exhausted interstitial
 * chain still reach openInstall, while onAdDismissed reaches it after a shown ad.
 */
package com.vellato.realisticmcpe.minexploration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellato.realisticmcpe.minexploration.ads.AdListener;
import com.vellato.realisticmcpe.minexploration.ads.AdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.AdMobAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.AppnextAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.FacebookAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.StartAppAdNetwork;
import com.vellato.realisticmcpe.minexploration.util.PanelStorage;
import com.vellato.realisticmcpe.minexploration.model.PanelEntity;

import java.lang.reflect.Type;

/**
 * Shows one item's description and picture. It runs a banner chain and an interstitial chain from
 * the stored panel. The install button passes through the interstitial unless the user is premium,
 * then continues to the install screen, view.ItemActivity.
 */
public class ItemActivity extends AppCompatActivity implements AdListener {
    /**
     * Banner network keys split from the panel, matched by index with adPriIds.
     */
    private String[] adPriTypes;
    private String type;
    /**
     * Holds only the latest interstitial provider requested; showAd calls showInterstitial on it
     * whichever known key it is given.
     */
    private AdNetwork adProvider;
    /**
     * Index into the banner lists; 0 is tried first and onPrimaryAdFailed raises it by one per
     * failure.
     */
    private int primaryIndex = 0;
    /**
     * Index into the interstitial lists; the install button shows the ad for the key at this
     * index, which is the network most recently asked to load.
     */
    private int secondaryIndex = 0;
    private String[] adSecTypes;
    private String[] adSecIds;
    private RelativeLayout adContainer;
    /**
     * Taken from the "mapa" extra and only forwarded by openInstall.
     */
    private String map;
    private PanelEntity panel;
    private String[] adPriIds;
    /**
     * Read from shared preferences in onCreate; when true no ads load and the button opens install
     * directly.
     */
    private boolean premium;
    /**
     * Taken from the "ispremium" extra, defaulting to true, and only forwarded to the install
     * screen; ad decisions use premium instead.
     */
    private boolean premiumMod;
    // Set by the install button, so a chain that runs out opens install only once it was asked for
    private boolean installPending;

    /**
     * Maps the key to a code from 0 to 3, or 65535 when unknown; an unknown key adds no banner and
     * does not call onPrimaryAdFailed, so the chain stops there.
     */
    private void showPrimaryAd(String adType, String adId) {
        char c;
        switch (adType) {
            case "appnext":
                c = 2;
                break;
            case "startapp":
                c = 1;
                break;
            case "admob":
                c = 0;
                break;
            case "facebook":
                c = 3;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            AdNetwork bannerAdNetwork = new AdMobAdNetwork();
            // The listener is set before createBanner, so any callback fired while the banner is
            // built already reaches this activity.
            bannerAdNetwork.listener = this;
            // Only the AdMob banner is cast to AdView and loaded here with an AdRequest; the other
            // networks' views are added as createBanner returns them.
            com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) bannerAdNetwork.createBanner(this, adId);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            adView.loadAd(adRequestBuilder.build());
            this.adContainer.addView(adView);
            return;
        }
        if (c == 1) {
            AdNetwork bannerAdNetwork = new StartAppAdNetwork();
            bannerAdNetwork.listener = this;
            this.adContainer.addView(bannerAdNetwork.createBanner(this, adId));
            return;
        }
        if (c == 2) {
            AdNetwork bannerAdNetwork = new AppnextAdNetwork();
            bannerAdNetwork.listener = this;
            this.adContainer.addView(bannerAdNetwork.createBanner(this, adId));
            return;
        }
        if (c != 3) {
            return;
        }
        AdNetwork bannerAdNetwork = new FacebookAdNetwork();
        bannerAdNetwork.listener = this;
        this.adContainer.addView(bannerAdNetwork.createBanner(this, adId));
    }

    private void showSecondaryAd(String adType, String adId) {
        switch (adType) {
            case "appnext":
                this.adProvider = new AppnextAdNetwork();
                break;
            case "startapp":
                this.adProvider = new StartAppAdNetwork();
                break;
            case "admob":
                this.adProvider = new AdMobAdNetwork();
                break;
            case "facebook":
                this.adProvider = new FacebookAdNetwork();
                break;
            default:
                // An unknown key counts as a failed load, so the chain moves on to the next network.
                onSecondaryAdFailed();
                return;
        }
        this.adProvider.listener = this;
        this.adProvider.loadInterstitial(this, adId);
    }

    /**
     * Forwards type, map and premiumMod under the same extra names they arrived with, then
     * finishes so Back does not return to this screen.
     */
    private void openInstall() {
        Intent i = new Intent(this, com.vellato.realisticmcpe.minexploration.view.ItemActivity.class);
        i.putExtra("tipo", this.type);
        i.putExtra("mapa", this.map);
        i.putExtra("ispremium", this.premiumMod);
        startActivity(i);
        finish();
    }

    /**
     * Both strings must be non-null and non-empty; if the lists differ in length, the chain stops
     * when the index passes the shorter one, e.g. "admob,facebook" with one id ends after admob
     * fails.
     */
    private void startPrimaryAds() {
        this.primaryIndex = 0;
        if (this.panel.getBannersNetwork() != null && !this.panel.getBannersNetwork().equals("") && this.panel.getBannersIds() != null && !this.panel.getBannersIds().equals("")) {
            this.adPriTypes = this.panel.getBannersNetwork().split(",");
            this.adPriIds = this.panel.getBannersIds().split(",");
            try {
                showPrimaryAd(this.adPriTypes[0], this.adPriIds[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private void startSecondaryAds() {
        if (this.panel == null || !this.panel.isActiveMonetization()) {
            openInstall();
            return;
        }
        // If either list is empty nothing loads and adSecTypes stays null, so the install button's
        // lookup throws and opens install directly.
        if (this.panel.getInterstitialsNetwork() != null && !this.panel.getInterstitialsNetwork().equals("") && this.panel.getInterstitialsIds() != null && !this.panel.getInterstitialsIds().equals("")) {
            this.adSecTypes = this.panel.getInterstitialsNetwork().split(",");
            this.adSecIds = this.panel.getInterstitialsIds().split(",");
            try {
                showSecondaryAd(this.adSecTypes[0], this.adSecIds[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                // Reached when the string splits to an empty array, e.g. a network string of ","
                // gives length 0, so index 0 throws.
                openInstall();
            }
        }
    }

    /**
     * A parse exception leaves an empty PanelEntity, but Gson returns null for null input or the
     * saved text "null", and callers check for that.
     */
    private void loadPanel() {
        Type type = new TypeToken<PanelEntity>() {
        }.getType();
        Gson gson = new Gson();
        try {
            this.panel = gson.fromJson(PanelStorage.read(this, "PREFERENCES"), type);
        } catch (Exception e) {
            this.panel = new PanelEntity();
        }
    }

    /**
     * Every known key leads to the same call on adProvider; an unknown key shows nothing.
     */
    private void showAd(String adType) {
        char c;
        switch (adType) {
            case "appnext":
                c = 2;
                break;
            case "startapp":
                c = 1;
                break;
            case "admob":
                c = 0;
                break;
            case "facebook":
                c = 3;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0 || c == 1 || c == 2 || c == 3) {
            this.adProvider.showInterstitial();
        }
    }

    /**
     * Nothing happens on load; the interstitial is shown only when the install button asks for it.
     */
    @Override
    public void onAdReady() {
    }

    /**
     * primaryIndex is advanced before the lookup, so each failure tries the next pair. Past the end
     * of either array the catch stops the chain and no banner is added.
     */
    @Override
    public void onPrimaryAdFailed() {
        try {
            this.primaryIndex += 1;
            showPrimaryAd(this.adPriTypes[this.primaryIndex], this.adPriIds[this.primaryIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the interstitial list is exhausted, a user who pressed install goes straight to install
     * instead of waiting on an ad.
     */
    @Override
    public void onSecondaryAdFailed() {
        try {
            this.secondaryIndex += 1;
            showSecondaryAd(this.adSecTypes[this.secondaryIndex], this.adSecIds[this.secondaryIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (this.installPending) {
                openInstall();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissed() {
        openInstall();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        this.adContainer = findViewById(R.id.relativeLayoutAd);
        String descripcion = getIntent().getStringExtra("descripcion");
        TextView textView = findViewById(R.id.textView);
        textView.setText(descripcion);
        // Falls back to R.drawable.mod when no "picture" extra was passed.
        int picture = getIntent().getIntExtra("picture", R.drawable.mod);
        ImageView imageView = findViewById(R.id.ivShow);
        imageView.setImageResource(picture);
        this.type = getIntent().getStringExtra("tipo");
        this.map = getIntent().getStringExtra("mapa");
        this.premiumMod = getIntent().getBooleanExtra("ispremium", true);
        Button buttonInstall = findViewById(R.id.buttonInstall);
        buttonInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // premium is assigned later in onCreate, but a click can only arrive after
                // onCreate returns, so the stored value is set by then.
                if (ItemActivity.this.premium) {
                    ItemActivity.this.openInstall();
                    return;
                }
                ItemActivity.this.installPending = true;
                try {
                    // adSecTypes is null when no interstitial list was parsed, and the index is
                    // out of range once the chain has run past its end; either exception opens
                    // install directly.
                    ItemActivity.this.showAd(ItemActivity.this.adSecTypes[ItemActivity.this.secondaryIndex]);
                } catch (Exception e) {
                    ItemActivity.this.openInstall();
                }
            }
        });
        SharedPreferences sharedpref = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        this.premium = sharedpref.getBoolean("premium", false);
        loadPanel();
        if (!this.premium) {
            if (this.panel == null || !this.panel.isActiveMonetization()) {
                // With no active panel neither chain starts, and the button later finds adSecTypes
                // null and opens install.
                return;
            }
            startSecondaryAds();
            startPrimaryAds();
        }
    }
}
