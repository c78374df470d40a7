package com.chinaums.qmf3g.base;

import com.chinaums.qmf3g.net.RequestTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Requests carry a RequestTag of the screen; the tags are cancelled when
 * the screen is destroyed, so no callback reaches a dead screen.
 */
public abstract class BasicActivity extends BasicTranslucentStatusActivity {

    /** Intent extra that tells a screen which of its modes to open in. */
    public static final String ACTIVITY_TRANSMIT_TYPE = "activity_transmit_type";

    private final List<RequestTag> tags = new ArrayList<RequestTag>();

    private RequestTag synchronizedTag;

    /** A new tag for one request of this screen. */
    public RequestTag getTag() {
        RequestTag tag = new RequestTag();
        synchronized (tags) {
            tags.add(tag);
        }
        return tag;
    }

    /** The one tag that this screen's synchronized requests share. */
    public synchronized RequestTag getSynchronizedTag() {
        if (synchronizedTag == null) {
            synchronizedTag = getTag();
        }
        return synchronizedTag;
    }

    @Override
    protected void onDestroy() {
        synchronized (tags) {
            for (RequestTag tag : tags) {
                tag.cancel();
            }
            tags.clear();
        }
        super.onDestroy();
    }
}
