/*
 * Wraps AlertDialog.Builder so callers configure a dialog through setters and then call
 * showDialog. The builder is created for the activity held by the shared Model, and the
 * isFinishing check uses that same activity. Null or empty titles and messages are skipped, and
 * button callbacks may be null. reset replaces the builder and drops all earlier settings.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.teltatro.qbonsdk.data.Model;

public class CustomDialog {
    /***
     * 다이얼로그 버튼을 누르거나 취소할 때 호출되는 콜백
     */
    public interface IDialogBack {
        public void onclick();
    }

    /**
     * Receives the position of the clicked item within the array passed to setList or setObdList.
     */
    public interface IDialogIndexBack {
        public void onclick(int index);
    }

    /**
     * Accumulates every setting. Each show call builds a dialog from whatever the builder holds at
     * that moment.
     */
    AlertDialog.Builder dialog;
    Activity activity;

    /**
     * The builder is bound to Model.getInstance().getActivity(), not to the ctx argument.
     */
    public CustomDialog(Context ctx) {
        activity = Model.getInstance().getActivity();
        dialog = new AlertDialog.Builder(activity);
    }

    public CustomDialog(Context ctx, String title, String msg) {
        activity = Model.getInstance().getActivity();
        dialog = new AlertDialog.Builder(activity);

        // A null or empty title or message leaves the builder's value unchanged.
        if (title != null && title.length() != 0)
            dialog.setTitle(title);

        if (msg != null && msg.length() != 0)
            dialog.setMessage(msg);
    }

    /***
     * 다이얼로그 메시지 셋팅
     *
     * @param str 메시지 내용
     */
    public void setMessage(String str) {
        if (str != null && str.length() != 0)
            dialog.setMessage(str);
    }

    /**
     * Replaces the builder, so the title, message, buttons and lists set before are gone. Set them
     * again before showing.
     */
    public void reset() {
        dialog = new AlertDialog.Builder(activity);
    }
    /***
     * 다이얼로그 타이틀 셋팅
     *
     * @param str 타이틀
     */
    public void setTitle(String str) {
        if (str != null && str.length() != 0)
            dialog.setTitle(str);
    }

    /***
     * 다이얼로그 선택 버튼 셋팅
     *
     * @param label 버튼명
     * @param l   콜백
     */
    public void setPositive(String label, final IDialogBack l) {
        // With a null callback the button only closes the dialog, which AlertDialog buttons do
        // after their click handler runs.
        dialog.setPositiveButton(label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l != null)
                    l.onclick();
            }
        });
    }

    /***
     * 다이얼로그 취소 버튼 셋팅
     *
     * @param label 버튼명
     * @param l   콜백
     */
    public void setNegative(String label, final IDialogBack l) {
        dialog.setNegativeButton(label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l != null)
                    l.onclick();
            }
        });
    }

    public void setCancelListener(final IDialogBack l) {
        // Calls l without a null check, so l must not be null. This fires when the dialog is
        // cancelled with back or an outside touch, and only while cancelable.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                l.onclick();
            }
        });
    }

    public void setNeutral(String label, final IDialogBack l) {
        dialog.setNeutralButton(label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l != null)
                    l.onclick();
            }
        });
    }

    public void setList(String[] items, final IDialogIndexBack l) {
        // which is the index of the picked entry in items. Picking an entry also closes the
        // dialog.
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (l != null)
                    l.onclick(which);
            }
        });
    }

    public void setObdList(String[] items, final IDialogIndexBack l) {
        // Shows radio choices with index 0 preselected. A click reports its index, and the dialog
        // stays open until a button closes it.
        dialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (l != null)
                    l.onclick(which);
            }
        });
    }


    public void setView(View view) {
        dialog.setView(view);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /***
     * 다이얼로그 띄우기
     */
    public void showDialog() {

        // Skips showing while the Model's activity is finishing, because showing a dialog on a
        // closing window can raise WindowManager.BadTokenException.
        if (dialog != null) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    public void showReceiveDialog() {
        // Shows without checking whether the activity is finishing.
        if (dialog != null) {
            dialog.show();
        }
    }
}
