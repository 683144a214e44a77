/*
 * Base for main-screen fragments: key presses go unhandled by default, share does nothing, and
 * refresh must be implemented.
 */
package com.cyrilia.deportesburgos.fragments;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public abstract class AbstractMainFragment extends Fragment {

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public abstract void refresh();

    public void share() {
    }
}
