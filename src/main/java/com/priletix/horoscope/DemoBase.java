package com.priletix.horoscope;

import android.app.Activity;

/**
 * Base of the Activity/ ReadHoroscope screen: a plain Activity, nothing of its own.
 */
public class DemoBase extends Activity {
}
