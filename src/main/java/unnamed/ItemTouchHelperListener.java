/*
 * Feeds RecyclerView touches to an ItemTouchHelper, reading and writing its fields directly. Every
 * event first goes to helper.z and, when present, to the VelocityTracker helper.t. helper.l holds
 * a pointer id or -1, and helper.c holds a ViewHolder or null. Intercept returns true only while c
 * is set, after which RecyclerView sends the rest of the gesture to onTouchEvent, which resets
 * both on UP or CANCEL.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperListener implements RecyclerView.OnItemTouchListener {
    public final ItemTouchHelper helper;

    public ItemTouchHelperListener(ItemTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        this.helper.z.onTouchEvent(event);
        int action = event.getActionMasked();
        boolean intercept = true;
        // MotionEvent codes: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 6 POINTER_UP. On DOWN, the first
        // pointer's id and its X and Y are recorded before helper.b() runs.
        if (action == 0) {
            this.helper.l = event.getPointerId(0);
            this.helper.d = event.getX();
            this.helper.e = event.getY();
            this.helper.b();
            if (this.helper.c == null) {
                ItemTouchHelper.b animation = this.helper.a(event);
                if (animation != null) {
                    ItemTouchHelper owner = this.helper;
                    // The found object's i and j are subtracted from the stored X and Y before its
                    // ViewHolder e is passed on.
                    owner.d -= animation.i;
                    owner = this.helper;
                    owner.e -= animation.j;
                    owner.a(animation.e, true);
                    if (this.helper.a.remove(animation.e.itemView)) {
                        owner = this.helper;
                        owner.m.clearView(owner.r, animation.e);
                    }

                    this.helper.c(animation.e, animation.f);
                    owner = this.helper;
                    owner.a(event, owner.o, 0);
                }
            }
        } else if (action != 3 && action != 1) {
            int pointerId = this.helper.l;
            if (pointerId != -1) {
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex >= 0) {
                    this.helper.a(action, event, pointerIndex);
                }
            }
        } else {
            ItemTouchHelper owner = this.helper;
            owner.l = -1;
            owner.c(null, 0);
        }

        VelocityTracker tracker = this.helper.t;
        if (tracker != null) {
            tracker.addMovement(event);
        }

        // True exactly when a ViewHolder is set after this event.
        return this.helper.c != null ? intercept : false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Only a request to disallow interception clears the ViewHolder; a false request is
        // ignored.
        if (!disallowIntercept) {
            return;
        }

        this.helper.c(null, 0);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        this.helper.z.onTouchEvent(event);
        VelocityTracker tracker = this.helper.t;
        if (tracker != null) {
            tracker.addMovement(event);
        }

        // No recorded pointer, as after UP or CANCEL, means there is nothing more to do.
        if (this.helper.l == -1) {
            return;
        }

        int action = event.getActionMasked();
        int pointerIndex = event.findPointerIndex(this.helper.l);
        if (pointerIndex >= 0) {
            this.helper.a(action, event, pointerIndex);
        }

        RecyclerView.ViewHolder selected = this.helper.c;
        if (selected == null) {
            return;
        }

        ItemTouchHelper owner;
        // UP skips straight to the reset at the end.
        if (action != 1) {
            if (action == 2) {
                if (pointerIndex >= 0) {
                    owner = this.helper;
                    owner.a(event, owner.o, pointerIndex);
                    this.helper.a(selected);
                    owner = this.helper;
                    // Drops any queued run of s on r, runs s at once, then redraws r.
                    owner.r.removeCallbacks(owner.s);
                    this.helper.s.run();
                    this.helper.r.invalidate();
                }

                return;
            }

            // CANCEL clears the velocity tracker and falls through to the reset; POINTER_UP is
            // handled below and other actions return.
            if (action != 3) {
                if (action == 6) {
                    int actionIndex = event.getActionIndex();
                    if (event.getPointerId(actionIndex) == this.helper.l) {
                        // The active pointer went up: continue with another pointer
                        int newIndex = actionIndex == 0 ? 1 : 0;
                        // Example: when the recorded pointer at index 1 goes up, the pointer at
                        // index 0 takes over.
                        owner = this.helper;
                        owner.l = event.getPointerId(newIndex);
                        owner = this.helper;
                        owner.a(event, owner.o, actionIndex);
                    }
                }

                return;
            }

            tracker = this.helper.t;
            if (tracker != null) {
                tracker.clear();
            }
        }

        this.helper.c(null, 0);
        this.helper.l = -1;
    }
}
