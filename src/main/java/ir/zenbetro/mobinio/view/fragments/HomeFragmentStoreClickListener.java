/*
 * Click listener that opens the app's store page through the given HomeFragment.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HomeFragmentStoreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    HomeFragmentStoreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the app's page in the store
        Uri uri = Uri.parse("https://cafebazaar.ir/app/ir.zenbetro.mobinio");
        // ACTION_VIEW with the page address lets Android pick an app able to show it.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        homeFragment.startActivity(i);
    }
}
