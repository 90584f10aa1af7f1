package jp.torvotro.ecapp.ui.widget;

import android.support.v4.view.ViewCompat;
import android.util.Property;

/**
 * Property over DrawShadowFrameLayout's shadowElevation field. get reads the field. set writes it
 * and then calls ViewCompat.postInvalidateOnAnimation on the layout, in that order.
 */
final class ShadowElevationProperty extends Property<DrawShadowFrameLayout, Float> {
    @SuppressWarnings("unchecked")
    ShadowElevationProperty(Class type, String name) {
        super(type, name);
    }

    public Float getShadowElevation(DrawShadowFrameLayout drawShadowFrameLayout) {
        return drawShadowFrameLayout.shadowElevation;
    }

    public void setShadowElevation(DrawShadowFrameLayout drawShadowFrameLayout, Float value) {
        drawShadowFrameLayout.shadowElevation = value;
        ViewCompat.postInvalidateOnAnimation(drawShadowFrameLayout);
    }

    @Override
    public Float get(DrawShadowFrameLayout object) {
        return getShadowElevation(object);
    }

    @Override
    public void set(DrawShadowFrameLayout object, Float value) {
        setShadowElevation(object, value);
    }
}
