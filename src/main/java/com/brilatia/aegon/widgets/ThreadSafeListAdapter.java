/*
 * Combines a RecyclerView adapter with the List interface over one ArrayList. Each mutating List
 * method changes the list under a shared lock and, if anything changed, sends the matching
 * RecyclerView notification. On the main thread the notification goes out at once. From any other
 * thread it is posted to a main-looper Handler and arrives later, possibly after further edits.
 * Reads, iterators and sublists use the list without the lock, and subclasses supply view holders
 * and binding.
 */
package com.brilatia.aegon.widgets;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ThreadSafeListAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements List<E> {
    public final ArrayList<E> items;
    /**
     * Every mutating method holds this lock around both the change and the notification or its
     * posting; reads do not take it.
     */
    public final Object lock = new Object();
    /**
     * The only constructor sets this to true, so posting depends only on the calling thread.
     */
    public final boolean mainThreadNotify;
    public final Handler mainHandler;

    public ThreadSafeListAdapter() {
        mainThreadNotify = true;
        mainHandler = new Handler(Looper.getMainLooper());
        items = new ArrayList<E>();
    }

    public final void add(int index, E element) {
        synchronized (lock) {
            // ArrayList throws for an index above size before any notification is sent.
            items.add(index, element);
            if (shouldPostToMainThread()) {
                mainHandler.post(new NotifyItemInsertedRunnable(this, index));
            } else {
                notifyItemInserted(index);
            }
            return;
        }
    }

    public final boolean addAll(int index, Collection<? extends E> collection) {
        boolean changed = false;
        synchronized (this.lock) {
            // An empty collection leaves the list unchanged and returns false with no
            // notification. Adding 2 items at index 1 reports a range insert of (1, 2).
            if (items.addAll(index, collection)) {
                int size = collection.size();
                if (shouldPostToMainThread()) {
                    mainHandler.post(new NotifyItemRangeInsertedRunnable(this, index, size));
                } else {
                    notifyItemRangeInserted(index, size);
                }
                changed = true;
            }
        }
        return changed;
    }

    public final void clear() {
        int size;
        synchronized (this.lock) {
            // The size is read before clearing so that the removal covers the old range, for
            // example (0, 5) for five items. An empty list sends nothing.
            size = this.items.size();
            if (size > 0) {
                this.items.clear();
                if (shouldPostToMainThread()) {
                    mainHandler.post(new NotifyItemRangeRemovedRunnable(this, size));
                } else {
                    notifyItemRangeRemoved(0, size);
                }
            }
        }
    }

    public boolean contains(Object obj) {
        return this.items.contains(obj);
    }

    public final boolean containsAll(Collection<?> collection) {
        return this.items.containsAll(collection);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof List) && this.items.equals(obj);
    }

    public int getItemCount() {
        return size();
    }

    public int indexOf(Object obj) {
        return this.items.indexOf(obj);
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Returns the backing list's own iterator, so removals through it take no lock and send no
     * notification; listIterator and subList behave the same way.
     */
    public final Iterator<E> iterator() {
        return this.items.iterator();
    }

    public int lastIndexOf(Object obj) {
        return this.items.lastIndexOf(obj);
    }

    public final ListIterator<E> listIterator() {
        return this.items.listIterator();
    }

    public E remove(int index) {
        E remove;
        synchronized (this.lock) {
            remove = this.items.remove(index);
            notifyItemRemovedSafely(index);
        }
        return remove;
    }

    public final boolean removeAll(Collection<?> collection) {
        synchronized (this.lock) {
            Iterator<E> iterator = this.items.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                E element = iterator.next();
                if (collection.contains(element)) {
                    // indexOf finds the first equal element, which is this one because every
                    // earlier equal element already matched and was removed. For [a, b, a] minus
                    // [a] it reports 0, then 1, each index counted after the previous removal.
                    int indexOf = indexOf(element);
                    iterator.remove();
                    notifyItemRemovedSafely(indexOf);
                    changed = true;
                }
            }
            return changed;
        }
    }

    public final boolean retainAll(Collection<?> collection) {
        synchronized (this.lock) {
            Iterator<E> iterator = this.items.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                E element = iterator.next();
                if (!collection.contains(element)) {
                    // Same index rule as removeAll: earlier equal elements were already dropped,
                    // so indexOf finds the current position in the shrinking list.
                    int indexOf = indexOf(element);
                    iterator.remove();
                    notifyItemRemovedSafely(indexOf);
                    changed = true;
                }
            }
            return changed;
        }
    }

    public final E set(int index, E element) {
        E previous;
        synchronized (this.lock) {
            previous = this.items.set(index, element);
            if (shouldPostToMainThread()) {
                mainHandler.post(new NotifyItemChangedRunnable(this, index));
            } else {
                notifyItemChanged(index);
            }
        }
        return previous;
    }

    public int size() {
        return this.items.size();
    }

    public final List<E> subList(int fromIndex, int toIndex) {
        return this.items.subList(fromIndex, toIndex);
    }

    public final Object[] toArray() {
        return this.items.toArray();
    }

    public final ListIterator<E> listIterator(int index) {
        return this.items.listIterator(index);
    }

    public final <T> T[] toArray(T[] array) {
        return this.items.toArray(array);
    }

    public boolean remove(Object obj) {
        synchronized (this.lock) {
            // The index is taken before removing because ArrayList.remove(Object) drops the first
            // equal element, the same one indexOf finds. A missing element returns false with no
            // notification.
            int indexOf = indexOf(obj);
            if (!this.items.remove(obj)) {
                return false;
            }
            notifyItemRemovedSafely(indexOf);
            return true;
        }
    }

    public boolean add(E element) {
        synchronized (this.lock) {
            // The old size is the new element's index, so appending to three items reports an
            // insert at 3.
            int size = this.items.size();
            if (!this.items.add(element)) {
                return false;
            }
            if (shouldPostToMainThread()) {
                this.mainHandler.post(new NotifyItemInsertedRunnable(this, size));
            } else {
                notifyItemInserted(size);
            }
            return true;
        }
    }

    public final boolean addAll(Collection<? extends E> collection) {
        synchronized (this.lock) {
            // The old size is where the range starts: appending 3 items to 2 reports (2, 3).
            int size = this.items.size();
            if (!this.items.addAll(collection)) {
                return false;
            }
            int insertedCount = collection.size();
            if (shouldPostToMainThread()) {
                this.mainHandler.post(new NotifyItemRangeInsertedRunnable(this, size, insertedCount));
            } else {
                notifyItemRangeInserted(size, insertedCount);
            }
            return true;
        }
    }

    public final E get(int index) {
        return this.items.get(index);
    }

    /**
     * The position must be computed before the removal; the posted runnable captures it and sends
     * it later unchanged.
     */
    public final void notifyItemRemovedSafely(final int position) {
        if (shouldPostToMainThread()) {
            this.mainHandler.post(new Runnable() {
                public final void run() {
                    ThreadSafeListAdapter.this.notifyItemRemoved(position);
                }
            });
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Looper.myLooper() is null on a thread with no looper, which also counts as off the main
     * thread and posts.
     */
    public final boolean shouldPostToMainThread() {
        return this.mainThreadNotify && Looper.myLooper() != Looper.getMainLooper();
    }
}
