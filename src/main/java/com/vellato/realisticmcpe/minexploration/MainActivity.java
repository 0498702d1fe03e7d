package com.vellato.realisticmcpe.minexploration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellato.realisticmcpe.minexploration.adapter.ModAdapter;
import com.vellato.realisticmcpe.minexploration.ads.AdListener;
import com.vellato.realisticmcpe.minexploration.ads.AdNetwork;
import com.vellato.realisticmcpe.minexploration.model.Mod;
import com.vellato.realisticmcpe.minexploration.model.PanelEntity;
import com.vellato.realisticmcpe.minexploration.networks.AdMobAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.AppnextAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.FacebookAdNetwork;
import com.vellato.realisticmcpe.minexploration.networks.StartAppAdNetwork;
import com.vellato.realisticmcpe.minexploration.util.PanelStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements AdListener {

    private PanelEntity panelEntity;
    // Lista de mods agregados para el menu principal
    private List<Mod> mods = null;
    // True si el usuario compro la version premium
    private boolean premium;
    // Index del mod seleccionado en la lista (fue clickeado), servira para abrir la activity principal
    private int selectedModIndex;
    // True from a click (without premium) until the mod opens: a chain that runs out opens only a mod asked for
    private boolean modPending;
    // Index a traves del cual se elige una red de interstitials segun la lista de redes de interstitials
    private int interstitialIndex = 0;
    // Index a traves del cual se elige una red de banners segun la lista de redes de banners
    private int bannerIndex = 0;
    // Ids de las redes de interstitials
    private String[] interstitialNetworks;
    // Ids de los interstitials segun la red de interstitials (interstitialNetworks) que le corresponde
    private String[] interstitialIds;
    // Ids de los banners segun la red de banners (bannerNetworks) que le corresponde
    private String[] bannerIds;
    // Ids de las redes de banners
    private String[] bannerNetworks;
    // Classe encargada de ejecutar y manejar los interstitials segun la red que sea
    private AdNetwork adNetwork;
    // Contenedor de banners
    private RelativeLayout adContainer;

    /**
     * Carga el banner en el layout segun la red y los ids del mismo banner
     *
     * @param network Id de la red
     * @param id      Id del banner
     */
    private void loadBannerAd(String network, String id) {
        // Setting the listener lets the network call back into this activity's AdListener methods,
        // such as onPrimaryAdFailed.
        AdNetwork bannerAdNetwork;
        switch (network) {
            case "admob":
                bannerAdNetwork = new AdMobAdNetwork();
                bannerAdNetwork.listener = this;
                // The AdMob banner needs an explicit loadAd with a request. The other networks'
                // views are added as returned.
                final com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) bannerAdNetwork.createBanner(this, id);
                final AdRequest.Builder builder = new AdRequest.Builder();
                // Requests from this registered device are served as test ads.
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(builder.build());
                // addView appends, so each banner loaded by rotation is added alongside earlier
                // ones.
                adContainer.addView(adView);
                break;
            case "appnext":
                bannerAdNetwork = new AppnextAdNetwork();
                bannerAdNetwork.listener = this;
                adContainer.addView(bannerAdNetwork.createBanner(this, id));
                break;
            case "facebook":
                bannerAdNetwork = new FacebookAdNetwork();
                bannerAdNetwork.listener = this;
                adContainer.addView(bannerAdNetwork.createBanner(this, id));
                break;

            case "startapp":
                bannerAdNetwork = new StartAppAdNetwork();
                bannerAdNetwork.listener = this;
                adContainer.addView(bannerAdNetwork.createBanner(this, id));
                break;
        }
    }

    /**
     * Carga un interstitial obtenido de la red
     * (network) segun la lista de redes y los ids que les correspondan (interstitialNetworks y interstitialIds)
     *
     * @param network Id de la red
     * @param id      Id del interstitial
     */
    private void loadInterstitialAd(String network, String id) {
        switch (network) {
            case "admob":
                adNetwork = new AdMobAdNetwork();
                break;
            case "appnext":
                adNetwork = new AppnextAdNetwork();
                break;
            case "facebook":
                adNetwork = new FacebookAdNetwork();
                break;
            case "startapp":
                adNetwork = new StartAppAdNetwork();
                break;
            default:
                // An unknown name counts as a failed load, so the chain moves on to the next network.
                onSecondaryAdFailed();
                return;
        }
        // adNetwork is a single shared field, so each load replaces the previous instance. showAd
        // always acts on the most recently loaded interstitial.
        adNetwork.listener = this;
        adNetwork.loadInterstitial(this, id);
    }

    private void startActivityForMod() {
        modPending = false;
        Intent intent = new Intent(this, ItemActivity.class);
        // selectedModIndex must already hold the clicked position. These extra keys are the ones
        // ItemActivity reads.
        intent.putExtra("picture", mods.get(selectedModIndex).getPicture());
        intent.putExtra("descripcion", mods.get(selectedModIndex).getDescription());
        intent.putExtra("tipo", mods.get(selectedModIndex).getType());
        intent.putExtra("mapa", mods.get(selectedModIndex).getMap());
        intent.putExtra("ispremium", mods.get(selectedModIndex).isPremium());
        startActivity(intent);
    }

    /**
     * Inicializa la lista de mods
     */
    private void initMods() {
        // The guard builds the list once per instance, so repeated calls never duplicate entries.
        if (mods == null) {
            mods = new ArrayList<>();
            mods.add(new Mod("SSPE SHADER", R.drawable.mod, this.getResources().getString(R.string.description_1), "MCPACK", this.getResources().getString(R.string.mod1), true));
            mods.add(new Mod("ENERGY SHADERS", R.drawable.mod2, this.getResources().getString(R.string.description_2), "MCPACK", this.getResources().getString(R.string.mod2), true));
            mods.add(new Mod("NATURAL MYSTIC SHADERS", R.drawable.mod3, this.getResources().getString(R.string.description_3), "MCPACK", this.getResources().getString(R.string.mod3), false));
            mods.add(new Mod("TINT SHADER", R.drawable.mod4, this.getResources().getString(R.string.description_4), "MCPACK", this.getResources().getString(R.string.mod4), true));
            mods.add(new Mod("REALISTIC CUBEMAP", R.drawable.mod5, this.getResources().getString(R.string.description_5), "MCPACK", this.getResources().getString(R.string.mod5), true));
        }
    }

    private void startBannerRotation() {
        bannerIndex = 0;
        // Banner networks and ids are parallel comma lists: with "admob,facebook" and "a,b", entry
        // 0 pairs admob with a and entry 1 pairs facebook with b. Only entry 0 is loaded here.
        // Later entries come through onPrimaryAdFailed.
        if (panelEntity.getBannersNetwork() != null && !panelEntity.getBannersNetwork().equals("") && panelEntity.getBannersIds() != null && !panelEntity.getBannersIds().equals("")) {
            // Lista de redes
            bannerNetworks = panelEntity.getBannersNetwork().split(",");
            // Lista de ids
            bannerIds = panelEntity.getBannersIds().split(",");
            try {
                // Pasa la primera red y los primeros ids para cargar
                String network = bannerNetworks[0];
                String id = bannerIds[0];
                loadBannerAd(network, id);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private void startInterstitialRotation() {
        interstitialIndex = 0;
        // With no config or monetization off, there is nothing to load, so the click goes straight
        // to the mod.
        if (panelEntity == null || !panelEntity.isActiveMonetization()) {
            startActivityForMod();
            return;
        }
        if (panelEntity.getInterstitialsNetwork() != null && !panelEntity.getInterstitialsNetwork().equals("") && panelEntity.getInterstitialsIds() != null && !panelEntity.getInterstitialsIds().equals("")) {
            // Lista de redes
            interstitialNetworks = panelEntity.getInterstitialsNetwork().split(",");
            // Lista de ids
            interstitialIds = panelEntity.getInterstitialsIds().split(",");
            try {
                // Pasa la primera red y los primeros ids para cargar
                String network = interstitialNetworks[0];
                String id = interstitialIds[0];
                loadInterstitialAd(network, id);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                startActivityForMod();
            }
        }
    }


    /**
     * Lee el PanelEntity guardado bajo la clave PREFERENCES
     */
    private void loadPanelEntity() {
        // A TypeToken is used so Gson knows the target type. Malformed JSON falls back to an empty
        // PanelEntity, whose activeMonetization is false. A null stored string can still leave
        // panelEntity null, which onCreate checks.
        final Type type = new TypeToken<PanelEntity>() {
        }.getType();
        final Gson gson = new Gson();
        try {
            panelEntity = gson.fromJson(PanelStorage.read(this, "PREFERENCES"), type);
        } catch (Exception e) {
            panelEntity = new PanelEntity();
        }
    }

    /**
     * Every recognised name delegates to the same adNetwork.showInterstitial(). The name only decides whether
     * show is called at all.
     */
    private void showAd(String network){
        switch (network) {
            case "admob":
                adNetwork.showInterstitial();
                break;
            case "appnext":
                adNetwork.showInterstitial();
                break;
            case "facebook":
                adNetwork.showInterstitial();
                break;
            case "startapp":
                adNetwork.showInterstitial();
                break;
        }
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onPrimaryAdFailed() {
        try {
            // Sumamos al index para elegir la siguiente red y sus ids
            bannerIndex += 1;
            // Pasamos la siguiente red y sus ids
            String network = bannerNetworks[bannerIndex];
            String id = bannerIds[bannerIndex];
            loadBannerAd(network, id);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSecondaryAdFailed() {
        try {
            // Sumamos al index para elegir la siguiente red y sus ids
            interstitialIndex += 1;
            // Pasamos la siguiente red y sus ids
            String network = interstitialNetworks[interstitialIndex];
            String id = interstitialIds[interstitialIndex];
            loadInterstitialAd(network, id);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (modPending) startActivityForMod();
            e.printStackTrace();
        }
    }

    /**
     * This reloads an interstitial from the first configured network for the next click. Then it
     * opens the mod that was clicked.
     */
    @Override
    public void onAdDismissed() {
        // Cargamos el siguiente interstitial
        startInterstitialRotation();
        // Mostramos el mod seleccionado
        startActivityForMod();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The list must exist before ModAdapter is built, because the adapter receives this same
        // list.
        initMods();

        adContainer = findViewById(R.id.relativeLayoutAd);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        ModAdapter adapter = new ModAdapter(mods);
        recyclerView.setAdapter(adapter);

        // OnClic para los mods
        adapter.setClickListener(new ModAdapter.ModClickListener() {
            @Override
            public void onModClick(int position, View view) {
                selectedModIndex = position;
                if (!premium) {
                    modPending = true;
                    try {
                        // interstitialIndex points at the network last passed to
                        // loadInterstitialAd. When no rotation ever started (premium off but
                        // monetization off or an empty config), interstitialNetworks is null and
                        // the catch opens the mod directly.
                        String network = interstitialNetworks[interstitialIndex];
                        showAd(network);
                    } catch (Exception e) { //en caso de que algo salga mal, cargamos el mod sin anuncios.
                        startActivityForMod();
                    }
                } else {
                    startActivityForMod();
                }
            }
        });
        // This is read after the click listener is registered but before any ad loads. The
        // listener reads the field at click time, so the order is harmless.
        premium = this.getSharedPreferences("PREFERENCES", MODE_PRIVATE).getBoolean("premium", false);

        loadPanelEntity();
        if (!premium) {
            if (panelEntity != null) {
                if(panelEntity.isActiveMonetization()){
                    startInterstitialRotation();
                    startBannerRotation();
                }
            }
        }
    }


}
