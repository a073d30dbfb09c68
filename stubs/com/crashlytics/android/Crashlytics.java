// Stand-in for Crashlytics crash reporting (not served here): records and sends nothing.
package com.crashlytics.android;

/** A crash reporting kit that does nothing. */
public class Crashlytics {

    public Crashlytics() {
    }
}
