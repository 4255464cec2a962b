/*
 * Turns an integer interaction type into a submitted analytics event for one AI headline item. The
 * single static method maps the type to a string key and reads that key from
 * aiHeadlineInfo.events. It converts the value to a Long and passes it to submitEvent on a
 * throwaway HeadlineItemClickListener that carries the context and headline info. A type with no
 * case, a null info, or null tags or events submits nothing, and a missing or unparsable value is
 * logged as a warning instead.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.headline.HeadlineItemClickListener;

import com.brilatia.proto.nano.AIHeadlineInfoProtos;

public final class AiHeadlineTracker {

    public static void trackAiHeadlineEvent(Context context, AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo, int type) {
        // The anonymous subclass serves here only as a carrier for submitEvent and its context and
        // headlineInfo fields; its onPostClick does nothing.
        HeadlineItemClickListener listener = new HeadlineItemClickListener() {
            @Override
            public void onPostClick(View v) {

            }
        };
        // These fields are assigned before the null guard below, so they are set even on calls
        // that return without submitting.
        listener.context = context;
        listener.headlineInfo = aiHeadlineInfo;
        // tags is checked although no case reads it, so a null tags map also suppresses every
        // event type.
        if (aiHeadlineInfo == null || aiHeadlineInfo.tags == null || aiHeadlineInfo.events == null) {
            return;
        }
        // Type-to-key table: 6 detail, 7 download, 8 and 9 review1 and review2, 16 to 18 review3
        // to review5, 19 post, 20 vote, 21 reply, 22 follow, 23 unfollow, 24 image, 25 tube. Types
        // 10 to 15 and any other value fall to default and are ignored. For example, type 17 reads
        // events.get("review4"), so a stored value of 42 submits 42L.
        switch (type) {
            case 6:
                try {
                    // A missing key or a value that cannot become a Long throws here; the catch
                    // swallows it, so submitEvent is skipped for this call only.
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("detail"));
                    // submitEvent receives the boxed Long; the context and headlineInfo it works
                    // with are the ones set on the listener above.
                    listener.submitEvent(events);
                } catch (Exception e) {
                    // Every case logs the same fixed tag and message, and the caught exception is
                    // not attached, so the log does not say which type or key failed.
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 7:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("download"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 8:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("review1"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 9:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("review2"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 16:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("review3"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 17:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("review4"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 18:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("review5"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 19:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("post"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 20:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("vote"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 21:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("reply"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 22:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("follow"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 23:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("unfollow"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 24:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("image"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            case 25:
                try {
                    Long events = Long.valueOf(aiHeadlineInfo.events.get("tube"));
                    listener.submitEvent(events);
                } catch (Exception e) {
                    Log.w("TAG", new Throwable("aiHeadlineInfo.events get key is null"));
                }
                break;
            default:
                break;
        }
    }
}
