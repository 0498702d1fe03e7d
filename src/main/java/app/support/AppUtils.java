/*
 * Static Android helpers for the Minecraft app: opening an APK file, sending the user to the store
 * page, checking install, network and VPN state, and showing bottom sheets. openApkFile and
 * openMinecraftStore both call PremiumHelperWrapper.launchPremiumScreen before they start any
 * activity. When no activity can open the APK, openApkFile shows a toast and then hands over to
 * openMinecraftStore. Both sheets inflate one shared layout, and only showUpdateSheet replaces its
 * text.
 */
package app.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vellato.realisticmcpe.minexploration.R;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppUtils {
    /**
     * Only isMinecraftInstalled reads this field. openMinecraftStore writes the same id into its
     * links directly, so changing this value does not change the store target.
     */
    public static String minecraftPackage = "com.mojang.minecraftpe";

    public static void openApkFile(Context context, String filePath) {
        try {
            // This runs first, so the premium screen is launched even if opening the file then
            // fails.
            PremiumHelperWrapper.launchPremiumScreen();
            File apkFile = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The authority must match a FileProvider declared under packageName + ".provider". A
            // content URI is used because file URIs cannot be handed to other apps on recent
            // Android.
            Uri apkUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    apkFile
            );

            // The intent only resolves to activities that accept this MIME type. If none does,
            // startActivity throws ActivityNotFoundException, which is handled below.
            intent.setDataAndType(apkUri, "application/octet-stream");

            // Without this grant the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no handler exists, the user sees a message and is then sent to the Minecraft
            // store page.
            Toast.makeText(context, context.getString(2131886431), Toast.LENGTH_LONG).show();
            openMinecraftStore(context);
        } catch (SecurityException e) {
            // The message is recorded in Crashlytics and a different toast is shown; this path has
            // no store fallback.
            FirebaseCrashlytics.getInstance().log("SecurityException: " + e.getMessage());
            Toast.makeText(context, context.getString(2131886349), Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isMinecraftInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // The returned info is thrown away. Only whether NameNotFoundException is thrown
            // decides the answer.
            packageManager.getPackageInfo(minecraftPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. A network that is still
        // connecting already counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    public static boolean isVpnConnected() {
        ArrayList<String> networkList = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                // Interfaces that are down are skipped, so a VPN interface that exists but is down
                // does not count.
                if (intf.isUp()) {
                    networkList.add(intf.getName());
                }
            }
        } catch (Exception e) {
            // Names collected before the exception are still checked below.
            Log.e("UTIL", "isVPNConnected Network List exception");
        }

        // The check is by name alone. For example, up interfaces wlan0 and tun0 give true, while
        // up interfaces wlan0 and rmnet0 give false.
        return networkList.contains("tun0") || networkList.contains("ppp0");
    }

    private static void dismissSheetFromLink(BottomSheetDialog sheet, View v) { sheet.dismiss(); }

    private static void dismissSheetFromButton(BottomSheetDialog sheet, View v) { sheet.dismiss(); }

    private static void openMinecraftStore(Context context) {
        PremiumHelperWrapper.launchPremiumScreen();

        try {
            // The store app's scheme is tried first. If no app handles it, the same details page
            // opens in the browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mojang.minecraftpe")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
        }
    }

    public static void showInstallSheet(Context context) {
        BottomSheetDialog sheet = new BottomSheetDialog(context);

        // showUpdateSheet inflates this same layout; this sheet keeps the layout's own text.
        View v = LayoutInflater.from(context).inflate(2131558463, null);

        sheet.setContentView(v);

        ((Button) v.findViewById(R.id.bt2Close)).setOnClickListener(vv -> dismissSheetFromButton(sheet, vv));

        sheet.show();
    }

    public static void showUpdateSheet(Context context) {
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        View v = LayoutInflater.from(context).inflate(2131558463, null);
        sheet.setContentView(v);

        TextView tvTitle = v.findViewById(R.id.tvTitle);
        TextView tvDescription = v.findViewById(R.id.tvDescription);
        Button btClose = v.findViewById(R.id.bt2Close);

        // Each view is null-checked, so the sheet still shows if the layout lacks one of them.
        if (tvTitle != null) tvTitle.setText(2131886549);
        if (tvDescription != null) tvDescription.setText(2131886531);
        if (btClose != null) btClose.setOnClickListener(vv -> dismissSheetFromLink(sheet, vv));

        sheet.show();
    }
}
