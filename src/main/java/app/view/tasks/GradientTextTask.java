/*
 * Runnable that paints a TextView's text with a left-to-right three-colour gradient sized to the
 * view's current width.
 */
package app.view.tasks;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public final class GradientTextTask implements Runnable {
    public final TextView view;
    public final int startColor;
    public final int centerColor;
    public final int endColor;

    public GradientTextTask(TextView view, int startColor, int centerColor, int endColor) {
        this.view = view;
        this.startColor = startColor;
        this.centerColor = centerColor;
        this.endColor = endColor;
    }

    @Override
    public final void run() {
        TextView textView = this.view;
        float width = textView.getWidth();
        // The shader is only built for a positive width, since a zero-length gradient has no span
        // to spread the colours over.
        if (!(width <= 0.0f)) {
            // Stops at 0, 0.5 and 1 put the centre colour at x = 100 in a 200 px view; CLAMP
            // repeats end colours past the edges, and invalidate redraws.
            textView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, width, 0.0f,
                new int[]{startColor, centerColor, endColor},
                new float[]{0.0f, 0.5f, 1.0f},
                Shader.TileMode.CLAMP));
            textView.invalidate();
        }
    }
}
