/*
 * Callback contract for handing an updated Bundle to an implementer.
 */
package me.tallaro.android.secretaries.app.intr;

import android.os.Bundle;

public interface FragmentBundleUpdateCallback {
    void updateBundle(Bundle bundle);

}
