/*
 * Fails when a literal id no longer names the expected resource.
 */
package com.belbezo.yoxinovel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code writes some resource ids as numbers: the build must give them those values. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void numericIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Compared by text, so any id whose string matches the one from R passes.
        assertEquals(context.getString(R.string.rating_dialog_button_rate_later), context.getString(2131952094));
        // getResourceEntryName throws when no resource has the id.
        assertEquals("sex_choice", context.getResources().getResourceEntryName(2130903044));
        assertEquals("view_net_error", context.getResources().getResourceEntryName(2131558669));
    }
}
