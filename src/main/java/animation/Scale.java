/*
 * Mutable pair of horizontal and vertical scale factors; the no-argument constructor gives 1 by 1.
 */
package animation;

public final class Scale {
    public float scaleX;
    public float scaleY;


    public Scale() {
        this(1.0F, 1.0F);
    }


    public Scale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }


    /**
     * Formats as "1.0x1.0" for the default.
     */
    @Override
    public final String toString() {
        return this.scaleX + "x" + this.scaleY;
    }
}
