/*
 * The shared text page, unchanged and showing its activity title.
 */
package com.garvetra.app.homepage;

import com.garvetra.app.base.TextPageActivity;

public class TrafficActivity extends TextPageActivity {
}
