/*
 * Records, in one process-wide instance, which view is being clicked, where each list item view
 * was last bound, and each host's latest configuration and last touch-down time. Most public
 * methods are aliases that forward to one of five private synchronized hooks. clickStart and
 * clickEnd keep a stack of nested clicks, bindItem fills a weak map keyed by item view, and
 * configurationChanged and touchEvent fill weak maps keyed by host. The getters read this state
 * under the same monitor, so a read never sees half an update. Start and end calls must come in
 * pairs, with the innermost click ending first.
 */
package tracking;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Click and exposure collector that the app's views, adapters and activities call around their
 * click handlers, item binds, touch dispatch and configuration changes. It keeps the state of the
 * click in progress, the position and item id last bound to each item view, and the last touch
 * seen per host, so that reports can tell which element a click or exposure belongs to.
 * The callers use it under several names for the same hooks; each name forwards to one hook.
 */
public class ClickTracker {
    /**
     * CLICK_TRACE_TAG and TRACE are the same string as TRACE_TAG, so a log filter on any of them
     * matches all three.
     */
    public static final String TAG = "ClickTracker";
    public static final String TRACE_TAG = "click_trace";
    public static final String CLICK_TRACE_TAG = TRACE_TAG;
    public static final String TRACE = TRACE_TAG;

    /**
     * This is the single tracker. Every holder field and getter below returns this same object,
     * which exists once ClickTracker's class is initialized.
     */
    public static final ClickTracker instance = new ClickTracker();

    /**
     * Each holder class only re-exposes instance under another field name; none of them creates a
     * tracker of its own.
     */
    public static final class Holder {
        public static final ClickTracker INSTANCE = ClickTracker.instance;
        public static final ClickTracker instance = ClickTracker.instance;
        public static final ClickTracker tracker = ClickTracker.instance;
    }

    public static final class ClickTrackerHolder {
        public static final ClickTracker INSTANCE = ClickTracker.instance;
        public static final ClickTracker instance = ClickTracker.instance;
        public static final ClickTracker TrackerInstance = ClickTracker.instance;
        public static final ClickTracker tracker = ClickTracker.instance;
    }

    public static final class TrackerHolder {
        public static final ClickTracker INSTANCE = ClickTracker.instance;
        public static final ClickTracker instance = ClickTracker.instance;
        public static final ClickTracker TrackerInstance = ClickTracker.instance;
    }

    public static final class InstanceHolder {
        public static final ClickTracker INSTANCE = ClickTracker.instance;
        public static final ClickTracker instance = ClickTracker.instance;
    }

    public static final class TrackerInstance {
        public static final ClickTracker INSTANCE = ClickTracker.instance;
        public static final ClickTracker instance = ClickTracker.instance;
    }

    public static final class SingletonHolder {
        public static final ClickTracker INSTANCE = ClickTracker.instance;
    }

    public static final class Singleton {
        public static final ClickTracker INSTANCE = ClickTracker.instance;
    }

    public static final class Companion {
        public static final ClickTracker instance = ClickTracker.instance;
    }

    /** One bound item: where it stood in its list when it was last bound. */
    public static final class BoundItem {
        /**
         * position and itemId are whatever the caller passed at bind time; nothing checks them
         * against the adapter's data.
         */
        public final int position;
        public final long itemId;

        BoundItem(int position, long itemId) {
            this.position = position;
            this.itemId = itemId;
        }
    }

    /**
     * Keys are held weakly, so a garbage-collected item view, activity or other host drops out of
     * these maps without an explicit remove. A later bind of the same view overwrites its entry.
     */
    private final WeakHashMap<View, BoundItem> boundItems = new WeakHashMap<>();
    private final WeakHashMap<Object, Configuration> configurations = new WeakHashMap<>();
    private final WeakHashMap<Object, Long> lastTouchDown = new WeakHashMap<>();
    /**
     * clickingView is the innermost click in progress. outerClickingViews is a stack of the clicks
     * it interrupted, with null pushed for the outermost level.
     */
    private WeakReference<View> clickingView;
    private final ArrayList<WeakReference<View>> outerClickingViews = new ArrayList<>();
    /**
     * lastClickedView and clickCount change only when a click ends with a non-null view.
     */
    private WeakReference<View> lastClickedView;
    private long clickCount;
    private boolean hasFocus;

