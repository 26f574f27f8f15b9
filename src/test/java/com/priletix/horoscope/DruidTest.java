/*
 * Taps the willow tile on the Druid screen and checks that "willow" becomes the selected druid
 * sign. It then checks that DruidResult shows the localized tree name and the server's DAN text
 * for that sign.
 */
package com.priletix.horoscope;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DruidTest {

    @Test
    public void tappedTreeShowsItsReadingAndLocalName() throws Exception {
        GlobalVariables app = Host.app("DAN", "ARIES");
        Druid list = Robolectric.setupActivity(Druid.class);
        list.findViewById(R.id.willowtree).performClick();
        assertEquals("willow", app.getSelectedDruidSign());

        DruidResult result = Robolectric.setupActivity(DruidResult.class);
        TextView name = (TextView) result.findViewById(R.id.druidname);
        // The views fill only after the reply arrives, so the looper is run until the name has
        // text. Host.waitUntil fails after 20 seconds.
        Host.waitUntil(() -> name.getText().length() > 0);
        assertEquals(result.localizationNow("Willow Tree"), name.getText().toString());
        assertEquals(Host.fetch("/astroloji/?section=getDruid&sign=willow&language=DAN").getString("DAN"),
                ((TextView) result.findViewById(R.id.druidtext)).getText().toString());
    }
}
