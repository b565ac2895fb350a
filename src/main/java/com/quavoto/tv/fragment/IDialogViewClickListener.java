/*
 * Callback that reports which view in a dialog was clicked, along with extra data in a Bundle.
 */
package com.quavoto.tv.fragment;

import android.os.Bundle;
import android.view.View;

public interface IDialogViewClickListener {

    /**
     * view: 触发事件的View(控件)
     */
    void OnDialogViewClick(View view, Bundle bundle);
}
