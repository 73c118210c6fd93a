/*
 * Acts as the base callback for network requests and decides the outcome of each reply. On a
 * received body it reads the body as a SolomoResponse and takes one of three paths: token handling
 * for two specific codes, onSuccess with the raw JSON when the status is "ok", or onFail with the
 * parsed response. On a connection failure it hides any progress bar and shows a confirm dialog
 * that calls onConnectFailListener. The shared result and status constants are also used by the
 * parsers to fill their type fields.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;

import org.json.JSONObject;

public abstract class ApiHandler implements IBaseRequestCallback {
    /**
     * Connection status
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_PARSE_FAIL = 2;
    public static final int CONNECT_FAIL = 3;
    /**
     * Response value
     */
    public static final String RESPONSE_SUCCESS = "ok";
    public static final String RESPONSE_VALID = "true";

    Context activity;
    BaseFragment fragment;

    /**
     * fragment may be null. onConnectFail and doInvaildToken check it before touching the progress
     * bar or login screen.
     */
    public ApiHandler(Context activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onConnectSuccess(String json) {
        // A fresh parse of the body, used only to choose a path. Subclasses receive the original
        // string in onSuccess and parse it themselves.
        SolomoResponse response = parseResponse(json);
        String code = response.getCode();
        String status = response.getStatus();

        // The code is checked before the status. For example, code "3013" with status "ok" still
        // goes to token handling and never reaches onSuccess.
        if (code.equals("3014") || code.equals("3013")) {
            doInvaildToken();
        } else {
            if (status.equals(RESPONSE_SUCCESS)) {
                onSuccess(json);
            } else {
                onFail(response);
            }
        }
    }

    @Override
    public void onConnectFail(String message, String code) {
        if (fragment != null) {
            fragment.dismissProgressBar();
        }

        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage(activity.getString(R.string.qbon_connect_fail));
        dialog.setPositive(activity.getString(R.string.qbon_confirm_text), new IDialogBack() {
            @Override
            public void onclick() {
                onConnectFailListener();
            }
        });
        dialog.showDialog();
    }

    /**
     * On any exception it returns a new SolomoResponse whose message and detail both hold the
     * localized parse-fail text.
     */
    private SolomoResponse parseResponse(String json) {
        SolomoResponse response = new SolomoResponse();
        try {
            JSONObject j = new JSONObject(json);
            response = JSONConverter.toObject(j, SolomoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            response.setMessage(activity.getString(R.string.qbon_connect_parse_fail));
            response.setDetail(activity.getString(R.string.qbon_connect_parse_fail));
        }
        return response;
    }

    public abstract void onSuccess(String json);
    public abstract void onFail(SolomoResponse response);

    /**
     * Runs when the user confirms the connection-failure dialog. It does nothing by default, and
     * subclasses override it to retry or navigate.
     */
    protected void onConnectFailListener(){};

    /**
     * Without a fragment, it logs out at once and shows a dialog whose button does nothing. With a
     * fragment, it hides the progress bar and delays logout until the user confirms, then opens
     * the login screen with two new OfferListFragment instances.
     */
    protected void doInvaildToken() {
        if (fragment == null) {
            Model.getInstance().logout(activity);
            noVaild(activity.getString(R.string.qbon_token_expire), null);
        } else {
            fragment.dismissProgressBar();
            noVaild(activity.getString(R.string.qbon_token_expire), new IDialogBack() {
                @Override
                public void onclick() {
                    Model.getInstance().logout(fragment.getActivity());

                    fragment.showLogin(new OfferListFragment(), new OfferListFragment());
                }
            });
        }
    }

    private void noVaild(String msg, IDialogBack listener) {
        CustomDialog dialog = new CustomDialog(activity);
        // Not cancelable, so the only way out is the confirm button and its listener, which may be
        // null.
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setPositive(activity.getString(R.string.qbon_confirm_text), listener);
        dialog.showDialog();
    }

}
