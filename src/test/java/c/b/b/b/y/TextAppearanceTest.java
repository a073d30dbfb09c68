/*
 * Builds TextAppearance objects from real styles and checks what they put on a shared TextPaint.
 * The helper applies a style through updateDrawState and counts callbacks in a field that lasts
 * for the whole test. It also checks that every reported typeface is the one already on the paint.
 * One test switches the global synchronous-loading flag, and a finally block restores it so other
 * tests keep the asynchronous path.
 */
package c.b.b.b.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light);
    private final TextPaint paint = new TextPaint();
    /**
     * Starts at 0 for each test. Successes add 1 and failures add 100, so a single number shows
     * both.
     */
    private int calls;

    private TextAppearance apply(int style) {
        TextAppearance t = new TextAppearance(ctx, style);
        t.updateDrawState(ctx, paint, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean sync) {
                // These styles give a family name rather than a font resource, so the resource id
                // is 0 and the callback must fire at once with true.
                assertTrue(sync);
                assertEquals(paint.getTypeface(), typeface);
                calls++;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                // A failure adds 100, so any failure breaks the exact counts asserted below.
                calls += 100;
            }
        });
        return t;
    }

    @Test
    public void appliesStyleToPaint() {
        apply(R.style.TextAppearance_MaterialComponents_Headline1);
        assertEquals(1, calls);
        assertEquals(Typeface.create("sans-serif-light", Typeface.NORMAL), paint.getTypeface());
        assertEquals(96f, paint.getTextSize(), 0f);
        assertEquals(0x99000000, paint.getColor());
        // The style has no shadow color list, so the shadow is transparent, which is color 0.
        assertEquals(0, shadowOf(paint).getShadowColor());
    }

    @Test
    public void fallsBackToTypefaceEnumBlackAndShadow() {
        // This platform style has no font family, so the typeface enum's default of 1 gives sans
        // serif. It has no text color either, so the paint is black, but it does carry its own
        // shadow.
        apply(android.R.style.Widget_KeyboardView);
        assertEquals(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), paint.getTypeface());
        assertEquals(Color.BLACK, paint.getColor());
        assertEquals(0xBB000000, shadowOf(paint).getShadowColor());
        assertEquals(2.75f, shadowOf(paint).getShadowRadius(), 0f);

        TextAppearance t = new TextAppearance(ctx, R.style.Base_TextAppearance_MaterialComponents_Button);
        // getFallbackFont resolves the fallback without any load and applies the style's
        // textStyle.
        assertEquals(Typeface.create("sans-serif-medium", Typeface.BOLD), t.getFallbackFont());
        t.updateTextPaintMeasureState(paint, Typeface.DEFAULT);
        // DEFAULT has a normal style, so every requested style bit is faked. The skew stays 0,
        // which shows the style does not request italic.
        assertEquals(0f, paint.getTextSkewX(), 0f);

        // The flag is global and static, so it must be reset even if apply throws.
        TextAppearanceConfig.setShouldLoadFontSynchronously(true);
        try {
            apply(R.style.TextAppearance_MaterialComponents_Headline1);
        } finally {
            TextAppearanceConfig.setShouldLoadFontSynchronously(false);
        }
        // On the synchronous path updateMeasureState never calls the callback, so the count stays
        // at 1 from the first apply.
        assertEquals(1, calls);
        assertEquals(Typeface.create("sans-serif-light", Typeface.NORMAL), paint.getTypeface());
    }
}
