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

import com.facebook.ads.AdView;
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
    private String[] adPriTypes;
    private String type;
    private AdNetwork adProvider;
    private int indexpri = 0;
    private int index = 0;
    private String[] adSecTypes;
    private String[] adSecIds;
    private RelativeLayout rlad;
    private String map;
    private PanelEntity panel;
    private String[] adPriIds;
    private boolean premium;
    private boolean ispremium;
    // Set by the install button, so a chain that runs out opens install only once it was asked for
    private boolean installPending;

    /**
     * An unrecognised network key adds no banner and calls no listener. Each banner registers this
     * activity, so a failure lands in onPrimaryAdFailed to try the next entry.
     */
    private void showPrimaryAd(String kad, String idad) {
        char c;
        switch (kad) {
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
            AdNetwork adapter = new AdMobAdNetwork();
            adapter.listener = this;
            com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) adapter.createBanner(this, idad);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest request = adRequestBuilder.build();
            adView.loadAd(request);
            this.rlad.addView(adView);
            return;
        }
        if (c == 1) {
            AdNetwork adapter2 = new StartAppAdNetwork();
            adapter2.listener = this;
            View v = adapter2.createBanner(this, idad);
            this.rlad.addView(v);
            return;
        }
        if (c == 2) {
            AdNetwork adapter3 = new AppnextAdNetwork();
            adapter3.listener = this;
            View v2 = adapter3.createBanner(this, idad);
            this.rlad.addView(v2);
            return;
        }
        if (c != 3) {
            return;
        }
        AdNetwork adapter4 = new FacebookAdNetwork();
        adapter4.listener = this;
        AdView v3 = (AdView) adapter4.createBanner(this, idad);
        this.rlad.addView(v3);
    }

    /**
     * Replacing adProvider here decides which interstitial the install button later shows. Setting
     * the listener lets a load failure advance the chain through onSecondaryAdFailed.
     */
    private void showSecondaryAd(String k, String idad) {
        switch (k) {
            case "appnext":
                AppnextAdNetwork appnext = new AppnextAdNetwork();
                this.adProvider = appnext;
                break;
            case "startapp":
                StartAppAdNetwork s = new StartAppAdNetwork();
                this.adProvider = s;
                break;
            case "admob":
                AdMobAdNetwork ad = new AdMobAdNetwork();
                this.adProvider = ad;
                break;
            case "facebook":
                FacebookAdNetwork f = new FacebookAdNetwork();
                this.adProvider = f;
                break;
            default:
                // An unknown key counts as a failed load, so the chain moves on to the next network.
                onSecondaryAdFailed();
                return;
        }
        AdNetwork adNetwork = this.adProvider;
        adNetwork.listener = this;
        adNetwork.loadInterstitial(this, idad);
    }

    /**
     * Forwards the extras received in onCreate. finish() removes this screen so Back does not
     * return here.
     */
    private void openInstall() {
        Intent i = new Intent(this, (Class<?>) com.vellato.realisticmcpe.minexploration.view.ItemActivity.class);
        i.putExtra("tipo", this.type);
        i.putExtra("mapa", this.map);
        i.putExtra("ispremium", this.ispremium);
        startActivity(i);
        finish();
    }

    /**
     * Networks and ids are parallel comma lists. For example, "admob,facebook" with "id1,id2"
     * tries admob/id1 first, then facebook/id2. A null or empty value in either list skips banners
     * entirely.
     */
    private void startPrimaryAds() {
        this.indexpri = 0;
        if (this.panel.getBannersNetwork() != null && !this.panel.getBannersNetwork().equals("") && this.panel.getBannersIds() != null && !this.panel.getBannersIds().equals("")) {
            this.adPriTypes = this.panel.getBannersNetwork().split(",");
            this.adPriIds = this.panel.getBannersIds().split(",");
            // A value of only commas splits into an empty array, and the catch then leaves the
            // banner area empty.
            try {
                showPrimaryAd(this.adPriTypes[0], this.adPriIds[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onCreate checks the same condition before calling this, so the early openInstall is not
     * reached from there.
     */
    private void startSecondaryAds() {
        PanelEntity panelEntity = this.panel;
        if (panelEntity == null || !panelEntity.isActiveMonetization()) {
            openInstall();
            return;
        }
        if (this.panel.getInterstitialsNetwork() != null && !this.panel.getInterstitialsNetwork().equals("") && this.panel.getInterstitialsIds() != null && !this.panel.getInterstitialsIds().equals("")) {
            this.adSecTypes = this.panel.getInterstitialsNetwork().split(",");
            this.adSecIds = this.panel.getInterstitialsIds().split(",");
            try {
                showSecondaryAd(this.adSecTypes[0], this.adSecIds[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                // Lists that split to nothing end the screen at once, since openInstall finishes
                // the activity.
                e.printStackTrace();
                openInstall();
            }
        }
    }

    /**
     * Any failure while reading or converting leaves an empty PanelEntity rather than null. Later
     * checks then see its default values.
     */
    private void loadPanel() {
        Type typepan = new TypeToken<PanelEntity>() {
        }.getType();
        Gson gson = new Gson();
        try {
            String jsonpanel = PanelStorage.read(this, "PREFERENCES");
            this.panel = (PanelEntity) gson.fromJson(jsonpanel, typepan);
        } catch (Exception e) {
            this.panel = new PanelEntity();
        }
    }

    /**
     * The key only gates the call: whichever provider showSecondaryAd set last is shown. Any
     * unrecognised key shows nothing.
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

    @Override // com.vellato.realisticmcpe.minexploration.ads.AdListener
    public void onAdReady() {
    }

    /**
     * indexpri is advanced before the lookup, so each failure tries the next pair. Past the end of
     * either array the catch stops the chain and no banner is added.
     */
    @Override // com.vellato.realisticmcpe.minexploration.ads.AdListener
    public void onPrimaryAdFailed() {
        try {
            int i = this.indexpri + 1;
            this.indexpri = i;
            showPrimaryAd(this.adPriTypes[i], this.adPriIds[this.indexpri]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the interstitial list is exhausted, a user who pressed install goes straight to install
     * instead of waiting on an ad.
     */
    @Override // com.vellato.realisticmcpe.minexploration.ads.AdListener
    public void onSecondaryAdFailed() {
        try {
            int i = this.index + 1;
            this.index = i;
            showSecondaryAd(this.adSecTypes[i], this.adSecIds[this.index]);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (this.installPending) {
                openInstall();
            }
            e.printStackTrace();
        }
    }

    @Override // com.vellato.realisticmcpe.minexploration.ads.AdListener
    public void onAdDismissed() {
        openInstall();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        this.rlad = (RelativeLayout) findViewById(R.id.relativeLayoutAd);
        String descripcion = getIntent().getStringExtra("descripcion");
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText(descripcion);
        int picture = getIntent().getIntExtra("picture", R.drawable.mod);
        ImageView imageView = (ImageView) findViewById(R.id.ivShow);
        imageView.setImageResource(picture);
        this.type = getIntent().getStringExtra("tipo");
        this.map = getIntent().getStringExtra("mapa");
        // A missing extra counts as premium.
        this.ispremium = getIntent().getBooleanExtra("ispremium", true);
        Button buttonInstall = (Button) findViewById(R.id.buttonInstall);
        buttonInstall.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (ItemActivity.this.premium) {
                    ItemActivity.this.openInstall();
                    return;
                }
                ItemActivity.this.installPending = true;
                try {
                    ItemActivity itemActivity = ItemActivity.this;
                    // If no chain was started, adSecTypes is null. The broad catch then covers
                    // both that and a bad index by opening install directly.
                    itemActivity.showAd(itemActivity.adSecTypes[ItemActivity.this.index]);
                } catch (Exception e) {
                    ItemActivity.this.openInstall();
                }
            }
        });
        SharedPreferences sharedpref = getSharedPreferences("PREFERENCES", 0);
        // premium is read before the panel loads and before any ad starts, so premium users never
        // load ads here.
        this.premium = sharedpref.getBoolean("premium", false);
        loadPanel();
        if (!this.premium) {
            PanelEntity panelEntity = this.panel;
            if (panelEntity == null || !panelEntity.isActiveMonetization()) {
                return;
            }
            // Interstitial loading starts before the banners.
            startSecondaryAds();
            startPrimaryAds();
        }
    }
}
