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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ElevationOverlayTest {

    private static a_2 overlay(int theme) {
        return new a_2(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
    }

    @Test
    public void darkThemeCompositesOverlayOnSurfaceKeepingItsAlpha() {
        a_2 o = overlay(R.style.Theme_MaterialComponents);
        assertTrue(o.a());
        assertEquals(0.092f, o.a(8f), 0.001f);
        assertEquals(0x80282828, o.b(0x80121212, 8f));
    }

    @Test
    public void leavesColourUnchangedWhenNoOverlayApplies() {
        a_2 o = overlay(R.style.Theme_MaterialComponents);
        assertEquals(0f, o.a(0f), 0f);
        assertEquals(0f, o.a(-4f), 0f);
        assertEquals(1f, o.a(1e30f), 0f);
        assertEquals(Color.RED, o.b(Color.RED, 8f));
        a_2 light = overlay(R.style.Theme_MaterialComponents_Light);
        assertFalse(light.a());
        assertEquals(Color.WHITE, light.b(Color.WHITE, 8f));
    }
}
