// Stand-in for material BadgeDrawable: a solid circle with a number, drawn over the top end of an anchor view.
package com.google.android.material.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.TextView;

public class BadgeDrawable extends android.graphics.drawable.Drawable {
    /** Measures the number's text; textWidthDirty makes it measure again. */
    public static class TextHelper {
        public boolean textWidthDirty = true;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float textWidth;

        float getTextWidth(String text) {
            if (textWidthDirty) {
                textWidth = paint.measureText(text);
                textWidthDirty = false;
            }
            return textWidth;
        }
    }

    public final BadgeState state = new BadgeState();
    public final TextHelper textHelper = new TextHelper();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View anchor;
    private float radius;

    public BadgeDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // Fixed colours in this stub, where the library takes the badge and text colours from the
        // theme.
        circlePaint.setColor(0xFFB3261E);
        textHelper.paint.setColor(0xFFFFFFFF);
        textHelper.paint.setTextSize(11 * density);
        textHelper.paint.setTextAlign(Paint.Align.CENTER);
        updateRadius();
    }

    /** Draws the badge in the anchor's overlay, following its size. */
    public void attachTo(View anchor) {
        this.anchor = anchor;
        anchor.getOverlay().add(this);
        anchor.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updateCenterAndBounds());
        updateCenterAndBounds();
    }

    public void setBadgeVisible(boolean visible) {
        setVisible(visible, false);
        invalidateSelf();
    }

    private String text() {
        // Shows the whole number here, whereas the library shortens a number too long for its
        // maximum character count.
        return state.current.number < 0 ? "" : String.valueOf(state.current.number);
    }

    public void updateRadius() {
        float min = state.current.number < 0 ? 4 * density : 8 * density;
        radius = Math.max(min, textHelper.getTextWidth(text()) / 2 + 4 * density);
    }

    /** Puts the badge at the top end corner of the anchor, or of its text for a TextView. */
    public void updateCenterAndBounds() {
        if (anchor != null) {
            int size = Math.round(2 * radius);
            int right = anchor.getWidth() - anchor.getPaddingEnd();
            if (anchor instanceof TextView && ((TextView) anchor).getLayout() != null) {
                right = Math.min(right, Math.round(anchor.getWidth() / 2f
                        + ((TextView) anchor).getLayout().getLineWidth(0) / 2 + size));
            }
            int top = Math.max(0, anchor.getHeight() / 2 - 2 * size);
            setBounds(right - size, top, right, top + size);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isVisible()) {
            return;
        }
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint paint = textHelper.paint;
        canvas.drawText(text(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textHelper.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Applies the filter to the circle here, while the library's setColorFilter is left empty
        // and has no effect.
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
