/*
 * Wraps a shape trim's start, end and offset values as float keyframe animations attached to the
 * owning layer, and relays their changes to its own listeners. The constructor adds all three
 * animations to the layer and subscribes itself to each of them. A change in any of the three then
 * reaches onValueChanged, which forwards it to every listener added through addListener.
 * setContents does nothing here.
 */
package animation2;

import java.util.ArrayList;
import java.util.List;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import shape.ShapeTrimData;

public final class ShapeTrim implements ShapeContent, BaseKeyframeAnimation.AnimationListener {
    public final FloatKeyframeAnimation end;
    public final boolean hidden;
    public final FloatKeyframeAnimation offset;
    public final FloatKeyframeAnimation start;
    public final ShapeTrimData.Type type;
    /**
     * Listeners are fired in the order they were added. Each entry is cast to AnimationListener
     * when fired, so only that type may be stored here.
     */
    public final ArrayList listeners = new ArrayList();

    public ShapeTrim(BaseLayer layer, ShapeTrimData shapeTrim) {
        this.hidden = shapeTrim.hidden;
        this.type = shapeTrim.type;
        this.start =
                (FloatKeyframeAnimation) shapeTrim.start.createAnimation();
        this.end =
                (FloatKeyframeAnimation) shapeTrim.end.createAnimation();
        this.offset =
                (FloatKeyframeAnimation) shapeTrim.offset.createAnimation();
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        // Each of the three subscriptions fires onValueChanged once for its own animation, so one
        // frame can notify the listeners up to three times.
        start.addListener(this);
        end.addListener(this);
        offset.addListener(this);
    }

    @Override
    public final void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public final void setContents(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
    }

    public final void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }
}
