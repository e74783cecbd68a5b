/*
 * Opens the product website in the app that handles a view intent for it, started from the splash
 * activity when the bound view is tapped.
 */
package ir.zenbetro.mobinio.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenWebsiteClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    OpenWebsiteClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("https://app.example"); // missing 'http://' will cause crashed
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        splashActivity.startActivity(intent);

    }



}
