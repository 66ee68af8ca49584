/*
 * Intercepts a finger lift that lands below the bottom edge of the last visible list item and
 * hands it to the host fragment's clickListener, passing the host's recyclerView as the clicked
 * view. Any other touch returns false, so it reaches the items as usual.
 */
package app.reading;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// A tap below the last visible item is handled as a click on the list
public final class BottomTapTouchListener implements RecyclerView.OnItemTouchListener
{
    public final BaseListFragment host;

    public BottomTapTouchListener(BaseListFragment fragment)
    {
        host = fragment;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            // The layout manager must be a LinearLayoutManager, or this cast throws.
            int lastItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            View lastItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findViewByPosition(lastItemPosition);

            // A null lastItem, as when nothing is visible, means the tap is never claimed. getY
            // and getBottom are both measured in the RecyclerView's own coordinates.
            if (lastItem != null && motionEvent.getY() > lastItem.getBottom())
            {
                if (host.clickListener != null)
                    host.clickListener.onClick(host.recyclerView);
                // Returns true even when no clickListener is set, so the items under the finger
                // never receive this lift.
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
    {

    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }
}
