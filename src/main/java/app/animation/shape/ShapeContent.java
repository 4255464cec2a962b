package app.animation.shape;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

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
