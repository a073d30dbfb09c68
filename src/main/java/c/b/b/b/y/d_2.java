package c.b.b.b.y;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class d_2 {
    public final float a;
    public final ColorStateList b_4;
    public final int c_4;
    public final int d;
    public final String e;
    public final ColorStateList f_3;
    public final float g;
    public final float h;
    public final float i;
    private final int j;
    private boolean k = false;
    private Typeface l_2;

    /**
     * Every attribute is read here, and the TypedArray is recycled at the end, so nothing may read
     * from it after that.
     */
    public d_2(Context context, int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        this.a = a.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
        this.b_4 = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
        this.c_4 = a.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // When the typeface attribute is missing it defaults to 1, which b() maps to sans serif.
        this.d = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        int fontId = a.hasValue(R.styleable.TextAppearance_fontFamily) ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
        // Zero means no font resource, and a(Context, f) then reports the fallback synchronously.
        this.j = a.getResourceId(fontId, 0);
        this.e = a.getString(fontId);
        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.f_3 = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        this.g = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.h = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        this.i = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        a.recycle();
    }

    /**
     * Builds a fallback only while no typeface is held. It tries the named family first, then the
     * typeface enum, and applies style c_4 in both cases. A typeface already loaded is never
     * replaced.
     */
    private void b() {
        if (this.l_2 == null && this.e != null) {
            this.l_2 = Typeface.create(this.e, this.c_4);
        }
        if (this.l_2 == null) {
            switch (this.d) {
                case 1:
                    this.l_2 = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.l_2 = Typeface.SERIF;
                    break;
                case 3:
                    this.l_2 = Typeface.MONOSPACE;
                    break;
                default:
                    this.l_2 = Typeface.DEFAULT;
                    break;
            }
            this.l_2 = Typeface.create(this.l_2, this.c_4);
        }
    }

    public Typeface a() {
        b();
        return this.l_2;
    }

    /**
     * Tries the font resource at most once. k is set whatever the outcome, so later calls return
     * the cached typeface. Restricted contexts skip loading and get the fallback.
     */
    public Typeface a(Context context) {
        if (!this.k) {
            if (!context.isRestricted()) {
                try {
                    this.l_2 = ResourcesCompat.getFont(context, this.j);
                    if (this.l_2 != null) {
                        this.l_2 = Typeface.create(this.l_2, this.c_4);
                    }
                } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                    // Fall back to the typeface built from the attributes below.
                } catch (Exception e2) {
                    Log.d("TextAppearance", "Error loading font " + this.e, e2);
                }
            }
            b();

            this.k = true;
        }
        return this.l_2;
    }

    public void a(Context context, TextPaint textPaint, final TextAppearanceFontCallback callback) {
        // Applies the fallback now so text can draw before an asynchronous font arrives; the
        // wrapper then re-applies the final typeface.
        a(textPaint, a());
        a(context, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                d_2.this.a(textPaint, typeface);
                callback.onFontRetrieved(typeface, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    /**
     * Calls back once, either with true when the typeface is already settled or with false after
     * an asynchronous load. Failures report 1 for a missing resource and -3 otherwise. k is set on
     * every path, so a load is never retried.
     */
    public void a(Context context, final TextAppearanceFontCallback callback) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            a(context);
        } else {
            b();
        }
        if (this.j == 0) {
            this.k = true;
        }
        if (this.k) {
            callback.onFontRetrieved(this.l_2, true);
            return;
        }
        try {
            ResourcesCompat.getFont(context, this.j, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    d_2.this.k = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface result) {
                    d_2.this.l_2 = Typeface.create(result, d_2.this.c_4);
                    d_2.this.k = true;
                    callback.onFontRetrieved(d_2.this.l_2, false);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            this.k = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e2) {
            Log.d("TextAppearance", "Error loading font " + this.e, e2);
            this.k = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public void a(TextPaint tp, Typeface typeface) {
        tp.setTypeface(typeface);
        // Styles requested but missing from the typeface are faked on the paint.
        int fake = (~typeface.getStyle()) & this.c_4;
        // Example: with c_4 = 3 (bold and italic) and a bold typeface (style 1), fake = ~1 & 3 =
        // 2, so only italic is faked, using a -0.25 skew.
        tp.setFakeBoldText((fake & 1) != 0);
        tp.setTextSkewX((fake & 2) != 0 ? -0.25f : 0.0f);
        tp.setTextSize(this.a);
    }

    /**
     * Without a text color list the paint is opaque black, since -16777216 is 0xFF000000. Without
     * a shadow color list the shadow color is 0, which is fully transparent.
     */
    public void b(Context context, TextPaint tp, TextAppearanceFontCallback callback) {
        int i;
        c(context, tp, callback);
        if (this.b_4 != null) {
            i = this.b_4.getColorForState(tp.drawableState, this.b_4.getDefaultColor());
        } else {
            i = -16777216;
        }
        tp.setColor(i);
        float f = this.i;
        float f2 = this.g;
        float f3 = this.h;
        if (this.f_3 != null) {
            i = this.f_3.getColorForState(tp.drawableState, this.f_3.getDefaultColor());
        } else {
            i = 0;
        }
        tp.setShadowLayer(f, f2, f3, i);
    }

    /**
     * When fonts load synchronously, the font is resolved within this call through a(Context). Otherwise the
     * fallback is applied now and the callback updates the paint later.
     */
    public void c(Context context, TextPaint tp, TextAppearanceFontCallback callback) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            a(tp, a(context));
        } else {
            a(context, tp, callback);
        }
    }
}
