/*
 * Callback that receives an int and a KeyEvent and returns a boolean.
 */
package com.drametro.miyamibao.app.utils;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int paramInt, KeyEvent paramKeyEvent);
}