    public static ClickTracker getInstance() {
        return instance;
    }

    public static ClickTracker get() {
        return instance;
    }

    public static ClickTracker getINSTANCE() {
        return instance;
    }

    /**
     * Pushes the current clickingView (null when no click is running) before replacing it, so a
     * click handler that triggers another click can restore the outer one later. A null view still
     * pushes an entry, so it must be matched by an end call.
     */
    private synchronized void clickStart(View view) {
        outerClickingViews.add(clickingView);
        clickingView = view == null ? null : new WeakReference<>(view);
    }

    /**
     * Pops back to the interrupted click. Trace: start(A) gives stack [null] with A clicking;
     * start(B) gives [null, A] with B clicking; end(B) pops A back; end(A) pops null and empties
     * the stack. An end with no start leaves the stack empty and clickingView null, yet still
     * counts the view.
     */
    private synchronized void clickEnd(View view) {
        if (!outerClickingViews.isEmpty()) {
            clickingView = outerClickingViews.remove(outerClickingViews.size() - 1);
        }
        if (view != null) {
            lastClickedView = new WeakReference<>(view);
            clickCount++;
        }
        // Once the stack is empty, no click is running, whatever value was popped.
        if (outerClickingViews.isEmpty()) {
            clickingView = null;
        }
    }

    /**
     * A ViewHolder is recorded under its itemView and a plain View under itself. Any other object,
     * including null, is ignored.
     */
    private synchronized void bindItem(Object holder, int position, long itemId) {
        if (holder instanceof RecyclerView.ViewHolder) {
            boundItems.put(((RecyclerView.ViewHolder) holder).itemView, new BoundItem(position, itemId));
        } else if (holder instanceof View) {
            boundItems.put((View) holder, new BoundItem(position, itemId));
        }
    }

    private synchronized void configurationChanged(Object host, Configuration newConfig) {
        if (host != null && newConfig != null) {
            // Stores a copy, so later changes to the caller's Configuration object do not alter
            // what getConfiguration returns.
            configurations.put(host, new Configuration(newConfig));
        }
    }

    /**
     * Only the call made before dispatch records anything. Only ACTION_DOWN, the first finger
     * touching, stores its event time in uptime milliseconds; moves, ups and extra pointers leave
     * the last down time in place.
     */
    private synchronized void touchEvent(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        if (host == null || event == null || !before) {
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchDown.put(host, event.getEventTime());
        }
    }

    /** Position and item id last bound to this item view, or null when it was never bound. */
    public synchronized BoundItem getBoundItem(View itemView) {
        return boundItems.get(itemView);
    }

    /** The view whose click handler is running now, or null outside a click. */
    public synchronized View getClickingView() {
        return clickingView == null ? null : clickingView.get();
    }

    /**
     * Returns the last view whose click ended, or null once that view has been collected. It stays
     * set after the click finishes.
     */
    public synchronized View getLastClickedView() {
        return lastClickedView == null ? null : lastClickedView.get();
    }

    /**
     * Counts ended clicks that had a non-null view since the process started; nothing resets it.
     */
    public synchronized long getClickCount() {
        return clickCount;
    }

    /**
     * Returns the last configuration copy stored for this host, or null if none was reported.
     */
    public synchronized Configuration getConfiguration(Object host) {
        return configurations.get(host);
    }

    /**
     * Returns 0 when the host has no recorded down, either because none happened or because
     * onStopped cleared it.
     */
    public synchronized long getLastTouchDownTime(Object host) {
        Long time = lastTouchDown.get(host);
        return time == null ? 0L : time;
    }

