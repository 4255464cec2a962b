package elevation;

import android.content.Context;
import android.graphics.Color;

import com.zendedex.community.R;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * A helper class that allows a surface with a background color to have an translucent overlay
 * applied representing an elevation overlay.
 *
 * <p>The overlay is calculated using a formula that interpolates alpha using the elevation it
 * represents:
 *
 * <p>alpha = ((4.5 * log(elevation + 1) + 2) / 100)
 *
 * <p>Zero or negative elevations get no overlay.
 */
public final class ElevationOverlay {
    /**
     * This evaluates to 5 and is used as the accent color's alpha, out of 255.
     */
    public static final int roundedOffset = (int) Math.round(5.1000000000000005);
    public final boolean enabled;

    public final int overlayColor;
    public final int accentColor;
    public final float density;
    public final int surfaceColor;

    /**
     * @param context A context to retrieve theme attributes.
     */
    public ElevationOverlay(final Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int applyOverlay(final float elevation, final int backgroundColor) {
        // Only a background whose opaque form equals colorSurface gets an overlay; any other is
        // returned unchanged, alpha included.
        if (!enabled || ColorUtils.setAlphaComponent(backgroundColor, 0xFF) != surfaceColor) return backgroundColor;
        final float elevationOverlayAlphaFraction = calculateOverlayAlphaFraction(elevation);
        // The original alpha is kept so the result stays as translucent as the input.
        final int alpha = Color.alpha(backgroundColor);
        int colorWithOverlay = MaterialColors.layer(
                ColorUtils.setAlphaComponent(backgroundColor, 0xFF), overlayColor,
                elevationOverlayAlphaFraction);
        // The accent tint is layered on only when some overlay applies and an accent color is set.
        if (elevationOverlayAlphaFraction > 0f && accentColor != 0)
            colorWithOverlay = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accentColor,
                    roundedOffset), colorWithOverlay);
        return ColorUtils.setAlphaComponent(colorWithOverlay, alpha);
    }

    private float calculateOverlayAlphaFraction(final float elevation) {
        // A non-positive density would break the division below, and a non-positive elevation gets
        // no overlay.
        if (density <= 0 || elevation <= 0) return 0;
        // Elevation arrives in pixels, but the formula works in dp. For example, 8dp gives 4.5 *
        // ln(9) + 2 ≈ 11.9%, so the fraction is about 0.119.
        final float elevationDp = elevation / density;
        final float alphaPercent = 4.5F * ((float) Math.log1p(elevationDp)) + 2;
        // The fraction is capped at 1 for very large elevations.
        return Math.min(alphaPercent / 100, 1);
    }
}
