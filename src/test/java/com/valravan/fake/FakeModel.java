/*
 * Shared base for the fake channel's plugins. Each plugin's load method builds a Runnable that
 * fires its listener callbacks and passes it to answer. answer runs that Runnable at once, parks
 * it in the static later list, or drops it, depending on the buyer position code. Plugins build
 * their tappable ad views with clickable.
 */
package com.valravan.fake;

import android.content.Context;
import android.view.View;

import com.valravan.databean.nor.WarpDirec;
import com.valravan.plugin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Test channel "fake", found by FilterChannel like any channel. The buyer position code that the
 * stand-in server gives says what it does: "ok" serves an ad at once, "late" holds the answer in
 * {@link #later} until the test runs it, "none" has no fill (native only), anything else never
 * answers. A served ad shows a view; tapping it is the click.
 */
public class FakeModel<T> extends BaseModel<T> {
    /**
     * The list is static, so it is shared by every fake plugin and every test in the process.
     * Nothing here removes entries, so queued answers stay until a caller runs and clears them.
     */
    public static final List<Runnable> later = new ArrayList<>();

    public void initSDK(Context context, String... args) {
    }

    /**
     * Codes are compared with "ok".equals, so a null code falls through to the silent branch. So
     * does "none" for every plugin except native, which returns before calling answer.
     */
    protected static void answer(WarpDirec warpDirec, Runnable serve) {
        String code = warpDirec.getDirectBean().getBuyerPositionCode();
        if ("ok".equals(code)) {
            serve.run();
        } else if ("late".equals(code)) {
            later.add(serve);
        }
    }

    /**
     * Each call builds a new plain View whose only click handling is running onClick.
     */
    protected static View clickable(Context context, Runnable onClick) {
        View view = new View(context);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }
}
