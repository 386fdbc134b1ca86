package com.star.android.listeners;

/**
 * Has no parameters, so an implementer must keep any state it needs when reacting.
 */
public interface DialogListener {
    public void onDismiss(); // Listener for listen the dialog dismiss event
}
