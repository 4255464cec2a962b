package app.animation.shape;

import animation2.Content;
import com.airbnb.lottie.LottieDrawable;
import layer.BaseLayer;

/**
 * Model node of a shape layer that builds its own drawable content for a given layer.
 */
public interface ShapeContent {
    /**
     * Creates the animation/content class representing the content.
     *
     * @param lottieDrawable the LottieDrawable controlling the overall animation
     */
    Content toContent(LottieDrawable lottieDrawable, BaseLayer layer);
}
