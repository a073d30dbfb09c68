package c.b.b.b.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The xhdpi qualifier gives a display density of 2, matching the worked example in
 * calculateOverlayAlphaFraction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ElevationOverlayTest {

    private static ElevationOverlayProvider overlay(int theme) {
        return new ElevationOverlayProvider(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
    }

    @Test
    public void darkThemeCompositesOverlayOnSurfaceKeepingItsAlpha() {
        ElevationOverlayProvider o = overlay(R.style.Theme_MaterialComponents);
        assertTrue(o.isThemeElevationOverlayEnabled());
        assertEquals(0.092f, o.calculateOverlayAlphaFraction(8f), 0.001f);
        // Only a surface color is overlaid, so opaque 0x121212 is this theme's surface. With the
        // white overlay at alpha 0.092, each channel is 0x12 + (255 − 18) × 0.092 ≈ 40 = 0x28. The
        // original 0x80 alpha is put back.
        assertEquals(0x80282828, o.compositeOverlayIfNeeded(0x80121212, 8f));
    }

    @Test
    public void leavesColourUnchangedWhenNoOverlayApplies() {
        ElevationOverlayProvider o = overlay(R.style.Theme_MaterialComponents);
        assertEquals(0f, o.calculateOverlayAlphaFraction(0f), 0f);
        assertEquals(0f, o.calculateOverlayAlphaFraction(-4f), 0f);
        // Here log1p(5e29) ≈ 68.4, which gives (68.4 × 4.5 + 2) / 100 ≈ 3.1, so the result is
        // capped at 1.
        assertEquals(1f, o.calculateOverlayAlphaFraction(1e30f), 0f);
        // Red is not the surface color, so it comes back unchanged although overlays are enabled.
        assertEquals(Color.RED, o.compositeOverlayIfNeeded(Color.RED, 8f));
        ElevationOverlayProvider light = overlay(R.style.Theme_MaterialComponents_Light);
        assertFalse(light.isThemeElevationOverlayEnabled());
        // The light theme turns overlays off, so even a surface-like white is left alone.
        assertEquals(Color.WHITE, light.compositeOverlayIfNeeded(Color.WHITE, 8f));
    }
}
