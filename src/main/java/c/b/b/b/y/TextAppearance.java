package c.b.b.b.y;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class TextAppearance {
    public final float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int typeface;
    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    private final int fontFamilyResourceId;
    private boolean fontResolved = false;
    private Typeface font;

    /**
     * Every attribute is read here, and the TypedArray is recycled at the end, so nothing may read
     * from it after that.
     */
    public TextAppearance(Context context, int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        this.textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
        this.textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // When the typeface attribute is missing it defaults to 1, which createFallbackFont()
        // maps to sans serif.
        this.typeface = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        int fontId = a.hasValue(R.styleable.TextAppearance_fontFamily) ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
        // Zero means no font resource, and getFontAsync(Context, callback) then reports the
        // fallback synchronously.
        this.fontFamilyResourceId = a.getResourceId(fontId, 0);
        this.fontFamily = a.getString(fontId);
        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        this.shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        a.recycle();
    }

    /**
     * Builds a fallback only while no typeface is held. It tries the named family first, then the
     * typeface enum, and applies textStyle in both cases. A typeface already loaded is never
     * replaced.
     */
    private void createFallbackFont() {
        if (this.font == null && this.fontFamily != null) {
            this.font = Typeface.create(this.fontFamily, this.textStyle);
        }
        if (this.font == null) {
            switch (this.typeface) {
                case 1:
                    this.font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.font = Typeface.SERIF;
                    break;
                case 3:
                    this.font = Typeface.MONOSPACE;
                    break;
                default:
                    this.font = Typeface.DEFAULT;
                    break;
            }
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    public Typeface getFallbackFont() {
        createFallbackFont();
        return this.font;
    }

    /**
     * Tries the font resource at most once. fontResolved is set whatever the outcome, so later
     * calls return the cached typeface. Restricted contexts skip loading and get the fallback.
     */
    public Typeface getFont(Context context) {
        if (!this.fontResolved) {
            if (!context.isRestricted()) {
                try {
                    this.font = ResourcesCompat.getFont(context, this.fontFamilyResourceId);
                    if (this.font != null) {
                        this.font = Typeface.create(this.font, this.textStyle);
                    }
                } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                    // Fall back to the typeface built from the attributes below.
                } catch (Exception e2) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamily, e2);
                }
            }
            createFallbackFont();

            this.fontResolved = true;
        }
        return this.font;
    }

    public void getFontAsync(Context context, TextPaint textPaint, final TextAppearanceFontCallback callback) {
        // Applies the fallback now so text can draw before an asynchronous font arrives; the
        // wrapper then re-applies the final typeface.
        updateTextPaintMeasureState(textPaint, getFallbackFont());
        getFontAsync(context, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                TextAppearance.this.updateTextPaintMeasureState(textPaint, typeface);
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
     * an asynchronous load. Failures report FAIL_REASON_FONT_NOT_FOUND for a missing resource and
     * FAIL_REASON_FONT_LOAD_ERROR otherwise. fontResolved is set on every path, so a load is never
     * retried.
     */
    public void getFontAsync(Context context, final TextAppearanceFontCallback callback) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            getFont(context);
        } else {
            createFallbackFont();
        }
        if (this.fontFamilyResourceId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            callback.onFontRetrieved(this.font, true);
            return;
        }
        try {
            ResourcesCompat.getFont(context, this.fontFamilyResourceId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface result) {
                    TextAppearance.this.font = Typeface.create(result, TextAppearance.this.textStyle);
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrieved(TextAppearance.this.font, false);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            this.fontResolved = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e2) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e2);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public void updateTextPaintMeasureState(TextPaint tp, Typeface typeface) {
        tp.setTypeface(typeface);
        // Styles requested but missing from the typeface are faked on the paint.
        int fake = (~typeface.getStyle()) & this.textStyle;
        // Example: with textStyle = 3 (bold and italic) and a bold typeface (style 1), fake =
        // ~1 & 3 = 2, so only italic is faked, using a -0.25 skew.
        tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
        tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        tp.setTextSize(this.textSize);
    }

    /**
     * Without a text color list the paint is opaque black. Without a shadow color list the shadow
     * is transparent.
     */
    public void updateDrawState(Context context, TextPaint tp, TextAppearanceFontCallback callback) {
        int color;
        updateMeasureState(context, tp, callback);
        if (this.textColor != null) {
            color = this.textColor.getColorForState(tp.drawableState, this.textColor.getDefaultColor());
        } else {
            color = Color.BLACK;
        }
        tp.setColor(color);
        if (this.shadowColor != null) {
            color = this.shadowColor.getColorForState(tp.drawableState, this.shadowColor.getDefaultColor());
        } else {
            color = Color.TRANSPARENT;
        }
        tp.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, color);
    }

    /**
     * When fonts load synchronously, the font is resolved within this call through
     * getFont(Context). Otherwise the fallback is applied now and the callback updates the paint
     * later.
     */
    public void updateMeasureState(Context context, TextPaint tp, TextAppearanceFontCallback callback) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            updateTextPaintMeasureState(tp, getFont(context));
        } else {
            getFontAsync(context, tp, callback);
        }
    }
}
