package com.vellato.realisticmcpe.minexploration.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.vellato.realisticmcpe.minexploration.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.support.AppUtils;
import utils.PremiumUtils;

import base.BaseActivity;

/**
 * Activity de detalle de un item.  Muestra la descripción, una imagen y el botón de descarga.
 * Cuando el usuario pulsa el botón se inicia la descarga; si el mapa ya está descargado, se instala.
 */
public class ItemActivity extends BaseActivity {

    private ProgressDialog progressDialog;
    private ImageView premiumBadge;
    private String mapUrl;
    private boolean isPremium;
    private TextView infoText;
    private Button downloadButton;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_item);

        // Cargar la descripción del recurso
        final String descripcion = getIntent().getStringExtra("descripcion");
        final TextView descripcionText = findViewById(R.id.descripcion_item);
        descripcionText.setText(descripcion);

        // Cargar la imagen del recurso
        final String imagePath = getIntent().getStringExtra("picture");
        final ImageView imageView = findViewById(R.id.root_layout_item);
        Picasso.get().load(imagePath).error(R.drawable.mapper).into(imageView);

        // Recuperar la URL del mapa y si el item es premium
        mapUrl = getIntent().getStringExtra("mapa");
        isPremium = getIntent().getBooleanExtra("ispremium", false);
        boolean check = true;

        // Without a map URL there is nothing to download or install, so the activity closes before
        // the button, badge, help text or dialog fields are assigned.
        if (mapUrl == null || mapUrl.length() < 1) {
            check = false;
        }

        if (check) {
            premiumBadge = findViewById(R.id.adPremiumOnlyView);
            // Referencia al TextView de ayuda (infoText)
            infoText = findViewById(R.id.message_item);
            // Referencia al botón de descarga
            downloadButton = findViewById(R.id.insert_button_item);
            // The label is set before the listener so it matches the file state from the start.
            refreshButtonState(false);


            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Verificar si el item es premium y el usuario no tiene suscripción
                    if (!PremiumUtils.isPremiumUser() && isPremium) {
                        PremiumUtils.showPremiumOffer(ItemActivity.this, "install_premium_mod");
                    } else {
                        // Instalar si ya está descargado; si no, descargar
                        File mapFile = getDownloadFile();
                        // The file's presence decides between installing and downloading, so a
                        // file left at this path leads to installing it.
                        if (mapFile.exists()) {
                            PremiumUtils.beforeInstall(ItemActivity.this);
                            installMap();
                        } else {
                            startDownload();
                        }
                    }
                }
            });


            // Preparar el diálogo de progreso para la descarga
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.downloading_text));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Revisar si el archivo ya existe para actualizar el estado del botón
        refreshButtonState(false);
        updatePremiumVisibility();
    }

    private void startDownload() {
        try {
            // Verificar que se puede descargar
            if (!AppUtils.isNetworkAvailable(this) || AppUtils.isVpnConnected()) {
                // Without a connection, or with a VPN up, the click does nothing and shows no
                // message.
                return;
            }
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute(mapUrl);
        } catch (Exception exception) {
            // Failures to start the task are only logged.
            exception.printStackTrace();
        }
    }

    /**
     * Devuelve el archivo donde se guardará el mapa descargado
     * dentro de la carpeta "Download" del almacenamiento interno.
     */
    private File getDownloadFile() {
        // The local file name is the last URL path segment, e.g. ".../maps/castle.zip" gives
        // "castle.zip". Trailing empty segments are dropped by split, and any query string stays
        // in the name.
        String[] segments = mapUrl.split("/");
        String fileName = segments[segments.length - 1];
        String base = this.getFilesDir().getAbsolutePath();
        File downloadDir = new File(base, "Download");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        // Whether this file exists is the only "already downloaded" signal used by the button
        // label, the click handler and the download task.
        return new File(base + "/Download/" + fileName);
    }

    /**
     * Actualiza el texto del botón y el mensaje de ayuda
     *
     * @param animate si es true aplica una animación al TextView al completarse la descarga.
     */
    private void refreshButtonState(boolean animate) {
        File file = getDownloadFile();
        boolean exists = file.exists();
        // Etiquetar el botón según exista el archivo o no
        downloadButton.setText(exists ? R.string.add_button_item : R.string.insert_button_item);
        // Si acabamos de descargar, mostrar una breve animación al TextView de ayuda
        if (exists && animate) {
            Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
            infoText.startAnimation(slide);
        }
        // Hacer visible el mensaje de ayuda sólo si existe el mapa descargado
        infoText.setVisibility(exists ? View.VISIBLE : View.GONE);
    }

    private void updatePremiumVisibility() {
        if (!PremiumUtils.isPremiumUser() && isPremium) {
            premiumBadge.setVisibility(View.VISIBLE);
        } else {
            premiumBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Instala el mapa utilizando AppUtils.
     */
    public void installMap() {
        String path = getDownloadFile().toString();
        AppUtils.openApkFile(this, path);
    }

    /**
     * Tarea que descarga el archivo desde mapUrl y lo guarda en la carpeta local.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        private String resultPath;
        private PowerManager.WakeLock wakeLock;

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                File downloadFile = getDownloadFile();
                // An existing file ends the task with null, which onPostExecute reports as a
                // successful download.
                if (downloadFile.exists()) {
                    return null;
                }
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Chequear si el servidor devolvió algo esperado
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any non-null return is an error text appended to the error toast, and null
                    // means success.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(downloadFile);

                byte[] data = new byte[4096];
                long totalBytes = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    totalBytes += count;
                    // getContentLength returns -1 when the size is unknown, and then no progress
                    // is published. The long product avoids int overflow past about 21 MB, e.g.
                    // 2048 of 8192 bytes gives 25.
                    if (fileLength > 0) {
                        publishProgress((int) (totalBytes * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
                resultPath = downloadFile.toString();
            } catch (Exception e) {
                // A partial file would count as downloaded, so it is removed.
                getDownloadFile().delete();
                return e.toString();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // The timeout, 600,000 ms, bounds how long the CPU is kept awake if the lock is not
            // released in onPostExecute.
            wakeLock.acquire(10 * 60 * 1000L /*10 minutos*/);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // El diálogo se mantiene en modo indefinido.
            progressDialog.setIndeterminate(true);
        }

        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();
            // The toast, the button refresh and the dialog dismissal are skipped once the activity
            // is finishing.
            if (!isFinishing()) {
                if (result != null) {
                    Toast.makeText(ItemActivity.this, getString(R.string.download_error_item) + result, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ItemActivity.this, getString(R.string.download_successful_item), Toast.LENGTH_SHORT).show();
                    PremiumUtils.onDownloadFinished(ItemActivity.this, 2000);
                }
                // Passing true lets the help text slide in when the file now exists.
                refreshButtonState(true);
                progressDialog.dismiss();
            }
        }
    }
}
