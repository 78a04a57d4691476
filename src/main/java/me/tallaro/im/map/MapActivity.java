/*
 * Builds its whole screen in code as one vertical LinearLayout and picks one of two modes in
 * onCreate from whether an "address" extra is present. In view mode it only shows the given
 * address and coordinates and returns no result. In send mode it reads the newest last known fix
 * through lastKnownLocation, shows it, and its button listener returns the typed address with
 * those coordinates. The latitude and longitude fields link onCreate, formatPosition and the
 * listener, which reads them at click time.
 */
package me.tallaro.im.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat's location screen, without a map engine. Opened with an "address" extra it shows that
 * place; opened for a result it takes the device's last known position and the address the user
 * types, and hands them back as "address", "getLatitude" and "longitude".
 */
public class MapActivity extends AppCompatActivity {

    /**
     * Stay 0.0 in send mode when no fix is found, so 0.0 is both shown and sent back.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, e.g. a density of 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView positionView = new TextView(this);
        layout.addView(positionView);
        setContentView(layout);

        Intent intent = getIntent();
        // Only the presence of "address" selects view mode; missing coordinate extras fall back to
        // 0.0.
        if (intent.hasExtra("address")) {
            setTitle("位置");
            latitude = intent.getDoubleExtra("getLatitude", 0.0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            TextView addressView = new TextView(this);
            addressView.setText(intent.getStringExtra("address"));
            // Index 0 puts the address above the position line added earlier.
            layout.addView(addressView, 0);
            positionView.setText(formatPosition());
            // Returning here leaves out the edit box and button, so view mode never sets a result.
            return;
        }

        setTitle("发送位置");
        // A null fix leaves both coordinates at 0.0, so the screen reads 0.000000 for each.
        Location location = lastKnownLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        positionView.setText(formatPosition());
        final EditText addressEdit = new EditText(this);
        addressEdit.setHint("输入地址");
        layout.addView(addressEdit);
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty and get the error.
                String address = addressEdit.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    addressEdit.setError("请输入地址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("address", address);
                // Uses the same keys the view-mode branch reads, so a returned result can be
                // reopened here with "address" set.
                data.putExtra("getLatitude", latitude);
                data.putExtra("longitude", longitude);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(sendButton);
    }

    private String formatPosition() {
        // Six decimals, formatted with the default locale.
        return String.format("纬度 %.6f，经度 %.6f", latitude, longitude);
    }

    /**
     * The newest fix any provider has, or null without a location permission or a fix.
     */
    private Location lastKnownLocation() {
        // Either permission is enough; with neither, null is returned and no permission is
        // requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) gives only enabled providers; the fix with the latest getTime wins,
        // and on a tie the first one seen stays.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
