/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.quavoto.tv.activity;

public class ScreenTVActivity extends BaseActivity {

}
