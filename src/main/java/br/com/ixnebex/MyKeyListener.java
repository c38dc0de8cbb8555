/*
 * KeyListener that handles nothing. Every key callback returns false, so events pass on unhandled,
 * and getInputType returns 0 (InputType.TYPE_NULL), which tells the input method that the view
 * takes no text.
 */
package br.com.ixnebex;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

public class MyKeyListener implements KeyListener {

    @Override
    public int getInputType() {
        return 0;
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    /**
     * Leaves the meta key state untouched.
     */
    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {

    }
}
