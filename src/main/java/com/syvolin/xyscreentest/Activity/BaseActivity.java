package com.syvolin.xyscreentest.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's own screens. MyApp keeps track of every open screen, so exit() reaches this
 * one as well as the tests that extend Activity directly.
 */
public class BaseActivity extends AppCompatActivity
{
}
