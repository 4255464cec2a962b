/*
 * A function that takes a start index, cuts up to length characters from source, and passes that
 * slice to transform.
 */
package app.text.transform;

import kotlin.jvm.functions.Function1;

public final class SubsequenceInvoker implements Function1 {
    public final int length;
    public final CharSequence source;
    public final Function1 transform;

    public SubsequenceInvoker(CharSequence source, int length, Function1 transform) {
        this.length = length;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object invoke(Object startObj) {
        int start = ((Integer) startObj).intValue();
        CharSequence buffer = source;
        int end = start + length;
        int bufferLength = buffer.length();
        // end is clamped to the text length. With source "abcdef", length 4 and start 3, end is 7,
        // cut to 6, giving "def". A negative end from int overflow is clamped the same way.
        if (end < 0 || end > bufferLength) {
            end = bufferLength;
        }
        return transform.invoke(buffer.subSequence(start, end));
    }
}
