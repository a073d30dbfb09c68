package c.b.b.b.u;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {
    private final boolean elevationOverlayEnabled;
    private final int elevationOverlayColor;
    private final int colorSurface;
    private final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.colorSurface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    private boolean isThemeSurfaceColor(int backgroundColor) {
        return ColorUtils.setAlphaComponent(backgroundColor, 255) == this.colorSurface;
    }

    /**
     * Worked example: density 2 and elevation 8 give log1p(4) ≈ 1.609. Then 1.609 × 4.5 + 2 ≈
     * 9.24, and dividing by 100 gives an overlay alpha of about 0.092.
     */
    public float calculateOverlayAlphaFraction(float elevation) {
        // Zero or negative density, or elevation at or below zero, means no overlay, which also
        // avoids dividing by zero.
        if (this.displayDensity <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }
        // Overlay alpha grows logarithmically with elevation, capped at fully opaque.
        return Math.min(((((float) Math.log1p(elevation / this.displayDensity)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
    }

    public int compositeOverlay(int backgroundColor, float elevation) {
        float overlayAlpha = calculateOverlayAlphaFraction(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), this.elevationOverlayColor, overlayAlpha), backgroundAlpha);
    }

    public boolean isThemeElevationOverlayEnabled() {
        return this.elevationOverlayEnabled;
    }

    public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
        // The background comes back unchanged unless overlays are enabled and it is the theme's
        // surface color.
        return (!this.elevationOverlayEnabled || !isThemeSurfaceColor(backgroundColor)) ? backgroundColor : compositeOverlay(backgroundColor, elevation);
    }
}
