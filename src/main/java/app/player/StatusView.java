/*
 * A black, clickable status panel with a message line and one action button, inflated from a
 * layout into itself. Its touch handling stops the parent from taking a gesture that starts here.
 * Once the finger moves past the touch slop, it hands the drag back to the parent.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sdk.LayoutIds;
import app.sdk.ViewIds;

public class StatusView extends LinearLayout {
    public TextView messageView;
    public TextView statusButton;

    public StatusView(Context context) {
        super(context, null);
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.dy_layout_player_status_view, this);
        messageView = rootView.findViewById(ViewIds.message);
        statusButton = rootView.findViewById(ViewIds.status_btn);
        setBackgroundResource(android.R.color.black);
        // Being clickable, the panel consumes taps, so they do not pass to views beneath it.
        setClickable(true);
    }

    public void setButton(String text, OnClickListener listener) {
        // Does nothing when the layout has no status button.
        if (statusButton != null) {
            statusButton.setText(text);
            statusButton.setOnClickListener(listener);
        }
    }

    public float downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                // Keeps the parent from intercepting while the gesture may still be a tap on this
                // view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX), dy = Math.abs(e.getY() - downY);
                // Once movement passes the slop on either axis, for example dx 30 px against a 24
                // px slop, the parent may intercept again. A scrolling parent can then take over
                // the drag.
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() || dy > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        // Always delegates, so children still receive every event.
        return super.dispatchTouchEvent(e);
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