    /** Item view handed out by a list adapter's getView: recorded like a bound item. */
    public void trackGetView(int position, View convertView, ViewGroup parent, long itemId) {
        // A null convertView records nothing, since bindItem ignores null.
        bindItem(convertView, position, itemId);
    }

    public void trackOnConfigurationChanged(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }

    /**
     * Keeps only the latest value, whichever host reports it.
     */
    public void onWindowFocus(Object host, boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    /**
     * Forgets the host's last touch-down, so getLastTouchDownTime returns 0 until a new down
     * arrives.
     */
    public synchronized void onStopped(Object host) {
        lastTouchDown.remove(host);
    }

    public void onFragmentResumed(Object params) {
    }

    public void onFragmentPaused(Object params) {
    }

    public void onFragmentDestroyed(Object params) {
    }

    /**
     * From here to afterClick, each method opens a click on the given view; they differ only in
     * name. Each call must be paired with one of the end aliases that follow, in reverse order for
     * nested clicks.
     */
    public void beforeClick(View view) {
        clickStart(view);
    }
    public void beforeViewClick(View view) {
        clickStart(view);
    }
    public void onClickStart(View view) {
        clickStart(view);
    }
    public void beginClick(View view) {
        clickStart(view);
    }
    public void trackStart(View view) {
        clickStart(view);
    }
    public void begin(View view) {
        clickStart(view);
    }
    public void beginTrack(View view) {
        clickStart(view);
    }
    public void onEuvClickJPStart(View view) {
        clickStart(view);
    }
    public void onTrackStart(View view) {
        clickStart(view);
    }
    public void onViewClickBefore(View view) {
        clickStart(view);
    }
    public void onViewClickStart(View view) {
        clickStart(view);
    }
    public void onViewClickedBefore(View view) {
        clickStart(view);
    }
    public void trackBegin(View view) {
        clickStart(view);
    }
    public void trackClickStart(View view) {
        clickStart(view);
    }
    public void onClickEnter(View view) {
        clickStart(view);
    }
    public void onClickBefore(View view) {
        clickStart(view);
    }
    public void recordClickStart(View view) {
        clickStart(view);
    }
    public void recordClickBegin(View view) {
        clickStart(view);
    }
    public void start(View view) {
        clickStart(view);
    }
    public void startTracking(View view) {
        clickStart(view);
    }
    /**
     * Despite its name, trackOnClick opens a click; its pair is trackOffClick.
     */
    public void trackOnClick(View view) {
        clickStart(view);
    }
    public void prepareTrack(View view) {
        clickStart(view);
    }
    public void onViewStart(View view) {
        clickStart(view);
    }
    public void attachOnClick(View view) {
        clickStart(view);
    }
    public void onItemClickBefore(View view) {
        clickStart(view);
    }
    /**
     * From here to endTraceOnClick, each method ends the innermost click. Names such as
     * onViewClick, reportClick, hook and doTrack end a click too; they do not start one.
     */
    public void afterClick(View view) {
        clickEnd(view);
    }
    public void trackClickEnd(View view) {
        clickEnd(view);
    }
    public void afterViewClick(View view) {
        clickEnd(view);
    }
    public void onClickEnd(View view) {
        clickEnd(view);
    }
    public void endClick(View view) {
        clickEnd(view);
    }
    public void trackEnd(View view) {
        clickEnd(view);
    }
    public void end(View view) {
        clickEnd(view);
    }
    public void endTrack(View view) {
        clickEnd(view);
    }
    public void onEuvClickJPEnd(View view) {
        clickEnd(view);
    }
    public void onTrackEnd(View view) {
        clickEnd(view);
    }
    public void onViewClick(View view) {
        clickEnd(view);
    }
    public void onViewClickEnd(View view) {
        clickEnd(view);
    }
    public void onViewClicked(View view) {
        clickEnd(view);
    }
    public void onClickAfter(View view) {
        clickEnd(view);
    }
    public void recordClickEnd(View view) {
        clickEnd(view);
    }
    public void endTracking(View view) {
        clickEnd(view);
    }
    public void trackOffClick(View view) {
        clickEnd(view);
    }
    public void onViewEnd(View view) {
        clickEnd(view);
    }
    public void detachOnClick(View view) {
        clickEnd(view);
    }
    public void onClickHandled(View view) {
        clickEnd(view);
    }
    public void reportClick(View view) {
        clickEnd(view);
    }
    public void reportClickReportEnd(View view) {
        clickEnd(view);
    }
    public void hook(View view) {
        clickEnd(view);
    }
    public void doTrack(View view) {
        clickEnd(view);
    }
    public void tryTrack(View view) {
        clickEnd(view);
    }
    public void traceOnClick(View view) {
        clickEnd(view);
    }
    public void endTraceOnClick(View view) {
        clickEnd(view);
    }
    /**
     * From here to trackItemBind, each method records a bind. trackClick and trackExposure also
     * only record the position and id; they do not start or end a click.
     */
    public void TRACK(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void bind(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void onBindItem(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void onBindViewHolder(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void onItemBind(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void onItemBound(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void onRecyclerBind(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void onRecyclerBindViewHolder(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void reportBindViewHolder(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void reportExpo(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void trace(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void traceOnBindHolder(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    /**
     * This three-argument track records a bind; the five-argument track below records touches.
     */
    public void track(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void trackBind(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void trackBindViewHolder(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void trackClick(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void trackExposure(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    public void trackItemBind(Object holder, int position, long itemId) {
        bindItem(holder, position, itemId);
    }
    /**
     * Item-click hooks end the innermost click with the clicked row view. Parent and position are
     * not stored, because the row's position comes from an earlier bind of that view.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        clickEnd(view);
    }
    public void onItemClickAfter(AdapterView<?> parent, View view, int position) {
        clickEnd(view);
    }
    public void trackItemClick(AdapterView<?> parent, View view, int position) {
        clickEnd(view);
    }
    /**
     * Every name from here to clickTrackHost stores a configuration copy for the host.
     */
    public void onConfChanged(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    public void onConfigChanged(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    public void onConfigurationChanged(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    public void trackConfiguration(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    public void trackConfigurationChange(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    public void trackConfigurationChanged(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    public void updateConfiguration(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    public void clickTrackHost(Object host, Configuration newConfig) {
        configurationChanged(host, newConfig);
    }
    /**
     * Every name from here to trackTouchEvent passes straight to touchEvent, so only
     * before-dispatch downs are recorded.
     */
    public void dispatchTouch(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void dispatchTouchEvent(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void logicTrack(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void onActivityTouch(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void onDispatchTouchEvent(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void onTouch(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void onTouchEvent(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void recordEvent(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void track(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void trackTouch(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    public void trackTouchEvent(Object host, Window window, MotionEvent event, boolean handled, boolean before) {
        touchEvent(host, window, event, handled, before);
    }
    /**
     * Checked-change hooks treat the toggled view as a click. A non-View argument is skipped, and
     * value is not recorded.
     */
    public void beforeCheckedChange(Object view, Object value) {
        if (view instanceof View) {
            clickStart((View) view);
        }
    }
    public void beforeCheckedChanged(Object view, Object value) {
        if (view instanceof View) {
            clickStart((View) view);
        }
    }
    public void onCheckedStart(Object view, Object value) {
        if (view instanceof View) {
            clickStart((View) view);
        }
    }
    /**
     * A skipped start is matched by a skipped end when both calls get the same argument, which
     * keeps the click stack balanced.
     */
    public void afterCheckedChange(Object view, Object value) {
        if (view instanceof View) {
            clickEnd((View) view);
        }
    }
    public void afterCheckedChanged(Object view, Object value) {
        if (view instanceof View) {
            clickEnd((View) view);
        }
    }
    public void onCheckedEnd(Object view, Object value) {
        if (view instanceof View) {
            clickEnd((View) view);
        }
    }

}
