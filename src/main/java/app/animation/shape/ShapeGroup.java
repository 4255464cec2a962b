package app.animation.shape;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Group node whose children each build their own content inside a ContentGroup.
 */
public final class ShapeGroup implements ShapeContent {
    public final String name;
    public final List<ShapeContent> items;
    public final boolean hidden;

    /**
     * items is a raw List stored by reference, so the group shares it with the caller; elements
     * must be ShapeContent.
     */
    public ShapeGroup(List items, String name, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new ContentGroup(lottieDrawable, layer, this);
    }

    /**
     * Prints every child, so nested groups expand through their own toString.
     */
    @Override
    public String toString() {
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(items.toArray()) +
                '}';
    }
}
