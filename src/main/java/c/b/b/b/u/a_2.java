package c.b.b.b.u;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class a_2 {
    private final boolean a;
    private final int b_4;
    private final int c_4;
    private final float d;

    public a_2(Context context) {
        this.a = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.b_4 = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.c_4 = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.d = context.getResources().getDisplayMetrics().density;
    }

    private boolean a(int backgroundColor) {
        return ColorUtils.setAlphaComponent(backgroundColor, 255) == this.c_4;
    }

    /**
     * Worked example: density 2 and elevation 8 give log1p(4) ≈ 1.609. Then 1.609 × 4.5 + 2 ≈
     * 9.24, and dividing by 100 gives an overlay alpha of about 0.092.
     */
    public float a(float elevation) {
        // Zero or negative density, or elevation at or below zero, means no overlay, which also
        // avoids dividing by zero.
        if (this.d <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }
        // Overlay alpha grows logarithmically with elevation, capped at fully opaque.
        return Math.min(((((float) Math.log1p((double) (elevation / this.d))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
    }

    public int a(int backgroundColor, float elevation) {
        float overlayAlpha = a(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), this.b_4, overlayAlpha), backgroundAlpha);
    }

    public boolean a() {
        return this.a;
    }

    public int b(int backgroundColor, float elevation) {
        // The background comes back unchanged unless overlays are enabled and a(backgroundColor)
        // matches it against the surface color.
        return (!this.a || !a(backgroundColor)) ? backgroundColor : a(backgroundColor, elevation);
    }
}
