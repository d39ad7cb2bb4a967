/*
 * Drives an animated menu inside a drawer: populate inflates one view per item, hands each to the
 * Callback's container and reveals them one by one on staggered delays. Tapping an item reports it
 * through Callback.selectItem and then hides all views with the same stagger, after which the
 * drawer closes. Items stay disabled while either animation runs, and the views list is shared
 * state indexed like items, so populate must run before any show or hide.
 */
package mtools.appupdate.v2.menu;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qsoft.softwareupdate.R;

import java.util.ArrayList;
import java.util.List;

public class NavMenuController<T extends NavMenuItem> {

    private AppCompatActivity activity;
    private List<T> items;
    private NavMenuListener listener;
    private DrawerLayout drawer;
    private Callback callback;
    /**
     * Holds one view per item in item order after populate; the delayed runnables index into it by
     * position.
     */
    private List<View> views = new ArrayList<>();

    public NavMenuController(AppCompatActivity activity, List<T> items, NavMenuListener listener,
                            DrawerLayout drawer, Callback callback) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.drawer = drawer;
        this.callback = callback;
    }

    /**
     * A 175 ms animation with fillAfter keeps its last frame until onAnimationEnd clears it and
     * sets the view INVISIBLE. The last index gets the longest start delay in startEntryAnimation,
     * so its end is the one that reports onHideComplete and closes the drawer.
     */
    private void hideItem(int index) {
        final View view = views.get(index);
        Animation rotateAnimation = new FlipAnimation(0.0F, 90.0F, 0.0F, view.getHeight() / 2.0F);
        rotateAnimation.setDuration(175);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.INVISIBLE);
                if (index == views.size() - 1) {
                    callback.onHideComplete();
                    drawer.closeDrawers();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(rotateAnimation);
    }

    private void showItem(int index) {
        final View view = views.get(index);
        view.setVisibility(View.VISIBLE);
        Animation rotateAnimation = new FlipAnimation(90.0F, 0.0F, 0.0F, view.getHeight() / 2.0F);
        rotateAnimation.setDuration(175);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(rotateAnimation);
    }

    /**
     * Each item starts hiding after 525 * position / count ms; for 4 items that is 0, 131, 262 and
     * 393 ms, so every 175 ms animation ends by 700 ms. The loop starts at the item count itself,
     * which has no view, and the views.size() guard turns that pass into a no-op.
     */
    private void startEntryAnimation(){
        setItemsEnabled(false);

        double itemCount = items.size();
        for (double i = items.size(); i >= 0; i--) {
            final double position = i;
            Handler handler = new Handler();
            long delay = (long) ((700 - 175) * (position / itemCount));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position < views.size()) hideItem((int) position);
                }
            }, delay);
        }
    }

    private void setItemsEnabled(boolean enabled) {
        // Notifies the callback on every call, so it also hears the disable at the start of
        // populate and of the hide sequence.
        callback.onMenuUpdating();
        for (View view : views) {
            view.setEnabled(enabled);
        }
    }

    /**
     * yOffset is the tapped view's vertical centre in screen coordinates; selection is reported
     * before the hide animation starts.
     */
    private void onItemSelected(NavMenuItem item, int yOffset) {
        callback.selectItem(item, listener, yOffset);
        startEntryAnimation();
    }

    public void populate() {
        setItemsEnabled(false);
        // Cleared so positions used by the new delayed runnables refer only to views created in
        // this pass.
        views.clear();

        final double itemCount = items.size();
        for (double i = 0; i < itemCount; i++) {
            final double position = i;
            final int itemIndex = (int) i;
            View view = activity.getLayoutInflater().inflate(R.layout.nav_menu_layout, null);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int[] location = new int[]{0, 0};
                    view.getLocationOnScreen(location);
                    onItemSelected(items.get(itemIndex), location[1] + view.getHeight() / 2);
                }
            });

            ImageView imageView = view.findViewById(R.id.menu_item_image);
            imageView.setImageResource(items.get(itemIndex).getImageRes());
            // Each view starts GONE and disabled until its delayed showItem makes it visible.
            view.setVisibility(View.GONE);
            view.setEnabled(false);

            views.add(view);
            callback.addViewToContainer(view);

            Handler handler = new Handler();
            // Uses the same 525 * position / count stagger as the hide sequence, so items appear
            // top to bottom.
            long delay = (long) ((700 - 175) * (position / itemCount));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position < views.size()) showItem((int) position);
                    // The last position has the longest delay, so once it starts showing the
                    // listener is notified and all items are enabled together.
                    if (position == views.size() - 1) {
                        listener.onMenuShown();
                        setItemsEnabled(true);
                    }
                }
            }, delay);
        }
    }


    public interface Callback {

        NavMenuListener selectItem(NavMenuItem item, NavMenuListener listener, int yOffset);

        void addViewToContainer(View view);

        void onHideComplete();

        void onMenuUpdating();
    }
}
