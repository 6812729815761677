/*
 * Adds nothing to TextPageActivity, so it behaves just like it.
 */
package com.garvetra.app.mine;

import com.garvetra.app.base.TextPageActivity;

public class SettingActivity extends TextPageActivity {
}
