package web;

import app.binding.SessionState;

import mapui.StoreMapFragment;

/** The store list's web-page listener: holds the store map fragment the list reaches through it. */
public final class WebPageListener implements SessionState {
    public final StoreMapFragment fragment;

    public WebPageListener(StoreMapFragment fragment) {
        this.fragment = fragment;
    }
}
